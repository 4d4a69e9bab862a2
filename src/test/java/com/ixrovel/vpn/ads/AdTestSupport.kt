package com.ixrovel.vpn.ads

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixrovel.vpn.AppTest
import org.junit.Assert.fail

/** Sets the remote-config values the app reads (as a fetch would), replacing earlier ones. */
fun remoteConfig(vararg values: Pair<String, Any>) {
    val task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(*values))
    repeat(500) { if (task.isComplete) return; Thread.sleep(10) }
    fail("remote config defaults not set")
}

/** Runs the main looper until the condition holds (ad loads hop through IO and back to main). */
fun AppTest.until(condition: () -> Boolean) {
    repeat(200) { if (condition()) return; Thread.sleep(10); advance(50) }
    fail("condition never held")
}

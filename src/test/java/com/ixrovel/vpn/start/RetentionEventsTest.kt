/*
 * Checks the retention events that setLaunchFirstTimeValue logs, with Robolectric replacing
 * FirebaseAnalytics.logEvent by LoggedEvents, which appends each event name to a shared list. The
 * test clears that list before each call, moves the stored first-launch time back by whole days,
 * and expects exactly one retention event. The table expects the largest listed bucket not above
 * the elapsed days: 13 days gives day_7, 89 gives day_60.
 */
package com.ixrovel.vpn.start

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixrovel.vpn.AppTest
import com.ixrovel.vpn.SplashActivity
import com.ixrovel.vpn.setLaunchFirstTimeValue
import eligibility.AdEligibility
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Records the names of the Firebase Analytics events the app logs. */
@Implements(FirebaseAnalytics::class)
class LoggedEvents {
    /**
     * Robolectric runs this body in place of the real logEvent; params are ignored.
     */
    @Implementation
    fun logEvent(name: String, params: Bundle?) { names += name }

    companion object {
        /**
         * A synchronized list, so appends from other threads do not collide with the test's reads
         * and clears.
         */
        val names: MutableList<String> = Collections.synchronizedList(ArrayList())
    }
}

/**
 * instrumentedPackages makes Robolectric instrument FirebaseAnalytics so the shadow can apply to
 * it.
 */
@Config(shadows = [LoggedEvents::class], instrumentedPackages = ["com.google.firebase.analytics.FirebaseAnalytics"])
class RetentionEventsTest : AppTest() {
    /** Job 19: the first launch stores its time and logs first_launch; later launches log the day-N bucket they fall in. */
    @Test
    fun dayNRetentionEvents() = runBlocking {
        // Built but never created; the activity is only passed as an argument.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
        val key = "SPLASH_OPENED_TIME_AT_FIRST_LAUNCH"
        val retention = { LoggedEvents.names.filter { it == "first_launch" || it.startsWith("day_") } }
        val before = System.currentTimeMillis()
        LoggedEvents.names.clear()
        setLaunchFirstTimeValue(app, splash)
        assertTrue(AdEligibility.getLong(key) >= before)
        assertEquals(listOf("first_launch"), retention())
        val day = 24 * 60 * 60 * 1000L
        for ((days, event) in listOf(1 to "day_1", 2 to "day_1", 3 to "day_3", 13 to "day_7", 14 to "day_14",
            29 to "day_21", 30 to "day_30", 60 to "day_60", 89 to "day_60", 90 to "day_90")) {
            // One minute beyond whole days keeps the time clear of the day boundary: 3 days gives
            // now minus 259,260,000 ms.
            AdEligibility.putLong(key, System.currentTimeMillis() - days * day - 60_000)
            LoggedEvents.names.clear()
            setLaunchFirstTimeValue(app, splash)
            assertEquals("$days days after the first launch", listOf(event), retention())
        }
        LoggedEvents.names.clear()
        // Under a day since the first launch falls in no bucket, so no retention event is logged.
        AdEligibility.putLong(key, System.currentTimeMillis() - 60_000) // same day: nothing
        setLaunchFirstTimeValue(app, splash)
        assertEquals(emptyList<String>(), retention())
    }
}

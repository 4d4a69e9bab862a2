package com.ixrovel.vpn

import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ProbeStartTest : AppTest() {
    @Test
    fun probe() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        repeat(24) { advance(500) }
        val next = shadowOf(splash.get()).nextStartedActivity
        println("NEXT=" + next?.component)
    }
}

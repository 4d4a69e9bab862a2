package com.ixrovel.vpn.vpn

import android.app.Activity
import android.net.TrafficStats
import android.view.View
import com.ixrovel.vpn.AppTest
import com.ixrovel.vpn.ConnectionReportActivity
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.BodySetViewModel
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ConnectionReportTest : AppTest() {
    @Before @After
    fun freshApp() = freshProcess()

    /** Job 8: the report after a disconnect shows the session's duration, data used and the country's flag. */
    @Test
    fun reportShowsDurationDataAndFlag() {
        BodySetViewModel.dataUsageStart = TrafficStats.getUidRxBytes(app.applicationInfo.uid) // set on connect
        ConnectionReportActivity.duration = 3_723_000 // set by the disconnect dialog: 1 h 2 min 3 s
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConnectionReportActivity.launch(host, ConnectionReportActivity.Params(true, "Japan", 3_723_000))
        // as created, before layout: Glide later draws the same flag from its own decode
        val report = Robolectric.buildActivity(ConnectionReportActivity::class.java, shadowOf(host).nextStartedActivity).create().get()

        with(report.binding.includeConnectionReport) {
            assertEquals(View.VISIBLE, llReportColumns.visibility)
            assertEquals("01:02:03", tvDuration.text)
            assertEquals("Japan", tvCountryName.text)
            assertEquals("0 B", tvDataUsed.text)
            assertEquals(R.drawable.flag_japan, shadowOf(btn1Old.drawable).createdFromResId)
        }
    }
}

/*
 * Checks rules that need no screen: where ServerListFetcher takes its servers from, how
 * getTimeArray reads the add-time option string, and when handleVpnBroadcast enforces the
 * connection time limit. The tests call these functions directly, with a fresh process before and
 * after each test, and change remote config, connectivity and preferences between calls. The
 * time-limit test starts the engine itself through OpenVpnApi and stops it at the end.
 */
package com.ixrovel.vpn.vpn

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.ixrovel.vpn.AppTest
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.compose.com.getTimeArray
import com.ixrovel.vpn.compose.data.OnReceiveBroadcastReceiver
import com.ixrovel.vpn.compose.data.ServerListFetcher
import com.ixrovel.vpn.compose.data.handleVpnBroadcast
import de.blinkt.openvpn.OpenVpnApi
import de.blinkt.openvpn.core.OpenVPNThread
import eligibility.AdEligibility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

class VpnRulesTest : AppTest() {
    @Before @After
    fun freshApp() = freshProcess()

    /** Remote-config servers (sorted, premium flag kept), the bundled list when the config is empty, not a list or offline; a saved server wins. */
    @Test
    fun serverListFromRemoteConfigWithTheBundledListAsFallback() {
        // Two servers out of sortOrder; fetch returns them sorted ascending by it, with isPremium
        // carried over.
        remoteConfig("VPN_SERVER_CONFIG_KEY_2026" to """{"server":[
            {"city":"Japan","id":"31","countryName":"Germany","sortOrder":2},
            {"city":"USA","id":"32","countryName":"Canada","isPremium":true,"sortOrder":1}]}""")
        val remote = ServerListFetcher.fetch(app)
        assertEquals(listOf("Canada" to true, "Germany" to false), remote.map { it.countryName to it.isPremium })
        // With no server saved, getRandomServerObject picks one from the current list, so only
        // membership is checked.
        assertTrue(SharedPreference.getRandomServerObject(app).id in setOf("31", "32"))
        remoteConfig("VPN_SERVER_CONFIG_KEY_2026" to "{}") // not a server list: the bundled one, as offline
        // The bundled list keeps its own order: USA, Thailand, Japan.
        assertEquals(listOf("USA", "Thailand", "Japan"), ServerListFetcher.fetch(app).map { it.countryName })
        assertTrue(SharedPreference.getRandomServerObject(app).countryName in setOf("USA", "Thailand", "Japan"))
        // Once a server is saved it is returned whatever the list holds: remote[1] is Germany,
        // which the bundled list lacks.
        SharedPreference.putServerObject(app, remote[1])
        assertEquals(remote[1], SharedPreference.getRandomServerObject(app))

        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // An empty capability set leaves the active network without internet capability, which
        // fetch treats as offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()) // offline
        assertEquals(listOf("USA", "Thailand", "Japan"), ServerListFetcher.fetch(app).map { it.countryName })
        online()
        // online restores the network, and remoteConfig with no pairs leaves only the defaults,
        // which also give the bundled list.
        remoteConfig()
        assertEquals(listOf("USA", "Thailand", "Japan"), ServerListFetcher.fetch(app).map { it.countryName })
    }

    /** The add-time options from remote config; the limit (added time minus time connected) spares time left and premium users. */
    @Test
    fun addTimeOptionsAndTheTimeLimit() {
        // Parts are split on commas and trimmed; an empty part falls back to a default, 60 for the
        // first and 150 for the second, so ",45" gives 60 and 45.
        assertEquals(listOf("15", "35"), getTimeArray("15, 35"))
        assertEquals(listOf("60", "45"), getTimeArray(",45"))
        assertEquals(listOf("60", "150"), getTimeArray(""))

        // The broadcasts below are judged against a connected engine; until waits for its
        // CONNECTED status.
        OpenVpnApi.startVpn(app, "client", "USA", "", "")
        until { OpenVPNThread.status == "CONNECTED" }
        val vm = BodySetViewModel()
        // Sets the two values the limit reads, the connection start and the time added, then runs
        // the broadcast handler off the main thread and waits for it to finish.
        fun report(connectedFor: Long, added: Long) {
            SharedPreference.setVpnConnectedTime(app, System.currentTimeMillis() - connectedFor)
            SharedPreference.setAddTime(app, added, Utils.ADD_TIME_KEY)
            val job = GlobalScope.launch(Dispatchers.IO) {
                handleVpnBroadcast(Intent(OpenVPNThread.ACTION).putExtra("duration", "00:10:00"), app, vm, OnReceiveBroadcastReceiver(vm))
            }
            until { job.isCompleted }
        }
        // Connected for 10 min with 30 min added leaves 20 min, so the engine keeps running and
        // the intent's duration reaches the view model.
        report(connectedFor = 10 * 60_000, added = 30 * 60_000)
        assertEquals("00:10:00", vm.duration)
        assertEquals("CONNECTED", OpenVPNThread.status)
        // Logging this purchase event makes the user premium for the rest of the test.
        AdEligibility.logEvent(app, "item_purchased", "yearly_vpn_purchase") // premium: no limit
        // Connected for 10 min against 10 min 3 s added; the premium user is spared, so the engine
        // stays up and the stored added time is unchanged.
        report(connectedFor = 10 * 60_000, added = 10 * 60_000 + 3_000)
        assertEquals("CONNECTED", OpenVPNThread.status)
        assertEquals(10 * 60_000 + 3_000L, SharedPreference.getTime(app, Utils.ADD_TIME_KEY))
        // freshProcess does not touch the engine, so it is stopped here.
        OpenVPNThread.stop()
    }
}

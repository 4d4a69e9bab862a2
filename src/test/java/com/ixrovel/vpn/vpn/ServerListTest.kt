/*
 * Feeds the dashboard a three-server list through remote config and drives the version 1 server
 * screen: the list, search by text, connecting to a free server and the premium gate. The JSON
 * gives each server another country's name as its city, so the screen, which shows countryName,
 * can be told apart from the bundled list.
 */
package com.ixrovel.vpn.vpn

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import de.blinkt.openvpn.core.OpenVPNThread
import org.junit.Test
import org.robolectric.shadows.ShadowVpnService

class ServerListTest : DashboardTest() {
    /**
     * Sorted by sortOrder ascending this is Norway, Canada, Germany; only Canada is premium.
     */
    private val servers = """{"server":[
        {"city":"Japan","id":"31","countryName":"Germany","connectionType":"Fast","sortOrder":2},
        {"city":"USA","id":"32","countryName":"Canada","isPremium":true,"sortOrder":1},
        {"city":"Thailand","id":"34","countryName":"Norway","sortOrder":0}]}"""

    /** Job 5: the remote-config list, search, the premium gate and connecting to a free server. */
    @Test
    fun serverListSearchesGatesPremiumAndConnectsAFreeServer() {
        remoteConfig("server_selection_screen_version" to 1L, "VPN_SERVER_CONFIG_KEY_2026" to servers)
        ShadowVpnService.setPrepareResult(null) // VPN permission granted before
        startDashboard()
        compose.onNodeWithText(vm.serverInPref.countryName).performClick() // the server chip
        // A count of exactly one per name means each shows in a single row and nowhere else on the
        // screen.
        waitUntil { listOf("Norway", "Germany", "Canada").all { compose.onAllNodesWithText(it).fetchSemanticsNodes().size == 1 } }
        compose.onNodeWithText("USA").assertDoesNotExist() // not the bundled list

        // The search box is the only node with a set-text action; "nor" leaves just Norway.
        compose.onNode(hasSetTextAction()).performTextInput("nor")
        waitUntil { !shown("Germany") && !shown("Canada") }
        compose.onNodeWithText("Norway").performClick()
        // No consent activity comes up because of the prepare result set above.
        waitUntil { vm.isServerConnected }
        assertEquals("Norway", vm.server.countryName)
        assertEquals("CONNECTED", OpenVPNThread.status)

        // onFirst is needed since Norway now appears in more than one node.
        compose.onAllNodesWithText("Norway").onFirst().performClick() // the chip again (then the recent list)
        waitUntil { shown("Canada") }
        compose.onNodeWithText("Canada").performClick()
        // Choosing the premium Canada only opens the upgrade screen; the connected server stays
        // Norway.
        waitUntil { shown("Upgrade to premium") }
        assertEquals("Norway", vm.server.countryName)
    }
}

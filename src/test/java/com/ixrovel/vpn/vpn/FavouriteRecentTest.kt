/*
 * Seeds the saved server and Room's recent-servers table, opens the dashboard on the version 1
 * server screen, then removes a recent card and toggles a favourite star. getserverList gives the
 * bundled servers, whose first three are destructured here.
 */
package com.ixrovel.vpn.vpn

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.getserverList
import com.ixrovel.vpn.database.RoomDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FavouriteRecentTest : DashboardTest() {

    /** Job 6: recent servers (Room) listed on the home screen and removed there; the list's star toggles a favourite. */
    @Test
    fun recentServersListedAndRemovedAndTheStarTogglesAFavourite() {
        remoteConfig("server_selection_screen_version" to 1L)
        val (usa, thailand, japan) = getserverList()
        SharedPreference.putServerObject(app, usa) // the server last chosen
        // Room rejects queries on the main thread by default, so the seeding runs blocking on
        // Dispatchers.IO; clearAllTables drops rows left by earlier runs.
        runBlocking(Dispatchers.IO) { // servers connected before
            RoomDataBase.getInstance(app).run { clearAllTables(); listOf(thailand, japan).forEach { ServerDao().addServer(it.toServerEntity()) } }
        }
        startDashboard()
        waitUntil { shown("Recent connections") && shown("Japan") && shown("Thailand") }

        // Japan was added last, so its card comes first; index 0 relies on that order.
        compose.onAllNodesWithContentDescription("Remove")[0].performClick() // newest first: Japan's card
        waitUntil { !shown("Japan") }
        assertEquals(listOf("Thailand"), recentServers().map { it.countryName })

        compose.onNodeWithText("USA").performClick() // the server chip opens the list
        waitUntil { shown("Japan") }
        // The star is matched by its description under the row holding Japan, since other rows
        // have stars too.
        val star = compose.onNode(hasContentDescription("Favorite") and hasParent(hasText("Japan")))
        star.performClick()
        // Favourites are stored as a set of server ids, so the second tap empties it again.
        assertEquals(setOf(japan.id), SharedPreference.getFavoriteServers(app))
        star.performClick()
        assertEquals(emptySet<String>(), SharedPreference.getFavoriteServers(app))
    }
}

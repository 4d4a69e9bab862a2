/*
 * Checks the Room DAO for recent servers against a database opened in a fresh process. It covers
 * inserts with a repeated id, the order the list returns, and deletion.
 */
package com.ixrovel.vpn.database

import com.ixrovel.vpn.AppTest
import com.ixrovel.vpn.compose.com.ServerItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import com.ixrovel.vpn.vpn.freshProcess
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowLooper

class RecentServersTest : AppTest() {
    @Before
    fun ownDatabase() = freshProcess() // not the database an earlier test's app opened

    /**
     * Observes until a value arrives, for up to 20 rounds of 20 ms, idling the main looper so
     * Room's posted value is delivered. Returns null if nothing comes.
     */
    private fun <T> androidx.lifecycle.LiveData<T>.now(): T? {
        var value: T? = null
        val observer = androidx.lifecycle.Observer<T> { value = it }
        observeForever(observer)
        repeat(20) { if (value == null) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        removeObserver(observer)
        return value
    }

    @Test
    fun addListDeleteRecentServers() = runBlocking {
        val dao = RoomDataBase.getInstance(app).ServerDao()
        // The second item sets only city, id and countryName and leaves every other field at its
        // default.
        val usa = ServerItem("USA", "7", "USA", "", "zenlalin-usa.ovpn", false, "", false, "", 1, "", false, "Fast", 0)
        val thailand = ServerItem(city = "Thailand", id = "4", countryName = "Thailand")
        dao.addServer(usa.toServerEntity())
        dao.addServer(thailand.toServerEntity())
        dao.addServer(usa.toServerEntity()) // same id: ignored
        // Insertion order is kept, and the duplicate neither adds a row nor moves id 7.
        assertEquals(listOf("7", "4"), dao.getRecentServerList()!!.now()!!.map { it!!.id })

        dao.deleteServer(usa.toServerEntity())
        assertEquals(listOf("Thailand"), dao.getRecentServerList()!!.now()!!.map { it!!.toServerItem().city })
    }
}

/*
 * Fills a Compose state with the sorted server list and the JSON it came from. Remote config is
 * preferred when the device is online, and the built-in list is used otherwise.
 */
package com.ixrovel.vpn.compose.data

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.gson.GsonBuilder
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.getserverList
import com.ixrovel.vpn.compose.com.isNetworkConnected
import com.ixrovel.vpn.vpnServers

internal fun Context.loadServerItems(listOfSeverItems: MutableState<Pair<List<ServerItem>, String>>) {
    // Offline yields an empty string, which selects the built-in list below.
    val json = if (this.isNetworkConnected()) {
        RemoteConfigUtils.fetchServer(this)
    } else {
        ""
    }

    // An empty remote result also falls back. Both branches sort ascending by sortOrder, and the
    // stored json is what the click callbacks test with isNotEmpty.
    val list = if (json.isNotEmpty()) {
        val gson = GsonBuilder().create()
        val serverSetup = gson.fromJson(json, vpnServers::class.java)
        serverSetup.server
            .map { it.toServerItem() }
            .sortedBy { it.sortOrder }
    } else {
        getserverList().sortedBy { item -> item.sortOrder }
    }

    listOfSeverItems.value = Pair(list, json)
}

package com.ixrovel.vpn.compose.data

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.gson.GsonBuilder
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.getserverList
import com.ixrovel.vpn.compose.com.isNetworkConnected
import com.ixrovel.vpn.vpnServers

/**
 * Feeds the server list shown by the UI; on return the state holds the sorted servers and the raw
 * text they came from.
 */
fun loadServerItems(context: Context, listOfSeverItems: MutableState<Pair<List<ServerItem>, String>>) {
    // Offline, raw stays empty, so the bundled list below is used.
    val raw = if (context.isNetworkConnected()) {
        RemoteConfigUtils.fetchServer(context)
    } else {
        ""
    }
    val list: List<ServerItem> = if (raw.isNotEmpty()) {
        val parsed = GsonBuilder().create().fromJson(raw, vpnServers::class.java)
        parsed.server.map { it.toServerItem() }.sortedBy { it.sortOrder }
    } else {
        getserverList().sortedBy { it.sortOrder }
    }
    // An empty second value tells readers the list came from the bundled fallback.
    listOfSeverItems.value = Pair(list, raw)
}

/*
 * Fills the server list state. When online, it fetches a remote server JSON string and parses it
 * with Gson into server items; otherwise it uses the bundled list. Either way, the items are
 * sorted ascending by sortOrder before being stored.
 */
package com.ixrovel.vpn.compose.data

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.gson.GsonBuilder
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.getserverList
import com.ixrovel.vpn.compose.com.isNetworkConnected
import com.ixrovel.vpn.vpnServers

fun loadServerItems(context: Context, listOfSeverItems: MutableState<Pair<List<ServerItem>, String>>) {
    val raw = if (context.isNetworkConnected()) {
        RemoteConfigUtils.fetchServer(context)
    } else {
        ""
    }
    // A remote string that does not parse falls back to the bundled list, as offline.
    val remote = runCatching {
        GsonBuilder().create().fromJson(raw, vpnServers::class.java).server.map { it.toServerItem() }
    }.getOrNull()
    val list: List<ServerItem> = if (remote != null) {
        remote.sortedBy { it.sortOrder }
    } else {
        getserverList().sortedBy { it.sortOrder }
    }
    // The raw text is kept only when it parsed; the bundled list is paired with an empty string.
    listOfSeverItems.value = Pair(list, if (remote != null) raw else "")
}

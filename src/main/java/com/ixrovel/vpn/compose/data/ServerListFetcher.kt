package com.ixrovel.vpn.compose.data

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.ixrovel.vpn.compose.com.ServerItem

/** The server list for ServerSelectionScreen, through the same loader as the new screen. */
object ServerListFetcher {
    /** The remote-config servers, or the bundled ones offline or when the config is empty, sorted. */
    fun fetch(context: Context): List<ServerItem> {
        val state = mutableStateOf(Pair(emptyList<ServerItem>(), ""))
        loadServerItems(context, state)
        return state.value.first
    }
}

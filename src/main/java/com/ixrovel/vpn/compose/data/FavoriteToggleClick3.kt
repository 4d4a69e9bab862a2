/*
 * Toggles one server's favorite status when invoked: the stored preference is flipped first, then
 * the snapshot list drops the id if it holds it and adds it otherwise.
 */
package com.ixrovel.vpn.compose.data

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.SharedPreference

class FavoriteToggleClick3(
    private val context: Context,
    private val item: ServerItem,
    private val favoriteServers: SnapshotStateList<String>
) : () -> Unit {
    override fun invoke() {
        SharedPreference.toggleFavoriteServer(context, item.id)
        if (favoriteServers.contains(item.id)) favoriteServers.remove(item.id)
        else favoriteServers.add(item.id)
    }
}

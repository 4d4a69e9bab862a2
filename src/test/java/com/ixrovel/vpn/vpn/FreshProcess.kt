package com.ixrovel.vpn.vpn

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.ixrovel.vpn.database.RoomDataBase
import com.ixrovel.vpn.view.VpnConnectionStatusBottomSheet

/**
 * Robolectric runs every test in one process but gives each its own Application; these process-wide
 * singletons would otherwise keep an earlier test's Application (its preferences, its database).
 * Cleared so that each test starts like a fresh process.
 */
internal fun freshProcess() {
    LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    RoomDataBase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    Glide.tearDown()
    VpnConnectionStatusBottomSheet.isDialogShowing = false
}

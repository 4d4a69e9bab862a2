/*
 * Suspends until the given drawer state finishes closing, so callers must run it inside a
 * coroutine.
 */
package com.ixrovel.vpn.view

import androidx.compose.material3.DrawerState

internal suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}

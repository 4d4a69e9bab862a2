package com.ixrovel.vpn.compose.data

import androidx.compose.material3.DrawerState

/**
 * Suspends until the given Compose drawer has opened.
 */
suspend fun openDrawerState(drawerState: DrawerState) {
    drawerState.open()
}

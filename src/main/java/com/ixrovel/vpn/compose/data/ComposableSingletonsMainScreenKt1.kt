package com.ixrovel.vpn.compose.data

import androidx.compose.runtime.Composable

// Drawer content slot of the main screen
object ComposableSingletonsMainScreenKt1 : @Composable () -> Unit {
    /**
     * Singleton with no state.
     */
    @Composable
    override fun invoke() {
        DrawerContent()
    }

}

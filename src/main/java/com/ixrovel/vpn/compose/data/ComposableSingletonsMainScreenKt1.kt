package com.ixrovel.vpn.compose.data

import K5.ComposeIntSetterFunction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

// Drawer content slot of the main screen
object ComposableSingletonsMainScreenKt1 : ComposeIntSetterFunction<Composer, Int, Unit> {
    /**
     * Singleton with no state; the Int argument never changes the drawn content.
     */
    @Composable
    override fun invoke(composer: Composer, i: Int) {
        DrawerContent()
    }

}

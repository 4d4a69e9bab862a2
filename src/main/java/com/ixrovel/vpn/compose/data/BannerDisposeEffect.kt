package com.ixrovel.vpn.compose.data

import androidx.compose.runtime.DisposableEffectResult
import ads.BannerAdManager

/**
 * Releases the "server_selection" banner only when the collapsible banner was enabled; otherwise
 * dispose does nothing.
 */
class BannerDisposeEffect(private val isCollapsibleBannerEnabled: Boolean) : DisposableEffectResult {
    override fun dispose() {
        if (isCollapsibleBannerEnabled) {
            BannerAdManager.release("server_selection")
        }
    }
}

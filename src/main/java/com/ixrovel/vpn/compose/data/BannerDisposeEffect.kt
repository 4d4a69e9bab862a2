/*
 * Compose dispose result that releases the collapsible banner for the "server_selection"
 * placement, only when its flag is true.
 */
package com.ixrovel.vpn.compose.data

import androidx.compose.runtime.DisposableEffectResult
import app.ads.CollapsibleBannerManager

class BannerDisposeEffect(private val isCollapsibleBannerEnabled: Boolean) : DisposableEffectResult {
    override fun dispose() {
        if (isCollapsibleBannerEnabled) {
            CollapsibleBannerManager.release("server_selection")
        }
    }
}

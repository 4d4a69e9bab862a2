/*
 * Releases the "server_selection" collapsible banner when a Compose disposable effect ends, and
 * does nothing if that banner was not enabled.
 */
package com.ixrovel.vpn.compose.data

import androidx.compose.runtime.DisposableEffectResult
import app.ads.CollapsibleBannerManager

private class ServerSelectionBannerDisposable(
    private val isCollapsibleBannerEnabled: Boolean
) : DisposableEffectResult {
    override fun dispose() {
        if (isCollapsibleBannerEnabled) {
            CollapsibleBannerManager.release("server_selection")
        }
    }
}

/*
 * When a Compose effect is disposed, reports that the user left home, unless the activity is only
 * being recreated or is finishing.
 */
package com.ixrovel.vpn.compose.data

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import com.ixrovel.vpn.ads.HomeCollapsibleBannerState

class HomeLeaveDisposable(private val activity: Activity) : DisposableEffectResult {
    override fun dispose() {
        if (!activity.isChangingConfigurations && !activity.isFinishing) {
            HomeCollapsibleBannerState.onUserLeftHome("compose_nav")
        }
    }
}

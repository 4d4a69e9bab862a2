/*
 * Renders a banner ad inside Compose by inflating the common_banner_ad layout in an AndroidView
 * and handing its bannerAdContainer to BannerAdsManager. Nothing is drawn when AdEligibility
 * reports ads blocked. Remote config chooses between the large banner and the standard one based
 * on screenPosition. For either kind the container is shown at once, then a forced reload is
 * requested with a callback that shows it again.
 */
package com.ixrovel.vpn.ads

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.ads.AdUnitIdProvider
import com.zenlalin.monetization.BannerAdsManager
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import eligibility.AdEligibility

/**
 * Compose composable that shows a banner ad unless ads are blocked.
 * When [screenPosition] > 0, remote config decides whether this screen shows the large banner;
 * otherwise the home-screen large-banner setting decides.
 *
 * @param screenPosition 0 = use the home-screen large-banner setting; > 0 = screen index checked in remote config
 */
@Composable
fun ComposeBannerAd(
    screenPosition: Int = 0
) {
    val context = LocalContext.current
    // Returning before any layout means a blocked user gets no view at all, not even empty space.
    if (AdEligibility.isBlocked(context)) return

    val modifier = Modifier
        .fillMaxWidth()
        .focusable()
        .wrapContentHeight()

    runCatching {
        // The factory runs when the view is first created, so a later change to screenPosition
        // does not switch the banner type of an existing view.
        AndroidView(
            factory = { ctx ->
                val adView = LayoutInflater.from(ctx)
                    .inflate(com.ixrovel.vpn.R.layout.common_banner_ad, null, false)
                val bannerContainer = adView.findViewById<FrameLayout>(com.ixrovel.vpn.R.id.bannerAdContainer)

                bannerContainer?.let { container ->
                    val isUsefulLocation = RemoteConfigUtils.isUserInRussiaIran(ctx)
                    val adUnitId = AdUnitIdProvider.getAdUnitId(ctx)

                    // At most one of these two flags can be true. A screenPosition of 3 checks the
                    // per-screen setting for index 3 and leaves showVipHome false, while 0 or any
                    // negative value checks the home-screen setting instead.
                    val showVip = screenPosition > 0 && RemoteConfigUtils.shouldShowLargeBannerOnScreen(ctx, screenPosition)
                    val showVipHome = screenPosition <= 0 && RemoteConfigUtils.shouldShowLargeBannerOnHomeScreen(ctx)

                    when {
                        showVip || showVipHome -> {
                            // The banner is shown once right away and again from the load
                            // callback. The load only runs when the context is an Activity, so any
                            // other context gets just this first call.
                            BannerAdsManager.showLargeBanner(container)
                            (ctx as? Activity)?.let { activity ->
                                BannerAdsManager.loadLargeBanner(activity, adUnitId, isUsefulLocation, forceRefresh = true) {
                                    BannerAdsManager.showLargeBanner(container)
                                }
                            }
                        }
                        else -> {
                            BannerAdsManager.showBanner(container, ctx)
                            (ctx as? Activity)?.let { activity ->
                                BannerAdsManager.loadBanner(activity, adUnitId, isUsefulLocation, forceRefresh = true) {
                                    BannerAdsManager.showBanner(container, ctx)
                                }
                            }
                        }
                    }
                }
                adView
            },
            modifier = modifier
        )
    }
}

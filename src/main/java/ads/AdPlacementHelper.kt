package ads

import android.content.Context
import app.ads.AdUnitIdProvider
import eligibility.AdEligibility
import startup.AppInitializer

/**
 * What the screens ask about an ad placement: the banner unit to request and whether an
 * interstitial may be shown there.
 */
object AdPlacementHelper {
    fun isAdsDisabled(): Boolean = AdEligibility.isAdsDisabled(AppInitializer.context)

    fun getBannerAdUnitId(context: Context): String = AdUnitIdProvider.getBannerAdUnitId(context)
    fun getBannerPlacement(context: Context): String = getBannerAdUnitId(context)
    fun getAdTime(context: Context): String = getBannerAdUnitId(context)

    /** The "show" argument of FullScreenAdsManager.onForegroundChanged. */
    fun getPlacement(context: Context): Boolean = AdUnitIdProvider.canShowAds(context)
    fun getAdId(context: Context): Boolean = getPlacement(context)
}

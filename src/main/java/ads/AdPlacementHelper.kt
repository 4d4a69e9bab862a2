package ads

import android.content.Context
import app.ads.AdUnitIdProvider
import eligibility.AdEligibility
import startup.AppInitializer

/**
 * Ad placement answers for the Compose screens (the `placement` and `adconfig` imports point here):
 * whether a full-screen ad may show, and the banner ad unit.
 */
object AdPlacementHelper {
    fun isAdsDisabled(): Boolean = AdEligibility.isAdsDisabled(AppInitializer.context)

    /** Passed to FullScreenAdsManager.onForegroundChanged as its `show` flag. */
    fun getPlacement(context: Context): Boolean = !AdEligibility.isAdsDisabled(context)

    fun getAdId(context: Context): Boolean = getPlacement(context)

    fun getBannerAdUnitId(context: Context): String = AdUnitIdProvider.getBannerAdUnitId(context)

    fun getBannerPlacement(context: Context): String = getBannerAdUnitId(context)

    fun getAdTime(context: Context): String = getBannerAdUnitId(context)
}

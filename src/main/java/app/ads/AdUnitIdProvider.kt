package app.ads

import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import eligibility.AdEligibility
import startup.AppInitializer

/**
 * Ad unit ids and ad switches. An id comes from remote config ("<name>_ad_unit_id") when set and
 * test mode is off; otherwise it is Google's public test id for that format. Each switch is read
 * from remote config and keeps its own default while nothing was fetched.
 */
object AdUnitIdProvider {
    private const val TEST_APP_ID = "ca-app-pub-3940256099942544~3347511713"
    private const val TEST_BANNER_ID = "ca-app-pub-3940256099942544/9214589741"
    private const val TEST_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712"
    private const val TEST_REWARDED_ID = "ca-app-pub-3940256099942544/5224354917"
    private const val TEST_NATIVE_ID = "ca-app-pub-3940256099942544/2247696110"
    private const val TEST_NATIVE_VIDEO_ID = "ca-app-pub-3940256099942544/1044960115"
    private const val TEST_APP_OPEN_ID = "ca-app-pub-3940256099942544/9257395921"

    /** Raised while a full-screen ad is on screen. */
    var isAdShowing = false

    /** True once an entry, backfill or full-screen ad has been shown in this process. */
    var wasFullScreenShown = false
        private set

    private var testMode = false

    fun setTestMode(enabled: Boolean) {
        testMode = enabled
    }

    fun setFullScreenShown(shown: Boolean) {
        wasFullScreenShown = shown
    }

    private fun remoteConfig(): FirebaseRemoteConfig? = try {
        FirebaseRemoteConfig.getInstance()
    } catch (e: Exception) {
        null
    }

    private fun id(name: String, testId: String): String {
        if (testMode) return testId
        val value = remoteConfig()?.getString("${name}_ad_unit_id").orEmpty()
        return value.ifEmpty { testId }
    }

    private fun flag(key: String, default: Boolean): Boolean {
        val value = remoteConfig()?.getValue(key) ?: return default
        return if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) default else runCatching { value.asBoolean() }.getOrDefault(default)
    }

    private fun number(key: String, default: Long): Long {
        val value = remoteConfig()?.getValue(key) ?: return default
        return if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) default else runCatching { value.asLong() }.getOrDefault(default)
    }

    // Application id and ad unit ids

    fun getAdsAppId(): String = id("app", TEST_APP_ID)
    fun adUnitId(): String = getAdsAppId()
    fun testDeviceId(): String = getAdsAppId()

    fun getBannerAdUnitId(context: Context): String = id("banner", TEST_BANNER_ID)
    fun getAdUnitId(context: Context): String = getBannerAdUnitId(context)
    fun bannerAdUnitId(context: Context): String = getBannerAdUnitId(context)
    fun getHomeBannerAdIds(context: Context): String = id("home_banner", TEST_BANNER_ID)
    fun largeBannerAdUnitId(context: Context): String = id("large_banner", TEST_BANNER_ID)

    fun getInterstitialAdUnitId(context: Context): String = id("interstitial", TEST_INTERSTITIAL_ID)
    fun getPrimaryInterstitialAdUnitId(context: Context): String = id("primary_interstitial", TEST_INTERSTITIAL_ID)
    fun getSecondaryInterstitialAdUnitId(context: Context): String = id("secondary_interstitial", TEST_INTERSTITIAL_ID)
    fun getEntryInterstitialAdUnitId(context: Context): String = id("entry_interstitial", TEST_INTERSTITIAL_ID)
    fun getEntryAdUnitId(context: Context): String = id("entry", TEST_INTERSTITIAL_ID)
    fun secondaryAdUnitId(context: Context): String = id("backfill_interstitial", TEST_INTERSTITIAL_ID)

    fun getRewardedAdUnitId(context: Context): String = id("rewarded", TEST_REWARDED_ID)
    fun getAppOpenAdUnitId(context: Context): String = id("app_open", TEST_APP_OPEN_ID)
    fun getNativeAdUnitId(context: Context): String = id("native", TEST_NATIVE_ID)
    fun adUnitId(context: Context): String = id("native_icon", TEST_NATIVE_ID)
    fun fullScreenNativeAdUnitId(context: Context): String = id("full_screen_native", TEST_NATIVE_VIDEO_ID)

    // Banner sizes (next-gen AdSize)

    fun banner(context: Context): AdSize = AdSize(320, 50)
    fun largeBanner(context: Context): AdSize = AdSize(320, 100)

    /** Anchored adaptive size for the collapsible banner: full screen width, 320:50 ratio. */
    fun requestConfig(context: Context): AdSize {
        val metrics = context.resources.displayMetrics
        val width = (metrics.widthPixels / metrics.density).toInt()
        return AdSize(width, (width * 50 / 320).coerceIn(50, 90))
    }

    // Switches

    fun isAdFree(): Boolean = AdEligibility.isAdFree(AppInitializer.context)
    fun canShowAds(context: Context): Boolean = !AdEligibility.isAdFree(context) && isInterstitialEnabled(context)
    fun isUnderAgeOfConsent(): Boolean = flag("tag_for_under_age_of_consent", false)

    fun isInterstitialEnabled(context: Context): Boolean = flag("is_interstitial_enabled", true)
    fun isInterstitialAdEnabled(context: Context): Boolean = canShowAds(context)
    fun isInterstitialAvailable(context: Context): Boolean = canShowAds(context)
    fun isInterstitialPreloadEnabled(context: Context): Boolean = flag("is_interstitial_preload_enabled", false)
    fun isAdmobEnabled(context: Context): Boolean = flag("is_admob_preload_enabled", false)
    fun isAdUnitSwitchEnabled(context: Context): Boolean = flag("is_ad_unit_switch_enabled", false)

    fun isEntryAdEnabled(context: Context): Boolean = flag("is_entry_ad_enabled", true)
    fun isEntryAdLoadEnabled(context: Context): Boolean = flag("is_entry_ad_load_enabled", true)
    fun isBackfillEnabled(context: Context): Boolean = flag("is_backfill_enabled", true)
    fun isFallbackEnabled(context: Context): Boolean = flag("is_fallback_enabled", false)

    /** The backfill ad may stand in once the entry ad has failed. */
    fun isPrimaryAllowed(context: Context): Boolean = flag("is_backfill_after_entry_allowed", true)

    /** The backfill ad may be shown before the entry ad has answered. */
    fun isSecondaryAllowed(context: Context): Boolean = flag("is_backfill_before_entry_allowed", false)

    fun getInterstitialIntervalSeconds(context: Context): Long = number("interstitial_interval_seconds", 30)

    /** Buffer size of the interstitial preloader. */
    fun getPreferredOrientation(context: Context): Int = number("interstitial_preload_buffer_size", 1).toInt()
}

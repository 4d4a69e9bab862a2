package com.ixrovel.vpn.utils

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Sizes and Unity Ads ids for the classic and Unity banners. The Unity ids come from remote config
 * ("unity_game_id", "unity_banner_placement_id"); the placement falls back to Unity's default
 * banner placement name.
 */
object AdUtils {
    private fun remoteString(key: String): String = try {
        FirebaseRemoteConfig.getInstance().getString(key)
    } catch (e: Exception) {
        ""
    }

    fun getUnityGameId(): String = remoteString("unity_game_id")

    fun getUnityBannerPlacementId(): String = remoteString("unity_banner_placement_id").ifEmpty { "Banner_Android" }

    /** Anchored adaptive size: full screen width, 320:50 ratio, 50 to 90 dp high. */
    fun getAdaptiveBannerSize(context: Context): AdSize {
        val metrics = context.resources.displayMetrics
        val width = (metrics.widthPixels / metrics.density).toInt()
        return AdSize(width, (width * 50 / 320).coerceIn(50, 90))
    }
}

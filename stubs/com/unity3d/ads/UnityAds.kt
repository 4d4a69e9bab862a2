// Stand-in for Unity Ads (not served here): initialize succeeds at once on the main thread.
package com.unity3d.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

object UnityAds {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun isInitialized() = initialized

    @JvmStatic
    fun initialize(context: Context, gameId: String, testMode: Boolean, listener: IUnityAdsInitializationListener?) {
        Handler(Looper.getMainLooper()).post {
            initialized = true
            listener?.onInitializationComplete()
        }
    }

    enum class UnityAdsInitializationError
}

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String)
}

// Stand-in for the Google Mobile Ads next-gen SDK (not served here): MobileAds.initialize,
// which reports completion at once on the main thread.
package com.google.android.libraries.ads.mobile.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener

object MobileAds {
    fun initialize(context: Context, config: InitializationConfig, listener: OnAdapterInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.onAdapterInitializationComplete(InitializationStatus()) }
    }
}

package preload

import android.content.Context
import android.os.AsyncTask
import app.ads.AdUnitIdProvider
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig

/**
 * Started by the splash screen online or offline: starts the Mobile Ads SDK off the main thread
 * (with the same configuration as SplashActivity.initMobileAdSdk) so later ad loads find it ready.
 */
@Suppress("DEPRECATION")
class AdsPreloadTask(private val context: Context) : AsyncTask<Void, Void, Unit>() {
    @Deprecated("AsyncTask")
    override fun doInBackground(vararg params: Void?) {
        runCatching {
            MobileAds.initialize(context, InitializationConfig.Builder(AdUnitIdProvider.testDeviceId()).build()) {}
        }
    }
}

package preload

import android.content.Context
import android.os.AsyncTask
import app.ads.NativeIconAdManager
import eligibility.AdEligibility

/**
 * Started with the splash screen: checks off the main thread whether ads may be shown, then warms
 * the ad cache that needs only the application context (the native icon ad) on the main thread.
 */
class AdsPreloadTask(private val context: Context) : AsyncTask<Void, Void, Boolean>() {
    override fun doInBackground(vararg params: Void?): Boolean = !AdEligibility.isSuppressed(context)

    override fun onPostExecute(result: Boolean) {
        if (result) NativeIconAdManager.preloadAd(context)
    }
}

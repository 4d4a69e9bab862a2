package tracking

import android.app.Activity
import com.ixrovel.vpn.EventLogger

/** Logs one online start of the app from the splash screen; source may be empty. */
object AppStartTracker {
    fun track(source: String, activity: Activity) {
        EventLogger.sendEvent(activity, "app_start", "source", source)
    }
}

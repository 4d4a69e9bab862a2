package com.ixrovel.vpn.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.ads.CollapsibleBannerManager
import java.lang.ref.WeakReference

/**
 * Process-wide state fed by activity lifecycle callbacks; it lasts until resetForNewLaunch clears
 * the flags.
 */
object HomeCollapsibleBannerState : Application.ActivityLifecycleCallbacks{
    private const val TAG = "CollapsibleBanner"

    // Set once the home screen has been shown in this launch.
    private var isHomeShownOnce = false

    // Becomes true once the user opens another own screen after home was shown.
    var hasReturnedToHome by mutableStateOf(false)
        private set

    // Whether the collapsible banner is currently suppressed.
    var isCollapsibleSuppressed by mutableStateOf(false)
        private set

    private val ownScreenPackages = listOf("com.ixrovel.vpn", "com.zenlalin", "de.blinkt.openvpn")

    // Screens whose resume does not count as leaving home.
    private val ignoredScreens = setOf(
        "com.ixrovel.vpn.SplashActivity",
        "com.ixrovel.vpn.view.StartActivity",
        "com.ixrovel.vpn.InterstitialBreak",
        "com.ixrovel.vpn.ads.TestAdActivity",
        "com.zenlalin.monetization.FullscreenNativeAdActivity"
    )

    private var homeActivity: WeakReference<Activity>? = null
    private var onFirstLeaveHome: ((Activity) -> Unit)? = null

    override fun onActivityResumed(activity: Activity) {
        val name = activity.javaClass.name
        // The ignored names share the own-screen prefixes, so they must be filtered first or
        // splash and ad screens would count as leaving home.
        if (name in ignoredScreens) return
        // Only this app's own screens count; any activity whose class name matches none of these
        // prefixes never changes the state.
        if (ownScreenPackages.any { name.startsWith(it) }) {
            onUserLeftHome(name)
        }
    }

    override fun onActivityStopped(activity: Activity) {}


    fun onHomeShown(activity: Activity, onFirstLeave: ((Activity) -> Unit)? = null) {
        isHomeShownOnce = true
        // Held weakly so this object does not keep the home activity alive after it is destroyed.
        homeActivity = WeakReference(activity)
        onFirstLeaveHome = onFirstLeave

    }
    fun onUserLeftHome(source: String) {
        // Resumes before home has been shown are ignored.
        if (!isHomeShownOnce) return

        if (!hasReturnedToHome) {
            hasReturnedToHome = true
        }
        // Any qualifying leave lifts the suppression.
        isCollapsibleSuppressed = false

        // The callback is cleared once it runs, so it runs on the first qualifying resume while home
        // is alive and not finishing.
        val activity = homeActivity?.get() ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        // Exceptions from the callback are dropped so lifecycle dispatch is not interrupted.
        runCatching {
            onFirstLeaveHome?.also { onFirstLeaveHome = null }?.invoke(activity)
        }
    }

    /**
     * The weak home reference and the callback are kept; only the flags are reset.
     */
    fun resetForNewLaunch() {
        isHomeShownOnce = false
        hasReturnedToHome = false
        isCollapsibleSuppressed = false
    }

    fun suppressCollapsibleBanner(reason: String) {
        // Posted to the main looper so the Compose state write and the banner release run on the
        // main thread, whatever thread calls this.
        Handler(Looper.getMainLooper()).post {
            if (!isCollapsibleSuppressed) {
                isCollapsibleSuppressed = true
            }
            CollapsibleBannerManager.releaseIfShown("home")
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

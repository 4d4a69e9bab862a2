/*
 * Logs two Firebase Analytics events on app open. The first carries only the launch source. The
 * second adds the exit screen, online or offline mode, and whether this is a first launch. The
 * source comes from intent extras, and the notification flag is checked before the deep-link path.
 */
package com.ixrovel.vpn.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlalin.monetization.EntryInterstitialAdsManager
import network.ConnectivityChecker

internal fun StartActivity.logAppOpenCustomEvent(intent: Intent, context: Context) {
    val roomBundle = Bundle()
    roomBundle.putString("exit_screen", "splash")
    // Custom logic for identifying source
    val source = when {
        intent.getBooleanExtra("FROM_RESCHEDULE_NOTIFICATION", false) -> "notification"
        !intent.getStringExtra("DEEP_LINK_PATH").isNullOrEmpty() -> {
            roomBundle.putString("exit_screen", "deeplink")
            "deep_link"
        }
        else -> "icon_click"
    }
    // Log custom event
    val bundle = Bundle().apply {
        putString("source", source)
    }
    FirebaseAnalytics.getInstance(context).logEvent("app_open_custom", bundle)

    // A failure in this block drops only the second event, because the first has already been
    // logged.
    runCatching {
        val connection = if (ConnectivityChecker.isConnected(context)) "online" else "offline"
        roomBundle.putString("source", source)
        roomBundle.putString("mode", connection)
        if (EntryInterstitialAdsManager.isFirstLaunch){
            roomBundle.putString("user_type", "first_open")
        }else{
            roomBundle.putString("user_type", "old")
        }
        FirebaseAnalytics.getInstance(context).logEvent("app_open_event", roomBundle)
    }
}

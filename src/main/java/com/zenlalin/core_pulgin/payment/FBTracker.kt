/*
 * Wraps the Facebook App Events logger behind a Firebase Remote Config flag. Each logging helper
 * calls isFacebookTrackingEnabled first, so events reach Facebook only while
 * facebook_tracking_enabled is true. initFacebookSdk sets the SDK up from string resources and
 * activates it.
 */
package com.zenlalin.core_pulgin.payment

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenlalin.core_pulgin.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.Currency

fun isFacebookTrackingEnabled(context: Context): Boolean {
    return try {
        // Reads the last activated remote value; any exception yields false and so disables
        // Facebook logging.
        FirebaseRemoteConfig.getInstance().getBoolean("facebook_tracking_enabled")
    } catch (ex: Exception) {
        false
    }
}

fun initFacebookSdk(context: Context) {
    try {
        FacebookSdk.setApplicationId(context.getString(R.string.o))
        FacebookSdk.setClientToken(context.getString(R.string.p))
        // The cast needs an Application-backed context; a failed cast, like any SDK error, is only
        // logged.
        AppEventsLogger.activateApp(context.applicationContext as Application)
    } catch (e: Exception) {
        Log.e("FBTracker", "Facebook SDK initialization failed: ${e.message}")
    }
}


fun logValueEvent(context: Context, event: String, value: Double, bundle: Bundle?) {
    if (isFacebookTrackingEnabled(context)) {
        AppEventsLogger.newLogger(context).logEvent(event, value, bundle)
    }
}


fun sendFBPurchaseEvent(context: Context, currency: String?, valueToSum: BigDecimal, params: Bundle?) {
    CoroutineScope(Dispatchers.IO).launch {
        runCatching {
            if (isFacebookTrackingEnabled(context)) {
                // Runs inside runCatching on an IO coroutine; a null or unknown currency code
                // makes Currency.getInstance throw, and the purchase is dropped silently.
                AppEventsLogger.newLogger(context).logPurchase(
                    valueToSum,
                    Currency.getInstance(currency),
                    params
                )
            }
        }
    }
}

fun logEvent2(context: Context, event: String, bundle: Bundle?) {
     if (isFacebookTrackingEnabled(context)) {
             AppEventsLogger.newLogger(context).logEvent(event, bundle)
         }
     }

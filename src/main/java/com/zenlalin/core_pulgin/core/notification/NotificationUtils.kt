/*
 * Holds the shared key strings and helpers for the notification flow. The push service reads the
 * notification tag and the offer-data key to store payload parts, and it calls sendEvent to log
 * analytics events. The launch activity name comes from one mutable field, so changing that field
 * affects every caller.
 */
package com.zenlalin.core_pulgin.core.notification

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlalin.core_pulgin.core.notification.data.model.NotificationData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object NotificationUtils {
    private var notificationTag: String = "Notification"
    private val playStoreUrlPrefix: String = "https://play.google.com/store/apps/details?id="

    private var updateTag:String = "UPDATE"

    private var ltoNotificationDataKey: String = "LTO_NOTIFICATION_DATA"
    private var fromNotificationKey: String = "FROM_NOTIFICATION"
    var webViewTag: String = "WV"
        private set



    /**
     * The class name is mutable so it can be replaced at runtime, and getLaunchActivityName reads
     * it on every call.
     */
    object StartActivityNameHolder {
        var startActivityClassName: String = "com.ixrovel.vpn.view.StartActivity"
    }
    /**
     * Both arguments are ignored, and the result is always the holder's current value.
     */
    fun getLaunchActivityName(applicationId: String, notificationData: NotificationData): String {
        return StartActivityNameHolder.startActivityClassName
    }


    fun getLtoNotificationDataKey(): String {
        return ltoNotificationDataKey
    }

    fun getNotificationTag(): String = notificationTag
    /**
     * Appends the application id to the prefix as given, without encoding it.
     */
    fun getPlayStoreUrl(applicationId: String) = "$playStoreUrlPrefix$applicationId"


    fun getUpdateTag(): String = updateTag

    fun getFromNotificationKey(): String = fromNotificationKey
    /**
     * Returns without logging when the context is null or the event or key is empty. An empty
     * paramValue is still logged.
     */
    fun sendEvent(context: Context?, event: String, key: String?, paramValue: String) {
        if (context == null) return
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(event)) return
        CoroutineScope(
            Dispatchers.IO
        ).launch {
            // Each call starts its own IO coroutine. The Result values are discarded, so the
            // caller never learns whether the event was logged.
            try {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                bundle.putString(key, paramValue)
                firebaseAnalytics.logEvent(event, bundle)
                Result.success(Unit)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
    }
}

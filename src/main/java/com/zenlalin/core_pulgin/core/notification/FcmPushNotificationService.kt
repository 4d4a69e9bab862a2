/*
 * Handles incoming Firebase Cloud Messaging data messages: it logs a receipt event, checks a
 * Remote Config switch, parses the JSON payload into NotificationData and stores parts of it
 * through AdEligibility. Finally it passes the data to FcmPushNotificationHandler for display.
 * Limited-time offer data is saved before the premium and subscription checks, so it is stored for
 * every user who gets that far. The offer flag is set only for users who pass both checks. An
 * exception in the outer block ends processing without showing anything.
 */
package com.zenlalin.core_pulgin.core.notification

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import eligibility.AdEligibility

import android.content.Context
import android.text.TextUtils

import startup.AppInitializer

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.zenlalin.core_pulgin.core.notification.data.model.NotificationData
import com.zenlalin.core_pulgin.core.notification.data.remote.PushNotificationDto

import db.PushNotificationEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FcmPushNotificationService : FirebaseMessagingService() {

    private val logTag = "FCMService"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val contextValue = application?.toString()
        // The receipt event is logged before the Remote Config gate, so messages that are later
        // dropped are still counted.
        NotificationUtils.sendEvent(
            application,
            "NOTIFICATION_RECEIVED",
            "NOTIFICATION_RECEIVED",
            "NOTIFICATION_RECEIVED"
        )

        // Uses AppInitializer.context when application is null.
        if (!shouldShowNotification(this.application ?: AppInitializer.context)) {
            return
        }
        try {
            val from = remoteMessage.from
            val data = remoteMessage.data
            data.toString()
            // Parsing needs the "data" entry, so a message whose data map is empty is ignored.
            if (data.isEmpty()) {
                return
            }
            val notificationData = parseNotificationData(remoteMessage)
            data.toString()

            // A missing message id is stored as an empty string.
            val messageId = remoteMessage.messageId ?: ""
            saveNotification(notificationData.toNotificationEntity(messageId))
            AdEligibility.putString(
                NotificationUtils.getNotificationTag(),
                notificationData.data
            )
            // This inner catch stops a serialization or eligibility error from blocking the
            // display below. A return here still exits onMessageReceived, though, so premium or
            // subscribed users never see the notification.
            try {
                val ltoDataJson = Gson().toJson(notificationData.limitedTimeOfferData)
                AdEligibility.putString(NotificationUtils.getLtoNotificationDataKey(), ltoDataJson)
                if (AdEligibility.isPremiumUser(application.applicationContext)) {
                    return
                }
                if (AdEligibility.hasActiveSubscription(application.applicationContext)) {
                    return
                }
                AdEligibility.putBoolean(AdEligibility.getOfferFlagKey(), true)
            } catch (e: Exception) {
                e.message
            }
            // Only payloads with non-empty data text are displayed.
            if (!TextUtils.isEmpty(notificationData.data)) {
                FcmPushNotificationHandler(application).showNotification(notificationData)
            }
            remoteMessage.toString()
        } catch (e: Exception) {
            e.message
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    /**
     * Initializes Firebase and reads the isNotificationEnabled flag. Any exception returns false,
     * which suppresses the notification.
     */
    fun shouldShowNotification(context: Context): Boolean {
        return try {
            FirebaseApp.initializeApp(context.applicationContext)
            val mRemoteConfig = FirebaseRemoteConfig.getInstance()
            mRemoteConfig.getBoolean(
                "isNotificationEnabled"
            )
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A missing "data" entry or malformed JSON throws here, and the outer catch in
     * onMessageReceived absorbs it.
     */
    fun parseNotificationData(message: RemoteMessage): NotificationData {
        val dataMap = message.data
        return Gson().fromJson(
            dataMap["data"],
            PushNotificationDto::class.java
        ).toNotificationData()
    }

    fun saveNotification(pushNotificationEntity: PushNotificationEntity) {
        CoroutineScope(Dispatchers.IO).launch {
        }
    }
}

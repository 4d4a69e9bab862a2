package com.zenlalin.core_pulgin.core.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.ixrovel.vpn.R
import com.zenlalin.core_pulgin.core.notification.data.model.NotificationData

/**
 * Sets up push notifications once they are allowed and shows a received push: the update tag
 * opens the Play Store page, anything else opens the launch activity with [NotificationData.data]
 * as the intent action (e.g. "PREMIUM_SCREEN").
 */
class FcmPushNotificationHandler(private val context: Context) {
    private val channelId = "push_notifications"

    fun initNotifications() {
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(context.getString(R.string.app_name)).build()
        )
        runCatching { FirebaseMessaging.getInstance().isAutoInitEnabled = true }
    }

    fun onNotificationPermissionGranted() = initNotifications()

    fun showNotification(notificationData: NotificationData) {
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        initNotifications()
        val packageName = context.packageName
        val intent = if (notificationData.data == NotificationUtils.getUpdateTag()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(NotificationUtils.getPlayStoreUrl(packageName)))
        } else {
            Intent().setClassName(context, NotificationUtils.getLaunchActivityName(packageName, notificationData))
                .setAction(notificationData.data)
                .putExtra(NotificationUtils.getFromNotificationKey(), true)
        }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(
            context, notificationData.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.vpn_thub)
            .setContentTitle(notificationData.title)
            .setContentText(notificationData.body)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .build()
        try {
            manager.notify(notificationData.hashCode(), notification)
        } catch (_: SecurityException) {
        }
    }
}

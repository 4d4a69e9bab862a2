/*
 * Builds notifications whose tap opens StartActivity with a FROM_RESCHEDULE_NOTIFICATION extra.
 * getBuilder first registers a high-importance channel on the given manager, then fills a
 * Notification.Builder from a NotificationData. One PendingIntent serves as both the tap intent
 * and, when an action title is present, the action button's intent. The caller still has to build
 * and post the returned builder.
 */
package com.ixrovel.vpn.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.ixrovel.vpn.view.StartActivity
import de.blinkt.openvpn.R

object NotificationBuilder
{
    private fun getPendingIntent(context: Context, notificationData: NotificationData): PendingIntent
    {
        val notificationIntent = Intent(context, StartActivity::class.java)
        notificationIntent.putExtra("FROM_RESCHEDULE_NOTIFICATION", true)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The intent action takes actionData, but only when actionTittle is non-empty; otherwise
        // the intent carries no action.
        if (notificationData.actionTittle.isNotEmpty()) { notificationIntent.action = notificationData.actionData }

        // With request code 0 and FLAG_UPDATE_CURRENT, a matching earlier PendingIntent (same
        // component and action) is updated in place rather than duplicated, and FLAG_IMMUTABLE
        // stops the receiver from altering it.
        return PendingIntent.getActivity(context, 0, notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun setNotificationData(builder: Notification.Builder, notificationData: NotificationData, pendingIntent: PendingIntent): Notification.Builder
    {
        if(notificationData.actionTittle.isNotEmpty())
        {
            // The button reuses the tap PendingIntent, so pressing it and tapping the body launch
            // the same intent.
            builder.addAction(R.drawable.add_time, notificationData.actionTittle, pendingIntent)
        }

        return builder
            .setSmallIcon(notificationData.smallIcon)
            .setColor(Color.parseColor("#81307d"))
            .setAutoCancel(true)
            .setContentTitle(notificationData.tittle)
            .setContentText(notificationData.body)
            .setContentIntent(pendingIntent)
    }

    fun getBuilder(context: Context, channelId: String, description: String, notificationManager: NotificationManager, notificationData: NotificationData): Notification.Builder
    {
        val pendingIntent = getPendingIntent(context, notificationData)
        val importance = NotificationManager.IMPORTANCE_HIGH
        val notificationChannel = NotificationChannel(channelId, description, importance)
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.GREEN
        notificationChannel.enableVibration(false)
        // The channel must exist before a builder is created for channelId; this runs on every
        // call with the same settings.
        notificationManager.createNotificationChannel(notificationChannel)

        val builder = Notification.Builder(context, channelId)
        return setNotificationData(builder, notificationData, pendingIntent)
    }
}

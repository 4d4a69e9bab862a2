/*
 * Sets the notification alert time flag to true in shared preferences, then switches to the main
 * thread to post the time-increase notification and mark it shown in the view model. The
 * preference write happens on the caller's thread before the switch, and being suspend the
 * function must run inside a coroutine.
 */
package com.ixrovel.vpn.compose.data

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun postNotification(context: Context, bodySetViewModel: BodySetViewModel, notificationManager: NotificationManager, builder: Notification.Builder) {
    SharedPreference.OpenAppFirstTime(
        context,
        Utils.NOTIFICATION_ALERT_TIME,
        true
    )

    // Perform notification posting and state update on the main thread
    withContext(Dispatchers.Main) {
        showTimeIncreaseNotification(bodySetViewModel, notificationManager, builder)
    }
}

/*
 * Marks the time-increase notice shown, then posts it under fixed id 1234, so repeat posts replace
 * one notification.
 */
package com.ixrovel.vpn.compose.data

import android.app.Notification
import android.app.NotificationManager

import com.ixrovel.vpn.compose.com.BodySetViewModel

fun showTimeIncreaseNotification(
    bodySetViewModel: BodySetViewModel,
    notificationManager: NotificationManager,
    builder: Notification.Builder
) {
    bodySetViewModel.isTimeIncreaseShown = true
    notificationManager.notify(1234, builder.build())
}

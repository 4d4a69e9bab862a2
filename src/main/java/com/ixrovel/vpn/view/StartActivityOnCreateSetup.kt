/*
 * Runs the start activity's creation setup. It sets the Compose content and passes the intent
 * action as the launcher screen, starts the scheduler, and sets up push notifications when the
 * is33 check fails. On first launch it stores the default time and marks the app as opened, then
 * loads both ad-frequency counts from remote config.
 */
package com.ixrovel.vpn.view

import androidx.activity.compose.setContent
import com.zenlalin.core_pulgin.core.notification.FcmPushNotificationHandler
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.database.RoomDataBase
import com.ixrovel.vpn.is33
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal fun CoroutineScope.startActivityOnCreateSetup(
    activity: StartActivity,
    roomDataBase: RoomDataBase,
    dataset: Set<String>
) {
    // Calling toString on a null action gives the text "null", so the launcher screen value is
    // never null.
    val action = activity.intent?.action.toString()
    activity.setContent {
        StartActivityThemeContent(
            roomDataBase = roomDataBase,
            activity = activity,
            scope = this@startActivityOnCreateSetup,
            launcherScreen = Ref.ObjectRef<String>().apply { element = action },
            dataset = dataset
        ).Content()
    }
    activity.setScheduler()
    if (!is33()) {
        FcmPushNotificationHandler(activity).initNotifications()
    }
    // On the first launch, store the default add time and mark the app as opened
    if (!SharedPreference.getOpenAppTime(activity, "APP_FIRST_TIME")) {
        CoroutineScope(Dispatchers.IO).launch {
            // The default time is converted from minutes to milliseconds; for example, 30 becomes
            // 1,800,000.
            SharedPreference.setAddTime(
                activity,
                activity.bodySetViewModel.defaultTime * 60 * 1000,
                Utils.ADD_TIME_KEY
            )
            SharedPreference.OpenAppFirstTime(activity, "APP_FIRST_TIME", true)
        }
    }
    run {
        val firstBtnCount = RemoteConfigUtils.firstButtonAdsFrequencyCount(activity).toInt()
        // A remote value of zero or less falls back to 1 for the first button and 2 for the
        // second, so both counts are at least one.
        Utils.firstButtonAdsFrequencyCount = if (firstBtnCount > 0) firstBtnCount else 1
        val secondBtnCount = RemoteConfigUtils.secondButtonAdsFrequencyCount(activity).toInt()
        Utils.secondButtonAdsFrequencyCount = if (secondBtnCount > 0) secondBtnCount else 2
    }
}

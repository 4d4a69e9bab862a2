/*
 * Runs as a background WorkManager job that posts a reconnect reminder and then credits reward
 * minutes to the stored time balance. The reminder is posted only while the VPN is not connected
 * and no task of the app is running. doWork calls createNotification first, and only when that
 * returns true does a CoroutineThread add the minutes from remote config. The worker reports
 * success as soon as it has launched that job, so a failed credit is only logged and never shows
 * in the Result.
 */
package com.ixrovel.vpn.view

import android.app.ActivityManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ixrovel.vpn.CoroutineThread
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.compose.data.RemoteConfigUtils

class FetchLastAddedDataWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    companion object {
        private const val PRIMARY_CHANNEL_ID = "Fetch Last Added Video"
        private const val TAG = "FetchLastAddedDataWorker"
    }

    override fun doWork(): Result {
        try {
            Log.e(TAG, "FetchLastAddedDataWorker doWork")
            // As in FetchLastAddedDataService, the reward minutes are added only with a posted reminder.
            if (createNotification()) object : CoroutineThread() {
                override fun doInBackground() {
                    try {
                        // A missing stored time counts as 0 ms, so the first credit starts from
                        // zero.
                        var remainTime = SharedPreference.getTime(applicationContext, Utils.ADD_TIME_KEY) ?: 0
                        val getAddRewardedUnitTime = RemoteConfigUtils.getRewardedTime()
                        // The config value is text holding a number of minutes, and the 60000L
                        // factor makes the product a Long, so "30" adds 1,800,000 ms. A
                        // non-numeric value throws NumberFormatException, which the catch below
                        // logs, and nothing is saved.
                        remainTime += Integer.parseInt(getAddRewardedUnitTime) * 60000L
                        SharedPreference.setAddTime(applicationContext, remainTime, Utils.ADD_TIME_KEY)
                    } catch (e: Exception) {
                        Log.e(TAG, "Error in background work: ${e.message}")
                    }
                }

                override fun onPostExecute() {
                }
            }.execute()
            // Returned right after execute() launches the job, whether or not a reminder was
            // posted.
            return Result.success()
        } catch (e: Exception) {
            Log.e(TAG, "Error in doWork: ${e.message}")
            return Result.failure()
        }
    }

    /**
     * Returns true only after the reminder is posted and the event is logged. A connected VPN, any
     * running task or any exception returns false, so doWork credits nothing.
     */
    private fun createNotification(): Boolean {
        try {
            val prefs = applicationContext.getSharedPreferences("RocksVPNPreference", Context.MODE_PRIVATE)
            // A missing SERVER_CONNECTED key counts as disconnected.
            val isServerConnected = prefs.getBoolean("SERVER_CONNECTED", false)

            // Only notify while disconnected and no activity of the app is running
            if (isServerConnected || getActivityStackCount(applicationContext) > 0) return false

            val channelName = applicationContext.getString(R.string.notification_channel_reconnect)

            val builder =
                NotificationCompat.Builder(applicationContext!!, "i.apps.notifications")
                    .setContentTitle(applicationContext?.resources?.getString(R.string.notification_msg_vpn_is_calling))
                    .setContentText(applicationContext?.resources?.getString(R.string.notification_msg_tap_to_reconnect))
                    .setSmallIcon(R.drawable.vpn_thub)
                    .setColor(Color.parseColor("#81307d"))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
            // A tap opens the dashboard as the service's reminder does.
            val tapIntent = Intent(applicationContext, StartActivity::class.java)
                .putExtra("FROM_RESCHEDULE_NOTIFICATION", true)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with request
            // code 0.
            builder.setContentIntent(
                PendingIntent.getActivity(applicationContext, 0, tapIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )

            val notificationManager =
                applicationContext?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel must exist before posting (Android 8+), as NotificationBuilder makes it for the service.
            NotificationManagerCompat.from(applicationContext).createNotificationChannel(
                NotificationChannelCompat.Builder("i.apps.notifications", NotificationManagerCompat.IMPORTANCE_HIGH).setName(channelName).build())
            // Because the id is fixed, a new reminder replaces one still shown instead of stacking
            // beside it.
            notificationManager.notify(1234, builder.build())
            EventLogger.sendEvent(
                applicationContext,
                "notification_generate_inactive",
                "notification_generate_inactive",
                "notification_generate_inactive"
            )
            return true
        } catch (e: Exception) {
            Log.e(TAG, "Error in creating notification: ${e.message}")
        }
        return false
    }

    /**
     * Counts the tasks ActivityManager reports. On current Android versions getRunningTasks
     * returns only the caller's own tasks, so a nonzero count means the app has a task. The
     * context must be non-null because of the !!.
     */
    private fun getActivityStackCount(context: Context?): Int {
        val activityManager =
            (context!!.getSystemService(Context.ACTIVITY_SERVICE)) as ActivityManager
        return activityManager.getRunningTasks(Integer.MAX_VALUE).size
    }
}

/*
 * A JobService whose start and stop callbacks do no work, plus createNotification, which posts a
 * "tap to reconnect" notification. It only posts when a saved flag says the VPN is not connected
 * and the activity manager reports no running tasks. After posting, it logs an analytics event and
 * pushes a stored time value forward by a number of minutes taken from remote config. That last
 * update runs in a CoroutineThread and, like the rest of the method, drops any failure silently.
 */
package com.ixrovel.vpn.view;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ixrovel.vpn.AppResources;
import com.ixrovel.vpn.CoroutineThread;
import com.ixrovel.vpn.EventLogger;
import com.ixrovel.vpn.compose.com.SharedPreference;
import com.ixrovel.vpn.compose.com.Utils;
import com.ixrovel.vpn.compose.data.RemoteConfigUtils;
import com.ixrovel.vpn.notification.NotificationBuilder;
import com.ixrovel.vpn.notification.NotificationData;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class FetchLastAddedDataService extends JobService {

    private static final String PRIMARY_CHANNEL_ID = "Fetch Last Added Video";
    NotificationManager mNotifyManager;

    /**
     * Returning false tells the system no work is still running for this job, so it counts as
     * finished right away.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    /**
     * Returning false asks the system not to reschedule the job after it is stopped.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    /**
     * Returns 0 when the ActivityManager service is unavailable. Any positive count makes
     * createNotification bail out.
     */
    public static int getActivityStackCount(Context context) {
        int count = 0;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            count = activityManager.getRunningTasks(Integer.MAX_VALUE).size();
        }
        return count;
    }

    public void createNotification() {
        try {
            // A missing flag reads as false, so on a fresh install the method carries on toward
            // posting.
            SharedPreferences preference = getSharedPreferences("RocksVPNPreference", Context.MODE_PRIVATE);
            boolean isActive = preference.getBoolean("SERVER_CONNECTED", false);

            if (isActive) {
                return;
            }

            // The notification is skipped while getRunningTasks still reports any task.
            if (getActivityStackCount(this) > 0) {
                return;
            }


            String notificationChannelStr = getString(AppResources.string.notification_channel_reconnect);
            NotificationManager mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification.Builder mBuilder = NotificationBuilder.INSTANCE.getBuilder(this, "i.apps.notifications", notificationChannelStr, mNotifyManager, new NotificationData(ContextCompat.getString(this, (AppResources.string.notification_msg_vpn_is_calling)) + " \uD83D\uDCDE", ContextCompat.getString(this, (AppResources.string.notification_msg_tap_to_reconnect)) + " \uD83D\uDEE1\uFE0F", (AppResources.drawable.vpn_thub), "", "", ""));
            mBuilder.setColor(Color.parseColor("#81307d"));
            Notification notification = mBuilder.build();
            // Posting with the fixed id 1234 replaces an earlier notification with the same id
            // instead of stacking a second one.
            mNotifyManager.notify(1234, notification);
            // Logged right after notify, so the event counts notifications that were actually
            // posted.
            EventLogger.INSTANCE.sendEvent(this, "notification_generate_inactive", "notification_generate_inactive", "notification_generate_inactive");
            try {
                // Runs after the notification is already shown. A failure here cannot undo the
                // post, and the outer catch never sees failures thrown inside doInBackground.
                new CoroutineThread() {
                    @Override
                    public void doInBackground() {
                        try {
                            SharedPreference preference = SharedPreference.INSTANCE;
                            long lastTime = preference.getTime(FetchLastAddedDataService.this, Utils.ADD_TIME_KEY);
                            String reward_time = RemoteConfigUtils.INSTANCE.getRewardedTime();
                            // The remote value is minutes, turned into milliseconds as a long. For
                            // example, "5" gives 5 * 60000 = 300000 ms added to lastTime. A
                            // non-numeric value throws NumberFormatException, which is caught
                            // below, and the stored time stays unchanged.
                            long time_seconds_to_add = Integer.parseInt(reward_time) * 60000L;
                            preference.setAddTime(FetchLastAddedDataService.this, (lastTime + time_seconds_to_add), Utils.ADD_TIME_KEY);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onPostExecute() {

                    }
                }.execute();
            } catch (Exception ignored) {
            }

        } catch (Exception ignored) {
        }
    }
}

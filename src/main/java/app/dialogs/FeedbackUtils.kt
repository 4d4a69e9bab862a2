package app.dialogs

import android.app.Activity
import android.content.Context
import com.ixrovel.vpn.FEEDBACK_EMAIL
import com.zenlalin.core_pulgin.core.utils.AppUtils

/** The feedback-mail helpers the rating dialog uses (the app's shared ones, under these names). */
object FeedbackUtils {
    val supportEmail = FEEDBACK_EMAIL

    fun isActivityAlive(activity: Activity?) = AppUtils.isActivityAlive(activity)
    fun appVersion(context: Context) = AppUtils.getVersionName(context)
    fun deviceInfo() = AppUtils.getDeviceInfo()
    fun sendEmail(activity: Activity, subject: String, to: String, body: String) =
        AppUtils.sendEmail(activity, subject, to, body)
}

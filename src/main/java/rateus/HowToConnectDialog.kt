/*
 * Shows a dialog that offers three ways forward: watch one ad to add free minutes, watch a series
 * of ads to unlock a block of hours, or buy premium. showDialog fills the view from remote config
 * data and wires the buttons. Each ad path picks a rewarded or interstitial ad from a remote
 * config string, and the result comes back in a callback that runs on the UI thread. The shared
 * BodySetViewModel holds the counters and flags that these callbacks update, and some of them are
 * saved through SharedPreference. Once a threshold is reached, time is added, the dialog closes,
 * and onConnect runs about a second later.
 */
package rateus

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.compose.data.HowToConnectDialogData
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import touch.ClickCallback
import network.ConnectivityChecker

/**
 * Each instance serves one shown dialog; its state lives in the view model, not in fields of its
 * own.
 */
class HowToConnectDialog(
    private val activity: Activity,
    private val bodySetViewModel: BodySetViewModel,
    private val rewardedVideoAdManager: RewardedVideoAdManager,
    private val interstitialAdsManager: FullScreenAdsManager,
    private val onConnect: () -> Unit,
    private val onBuyPremium: () -> Unit
) {

    fun showDialog() {
        // Nothing is inflated or shown when AppUtils reports the activity as not alive.
        if (!AppUtils.isActivityAlive(activity)) return
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_how_to_connect, null)
        val data = RemoteConfigUtils.getHowToConnectDialogData(activity)
        // Kept as a string because it is passed to the rewarded ad manager as is, and only parsed
        // with toInt once the minutes are credited.
        val addMinute = data.earnsMinutes

        view.findViewById<TextView>(R.id.tvFreeConnectSubtitle)!!.text = data.msg
        // Reloaded from preferences on every show so the dots reflect progress from earlier
        // sessions; this must run before updateResumeDots below reads it.
        bodySetViewModel.resumeAdsWatched = SharedPreference.getInt(activity, SharedPreference.key_RESUME_ADS_WATCHED, 0)
        view.findViewById<TextView>(R.id.tvResumeHours)!!.text = activity.getString(R.string.x_hours, data.resumeValidityHours)

        updateResumeDots(view, data.resumeAdsTotal)

        val builder = AlertDialog.Builder(activity)
        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setDimAmount(0.8f)
        dialog.setContentView(view)
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        val windowLayoutParams = window?.attributes
        if (windowLayoutParams != null) {
            // The width is the screen width minus 96 raw pixels, not dp; for example, 1080 becomes
            // 984.
            windowLayoutParams.width = activity.resources.displayMetrics.widthPixels - 48 * 2
        }
        // Writing the attributes back is what applies the new width; it is done after show().
        window?.attributes = windowLayoutParams

        // Closing the dialog clears the ad failure flag, except after a failed free-connect ad.
        dialog.setOnDismissListener { bodySetViewModel.adFail = false }

        view.findViewById<View>(R.id.ivClose)!!.setOnClickListener {
            dialog.dismiss()
        }

        bodySetViewModel.logHomePageFirebaseEvent(activity, "How_to_connect_Show")

        val btnFreeConnect = view.findViewById<View>(R.id.btnFreeConnect)!!
        btnFreeConnect.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                bodySetViewModel.logHomePageFirebaseEvent(activity, "How_to_connect_click_free_connect_btn")
                connectWithAds(addMinute, dialog)
            }
        })

        val btnResumeUnlock = view.findViewById<View>(R.id.btnResumeUnlock)!!
        btnResumeUnlock.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                bodySetViewModel.logHomePageFirebaseEvent(activity, "How_to_connect_click_resume_unlock_btn")
                showResumeAd(data, view, dialog)
            }
        })

        val btnBuyPremium = view.findViewById<View>(R.id.btnBuyPremium)!!
        btnBuyPremium.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                bodySetViewModel.logHomePageFirebaseEvent(activity, "How_to_connect_click_premium_btn")
                onBuyPremium()
                dialog.dismiss()
            }
        })
    }

    /**
     * Starts one step of the resume unlock. With no connection it only shows a toast. Otherwise it
     * clears adFail and shows an ad whose result goes to the matching resume callback.
     */
    private fun showResumeAd(data: HowToConnectDialogData, dialogView: View, dialog: AlertDialog) {
        if (!ConnectivityChecker.isConnected(activity)) {
            Toast.makeText(activity, activity.getString(R.string.no_internet_connections), Toast.LENGTH_SHORT).show()
            return
        }
        bodySetViewModel.adFail = false

        // Only the exact string "Rewarded" selects a rewarded ad; every other value falls through
        // to an interstitial.
        if (RemoteConfigUtils.AdTypeForAddTime(activity) == "Rewarded") {
            rewardedVideoAdManager.showRewardedAd(
                "HowToConnectDialog_Resume",
                "0",
                {},
                { onResumeRewardEarned(dialogView, data, dialog, it) },
                {}
            )
        } else {
            interstitialAdsManager.showInterstitialAd(
                { onResumeInterstitialClosed(dialogView, data, dialog, it) },
                {}
            )
        }
    }

    /**
     * Runs on the UI thread. Each earned ad adds one to the saved counter and repaints the dots.
     * On failure it sets adFail and shows a toast, but leaves the dialog open and the counter
     * unchanged.
     */
    private fun onResumeRewardEarned(dialogView: View, data: HowToConnectDialogData, dialog: AlertDialog, adEarned: Boolean) {
        activity.runOnUiThread {
            if (adEarned) {
                bodySetViewModel.adFail = false
                bodySetViewModel.resumeAdsWatched = bodySetViewModel.resumeAdsWatched + 1
                SharedPreference.putInt(activity, SharedPreference.key_RESUME_ADS_WATCHED, bodySetViewModel.resumeAdsWatched)
                updateResumeDots(dialogView, data.resumeAdsTotal)

                // For example, with resumeAdsTotal 3 and two ads already watched, the third makes
                // the counter 3, so it resets to 0 and resumeValidityHours 2 credits 120 minutes.
                // Because the check uses >=, a saved count above a lowered total still triggers on
                // the next success.
                if (bodySetViewModel.resumeAdsWatched >= data.resumeAdsTotal) {
                    bodySetViewModel.resumeAdsWatched = 0
                    SharedPreference.putInt(activity, SharedPreference.key_RESUME_ADS_WATCHED, 0)
                    addTimeAndConnect(data.resumeValidityHours * 60, dialog)
                }
            } else {
                bodySetViewModel.adFail = true
                Toast.makeText(activity, activity.getString(R.string.ad_failed_to_load), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Same counting as the rewarded path; here the flag reports whether the interstitial was
     * shown, not whether a reward was earned.
     */
    private fun onResumeInterstitialClosed(dialogView: View, data: HowToConnectDialogData, dialog: AlertDialog, adShown: Boolean) {
        activity.runOnUiThread {
            if (adShown) {
                bodySetViewModel.adFail = false
                bodySetViewModel.resumeAdsWatched = bodySetViewModel.resumeAdsWatched + 1
                SharedPreference.putInt(activity, SharedPreference.key_RESUME_ADS_WATCHED, bodySetViewModel.resumeAdsWatched)
                updateResumeDots(dialogView, data.resumeAdsTotal)

                if (bodySetViewModel.resumeAdsWatched >= data.resumeAdsTotal) {
                    bodySetViewModel.resumeAdsWatched = 0
                    SharedPreference.putInt(activity, SharedPreference.key_RESUME_ADS_WATCHED, 0)
                    addTimeAndConnect(data.resumeValidityHours * 60, dialog)
                }
            } else {
                bodySetViewModel.adFail = true
                Toast.makeText(activity, activity.getString(R.string.ad_failed_to_load), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Credits minutes to the running total and then requests a connection.
     */
    private fun addTimeAndConnect(addMinuteInt: Int, dialog: AlertDialog) {
        try {
            bodySetViewModel.addTimePopUp = false
            bodySetViewModel.adEarned = false
            // Minutes become milliseconds and are added to the existing total; for example, 120 ×
            // 60 × 1000 adds 7,200,000 ms. The result is saved under Utils.ADD_TIME_KEY.
            bodySetViewModel.setAddMinute = bodySetViewModel.setAddMinute + addMinuteInt * 60 * 1000L
            SharedPreference.setAddTime(activity, bodySetViewModel.setAddMinute, Utils.ADD_TIME_KEY)
            SharedPreference.OpenAppFirstTime(activity, Utils.NOTIFICATION_ALERT_TIME, false)
            bodySetViewModel.logHomePageFirebaseEvent(activity, "How_to_connect_resume_onConnect_call")
            bodySetViewModel.updateIsisConnectFromHomeBtn(true)
            dialog.dismiss()
        } catch (_: Throwable) {
        }
        // Launched outside the try, so onConnect still runs one second later on the main thread
        // even if a step above threw. It uses a new scope that neither the dialog nor the activity
        // cancels.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            onConnect()
        }
    }

    /**
     * Colours up to three dots: a dot is shown only if its index is below total, and it is red if
     * its index is below the watched count, grey otherwise. For example, total 2 with 1 watched
     * gives dot 1 red, dot 2 grey and dot 3 hidden; a total above 3 still shows only three dots.
     */
    private fun updateResumeDots(view: View, total: Int) {
        val watched = bodySetViewModel.resumeAdsWatched
        val dotIds = listOf(R.id.tvDot1, R.id.tvDot2, R.id.tvDot3)
        dotIds.forEachIndexed { index, id ->
            val dot = view.findViewById<TextView>(id)!!
            if (index < total) {
                dot.visibility = View.VISIBLE
                if (index < watched) {
                    dot.setBackgroundResource(R.drawable.bg_ad_dot_red)
                    dot.setTextColor(activity.resources.getColor(android.R.color.white, null))
                } else {
                    dot.setBackgroundResource(R.drawable.bg_ad_dot_grey)
                    dot.setTextColor(activity.resources.getColor(android.R.color.white, null))
                }
            } else {
                dot.visibility = View.GONE
            }
        }
    }

    /**
     * The single-ad path. It resets both adFail and adEarned before the ad, and hands addMinute to
     * the rewarded manager as well as to the result callback.
     */
    private fun connectWithAds(addMinute: String, dialog: AlertDialog) {
        if (!ConnectivityChecker.isConnected(activity)) {
            Toast.makeText(activity, activity.getString(R.string.no_internet_connections), Toast.LENGTH_SHORT).show()
            return
        }
        bodySetViewModel.adFail = false
        bodySetViewModel.adEarned = false

        // The same remote config switch as the resume path; the placement name
        // "HowToConnectDialog" separates the two paths.
        if (RemoteConfigUtils.AdTypeForAddTime(activity) == "Rewarded") {
            rewardedVideoAdManager.showRewardedAd(
                "HowToConnectDialog",
                addMinute,
                {},
                { onAddTimeRewardEarned(addMinute, dialog, it) },
                {}
            )
        } else {
            interstitialAdsManager.showInterstitialAd(
                { onAddTimeInterstitialClosed(addMinute, dialog, it) },
                {}
            )
        }
    }

    /**
     * The event is logged before the result is checked, so it is also logged when no reward was
     * earned. On failure, unlike the resume path, the dialog closes with no toast.
     */
    private fun onAddTimeRewardEarned(addMinute: String, dialog: AlertDialog, adEarned: Boolean) {
        bodySetViewModel.logHomePageFirebaseEvent(activity, "How_to_connect_reward_earned")
        activity.runOnUiThread {
            if (adEarned) {
                bodySetViewModel.adFail = false
                onFirstButtonAdWatched(addMinute, dialog)
            } else {
                bodySetViewModel.adFail = true
                dialog.setOnDismissListener(null)
                dialog.dismiss()
            }
        }
    }

    /**
     * Mirrors onAddTimeRewardEarned for interstitials, but logs no event.
     */
    private fun onAddTimeInterstitialClosed(addMinute: String, dialog: AlertDialog, adShown: Boolean) {
        activity.runOnUiThread {
            if (adShown) {
                bodySetViewModel.adFail = false
                onFirstButtonAdWatched(addMinute, dialog)
            } else {
                bodySetViewModel.adFail = true
                dialog.setOnDismissListener(null)
                dialog.dismiss()
            }
        }
    }

    /**
     * Counts successful ads in watchedAdFirstBox, which is not saved to preferences, unlike the
     * resume counter. Below the threshold it only increments, and the dialog stays open for
     * another ad.
     */
    private fun onFirstButtonAdWatched(addMinute: String, dialog: AlertDialog) {
        bodySetViewModel.watchedAdFirstBox = bodySetViewModel.watchedAdFirstBox + 1
        // For example, with a frequency count of 2, the first ad only raises the counter to 1. The
        // second reaches 2, resets it, and credits addMinute; "30" becomes 30 × 60 × 1000 =
        // 1,800,000 ms.
        if (bodySetViewModel.watchedAdFirstBox >= Utils.firstButtonAdsFrequencyCount) {
            bodySetViewModel.watchedAdFirstBox = 0
            try {
                bodySetViewModel.addTimePopUp = false
                bodySetViewModel.adEarned = false
                // A non-numeric addMinute makes toInt throw here. The catch below swallows it, so
                // no time is credited and the dialog stays open, yet onConnect is still launched.
                bodySetViewModel.setAddMinute = bodySetViewModel.setAddMinute + addMinute.toInt() * 60 * 1000L
                SharedPreference.setAddTime(activity, bodySetViewModel.setAddMinute, Utils.ADD_TIME_KEY)
                SharedPreference.OpenAppFirstTime(activity, Utils.NOTIFICATION_ALERT_TIME, false)
                bodySetViewModel.logHomePageFirebaseEvent(activity, "How_to_connect_onConnect_call")
                bodySetViewModel.updateIsisConnectFromHomeBtn(true)
                dialog.dismiss()
            } catch (_: Throwable) {
            }
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                onConnect()
            }
        }
    }

    companion object {
        /**
         * The entry point for callers. It builds the dialog and shows it at once.
         */
        fun start(
            activity: Activity,
            bodySetViewModel: BodySetViewModel,
            rewardedVideoAdManager: RewardedVideoAdManager,
            interstitialAdsManager: FullScreenAdsManager,
            onConnect: () -> Unit,
            onBuyPremium: () -> Unit
        ) {
            // Any Exception from construction or showDialog is printed instead of reaching the
            // caller.
            try {
                HowToConnectDialog(
                    activity = activity,
                    bodySetViewModel = bodySetViewModel,
                    rewardedVideoAdManager = rewardedVideoAdManager,
                    interstitialAdsManager = interstitialAdsManager,
                    onConnect = onConnect,
                    onBuyPremium = onBuyPremium
                ).showDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

/*
 * Shows a dialog offering extra time, either by watching rewarded ads or by buying premium, with
 * text filled from the caller's minute and ad counts. The companion entry point reports true
 * unless showExtendTimeDialog throws an Exception. Showing the dialog sets its texts, creates and
 * shows it, narrows its window, and then attaches one ClickCallback subclass per touch target. The
 * watch-ad path hands control to the caller only when AdHolder already has a rewarded ad
 * available. Otherwise it starts a load and keeps the dialog open.
 */
package app.dialogs

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.monetization.AdHolder
import com.ixrovel.vpn.AppResources
import touch.ClickCallback

class ExtendTimeDialog(private val activity: Activity) {
    companion object {
        /**
         * True also covers the silent early return for a null or dead activity. False means an
         * Exception escaped, such as a missing view under a non-null assertion.
         */
        fun tryShowExtendTimeDialog(
            activity: Activity, minutes: Int, adCount: Int, onClickWatchAd: () -> Unit,
            onClickBuyPremium: () -> Unit
        ): Boolean {
            return try {
                ExtendTimeDialog(activity).showExtendTimeDialog(
                    activity,
                    minutes,
                    adCount,
                    onClickWatchAd,
                    onClickBuyPremium)
                return true
            } catch (e: Exception) {
                return false
            }
        }
    }

    fun showExtendTimeDialog(
        activity: Activity?,
        minute: Int,
        adCount: Int,
        onClickWatchAd: () -> Unit,
        onClickBuyPremium: () -> Unit
    ) {
        if (activity == null || !AppUtils.isActivityAlive(activity)) return
        val layoutInflater = LayoutInflater.from(activity)
        val view: View = layoutInflater.inflate(AppResources.layout.dialog_extend_time, null)
        // The title view must exist because its lookup is asserted non-null. The minutes and
        // ad-count labels are skipped when the layout lacks them. For example, minute 30 and
        // adCount 2 each become the single format argument of their string resource.
        view.findViewById<TextView>(AppResources.id.tvTitle)!!.text = activity.getString(AppResources.string.extend_time_title, minute)
        view.findViewById<TextView?>(AppResources.id.tvGetTimeMins)?.text = activity.getString(AppResources.string.extend_time_get_mins, minute)
        view.findViewById<TextView?>(AppResources.id.tvWatchAdCount)?.text = activity.getString(AppResources.string.extend_time_watch_ads, adCount)
        val builder = AlertDialog.Builder(activity)
        builder.setView(view)
        val alertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawableResource(AppResources.color.transparent)
        alertDialog.setContentView(view)
        alertDialog.show()
        // Tapping outside does not close the dialog. Only the close icon, the buy button or a
        // successful watch-ad tap dismiss it.
        alertDialog.setCanceledOnTouchOutside(false)
        val window = alertDialog.window
        var layoutParams: WindowManager.LayoutParams? = window?.attributes
        // This uses the same raw-pixel arithmetic as the disconnect dialog, so a screen 720 pixels
        // wide gives a dialog 576 pixels wide.
        layoutParams?.width = activity.resources.displayMetrics.widthPixels - 144
        window?.attributes = layoutParams
        // Listeners are attached after show(), so a missing view here throws while the dialog is
        // already visible.
        view.findViewById<View>(AppResources.id.ivCloseScreen)!!.setOnTouchListener(
            DismissOnClickListener(alertDialog)
        )
        view.findViewById<View>(AppResources.id.clWatchAd)!!.setOnTouchListener(
            WatchAdClickListener(onClickWatchAd, alertDialog, activity)
        )
        view.findViewById<View>(AppResources.id.clBuyPremium)!!.setOnTouchListener(
            BuyPremiumClickListener(onClickBuyPremium, alertDialog)
        )
    }

    private class DismissOnClickListener(private val dialog: AlertDialog) : ClickCallback() {
        override fun onClick() {
            // Any Throwable raised while dismissing is ignored.
            try { dialog.dismiss() } catch (e: Throwable) {}
        }
    }

    private class WatchAdClickListener(private val onClickWatchAd: () -> Unit, private val dialog: AlertDialog, private val activity: Activity) : ClickCallback() {
        override fun onClick() {
            // rewardedVideoAdManager may be null. A null manager counts as no ad available, the
            // safe call then skips loading, and only the toast appears.
            val adHolder = AdHolder
            val rva = adHolder.rewardedVideoAdManager
            if (rva?.isAdAvailable() == true) {
                onClickWatchAd.invoke()
                dialog.dismiss()
            } else {
                // No ad ready yet: start loading one for the next attempt
                adHolder.rewardedVideoAdManager?.loadRewardedAd { result -> }
                // The dialog stays open so the user can tap again once an ad has loaded.
                android.widget.Toast.makeText(
                    activity,
                    activity.getString(AppResources.string.ad_not_available_try_later),
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }

        }
    }

    /**
     * Invokes the purchase callback before dismissing, the same order used by the watch-ad path.
     */
    private class BuyPremiumClickListener(private val onClickBuyPremium: () -> Unit, private val dialog: AlertDialog) : ClickCallback() {
        override fun onClick() {
            onClickBuyPremium.invoke()
            dialog.dismiss()
        }
    }


}

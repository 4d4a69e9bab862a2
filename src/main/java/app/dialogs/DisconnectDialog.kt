/*
 * Builds and shows a VPN disconnect confirmation dialog with an optional native ad slot and two
 * touch targets, confirm and cancel. The companion entry point creates a DisconnectDialog and
 * reports whether showing it threw an Exception, so callers can react when it returns false.
 * showDisconnectDialog checks that the activity is alive, shows the dialog, narrows its window,
 * decides whether the ad slot is visible, and then wires the handlers. Each handler invokes its
 * caller callback before dismissing the dialog.
 */
package app.dialogs

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.monetization.AdHolder
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.AppResources
import com.ixrovel.vpn.ConnectionReportActivity
import com.ixrovel.vpn.ads.LoadLargeNativeAd
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import eligibility.AdEligibility
import touch.ClickCallback
import network.ConnectivityChecker

class DisconnectDialog(private val activity: Activity) {
    companion object {
        /**
         * Returns true whenever showDisconnectDialog finishes without an Exception, including the
         * silent early return for a null or dead activity, so true does not prove a dialog
         * appeared. False means an exception escaped, for example from a missing view under a
         * non-null assertion. Throwables that are not Exceptions are not caught here.
         */
        fun tryShowDisconnectDialog(
            interstitialAdsManager: FullScreenAdsManager,
            bodySetViewModel: BodySetViewModel,
            activity: Activity, onClickDisconnectVpn: () -> Unit, onClickCancel: () -> Unit,
            onDismissBottomSheet: (Boolean) -> Unit
        ): Boolean {
            return try {
                DisconnectDialog(activity).showDisconnectDialog(
                    interstitialAdsManager,
                    bodySetViewModel,
                    activity,
                    onClickDisconnectVpn,
                    onClickCancel,
                    onDismissBottomSheet)
                return true
            } catch (e: Exception) {
                return false
            }
        }
    }
    fun showDisconnectDialog(
        interstitialAdsManager: FullScreenAdsManager,
        bodySetViewModel: BodySetViewModel,
        activity: Activity?, onClickDisconnectVpn: () -> Unit, onClickCancel: () -> Unit,
        onDismissBottomSheet: (Boolean) -> Unit
    ) {
        // A null or no-longer-alive activity makes the method return normally, with no dialog and
        // no handlers wired.
        if (activity == null || !AppUtils.isActivityAlive(activity)) return
        val layoutInflater = LayoutInflater.from(activity)
        val view: View = layoutInflater.inflate(AppResources.layout.dialog_disconnect, null)
        val builder = AlertDialog.Builder(activity)
        builder.setView(view)
        val alertDialog = builder.create()
        // The transparent window background leaves only the inflated layout's own background
        // visible.
        alertDialog.window?.setBackgroundDrawableResource(AppResources.color.transparent)
        alertDialog.setContentView(view)
        alertDialog.show()
        // Outside touches no longer close the dialog, and back-key cancellation is left at the
        // builder default.
        alertDialog.setCanceledOnTouchOutside(false)
        val window = alertDialog.window
        var layoutParams: WindowManager.LayoutParams? = window?.attributes
        // The width is computed in raw pixels, not dp, so a screen 1080 pixels wide gives a dialog
        // 936 pixels wide.
        layoutParams?.width = activity.resources.displayMetrics.widthPixels - 144
        window?.attributes = layoutParams
        // The ad_view lookup is asserted non-null, so a layout without it throws while the dialog
        // is already showing, and tryShowDisconnectDialog then returns false.
        val nativeAdView = view.findViewById<NativeAdView>(AppResources.id.ad_view)!!
        val nativeAdMedia = view.findViewById<MediaView>(AppResources.id.native_ad_media)
        // The native ad is shown only when remote config allows it, the device is connected and the user is not ad-free
        val shouldShow = RemoteConfigUtils.shouldNativeAdOnScreen(
            activity,
            4)
        if (shouldShow) {
            if (ConnectivityChecker.isConnected(activity)) {
                if (AdEligibility.isAdFree(activity)) {
                    nativeAdView.visibility = View.GONE
                } else {
                    // Any Throwable from polling or binding the ad hides the slot instead of
                    // aborting the dialog.
                    try {
                        // No ad is loaded here: if AdHolder has none to hand out, the slot is
                        // simply hidden.
                        val nativeAd = AdHolder.pollNativeAd(activity)
                        if (nativeAd != null) {
                            nativeAdView.visibility = View.VISIBLE
                            val loadLargeNativeAd = LoadLargeNativeAd(activity)
                            loadLargeNativeAd.intiView(view)
                            loadLargeNativeAd.loadAdSingleton(nativeAd)
                            loadLargeNativeAd.setNativeAdId(true)
                        } else {
                            nativeAdView.visibility = View.GONE
                        }
                    } catch (e: Throwable) {
                        nativeAdView.visibility = View.GONE
                    }
                }
            } else {
                nativeAdView.visibility = View.GONE
            }
        } else {
            nativeAdView.visibility = View.GONE
        }

        // The confirm handler records disconnect state before the callback runs. By the time
        // onClickDisconnectVpn fires, isServerDisConnecting is true and
        // ConnectionReportActivity.duration already holds the connected time.
        view.findViewById<View>(AppResources.id.tvYes)!!.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                // Failures while recording state are swallowed, so the disconnect callback and the
                // dismissal still happen.
                try {
                    bodySetViewModel.isServerDisConnecting = true
                    val connectedTime: Long = bodySetViewModel.vpnConnectedTime.value
                    ConnectionReportActivity.duration = connectedTime
                } catch (e: Throwable) {
                    e.message
                }
                onClickDisconnectVpn.invoke()
                alertDialog.dismiss()
            }
        })
        view.findViewById<View>(AppResources.id.clCancel)!!.setOnTouchListener(
            CancelClickListener(onClickCancel, alertDialog)
        )
    }
    /**
     * Runs the caller's cancel callback first, then dismisses the dialog it was constructed with.
     */
    private class CancelClickListener(private val onClickCancel: () -> Unit, private val dialog: AlertDialog) : ClickCallback() {
        override fun onClick() {
            onClickCancel.invoke()
            dialog.dismiss()
        }
    }
}

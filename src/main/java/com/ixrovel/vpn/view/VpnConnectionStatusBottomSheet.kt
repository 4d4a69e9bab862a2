/*
 * Builds and shows a full-height bottom sheet that reports whether the VPN just connected or
 * disconnected, with ad slots, a feedback mail action and social links. The shared isDialogShowing
 * flag stops a second sheet from opening until the current one is closed or dismissed. Inside
 * show(), a local isShowInterstitialAd flag is changed by each button. The dismiss listener then
 * passes that flag to both callbacks. A successful connection also logs a latency event to
 * Firebase Analytics on a background coroutine, using the start time held by BodySetViewModel.
 */
package com.ixrovel.vpn.view
import kotlinx.coroutines.Dispatchers

import app.ads.AdUnitIdProvider
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlalin.monetization.AdHolder
import com.zenlalin.monetization.BannerAdsManager
import com.ixrovel.vpn.R
import com.ixrovel.vpn.ads.LoadLargeNativeAd
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.getAppVersionName
import com.ixrovel.vpn.getDeviceName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.ConnectivityChecker
import eligibility.AdEligibility
import toast.showToast
import touch.ClickCallback as OnTouchAnimationListener
import java.util.concurrent.TimeUnit

object VpnConnectionStatusBottomSheet {
    /**
     * Set to true when a sheet opens and back to false by the close, done and dismiss handlers;
     * while it is true, show() returns null without building anything.
     */
    var isDialogShowing = false
    const val LINKEDIN = "https://www.linkedin.com/in/example-studio/"
    const val FACEBOOK = "https://www.facebook.com/examplestudio/"
    const val YOUTUBE = "https://www.youtube.com/@examplestudio"
    const val INSTAGRAM = "https://www.instagram.com/examplestudio/"
    /**
     * Returns the new dialog, or null if a sheet is already open. The dialog is shown before its
     * bottom-sheet container is looked up, and any exception during setup is swallowed by
     * runCatching.
     */
    fun show(
        bodySetViewModel: BodySetViewModel,
        activity: Activity,
        vpnConnectionStatus: Boolean,
        onClickConnect: () -> Unit,
        onClickAddMoreTime: () -> Unit,
        onShowConnectionReport: (Boolean) -> Unit,
        onDismissBottomSheet: (Boolean) -> Unit,
    ): BottomSheetDialog? {
        if (isDialogShowing) {
            return null
        }
        isDialogShowing = true
        val mBottomSheetDialog =
            BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme)
        runCatching {
            val sheetView: View =
                activity.layoutInflater.inflate(R.layout.vpn_connection_status_screen, null)

            mBottomSheetDialog.setContentView(sheetView)
            // The Material design_bottom_sheet container is looked up only after the content is
            // set and the dialog is shown.
            mBottomSheetDialog.show()
            mBottomSheetDialog.setCanceledOnTouchOutside(false)
            val dialog: View =
                mBottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(dialog)
            // Opening expanded, with skipCollapsed and isHideable set, means a downward swipe
            // hides the sheet instead of leaving it at a peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            behavior.isHideable = true
            behavior.skipCollapsed = true
            // MATCH_PARENT on both the container height and the peek height makes the sheet fill
            // the screen.
            dialog.layoutParams.height = CoordinatorLayout.LayoutParams.MATCH_PARENT
            behavior.peekHeight = CoordinatorLayout.LayoutParams.MATCH_PARENT

            // This value reaches onShowConnectionReport and onDismissBottomSheet when the dialog
            // is dismissed, so the last button pressed decides what the caller receives.
            var isShowInterstitialAd = true

            val tvMsg = sheetView.findViewById<TextView>(R.id.tvMsg)!!
            if (vpnConnectionStatus) {
                isShowInterstitialAd = true
                tvMsg.text = ContextCompat.getString(
                    activity,
                    R.string.success_you_re_now_connected_nenjoy_safe_browsing
                )
            } else {
                isShowInterstitialAd = false
                tvMsg.text = ContextCompat.getString(
                    activity,
                    R.string.vpn_is_disconnected
                )
            }

            val tvConnectionStatus = sheetView.findViewById<TextView>(R.id.tvConnectionStatus)!!
            if (vpnConnectionStatus) {
                tvConnectionStatus.text = ContextCompat.getString(
                    activity,
                    R.string.connected
                )
                //log connect event on firebase
                logVpnConnectEvent(activity, bodySetViewModel)
            } else {
                // The flag becomes true again here, so a disconnected sheet also starts with true,
                // the same as a connected one, until a button changes it.
                isShowInterstitialAd = true
                tvConnectionStatus.text = ContextCompat.getString(
                    activity,
                    R.string.disconnected
                )
            }

            val adView = sheetView.findViewById<NativeAdView>(R.id.ad_view)!!
            val nativeAdMediaView = sheetView.findViewById<MediaView>(R.id.native_ad_media)
            // The screen id sent to remote config is 1 for the connected sheet and 2 for the
            // disconnected one, so the native ad can be turned on or off for each screen
            // separately.
            var pageId = if (vpnConnectionStatus) 1 else 2
            // The native ad is shown only when all of these hold: remote config allows it for this
            // page, the network is up, the user is not premium, and AdHolder returns a cached ad.
            // Every other path, including an exception, hides the ad view.
            if (RemoteConfigUtils.shouldNativeAdOnScreen(
                    activity,
                    pageId
                )
            ) {
                if (ConnectivityChecker.isConnected(activity)) {
                    if (!AdEligibility.isPremiumUser(activity)) {
                        try {
                            // Use the native ad already cached in AdHolder, if any.
                            val cachedNative: NativeAd? = AdHolder.pollNativeAd(activity)
                            if (cachedNative != null) {
                                adView.visibility = View.VISIBLE
                                val largeAd = LoadLargeNativeAd(activity)
                                largeAd.intiView(sheetView)
                                largeAd.loadAdSingleton(cachedNative)
                                largeAd.setNativeAdId(true)
                            } else {
                                // No ad cached: keep view hidden
                                adView.visibility = View.GONE
                            }
                        } catch (_: Throwable) {
                            adView.visibility = View.GONE
                        }
                    } else {
                        adView.visibility = View.GONE
                    }
                } else {
                    adView.visibility = View.GONE

                }
            } else {
                adView.visibility = View.GONE
            }

            val iv = sheetView.findViewById<View>(R.id.ivCloseScreen)!!
            iv.setOnTouchListener(object : OnTouchAnimationListener() {
                override fun onClick() {
                    runCatching {
                        // The flag is set before dismiss() because dismissing fires the dismiss
                        // listener, which reads the flag at once. For example, closing a connected
                        // sheet reports true.
                        isShowInterstitialAd = vpnConnectionStatus
                        mBottomSheetDialog.dismiss()
                        isDialogShowing = false
                    }
                }
            })

            val llDone = sheetView.findViewById<View>(R.id.llDone)!!
            llDone.setOnTouchListener(object : OnTouchAnimationListener() {
                override fun onClick() {
                    runCatching {
                        isShowInterstitialAd = vpnConnectionStatus
                        mBottomSheetDialog.dismiss()
                        isDialogShowing = false
                    }
                }
            })

            val tvFeedback = sheetView.findViewById<TextView>(R.id.tvFeedback)!!
            tvFeedback.setOnTouchListener(object : OnTouchAnimationListener() {
                override fun onClick() {
                    runCatching {
                        // Opening the mail app reports false if the sheet is dismissed later,
                        // unless close or done runs first and resets the flag.
                        isShowInterstitialAd = false
                        val version = getAppVersionName(activity)
                        // The body starts with three blank lines so the user has room to type
                        // above the app version and device details.
                        val msgToSend = "\n\n\n${ContextCompat.getString(activity, R.string.app_version)}" +
                                "\n${version}\n${ContextCompat.getString(activity, R.string.device)} - ${getDeviceName()}"
                        // ACTION_SENDTO with a bare mailto URI limits the chooser to email apps;
                        // the recipient, subject and body are passed as extras.
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.setData(Uri.Builder().scheme("mailto").build())
                        intent.putExtra(
                            Intent.EXTRA_EMAIL, arrayOf("feedback@examplestudio.example")
                        )
                        intent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            ContextCompat.getString(activity, R.string.vpn_app_feedback)
                        )
                        intent.putExtra(Intent.EXTRA_TEXT, msgToSend)

                        activity.startActivity(
                            Intent.createChooser(
                                intent,
                                ContextCompat.getString(activity,R.string.send_mail)
                            )
                        )
                        Log.d("Feedbackerror", "show:222")
                    }.onFailure {
                        it.message
                    }
                }
            })


            // The dismiss listener runs for every way the sheet can close, including a swipe down
            // or the back button, so it also clears isDialogShowing.
            mBottomSheetDialog.setOnDismissListener {
                onShowConnectionReport(isShowInterstitialAd)
                runCatching {
                    onDismissBottomSheet(isShowInterstitialAd)
                    isDialogShowing = false
                }
            }

            //Listener for social accounts
            val ivInstagram: View = sheetView.findViewById<View>(R.id.ivInstagram)!!
            ivInstagram.setOnTouchListener(object : OnTouchAnimationListener() {
                override fun onClick() {
                    runCatching {
                        // Every social button sets the flag to false before opening the link, like
                        // the feedback button, and none of them closes the sheet.
                        isShowInterstitialAd = false
                        openSocialMediaLink(activity, INSTAGRAM)
                    }
                }
            })
            val ivFacebook: View = sheetView.findViewById<View>(R.id.ivFacebook)!!
            ivFacebook.setOnTouchListener(object : OnTouchAnimationListener() {
                override fun onClick() {
                    runCatching {
                        isShowInterstitialAd = false
                        openSocialMediaLink(activity, FACEBOOK)
                    }
                }
            })
            val ivYoutube: View = sheetView.findViewById<View>(R.id.ivYoutube)!!
            ivYoutube.setOnTouchListener(object : OnTouchAnimationListener() {
                override fun onClick() {
                    runCatching {
                        isShowInterstitialAd = false
                        openSocialMediaLink(activity, YOUTUBE)
                    }
                }
            })
            val ivLinkedIn: View = sheetView.findViewById<View>(R.id.ivLinkedIn)!!
            ivLinkedIn.setOnTouchListener(object : OnTouchAnimationListener() {
                override fun onClick() {
                    runCatching {
                        isShowInterstitialAd = false
                        openSocialMediaLink(activity, LINKEDIN)
                    }
                }
            })

            val frmlAdViewContainer = sheetView.findViewById<FrameLayout>(R.id.frmlAdViewContainer)!!

            // The banner is set up last, after all listeners are attached, so that a banner
            // problem cannot stop the buttons from being wired.
            showBannerAd(activity, frmlAdViewContainer)

        }
        return mBottomSheetDialog
    }

    /**
     * Returns without loading anything for premium users or when remote config turns off all
     * banners; otherwise it picks the large or the standard banner from remote config for screen
     * 1.
     */
    fun showBannerAd(
        activity: Activity,
        frmlAdViewContainer: FrameLayout
    ) {
        if (AdEligibility.isPremiumUser(activity)) return
        if (!RemoteConfigUtils.isAllBannerAdShow(activity)) return

        if (RemoteConfigUtils.shouldShowLargeBannerOnScreen(activity, 1)) {

            // Set the parameters on the container
            val params = frmlAdViewContainer.layoutParams
            frmlAdViewContainer.layoutParams = params
            // The container is shown before loading starts and shown again in the load callback,
            // so a banner that is already available appears right away and a new one appears once
            // it has loaded.
            BannerAdsManager.showLargeBanner(frmlAdViewContainer)
            BannerAdsManager.loadLargeBanner(activity, AdUnitIdProvider.getBannerAdUnitId(activity), RemoteConfigUtils.isUserInRussiaIran(activity), true) {
                BannerAdsManager.showLargeBanner(frmlAdViewContainer)
            }

        }else{
            BannerAdsManager.showBanner(frmlAdViewContainer, activity)
            BannerAdsManager.loadBanner(activity, AdUnitIdProvider.getBannerAdUnitId(activity), RemoteConfigUtils.isUserInRussiaIran(activity), true) {
                BannerAdsManager.showBanner(frmlAdViewContainer, activity)
            }
        }
    }

    /**
     * Runs on an IO coroutine so the Firebase call does not block the UI; any error is caught and
     * ignored.
     */
    private fun logVpnConnectEvent(context: Activity, bodySetViewModel: BodySetViewModel) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val currentTime = System.currentTimeMillis()
                val startTime = bodySetViewModel.connectDisconnectLatencyStartTime.value
                // Latency is the current time minus the stored start time. TimeUnit cuts it down
                // to whole seconds, so 4,900 ms is logged as 4.
                val totalTimeTaken = currentTime - startTime
                // The start time is reset to zero after it is read, so the next connect must
                // record a new start time.
                bodySetViewModel.updateConnectDisconnectLatencyStartTime(0L)
                val bundle = Bundle()
                bundle.putLong("latency", TimeUnit.MILLISECONDS.toSeconds(totalTimeTaken))
                bundle.putString("item_name", bodySetViewModel.serverInPref.countryName)
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                firebaseAnalytics.logEvent("vpn_connected", bundle)
            } catch (_: Throwable) {

            }
        }
    }

    /**
     * Opens the URL with ACTION_VIEW; if no activity can handle it, or the start fails for any
     * other reason, a generic error toast is shown.
     */
    fun openSocialMediaLink(activity: Activity, url: String = "") {
        runCatching {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            ContextCompat.startActivity(activity, intent, null)
        }.onFailure {
            val toastMessage = ContextCompat.getString(activity,R.string.something_went_wrong_msg)
            activity.showToast(toastMessage)

        }
    }

    /**
     * Loads the shine animation and starts it on the given view; the listener restarts it each
     * time it ends, so it loops until the view stops it.
     */
    private fun shineAnimation(shine: View, activity: Activity) {
        val anim: Animation = AnimationUtils.loadAnimation(
            activity,
            R.anim.shine_anim_left_rightt
        )

        shine.startAnimation(anim)

        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                runCatching {
                    // Restarting from onAnimationEnd, instead of using a repeat count, starts each
                    // cycle anew; runCatching keeps an error in the restart from reaching the
                    // caller.
                    shine.startAnimation(anim)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
    }

}

/*
 * Shows a full-screen bottom sheet that announces extra time, keeping at most one sheet per
 * activity through currentDialog. show() returns the sheet already on screen for the same
 * activity; otherwise it turns off interstitials, picks a layout from the remote config version,
 * then inflates, expands and fills it. It wires up the ads, the close, connect and add-more-time
 * buttons, and a looping shine animation. The dismiss listener clears currentDialog and then runs
 * onDismissBottomSheet, so every way of closing the sheet goes through it.
 */
package com.ixrovel.vpn.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AdUnitIdProvider
import app.ads.NativeIconAdManager
import eligibility.AdEligibility
import touch.ClickCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenlalin.monetization.BannerAdsManager
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import java.util.Locale

object TimeAddedBottomSheet {

    /**
     * The sheet now on screen. It is set at the end of show and cleared only by the dismiss
     * listener, which is how show spots a repeated request.
     */
    private var currentDialog: BottomSheetDialog? = null

    private fun shineAnimation(shine: View, activity: Activity) {
        val animation = AnimationUtils.loadAnimation(
            activity,
            R.anim.shine_anim_left_rightt
        )
        shine.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) = Unit
            // Starting the same animation again when it ends makes the shine loop for as long as
            // the view lives. The listener is attached after startAnimation, which works because
            // the end event comes later.
            override fun onAnimationEnd(p0: Animation?) {
                shine.startAnimation(animation)
            }

            override fun onAnimationRepeat(p0: Animation?) = Unit
        })
    }

    fun show(
        activity: Activity,
        increaseTime: String,
        onClickConnect: () -> Unit,
        onClickAddMoreTime: () -> Unit,
        onDismissBottomSheet: () -> Unit
    ): BottomSheetDialog {
        // Identity check on the owner: a sheet showing for another activity does not block, and
        // the new sheet replaces it in currentDialog.
        currentDialog?.let { dialog ->
            if (dialog.isShowing && dialog.ownerActivity === activity) return dialog
        }

        // Interstitials are switched off globally while the sheet is up, and nothing in this
        // object switches them back on.
        FullScreenAdsManager.interstitialEnabled = false

        val timeAddedSheetVersion = RemoteConfigUtils.getTimeAddedSheetVersion(activity)
        // Version 0 selects bottom_sheet_time_added_new and any other value the older layout; the
        // text branch below keys off the same value.
        val layout = if (timeAddedSheetVersion == 0) {
            R.layout.bottom_sheet_time_added_new
        } else {
            R.layout.bottom_sheet_time_added
        }

        val bottomSheetDialog = BottomSheetDialog(
            activity,
            R.style.CustomBottomSheetDialogTheme
        )
        bottomSheetDialog.setOwnerActivity(activity)
        val bottomSheetView = activity.layoutInflater.inflate(layout, null)
        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()
        bottomSheetDialog.setCanceledOnTouchOutside(false)

        // The !! throws if the Material container view is not found after show.
        val bottomSheetInternal = bottomSheetDialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )!!
        val behavior = BottomSheetBehavior.from(bottomSheetInternal)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With the sheet expanded, hideable and skipCollapsed, a swipe down hides it instead of
        // stopping at a peek height.
        behavior.isHideable = true
        behavior.skipCollapsed = true

        // Full-screen sheet
        val layoutParams = bottomSheetInternal.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO


        /** Extract only digits from increaseTime **/
        val timeNumberOnly = buildString {
            for (char in increaseTime) {
                if (char.isDigit()) {
                    append(char)
                }
            }
        }

        // Each lookup uses ?., so any view the chosen layout lacks is skipped rather than
        // crashing.
        bottomSheetView.findViewById<TextView>(R.id.tvTimeNumber)?.let {
            it.text = "+$timeNumberOnly"
        }

        bottomSheetView.findViewById<TextView>(R.id.tvTimeAddedMsg)?.let { textView ->
            if (timeAddedSheetVersion == 0) {
                textView.text = activity.getString(
                    R.string.you_now_have_x_extra_minutes,
                    timeNumberOnly
                )
                bottomSheetView.findViewById<TextView>(R.id.tvAdMoreTime)
                    ?.setText(
                        activity.getString(
                            R.string.for_x_extra_minutes,
                            timeNumberOnly
                        )
                    )
            } else {
                // Layouts other than version 0 show the raw increaseTime inside the string,
                // lowercased in the default locale.
                textView.text =
                    activity.getString(R.string.plus_time_added, increaseTime)
                        .lowercase(Locale.getDefault())

            }

        }

        bottomSheetView.findViewById<FrameLayout>(R.id.flNativeIconAd)?.let { frameLayout ->
            val isNativeEnabled = RemoteConfigUtils.isNativeIconAdEnabled(activity)
            // When the remote flag is off, the container is hidden so it takes up no space.
            if (isNativeEnabled) {
                NativeIconAdManager.showIn(activity, frameLayout)
            } else {
                frameLayout.visibility = View.GONE
            }
        }

        bottomSheetView.findViewById<FrameLayout>(R.id.frmlAdViewContainer)?.let {
            showBannerAd(activity, it)
        }

        // Each button dismisses the sheet first, so the dismiss listener's onDismissBottomSheet
        // also runs alongside the button's own callback.
        bottomSheetView.findViewById<View>(R.id.ivCloseScreen)?.setOnTouchListener(object :
            ClickCallback() {
            override fun onClick() {
                bottomSheetDialog.dismiss()
            }
        })


        bottomSheetView.findViewById<View>(R.id.tvConnect)?.setOnTouchListener(object :
            ClickCallback() {
            override fun onClick() {
                bottomSheetDialog.dismiss()
                onClickConnect()
            }
        })

        bottomSheetView.findViewById<View>(R.id.llAddMoreTime)?.setOnTouchListener(object :
            ClickCallback() {
            override fun onClick() {
                bottomSheetDialog.dismiss()
                onClickAddMoreTime()
            }
        })

        bottomSheetView.findViewById<View>(R.id.shine)?.let { shineAnimation(it, activity) }

        bottomSheetDialog.setOnDismissListener {
            currentDialog = null
            onDismissBottomSheet()
        }

        currentDialog = bottomSheetDialog
        return bottomSheetDialog
    }

    private fun showBannerAd(
        activity: Activity,
        frmlAdViewContainer: FrameLayout
    ) {
        // The banner is shown only for users who are not restricted and when the remote flag
        // allows it. showBanner runs once right away and again in the load callback, once loading
        // completes.
        if (!AdEligibility.isRestricted(activity)) {
            if (RemoteConfigUtils.isAllBannerAdShow(activity)) {
                val bannerAdsManager = BannerAdsManager
                bannerAdsManager.showBanner(frmlAdViewContainer, activity)
                val adUnitId = AdUnitIdProvider.getAdUnitId(activity)
                bannerAdsManager.loadBanner(
                    activity,
                    adUnitId,
                    RemoteConfigUtils.isUserInRussiaIran(activity),
                    true
                ) {
                    BannerAdsManager.showBanner(frmlAdViewContainer, activity)
                }
            }
        }
    }

}

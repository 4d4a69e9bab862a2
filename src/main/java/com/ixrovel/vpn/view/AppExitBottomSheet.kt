/*
 * Builds and shows the dashboard's exit confirmation as a bottom sheet, then returns the dialog so
 * the caller can hold or dismiss it.
 */
package com.ixrovel.vpn.view

import android.app.Activity
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrovel.vpn.R
import com.ixrovel.vpn.ads.LoadLargeNativeAd
import com.ixrovel.vpn.databinding.AppExitBottomSheetBinding
import com.zenlalin.monetization.AdHolder
import eligibility.AdEligibility

/**
 * The exit sheet of the dashboard (layout app_exit_bottom_sheet): exit and cancel buttons and,
 * for users with ads, a pooled native ad; onBannerLoaded tells whether an ad filled the slot.
 */
object AppExitBottomSheet {
    fun show(
        activity: Activity,
        positiveButtonClick: () -> Unit,
        negativeButtonClick: () -> Unit,
        onBannerLoaded: (Boolean) -> Unit
    ): BottomSheetDialog {
        val binding = AppExitBottomSheetBinding.inflate(activity.layoutInflater)
        val dialog = BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme)
        dialog.setContentView(binding.root)
        // Each button dismisses the sheet before running its callback, so the callback runs with
        // the sheet already closing.
        binding.exit.setOnClickListener {
            dialog.dismiss()
            positiveButtonClick()
        }
        binding.cancel.setOnClickListener {
            dialog.dismiss()
            negativeButtonClick()
        }
        // Premium users get no ad; everyone else takes one native ad from the shared pool, and any
        // exception while polling counts as no ad.
        val nativeAd = if (AdEligibility.isPremiumUser(activity)) null else runCatching { AdHolder.pollNativeAd(activity) }.getOrNull()
        if (nativeAd != null) {
            val loader = LoadLargeNativeAd(activity)
            loader.intiView(binding.nativeAdLayoutExit.root)
            loader.loadAdSingleton(nativeAd)
            loader.setNativeAdId(true)
        } else {
            // Without an ad the ad area is removed from the layout, leaving only the buttons.
            binding.adLayout.visibility = View.GONE
        }
        // Reported before the sheet is shown; the value is true only when a pooled ad was bound to
        // the slot.
        onBannerLoaded(nativeAd != null)
        dialog.show()
        return dialog
    }
}

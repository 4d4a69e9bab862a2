/*
 * Shows a bottom sheet saying an in-app purchase failed, offers to retry, and logs the failure to
 * Firebase Analytics. The sheet appears at once, fully expanded with the collapsed state skipped,
 * and tapping outside it does not close it. Both cancel controls only dismiss it, while ok
 * dismisses it and then runs onClickRetry. The dialog is also returned so the caller can close it
 * later.
 */
package com.ixrovel.vpn.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixrovel.vpn.R
import touch.ClickCallback as TouchAnimationListener

object IapFailedBottomSheet {
    fun show(
        activity: Activity,
        onClickRetry: () -> Unit
    ): BottomSheetDialog {
        val mBottomSheetDialog = BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme)
        val view = activity.layoutInflater.inflate(R.layout.iap_failed_bottom_sheet, null)
        mBottomSheetDialog.setContentView(view)
        mBottomSheetDialog.show()

        mBottomSheetDialog.setCanceledOnTouchOutside(false)
        // design_bottom_sheet is the container the Material dialog wraps around the content. Its
        // behavior is set to expanded here, and skipCollapsed keeps a downward drag from stopping
        // at a collapsed height.
        mBottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            .let {
                val bottomSheetBehavior = BottomSheetBehavior.from(it)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior.isHideable = true
                bottomSheetBehavior.skipCollapsed = true
            }

        val bs_cancel = view.findViewById<View>(R.id.bs_cancel)
        bs_cancel.setOnTouchListener(object : TouchAnimationListener() {
            override fun onClick() {
                mBottomSheetDialog.dismiss()
            }
        })

        val cancel = view.findViewById<View>(R.id.cancel)
        cancel.setOnTouchListener(object : TouchAnimationListener() {
            override fun onClick() {
                mBottomSheetDialog.dismiss()
            }
        })

        val ok = view.findViewById<View>(R.id.ok)
        ok.setOnTouchListener(object : TouchAnimationListener() {
            override fun onClick() {
                // Dismissing before the callback means a retry that shows a new sheet does not
                // open on top of this one.
                mBottomSheetDialog.dismiss()

                // retry
                onClickRetry.invoke()
            }
        })

        // runCatching stops an analytics error from escaping show(), since the dialog is already
        // visible at this point. The event is logged with an empty bundle.
        kotlin.runCatching {
            val bundle = Bundle()
            val instance = FirebaseAnalytics.getInstance(activity)
            instance.logEvent("iap_purchase_failed", bundle)
        }

        return mBottomSheetDialog
    }
}

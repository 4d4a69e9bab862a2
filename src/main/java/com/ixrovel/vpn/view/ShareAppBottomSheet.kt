/*
 * Builds and shows a bottom-sheet dialog from the bottom_sheet_share layout, following the same
 * flow as RateUsBottomSheet. It creates and shows the dialog, expands it through the Material
 * container's behavior, wires the close button, tvGood and llAddMoreTime, and returns the dialog
 * while it is visible. Each button tap dismisses the sheet first, so onDismissBottomSheet runs for
 * that tap as well. The lambdas here are called directly, so an exception thrown by one propagates
 * out of its touch handler instead of being swallowed.
 */
package com.ixrovel.vpn.view

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrovel.vpn.AppResources
import touch.ClickCallback

object ShareAppBottomSheet {
    /**
     * Restarts the same Animation from onAnimationEnd, so the shine repeats after every run.
     */
    private fun shineAnimation(shine: View, activity: Activity) {
        val animation: Animation =
            AnimationUtils.loadAnimation(activity, AppResources.anim.shine_anim_left_rightt)
        shine.startAnimation(animation)

        // Restart the shine whenever it finishes so it loops
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animationStart: Animation) {}

            override fun onAnimationEnd(animationEnd: Animation) {
                shine.startAnimation(animation)
            }

            override fun onAnimationRepeat(animationRepeat: Animation) {}
        })
    }

    enum class BottomSheet {
        RATE_US, SHARE
    }
    fun show(
             activity: Activity,
              increaseTime:String,
              onClickConnect : () -> Unit,
              onClickAddMoreTime : () -> Unit,
              onDismissBottomSheet : () -> Unit) : BottomSheetDialog{


        val mBottomSheetDialog = BottomSheetDialog(activity, AppResources.style.CustomBottomSheetDialogTheme)
        val contentView: View = activity.layoutInflater.inflate(AppResources.layout.bottom_sheet_share, null)
        mBottomSheetDialog.apply {
            setContentView(contentView)
            show()
            // Outside taps leave the sheet open; the close button, action buttons, drag or back
            // press close it.
            setCanceledOnTouchOutside(false)
        }


        val bottomSheet =  mBottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet);
        // Throws if the dialog's design_bottom_sheet container is not found.
        val behaviour = BottomSheetBehavior.from(bottomSheet!!);
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED;
        behaviour.setHideable(true)
        // Expanded from the start; with hideable and skipCollapsed, a drag down hides and closes
        // the dialog rather than collapsing it.
        behaviour.skipCollapsed= true




        val ivCloseScreen = contentView.findViewById<View>(AppResources.id.ivCloseScreen)
        ivCloseScreen.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                mBottomSheetDialog.dismiss()
            }
        })


        val tvGood = contentView.findViewById<TextView>(AppResources.id.tvGood)
        val llAddMoreTime = contentView.findViewById<ConstraintLayout>(AppResources.id.llAddMoreTime)
        tvGood.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                // Dismisses before the callback, so the dismiss listener also fires for this tap.
                mBottomSheetDialog.dismiss()
                onClickConnect()
            }
        })
        llAddMoreTime.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                mBottomSheetDialog.dismiss()
                onClickAddMoreTime()

            }
        })

        // Fires on any dismissal, including those triggered by the action buttons.
        mBottomSheetDialog.setOnDismissListener { dialog ->
            onDismissBottomSheet()
        }

        // The dialog is returned already showing.
        return mBottomSheetDialog


    }

}

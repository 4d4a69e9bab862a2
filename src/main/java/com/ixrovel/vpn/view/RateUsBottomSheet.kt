/*
 * Builds and shows a bottom-sheet dialog from the bottom_sheet_rate_us layout, opened fully
 * expanded, and wires its close button, tvGood and llAddMoreTime to the caller's lambdas. show()
 * creates the dialog, shows it, adjusts the Material container's behavior, attaches touch handlers
 * and returns the dialog while it is visible. Each action button dismisses the sheet before
 * calling its lambda, so onDismissBottomSheet also fires for those taps. Every lambda call is
 * wrapped in runCatching, so exceptions thrown by them are discarded.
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

object RateUsBottomSheet {
    /**
     * Starts the animation on the view, then restarts the same Animation instance from
     * onAnimationEnd, so it plays again after each run.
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
     fun show(isFromConnectionReport: Boolean = false,
              activity: Activity,
              increaseTime:String,
              onClickConnect : () -> Unit,
              onClickAddMoreTime : () -> Unit,
              onDismissBottomSheet : () -> Unit) : BottomSheetDialog{


        val mBottomSheetDialog = BottomSheetDialog(activity, AppResources.style.CustomBottomSheetDialogTheme)
        val contentView: View = activity.layoutInflater.inflate(AppResources.layout.bottom_sheet_rate_us, null)
        mBottomSheetDialog.apply {
            setContentView(contentView)
            show()
            // Taps on the dimmed area outside the sheet do not dismiss it; the controls below,
            // dragging the sheet away or a back press do.
            setCanceledOnTouchOutside(false)
        }


        // design_bottom_sheet is the container BottomSheetDialog wraps the content in; the !!
        // throws if it is not found.
        val bottomSheet =  mBottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet);
        val behaviour = BottomSheetBehavior.from(bottomSheet!!);
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED;
        behaviour.setHideable(true)
        // The sheet opens fully expanded, and a downward drag goes straight to hidden, which
        // closes the dialog, instead of stopping at the collapsed height.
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
                // runCatching discards any exception from dismiss or from the caller's lambda.
                runCatching {
                    mBottomSheetDialog.dismiss()
                    onClickConnect()

                }
            }
        })
        llAddMoreTime.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                runCatching {
                    mBottomSheetDialog.dismiss()
                    onClickAddMoreTime()
                }

            }
        })


        // Runs for every dismissal: the close button, both action buttons, and closing by drag or
        // back press.
        mBottomSheetDialog.setOnDismissListener { dialog ->
            runCatching {
                onDismissBottomSheet()
            }
        }

        // The dialog is returned while showing, so the caller can dismiss it later.
        return mBottomSheetDialog


    }

}

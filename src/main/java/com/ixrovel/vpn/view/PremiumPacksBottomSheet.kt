/*
 * Builds and shows a bottom-sheet dialog offering up to two short-term in-app purchase packs, plus
 * helpers for opening links, animating views and showing a banner. show filters the product list
 * held by BodySetViewModel and hands it to PackListAdapter. The adapter's selection callback
 * records the chosen pack in both view models and toggles the continue button. Tapping the pulsing
 * card starts the purchase through IapBillingViewModel, and a coroutine collecting purchase
 * results finishes billing and dismisses the sheet. A local flag set by the close, feedback and
 * social buttons is read by the dismiss listener, so those taps must happen before dismissal.
 */
package com.ixrovel.vpn.view

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenlalin.core_pulgin.R
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.ProductListingData
import com.zenlalin.core_pulgin.payment.in_app_purchase.presentation.IapBillingViewModel
import com.zenlalin.core_pulgin.payment.in_app_purchase.presentation.PackListAdapter
import com.zenlalin.monetization.BannerAdsManager
import com.ixrovel.vpn.R as AppResources
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.getAppVersionName
import com.ixrovel.vpn.getDeviceName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toast.showToast
import touch.ClickCallback
import eligibility.AdEligibility

object PremiumPacksBottomSheet {
    var isSmallPackScreenShownOnce = false

    /**
     * Link targets that the social buttons in show pass to openSocialMediaLink.
     */
    const val FACEBOOK = "https://www.facebook.com/example.vpn.page/"
    const val INSTAGRAM = "https://www.instagram.com/example.vpn.page/"
    const val YOUTUBE = "https://www.youtube.com/@examplevpnpage"
    const val LINKEDIN = "https://www.linkedin.com/in/example-vpn-page/"

    /**
     * Parses the URL and fires an ACTION_VIEW intent. Any Throwable, such as no installed app
     * handling the URI, is caught and turned into a generic error toast instead of crashing the
     * caller.
     */
    fun openSocialMediaLink(activity: Activity, url: String = "") {
        try {
            val marketUri = Uri.parse(url)
            val i = Intent(Intent.ACTION_VIEW, marketUri)

            ContextCompat.startActivity(activity, i, null)
        } catch (ex: Throwable) {
            activity.showToast(
                ContextCompat.getString(
                    activity,
                    AppResources.string.something_went_wrong_msg
                )
            )
        }
    }

    /**
     * Loops the shine animation by restarting the same Animation object from onAnimationEnd rather
     * than using repeatCount. Errors thrown on a restart, for example after the view is gone, are
     * swallowed and the loop simply stops.
     */
    private fun shineAnimation(shine: View, activity: Activity) {
        val shineAnimation =
            AnimationUtils.loadAnimation(activity, AppResources.anim.shine_anim_left_rightt)
        shine.startAnimation(shineAnimation)
        shineAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // Repeat the animation after it finishes
                try {
                    shine.startAnimation(shineAnimation)
                } catch (ex: Throwable) {
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
    }

    /**
     * Makes the view look tapped. If its background is a RippleDrawable, the hotspot moves to the
     * centre; otherwise the safe cast yields null and that step is skipped. A DOWN then an UP
     * event are then dispatched at the centre, so for a 200x80 view both land at (100, 40), which
     * can also fire the view's click handling.
     */
    private fun simulateRipple(view: View) {
        val rippleDrawable = view.background as? RippleDrawable
        rippleDrawable?.setHotspot(view.width / 2f, view.height / 2f) // Simulate tap at the center

        // Simulate touch events
        val centerX = view.width / 2f
        val centerY = view.height / 2f
        view.dispatchTouchEvent(
            MotionEvent.obtain(
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                MotionEvent.ACTION_DOWN,
                centerX,
                centerY,
                0
            )
        )
        view.dispatchTouchEvent(
            MotionEvent.obtain(
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                MotionEvent.ACTION_UP,
                centerX,
                centerY,
                0
            )
        )
    }

    fun scaleView(button: View, startScale: Float, endScale: Float) {
        // Pulse the view around its center; startScale and endScale are not used
        val scaleAnimation = ScaleAnimation(
            1f, 1.2f,  // Scale X up to 1.2x
            1f, 1.1f,  // Scale Y up to 1.1x
            Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot point X
            Animation.RELATIVE_TO_SELF, 0.5f   // Pivot point Y
        ).apply {
            // With INFINITE repeats and REVERSE mode, each cycle grows for 500 ms and shrinks back
            // for 500 ms until the animation is cleared. Because fillAfter is false, the view
            // returns to its normal size once the animation stops.
            duration = 500L
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
            isFillEnabled = false
            fillAfter = false
        }

        // Start the scale animation
        button.startAnimation(scaleAnimation)
    }


    /**
     * The dataset set is only checked for one purchase id. The same dialog is returned even when
     * setup throws part-way, so the caller may get a dialog that was never shown or only partly
     * wired.
     */
    fun show(
        navController: NavHostController,
        dataset: HashSet<String> = hashSetOf(
        ),
        bodySetViewModel: BodySetViewModel,
        iapViewModel: IapBillingViewModel,
        activity: Activity,
        vpnConnectionStatus:Boolean,
        onClickConnect: () -> Unit,
        onClickAddMoreTime: () -> Unit,
        onShowConnectionReport: (Boolean) -> Unit,
        onDismissBottomSheet: (Boolean) -> Unit,
    ): BottomSheetDialog {
        // Logged before any filtering, so the event is sent even when no pack ends up being
        // offered.
        EventLogger.sendEventOnly(activity, "PR_SCREEN")
        // After a 3-day purchase only the weekly packs are offered
        val hasThreeDaysPurchase = dataset.contains("vpn_3days_purchase")
        dataset.toString()

        val packsWithGooglePlayHiddnPack = ArrayList<ProductListingData>()
        val filterSmallPacks = ArrayList<ProductListingData>()
        // A pack matches on either its price id or its purchase id. For example, a list of 3-day,
        // weekly and monthly packs yields 3-day and weekly with no prior purchase, but only weekly
        // after a 3-day purchase.
        for (pack in bodySetViewModel.productlist) {
            if (hasThreeDaysPurchase) {
                if (pack.productIdPrice == "vpn_week_offer" || pack.productIdPurchase == "vpn_week_purchase") {
                    filterSmallPacks.add(pack)
                }
            } else if (pack.productIdPrice == "vpn_3days_offer"
                || pack.productIdPrice == "vpn_week_offer"
                || pack.productIdPurchase == "vpn_3days_purchase"
                || pack.productIdPurchase == "vpn_week_purchase"
            ) {
                filterSmallPacks.add(pack)
            }
        }
        bodySetViewModel.productlist.size
        filterSmallPacks.size

        // Caps the offer at two packs. If more than two match, the order of productlist decides
        // which two are kept.
        packsWithGooglePlayHiddnPack.addAll(filterSmallPacks.take(2))

        val dialog = BottomSheetDialog(activity, AppResources.style.CustomBottomSheetDialogTheme)

        try {
            val whatsAppView1 =
                activity.layoutInflater.inflate(
                    AppResources.layout.small_in_app_packs_screen,
                    null
                )
            val tvFeedBack1: CardView? = whatsAppView1.findViewById(AppResources.id.cardRipple)
            val continueBtn = whatsAppView1.findViewById<TextView>(AppResources.id.btn_continue)
            val shine = whatsAppView1.findViewById<View>(AppResources.id.llPacksContainer)
            val recyclerView: RecyclerView = whatsAppView1.findViewById(AppResources.id.small_pack_recyclerview)
            val progressBar = whatsAppView1.findViewById<View>(AppResources.id.progressBarCyclic)

            // Content is set before show, and outside taps are blocked so only the close button,
            // back or a swipe can dismiss the sheet.
            dialog.setContentView(whatsAppView1)

            dialog.show()
            dialog.setCanceledOnTouchOutside(false)


            // The Material sheet container is looked up after show. If it is missing, the !!
            // throws and the outer catch returns the dialog with nothing below this point wired.
            val bottomSheet = dialog
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.isHideable = true
            // The sheet opens fully expanded, and with skipCollapsed set, dragging it down hides
            // it directly instead of stopping at the collapsed height.
            bottomSheetBehavior.skipCollapsed=true
            /** Cross button **/
            val ivClose = whatsAppView1.findViewById<View>(AppResources.id.ivCloseScreen)
            // The later block registers a new touch listener on the same view, which replaces this
            // one. This listener only stays in effect if an exception aborts setup before that
            // point.
            ivClose.setOnTouchListener(object : ClickCallback() {
                override fun onClick() {
                    dialog.dismiss()
                }
            })

            val frmlAdViewContainer =
                whatsAppView1.findViewById<FrameLayout>(AppResources.id.frmlAdViewContainer)
                showBannerAd(activity, frmlAdViewContainer)

            val callbackListener = object : PackListAdapter.PackSelectionListener {
                override fun togglePurchaseBtn(buttonStatus: Boolean, iapItem: ProductListingData?) {
                    iapViewModel.selectItem(iapItem)
                    // An empty string is stored when no item is given. The purchase-result
                    // collector later reads this id to launch billing and log the purchase.
                    bodySetViewModel.selecdtedSmallPackPurchseId = iapItem?.productIdPurchase ?: ""

                    iapItem?.productIdPurchase
                    iapItem?.isSelected
                    bodySetViewModel.selecdtedSmallPackPurchseId

                    // The adapter decides buttonStatus. When false, the continue button is hidden
                    // entirely (GONE), not just greyed out.
                    if (buttonStatus) {
                        // Enable the button
                        continueBtn.isEnabled = true
                        continueBtn.isClickable = true
                        continueBtn.setBackgroundResource(R.drawable.bg_continue_enabled)
                        continueBtn.visibility = View.VISIBLE
                    } else {
                        // Disable and hide the button
                        continueBtn.isEnabled = false
                        continueBtn.isClickable = false
                        continueBtn.setBackgroundResource(R.drawable.bg_continue_disabled)
                        continueBtn.visibility = View.GONE
                    }
                }
            }

            val listOfPacks = packsWithGooglePlayHiddnPack
            val adapter = PackListAdapter(activity, listOfPacks, callbackListener)

            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = adapter
            adapter.notifyDataSetChanged()

            // Highlight the first pack
            if (listOfPacks.isNotEmpty()) {
                val first = listOfPacks[0]
                first.isSelected = false
                adapter.highlight(0, first)
            } else {
                // No packs to offer: close the sheet and go back to the start screen
                try {
                    dialog.dismiss()
                    bodySetViewModel.targetDestinationScreen = "StartScreen"
                    // Pops back to the StartScreen route, keeping that route on the stack
                    // (inclusive false). The target field is then cleared so later navigation does
                    // not reuse it.
                    navController.popBackStack(bodySetViewModel.targetDestinationScreen, false)
                    bodySetViewModel.targetDestinationScreen=""
                }catch (ex: Throwable){}
            }

            try {
                // For the first 500 ms the progress bar is shown, then it is swapped for the pack
                // container.
                progressBar.postDelayed({
                    shine.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                }, 500L)

                // The card found under cardRipple is the pulsing purchase trigger. If it is null,
                // the !! throws and the catch skips every listener below, including the dismiss
                // listener.
                scaleView(tvFeedBack1!!, 0f, 0.6f)

                // The purchase launches only when an item is selected and its productDetails are
                // present. Its subType is compared to "true", ignoring case, to choose between
                // subscription and one-time purchase, and the click event is logged after the
                // launch.
                tvFeedBack1.setOnClickListener {
                    try {
                        val productItem = iapViewModel.selectedItem()?.productIdPurchase
                        val productItemSel = iapViewModel.selectedItem()?.isSelected
                        val bodySetProdItem=bodySetViewModel.selecdtedSmallPackPurchseId
                        if (iapViewModel.selectedItem() != null) {
                            if (iapViewModel.selectedItem()?.productDetails != null) {
                                val proItem = iapViewModel.selectedItem()?.productDetails

                                iapViewModel.launchPurchaseFlow(
                                    proItem,
                                    null,
                                    activity = activity,
                                    isSubscription = iapViewModel.selectedItem()?.subType.equals(
                                        "true",
                                        true
                                    )
                                )

                                EventLogger.sendEventOnly(activity, "UP_BTN_PR_SCREEN")
                            }
                        }
                    } catch (e: Throwable) {
                        e.message
                    }
                }

                // The scope runs on the IO dispatcher and is not tied to the dialog's lifetime, so
                // every view and dialog call from it has to be switched to the main thread.
                val iapScope = CoroutineScope(Dispatchers.IO)


                iapScope.launch {
                    // Each true result launches billing for the stored pack id and logs the
                    // purchase. The sheet is then dismissed, which also runs the dismiss callbacks
                    // with the current flag value.
                    iapViewModel.purchaseResults().collect {
                        if (it) {
                            iapViewModel.launchBillingFlow(bodySetViewModel.selecdtedSmallPackPurchseId,activity)


                            AdEligibility.logEvent(
                                activity,
                                "item_purchased",
                                bodySetViewModel.selecdtedSmallPackPurchseId
                            )
                            // The dismiss and view-model updates go to the main thread because
                            // dialog operations must run on the UI thread.
                            withContext(Dispatchers.Main) {
                                dialog.dismiss()
                                bodySetViewModel.isdiaologOpen = true
                                iapViewModel.refreshPurchases()
                            }
                        }
                    }
                }

                try {
                    // Shared by the click lambdas and the dismiss listener. It stays true unless a
                    // button changes it. Close sets it to the VPN connection state, while feedback
                    // and the social links set it to false.
                    var isReopenConnectionReport = true
                    val tvConnectionStatus = whatsAppView1.findViewById<TextView>(AppResources.id.tvConnectionStatus)
                    // The status text reflects the vpnConnectionStatus value passed in. It is not
                    // updated if the connection changes while the sheet is open.
                    if(vpnConnectionStatus)
                    {
                        tvConnectionStatus.text=ContextCompat.getString(activity, AppResources.string.connected)
                    }
                    else
                    {
                        isReopenConnectionReport=true
                        tvConnectionStatus.text=ContextCompat.getString(activity, AppResources.string.disconnected)

                    }

                    /** Cross button **/
                    val ivClose = whatsAppView1.findViewById<View>(AppResources.id.ivCloseScreen)
                    // Replaces the earlier close listener. With the VPN disconnected, closing
                    // passes false to both dismiss callbacks; with it connected, they get true.
                    ivClose.setOnTouchListener(object : ClickCallback() {
                        override fun onClick() {
                            try {
                                isReopenConnectionReport = vpnConnectionStatus
                                dialog.dismiss()
                            } catch (ex: Throwable) {
                            }
                        }
                    })

                    /** Feedback button **/
                    val tvFeedBack = whatsAppView1.findViewById<TextView>(AppResources.id.tvFeedback)
                    tvFeedBack.setOnTouchListener(object : ClickCallback() {
                        override fun onClick() {
                            try {
                                // Set before dismiss so the dismiss callbacks receive false for a
                                // feedback tap.
                                isReopenConnectionReport = false
                                dialog.dismiss()
                                // Leading blank lines leave room for the user's message above the
                                // app version and device name.
                                val textToShare =
                                    "\n\n\n" + ContextCompat.getString(
                                        activity,
                                        AppResources.string.app_version
                                    ) + "\n" + getAppVersionName(
                                        activity
                                    ) + "\n" + ContextCompat.getString(
                                        activity,
                                        AppResources.string.device
                                    ) + " - " + getDeviceName()
                                // ACTION_SENDTO with a bare mailto URI limits the chooser to email
                                // apps. Recipient, subject and body travel as extras.
                                val email = Intent(Intent.ACTION_SENDTO)
                                email.data = Uri.Builder().scheme("mailto").build()
                                email.putExtra(
                                    Intent.EXTRA_EMAIL,
                                    arrayOf("feedback@vpn-app.example")
                                )
                                email.putExtra(
                                    Intent.EXTRA_SUBJECT,
                                    ContextCompat.getString(
                                        activity,
                                        AppResources.string.vpn_app_feedback
                                    )
                                )
                                email.putExtra(Intent.EXTRA_TEXT, textToShare)
                                activity.startActivity(
                                    Intent.createChooser(
                                        email,
                                        ContextCompat.getString(
                                            activity,
                                            AppResources.string.send_mail
                                        )
                                    )
                                )
                            } catch (ex: Throwable) {
                            }
                        }
                    })

                    // Both callbacks get the same flag. Only the second is wrapped in a try, so an
                    // exception from onShowConnectionReport propagates and onDismissBottomSheet is
                    // skipped.
                    dialog.setOnDismissListener {
                        onShowConnectionReport.invoke(
                            isReopenConnectionReport
                        )
                        try {
                            onDismissBottomSheet.invoke(
                                isReopenConnectionReport
                            )
                        }catch (ex: Throwable){}
                    }

                    /** Instagram button **/
                    val ivInstagram =
                        whatsAppView1.findViewById<View>(AppResources.id.ivInstagram)
                    // The social buttons clear the flag but do not dismiss. A later swipe or back
                    // press therefore reports false, unless close is tapped, which resets the flag
                    // from the connection state.
                    ivInstagram.setOnTouchListener(object : ClickCallback() {
                        override fun onClick() {
                            try {
                                isReopenConnectionReport = false
                                openSocialMediaLink(activity, INSTAGRAM)
                            } catch (ex: Throwable) {
                            }
                        }
                    })

                    /** Facebook button **/
                    val ivFacebook =
                        whatsAppView1.findViewById<View>(AppResources.id.ivFacebook)
                    ivFacebook.setOnTouchListener(object : ClickCallback() {
                        override fun onClick() {
                            try {
                                isReopenConnectionReport = false
                                openSocialMediaLink(activity, FACEBOOK)
                            } catch (ex: Throwable) {
                            }
                        }
                    })


                    /** YouTube button **/
                    val ivYoutube =
                        whatsAppView1.findViewById<View>(AppResources.id.ivYoutube)
                    ivYoutube.setOnTouchListener(object : ClickCallback() {
                        override fun onClick() {
                            try {
                                isReopenConnectionReport = false
                                openSocialMediaLink(activity, YOUTUBE)
                            } catch (ex: Throwable) {
                            }
                        }
                    })

                    /** LinkedIn button **/
                    val ivLinkedIn =
                        whatsAppView1.findViewById<View>(AppResources.id.ivLinkedIn)
                    ivLinkedIn.setOnTouchListener(object : ClickCallback() {
                        override fun onClick() {
                            try {
                                isReopenConnectionReport = false
                                openSocialMediaLink(activity, LINKEDIN)
                            } catch (ex: Throwable) {
                            }
                        }
                    })

                }catch (ex: Throwable){}
            } catch (ex: Throwable) {}

            // On success the already shown dialog is returned so the caller can keep a handle to
            // it.
            return dialog
        } catch (ex: Throwable) {
            return dialog
        }
    }

    /**
     * Ad-free users get no banner. For everyone else, BannerAdsManager fills the container passed
     * from the sheet's layout.
     */
    fun showBannerAd(context: Activity, frmlAdViewContainer: FrameLayout) {
        // No banner for ad-free users
        if (AdEligibility.isAdFree(context)) {
            return
        }

        // Display the banner ad
        BannerAdsManager.showBanner(frmlAdViewContainer, context)
    }


}

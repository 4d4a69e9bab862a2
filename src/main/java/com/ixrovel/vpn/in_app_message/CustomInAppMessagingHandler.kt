/*
 * Shows Firebase in-app messages in a custom dialog instead of the default display. displayMessage
 * reads the message's image URL, action URL and type, then switches to the main thread and passes
 * them to showCustomDialog. showCustomDialog picks one of two layouts, loads the image with Glide
 * and wires the taps. Tapping the image opens the limited-time offer screen or the PrivacyPolicy
 * screen, depending on the URL, and then closes the dialog.
 */
package com.ixrovel.vpn.in_app_message
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.ixrovel.vpn.R
import com.ixrovel.vpn.view.LimitedTimeOfferActivity
import com.ixrovel.vpn.view.PrivacyPolicy

import java.util.Objects

import kotlinx.coroutines.CoroutineScope

import com.google.firebase.inappmessaging.model.InAppMessage


import eligibility.AdEligibility

/**
 * The activity is held for the handler's lifetime and hosts every dialog and screen it opens.
 */
class CustomInAppMessagingHandler(val activity: Activity) : FirebaseInAppMessagingDisplay {

    override fun displayMessage(
        inAppMessage: InAppMessage,
        callbacks: FirebaseInAppMessagingDisplayCallbacks
    ) {
        try {

            Objects.toString(inAppMessage.action) +
                    inAppMessage.action?.actionUrl +
                    inAppMessage.imageData?.imageUrl +
                    Objects.toString(inAppMessage.messageType) +
                    inAppMessage.body?.text +
                    inAppMessage.title?.text +
                    callbacks.impressionDetected().isComplete

            var loadingUrl: String? = null
            if (inAppMessage.action != null) {
                // A present action with no URL gives the string "null" here, not a null value,
                // which is why showCustomDialog also rejects the text "null".
                loadingUrl = inAppMessage.action?.actionUrl.toString()
            }

            // The launch on the IO dispatcher keeps AdEligibility.isEligible off the main thread,
            // and each UI step switches back to Main.
            CoroutineScope(Dispatchers.IO).launch {
                if (AdEligibility.isEligible(activity)) {
                    withContext(Dispatchers.Main) {
                        if (loadingUrl?.contains("premium_screen") == true) {
                            // Nothing is done for premium_screen links on this path
                        }
                    }
                }
                // The custom dialog is attempted on both paths
                withContext(Dispatchers.Main) {
                    val inApMessgImgUrl = inAppMessage.imageData?.imageUrl

                    // Without an image URL no dialog is shown, whatever the message type.
                    if (!inApMessgImgUrl.isNullOrEmpty()) {
                        // The type is matched by its string form, so only CARD gets the titled
                        // layout and every other type falls back to the image-only one.
                        val isCardSelected =
                            inAppMessage.messageType?.toString() == "CARD"

                        val cardType =
                            if (isCardSelected) {
                                MESSAGE_TYPE_CARD
                            } else {
                                MESSAGE_TYPE_WITHOUT_TEXT
                            }
                        val titleTxt: String
                        val subTitleTxt: String
                        // Only card messages carry title and body text, and the other layout has
                        // no text views to fill.
                        if (cardType == MESSAGE_TYPE_CARD) {
                            titleTxt = inAppMessage.title?.text.toString()
                            subTitleTxt = inAppMessage.body?.text.toString()
                        } else {
                            titleTxt = ""
                            subTitleTxt = ""
                        }


                        showCustomDialog(inApMessgImgUrl, loadingUrl, cardType, titleTxt, subTitleTxt)
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }


    fun showCustomDialog(
        imgUrl: String?,
        loadingUrl: String?,
        cardType: Int,
        titleTxt: String,
        subTitleTxt: String
    ) {
        // A Dialog needs a live activity window, so a finishing or destroyed activity ends the
        // call before any view is built.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            Log.e("iamlite", "showCustomDialog: Activity is not valid!")
            return
        }

        try {
            val dialog = Dialog(activity).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)

                if (cardType == MESSAGE_TYPE_WITHOUT_TEXT) {
                    setContentView(R.layout.custom_in_app_message)
                } else {
                    setContentView(R.layout.custom_in_app_message_dialog)
                }
                window?.setBackgroundDrawableResource(android.R.color.transparent)
            }

            // findViewById may return null for a layout that lacks the id, and each use below
            // skips a missing view.
            val cancelIcon: ImageView? = dialog.findViewById(R.id.cancelIcon)
            val detectedImg: ImageView? = dialog.findViewById(R.id.msgImg)

            if (cardType == MESSAGE_TYPE_CARD) {
                val titleMsg: TextView? = dialog.findViewById(R.id.titleMsg)
                val subTitleMsg: TextView? = dialog.findViewById(R.id.subTitleMsg)
                if (titleMsg != null && titleTxt.isNotEmpty()) titleMsg.text = titleTxt
                if (subTitleMsg != null && subTitleTxt.isNotEmpty()) subTitleMsg.text = subTitleTxt
            }

            if (detectedImg != null) {
                // Glide.with(activity) ties the load to the activity's lifecycle, and the
                // placeholder stays until the image arrives.
                Glide.with(activity)
                    .load(imgUrl)
                    .placeholder(R.drawable.img_place_ic)
                    .into(detectedImg)

                detectedImg.setOnClickListener {
                    // This covers both the null URL and the literal "null" text from
                    // displayMessage, so a tap then only closes the dialog.
                    if (!loadingUrl.isNullOrEmpty() && loadingUrl != "null") {


                        // Open the limited-time offer screen if URL contains premium_screen
                        if (loadingUrl.contains("premium_screen")) {
                            // Any URL containing premium_screen opens the offer screen with
                            // isFirstTimeUser false. Other URLs open in PrivacyPolicy.
                            navigateToLtoScreen(activity,false)
                        } else {

                            // The URL and the from-about flag are passed as extras for
                            // PrivacyPolicy to read.
                            val intent = Intent(activity, PrivacyPolicy::class.java).apply {
                                putExtra("url", loadingUrl)
                                putExtra("from-about", true)
                            }
                            activity.startActivity(intent)
                        }
                    }
                    // The dialog closes after every image tap, whether or not a screen was opened.
                    dialog.dismiss()
                }
            }

            cancelIcon?.setOnClickListener { dialog.dismiss() }

            dialog.setOnDismissListener {
            }

            // The layout is set after setContentView so the dialog spans the width and wraps its
            // content's height.
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Final safe check before showing the dialog
            if (!activity.isFinishing && !activity.isDestroyed) {
                dialog.show()
            } else {
                Log.e("iamlite", "showCustomDialog: Activity finished before dialog show.")
            }

        } catch (e: Exception) {
            // Any failure while building the dialog is logged, and no dialog is shown.
            Log.e("iamlite", "showCustomDialog: Exception=${e.message}")
        }
    }

    // Open the limited-time offer screen
    fun navigateToLtoScreen(activity: Activity, isFirstTimeUser: Boolean = false) {
        // The offer screen is launched first, and the LTO state in AdEligibility is updated after
        // it.
        LimitedTimeOfferActivity.launch(
            activity,
            LimitedTimeOfferActivity.Params(isFirstTimeUser = isFirstTimeUser)
        )
        AdEligibility.setLtoShown(AdEligibility.isLtoShown(), false)
    }
}

/**
 * Selects the image-only layout, with no title or subtitle.
 */
private const val MESSAGE_TYPE_WITHOUT_TEXT = 0
/**
 * Selects the card layout, which fills the title and subtitle views.
 */
private const val MESSAGE_TYPE_CARD = 1

/*
 * Builds and shows a festival offer dialog from FestivalDialogData. It inflates a fixed layout,
 * picks the hero image from festivalName, tints the claim button with the data's colour, and fills
 * three fixed feature rows. Close and Later only dismiss the dialog, while Claim dismisses it and
 * then runs onClaimClick. The dialog is shown only while the activity is neither finishing nor
 * destroyed.
 */
package com.ixrovel.vpn

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

object ChristmasOfferDialogManager {

    fun show(activity: Activity, festivalDialogData: FestivalDialogData, onClaimClick: () -> Unit) {
        val dialog = Dialog(activity)
        val view =
            LayoutInflater.from(activity).inflate(R.layout.christmas_offer_dialog_layout, null)
        dialog.setContentView(view)

        // This blocks only outside touches; the dialog stays cancelable, so the Back key can still
        // close it without firing onClaimClick.
        dialog.setCanceledOnTouchOutside(false)
        if(dialog.window!=null){
            // A transparent window background removes the default dialog frame, so only the
            // inflated layout's own shapes are visible.
            dialog.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
        }

        val btnClose = view.findViewById<ImageView>(R.id.btnClose)
        val imgFestive = view.findViewById<ImageView>(R.id.imgFestive)
        val tvDesc = view.findViewById<TextView>(R.id.tvDesc)
        val btnClaim = view.findViewById<TextView>(R.id.btnClaim)
        val clClaim = view.findViewById<LinearLayout>(R.id.cl_claim)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        // This is an exact, case-sensitive match; "Valentine" or any other name gets the generic
        // festive image.
        if(festivalDialogData.festivalName == "valentine"){
            imgFestive.setImageResource(R.drawable.vpn_dialog_festive_offer)
        }else{
            imgFestive.setImageResource(R.drawable.fest_bg_img)
        }
      // runCatching swallows the exception Color.parseColor throws on a string it rejects, and
      // also a missing background, leaving the layout's default tint.
      runCatching {
            clClaim.background.setTint(Color.parseColor(festivalDialogData.actionButtonColor))
        }
        tvDesc.text = festivalDialogData.description
        tvTitle.text = festivalDialogData.title
        val btnLater = view.findViewById<TextView>(R.id.btnLater)

        // ---- FEATURE LIST BINDING ----
        val container = view.findViewById<LinearLayout>(R.id.featureContainer)
        tvTitle.typeface = Typeface.DEFAULT_BOLD
        btnClaim.typeface = Typeface.DEFAULT_BOLD
        // This local helper fills one feature row: its icon, a fixed light tint behind the icon,
        // and bold text.
        fun setFeature(view: View, icon: Int, text: String) {
            view.findViewById<ImageView>(R.id.imgFeature).setImageResource(icon)
            view.findViewById<ImageView>(R.id.imgFeature).background.setTint(Color.parseColor("#F6E9FF"))
            view.findViewById<TextView>(R.id.tvFeature).text = text
            view.findViewById<TextView>(R.id.tvFeature).typeface = Typeface.DEFAULT_BOLD
        }

        // The rows are taken by child index 0 to 2 in layout order, so featureContainer must hold
        // at least three rows, because getChildAt returns null past the end.
        setFeature(
            container.getChildAt(0),
            R.drawable.ic_fest_connect_vpn,
            activity.getString(R.string.connect_vpn_feature)
        )
        setFeature(
            container.getChildAt(1),
            R.drawable.ic_fest_multiple_server,
            activity.getString(R.string.multiple_servers)
        )
        setFeature(
            container.getChildAt(2),
            R.drawable.ic_instant_support,
            activity.getString(R.string.instant_support)
        )
        // ---- BUTTON ACTIONS ----
        btnClose.setOnClickListener { dialog.dismiss() }
        btnLater.setOnClickListener { dialog.dismiss() }

        // The dialog is dismissed before the callback runs, so it does not stay attached if the
        // callback navigates away or finishes the activity.
        clClaim.setOnClickListener {
            dialog.dismiss()
            onClaimClick()
        }
        // Showing a dialog on a finishing or destroyed activity fails because its window token is
        // gone, so in that case the dialog is built but never shown.
        if(!activity.isFinishing && !activity.isDestroyed){
            dialog.show()
        }
    }
}

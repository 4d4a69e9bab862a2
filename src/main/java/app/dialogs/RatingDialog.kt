/*
 * Shows a star-rating dialog whose stars animate until the user taps one, then opens the app's
 * store page for five stars or switches to a written-feedback form for fewer. showRatingDialog
 * inflates the layout, starts a Timer-driven StarAnimTask and two delayed Handler runnables, and
 * wires the star, positive, feedback and cancel buttons. The timer, handlers and runnables sit in
 * shared fields so that stopTimers can halt them from any star click or from dismissal. The chosen
 * rating is held in a field that the positive button reads, and SharedPrefs stores the
 * remind-later and update-pending flags.
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Holds the activity used for preferences and resources, and an optional listener told when the
 * dialog is cancelled.
 */
class RatingDialog(
    private val activity: Activity,
    private val listener: RateUsListener?,

) {
    /**
     * Selected star count; 0 means nothing chosen yet. It is not reset when the dialog is shown
     * again, so a second showing on the same instance starts with the earlier choice.
     */
    private var rating: Int = 0

    // animation stuff
    private var animTimer: Timer? = null
    /**
     * Each handler is paired with the runnable it posted, because stopTimers needs both to remove
     * the pending callback.
     */
    private var yellowHandler: Handler? = null
    private var greyHandler: Handler? = null
    private var yellowRunnable: Runnable? = null
    private var greyRunnable: Runnable? = null

    /**
     * Cancels the star animation and drops any pending star5 flashes, then nulls the fields so
     * that a repeated call does nothing. Star clicks call it first so that a later tick cannot
     * grey out the stars the user just picked.
     */
    private fun stopTimers() {
        animTimer?.let {
            it.cancel()
            animTimer = null
        }
        yellowHandler?.let {
            // A handler field is only set just before its runnable field, so the runnable is
            // present whenever the handler is.
            it.removeCallbacks(yellowRunnable!!)
            yellowHandler = null
        }
        greyHandler?.let {
            it.removeCallbacks(greyRunnable!!)
            greyHandler = null
        }
    }

    /**
     * Cancelling (for example with the back key, since outside touches are turned off) saves
     * remind-later and notifies the listener. The close button calls dismiss, which does not fire
     * this listener.
     */
    private fun attachCancelListener(dialog: Dialog?) {
        dialog!!.setOnCancelListener {
            setRemindLater(true)
            listener?.onClickRemindMeLatter()
        }
    }

    /**
     * Written under the key "isLater" through SharedPrefs.
     */
    fun setRemindLater(remindLater: Boolean) {
        SharedPrefs.saveBoolean(activity, "isLater", remindLater)
    }

    /**
     * Cleared once the user heads to the store page or sends feedback.
     */
    fun setUpdatePending(updatePending: Boolean) {
        SharedPrefs.saveBoolean(activity, "toBeShownupdated", updatePending)
    }

    /**
     * It shows rating dialog
     */
    fun showRatingDialog(activity: Activity?) {
        if (activity == null) return
        // Both checks guard against showing a window on a missing or finishing activity.
        if (!AppUtils.isActivityAlive(activity)) return

        val view =
            LayoutInflater.from(activity).inflate(R.layout.rating_screen, null)

        val alertBuilder = AlertDialog.Builder(activity)
        alertBuilder.setView(view)
        val ratingDialog = alertBuilder.create()
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        ratingDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        ratingDialog.setContentView(view)
        ratingDialog.show()
        ratingDialog.setCanceledOnTouchOutside(false)

        val cancelButton: ImageView = ratingDialog.findViewById(R.id.cancelLayerButton)!!
        cancelButton.setOnClickListener { ratingDialog.dismiss() }

        val smileImage: ImageView? = ratingDialog.findViewById(R.id.smile)
        val lottieImage: ImageView? = ratingDialog.findViewById(R.id.rating_lottie)

        val textViewHeading: TextView? = ratingDialog.findViewById(R.id.txtHeading2)

        val star1: ImageView? = ratingDialog.findViewById(R.id.star_1)
        val star2: ImageView? = ratingDialog.findViewById(R.id.star_2)
        val star3: ImageView? = ratingDialog.findViewById(R.id.star_3)
        val star4: ImageView? = ratingDialog.findViewById(R.id.star_4)
        val star5: ImageView? = ratingDialog.findViewById(R.id.star_5)
        val rating5: LinearLayout? = ratingDialog.findViewById(R.id.star_5_l)

        // Single-element array so StarAnimTick runnables created on later ticks share and advance
        // one counter.
        val tick = intArrayOf(0)
        val blinkAnimation = AlphaAnimation(1F, 0.5F)
        blinkAnimation.duration = 400
        val starAnimTask = StarAnimTask(activity, tick, star1, star2, star3, star4, star5)
        stopTimers()
        animTimer = Timer()
        // Fires at once and then every 300 ms: tick 0 at 0 ms does nothing, ticks 1 to 5 grey
        // star1 to star5 at 300 to 1500 ms, and higher ticks match no branch.
        animTimer!!.schedule(starAnimTask, Date(), 300)
        val dialogTimer = animTimer
        // Compares against the timer captured here, so dismissing an older dialog does not stop
        // animation started by a newer showRatingDialog call that replaced animTimer.
        ratingDialog.setOnDismissListener { if (animTimer === dialogTimer) stopTimers() }

        // The no-argument Handler binds to the calling thread's looper, so this method must run on
        // the main thread.
        yellowHandler = Handler()
        yellowRunnable = StarYellowRunnable(star5)
        // At 1800 ms star5, greyed by tick 5 at 1500 ms, turns yellow again.
        yellowHandler!!.postDelayed(yellowRunnable as Runnable, 1800)

        greyHandler = Handler()
        greyRunnable = StarGreyRunnable(star5)
        // At 2400 ms star5 goes back to grey, ending the flash unless a star click removed these
        // callbacks first.
        greyHandler!!.postDelayed(greyRunnable as Runnable, 2400)

        val positiveButton: Button? =
            ratingDialog.findViewById(R.id.rating_positive_button)
        // Only the look changes here; the click handler below ignores taps while rating is 0.
        if (rating == 0) {
            positiveButton!!.setBackgroundResource(R.drawable.rateus_button_disable)
            positiveButton.setTextColor(activity.resources.getColor(R.color.grey100))
        }
        // Each star handler fills every star up to and including itself with yellow, greys the
        // rest, stores the rating, shows a face image for that rating and restyles the positive
        // button as active.
        star1!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                stopTimers()
                rating = 1
                star1.setImageResource(R.drawable.staryellow)
                star2!!.setImageResource(R.drawable.stargrey)
                star3!!.setImageResource(R.drawable.stargrey)
                star4!!.setImageResource(R.drawable.stargrey)
                star5!!.setImageResource(R.drawable.stargrey)
                if (smileImage != null) {
                    smileImage.visibility = View.VISIBLE
                }
                if (lottieImage != null) {
                    lottieImage.visibility = View.INVISIBLE
                }
                // Ratings below five label the button as feedback, since its click will open the
                // feedback form.
                positiveButton!!.text = activity.resources.getString(R.string.feedback)
                smileImage!!.setImageResource(R.drawable.feedback_1)
                positiveButton.setBackgroundResource(R.drawable.rateus_button)
                positiveButton.setTextColor(activity.resources.getColor(R.color.colorWhite))
            }
        })
        star2!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                stopTimers()
                rating = 2
                star1.setImageResource(R.drawable.staryellow)
                star2.setImageResource(R.drawable.staryellow)
                star3!!.setImageResource(R.drawable.stargrey)
                star4!!.setImageResource(R.drawable.stargrey)
                star5!!.setImageResource(R.drawable.stargrey)
                if (smileImage != null) {
                    smileImage.visibility = View.VISIBLE
                }
                if (lottieImage != null) {
                    lottieImage.visibility = View.INVISIBLE
                }

                positiveButton!!.text = activity.resources.getString(R.string.feedback)

                smileImage!!.setImageResource(R.drawable.feed2)
                positiveButton.setBackgroundResource(R.drawable.rateus_button)
                positiveButton.setTextColor(activity.resources.getColor(R.color.colorWhite))
            }
        })
        star3!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                stopTimers()
                star1.setImageResource(R.drawable.staryellow)
                star2.setImageResource(R.drawable.staryellow)
                star3.setImageResource(R.drawable.staryellow)
                star4!!.setImageResource(R.drawable.stargrey)
                star5!!.setImageResource(R.drawable.stargrey)

                rating = 3
                positiveButton!!.text = activity.resources.getString(R.string.feedback)

                smileImage!!.setImageResource(R.drawable.feedback1)
                smileImage.visibility = View.VISIBLE
                if (lottieImage != null) {
                    lottieImage.visibility = View.INVISIBLE
                }
                positiveButton.setBackgroundResource(R.drawable.rateus_button)
                positiveButton.setTextColor(activity.resources.getColor(R.color.colorWhite))
            }
        })
        star4!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                stopTimers()
                star1.setImageResource(R.drawable.staryellow)
                star2.setImageResource(R.drawable.staryellow)
                star3.setImageResource(R.drawable.staryellow)
                star4.setImageResource(R.drawable.staryellow)
                star5!!.setImageResource(R.drawable.stargrey)
                rating = 4
                if (smileImage != null) {
                    smileImage.visibility = View.VISIBLE
                }
                if (lottieImage != null) {
                    lottieImage.visibility = View.INVISIBLE
                }
                smileImage!!.setImageResource(R.drawable.feedback4)
                positiveButton!!.text = activity.resources.getString(R.string.feedback)
                positiveButton.setBackgroundResource(R.drawable.rateus_button)
                positiveButton.setTextColor(activity.resources.getColor(R.color.colorWhite))
            }
        })
        // Five stars also show the animation view and restore the first layer, heading and like
        // line while hiding the feedback layer, undoing the switch the positive button makes for
        // lower ratings.
        star5!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                stopTimers()
                star1.setImageResource(R.drawable.staryellow)
                star2.setImageResource(R.drawable.staryellow)
                star3.setImageResource(R.drawable.staryellow)
                star4.setImageResource(R.drawable.staryellow)
                star5.setImageResource(R.drawable.staryellow)
                rating = 5
                if (smileImage != null) {
                    smileImage.visibility = View.VISIBLE
                }
                if (lottieImage != null) {
                    lottieImage.visibility = View.VISIBLE
                }

                smileImage!!.setImageResource(R.drawable.feedback5)
                view.findViewById<View>(R.id.firstlayer).visibility = View.VISIBLE
                view.findViewById<View>(R.id.like_line).visibility = View.VISIBLE
                view.findViewById<View>(R.id.secondfeedbackLayer).visibility = View.GONE
                view.findViewById<View>(R.id.txtHeading2).visibility = View.VISIBLE
                positiveButton!!.text = activity.resources.getString(R.string.rate_us)
                // A non-empty remotely configured label replaces the default rate-us text; an
                // empty one leaves the default.
                val text: String = RemoteConfigUtils.getRateUsPositiveButtonMessage(activity)

                if (!TextUtils.isEmpty(text)) {
                    positiveButton.text = text
                }
                positiveButton.setBackgroundResource(R.drawable.rateus_button)
                positiveButton.setTextColor(activity.resources.getColor(R.color.colorWhite))
            }
        })
        val feedbackEditText: AppCompatEditText? =
            view.findViewById(R.id.feedbackEditText)

        val submitBtn = view.findViewById<View>(R.id.feedback_button)
        // The listener gets this instance so it can clear the update-pending flag after sending.
        submitBtn.setOnClickListener(
            FeedbackClickListener(
                feedbackEditText, this, activity, ratingDialog
            )
        )

        // Rating 0 does nothing; 1 to 4 swap to the feedback layer; 5 closes the dialog and opens
        // the Play Store listing.
        positiveButton!!.setOnClickListener {
            try {
                if (rating != 0) {
                    if (rating < 5) {
                        view.findViewById<View>(R.id.firstlayer).visibility =
                            View.GONE
                        view.findViewById<View>(R.id.secondfeedbackLayer).visibility =
                            View.VISIBLE
                        view.findViewById<View>(R.id.txtHeading2).visibility =
                            View.GONE
                        view.findViewById<View>(R.id.like_line).visibility = View.GONE
                        FeedbackUtils.isActivityAlive(activity)
                    } else {
                        // Dismissing first triggers the dismiss listener, which stops the
                        // animation before the store page opens.
                        ratingDialog.dismiss()
                        activity.startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                            )
                        )
                        setUpdatePending(false)
                    }
                }
            } catch (e: Exception) {
                // On any failure in the branch above, opens the store page once more; if that also
                // throws, the error is swallowed and the click has no effect.
                try {
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                        )
                    )
                    setUpdatePending(false)
                } catch (exception: Exception) {
                }
            }
        }
        // Skips the show if the activity began finishing while the dialog was being set up.
        if (!activity.isFinishing) {
            ratingDialog.show()
        }
        attachCancelListener(ratingDialog)
    }

    /**
     * Sends the typed feedback by email and closes the dialog; if the edit text was not found in
     * the layout, clicks do nothing.
     */
    private class FeedbackClickListener(
        private val text: AppCompatEditText?,
        private val ratingDialog: RatingDialog,
        private val activity: Activity,
        private val dialog: AlertDialog?
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            text?.let {
                val message = it.text.toString()
                if (!TextUtils.isEmpty(message)) {
                    // Only non-empty feedback clears the flag; empty text leads to the toast below
                    // and leaves the dialog open.
                    ratingDialog.setUpdatePending(false)
                    // The body puts the user's text first, then the app version and device details
                    // on separate lines.
                    val myEmail =
                        "\n${message}\n\n App version ${FeedbackUtils.appVersion(activity.applicationContext)}\n${
                            FeedbackUtils.deviceInfo()
                        }"
                    FeedbackUtils.sendEmail(
                        activity,
                        "Pronto VPN- Feedback",
                        FeedbackUtils.supportEmail,
                        myEmail
                    )
                    // Checking isShowing avoids dismissing a dialog that is already closed.
                    dialog?.let { dialogue ->
                        if (dialogue.isShowing) {
                            dialogue.dismiss()
                        }
                    }
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.please_enter_feedback),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
        }
    }

    /**
     * Posted with a delay so that star5 ends its flash grey.
     */
    private class StarGreyRunnable(private val star5: ImageView?) :
        Runnable {
        override fun run() {
            star5!!.setImageResource(R.drawable.stargrey)
        }
    }

    /**
     * Posted with a delay so that star5 lights up briefly after the timer greys it.
     */
    private class StarYellowRunnable(private val star5: ImageView?) :
        Runnable {
        override fun run() {
            star5!!.setImageResource(R.drawable.staryellow)
        }
    }

    /**
     * Runs on the Timer's background thread, so it touches no views itself and hands each step to
     * the UI thread.
     */
    private class StarAnimTask(
        private val activity: Activity,
        private val tick: IntArray,
        private val star1: ImageView?,
        private val star2: ImageView?,
        private val star3: ImageView?,
        private val star4: ImageView?,
        private val star5: ImageView?
    ) : TimerTask() {
        override fun run() {
            // Skips posting once the activity is no longer alive, so ticks after the screen closes
            // change nothing.
            if (FeedbackUtils.isActivityAlive(activity)) {
                activity.runOnUiThread(
                    StarAnimTick(tick, star1, star2, star3, star4, star5)
                )
            }
        }

        /**
         * Advances the shared counter on the UI thread, so reads and increments of tick happen on
         * one thread in posting order.
         */
        private class StarAnimTick(
            private val tick: IntArray,
            private val star1: ImageView?,
            private val star2: ImageView?,
            private val star3: ImageView?,
            private val star4: ImageView?,
            private val star5: ImageView?
        ) : Runnable {
            override fun run() {
                when (tick[0]) {
                    // The first tick leaves every star as it is.
                    0 -> {

                    }
                    1 -> {
                        star1!!.setImageResource(R.drawable.stargrey)
                    }
                    2 -> {
                        star2!!.setImageResource(R.drawable.stargrey)
                    }
                    3 -> {
                        star3!!.setImageResource(R.drawable.stargrey)
                    }
                    4 -> {
                        star4!!.setImageResource(R.drawable.stargrey)
                    }
                    5 -> {
                        star5!!.setImageResource(R.drawable.stargrey)
                    }
                }
                // Increments even past 5, so later ticks keep matching no branch until stopTimers
                // cancels the timer.
                tick[0]++
            }
        }
    }
}

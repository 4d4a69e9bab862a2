/*
 * Formats a remaining duration as hour, minute and second text and keeps TextViews updated once
 * per second through CountDownTimer instances that it starts and returns. Each timer method first
 * writes an initial text from totalTimeInMs. On every tick it recomputes hours, minutes and
 * seconds from millisUntilFinished and pushes the new string to the view on the UI thread of the
 * bound Activity. All timers built by one helper share the single listener stored by
 * setStartTimer, and each onFinish reads that field only when it fires. The helper keeps no
 * reference to the timers, so only the caller holding a returned timer can cancel it.
 */
package com.ixrovel.vpn.view

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.animation.TranslateAnimation
import android.widget.TextSwitcher
import android.widget.TextView

/**
 * Every view update is posted through this Activity's runOnUiThread. The formatting methods take
 * their own activity argument but build their text from the value alone.
 */
class CountDownTimerHelper(val activity: Activity) {

    interface FinishUploadTimer {
        fun onUploadTimerFinish()
    }

    interface FinishStartTimer {
        fun onStartTimerFinish()
    }

    /**
     * Called from a timer's onFinish. The one instance stored by setStartTimer serves every timer
     * this helper starts.
     */
    interface TimerFinishListener {
        fun onFinishTimer()
    }

    var color = -0xcccccd

    /**
     * Returns "00" for any negative value and otherwise the unpadded number, so 5 gives "5" and 12
     * gives "12". The initial texts use it, so 3,725,000 ms first shows as "1:2:5".
     */
    fun setText(activity: Activity, value: Int, textSwitcher: TextView?): String {
        return if (value < 0) {
            "00"
        } else if (value < 10) {
            "$value"
        } else {
            "$value"
        }
    }

    /**
     * Zero-pads single digits: 5 gives "05", 12 stays "12" and any negative gives "00". It only
     * builds the string and leaves the view alone.
     */
    fun setDoubleDigitText(
        activity: Activity,
        value: Int,
        textSwitcher: TextView?
    ): String {
        return if (value < 0) {
            "00"
        } else if (value < 10) {
            "0$value"
        } else {
            "$value"
        }
    }

    /**
     * Uses the same padding rule as setDoubleDigitText: negative gives "00", 0 to 9 gain a leading
     * zero, and larger values are unchanged.
     */
    fun setSecondText(
        activity: Activity,
        value: Int,
        textSwitcher: TextView?
    ): String {
        return if (value < 0) {
            "00"
        } else if (value < 10) {
            "0$value"
        } else {
            "$value"
        }
    }

    /**
     * Null until setStartTimer runs. Every onFinish checks it, so a timer with no listener simply
     * stops.
     */
    private var timerFinishListener: TimerFinishListener? = null

    /**
     * Counts down totalTimeInMs and shows hours:minutes:seconds, or only hours:minutes when
     * isShowSecondsLabel is false. The first text joins unpadded parts with ":". Ticks join
     * zero-padded parts with " : " and add h, m and s suffixes when isAppendFormat is true.
     */
    fun setDoubleDigitTimerForTextView(
        totalTimeInMs: Long,
        timeTextView: TextView,
        isShowSecondsLabel: Boolean = true,
        isAppendFormat: Boolean = false
    ): CountDownTimer {

        // Integer division drops the sub-second part: 3,725,900 ms becomes 3725 s, which splits
        // into 1 h, 2 min and 5 s.
        val totalTimeInSeconds = (totalTimeInMs / 1000).toInt()
        val seconds = totalTimeInSeconds % 60
        val minutes = totalTimeInSeconds / 60 % 60
        // Hours are not reduced modulo 24, so 90,000 s shows 25 hours.
        val hours = totalTimeInSeconds / 60 / 60

        val hoursText = setText(activity, hours, timeTextView)
        val minutesText = setText(activity, minutes, timeTextView)
        val secondsText = setText(activity, seconds, timeTextView)

        val finalSecond =
            if (isShowSecondsLabel) "$hoursText:$minutesText:$secondsText" else "$hoursText:$minutesText"
        setTextViewData(activity, finalSecond, timeTextView)

        // start() is chained here, so the returned timer is already running.
        val timer = object : CountDownTimer(totalTimeInMs, 1000) {
            override fun onFinish() {
                if (timerFinishListener != null) {
                    timerFinishListener?.onFinishTimer()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                val totalSecond = (millisUntilFinished / 1000).toInt()
                val s = totalSecond % 60
                val m = totalSecond / 60 % 60
                val h = totalSecond / 60 / 60

                // With isAppendFormat and seconds shown, 3,725,000 ms left renders as "01h : 02m :
                // 05s".
                var hoursText = setDoubleDigitText(activity, h, timeTextView)
                if (isAppendFormat) {
                    hoursText += "h"
                }
                var minutesText = setDoubleDigitText(activity, m, timeTextView)
                if (isAppendFormat) {
                    minutesText += "m"
                }
                var secondsText = setDoubleDigitText(activity, s, timeTextView)
                if (isAppendFormat) {
                    secondsText += "s"
                }
                val text =
                    if (isShowSecondsLabel) "$hoursText : $minutesText : $secondsText" else "$hoursText : $minutesText"

                setTextViewData(activity, text, timeTextView)
            }
        }.start()
        return timer
    }

    /**
     * Shows the time left as "<h>h <m>m " followed by textToAppend, with unpadded numbers and no
     * seconds in the text. For example, 7,260,000 ms is 7260 s, which gives "2h 1m ".
     */
    fun setTimerForTextViewTimeLeft(
        totalTimeInMs: Long,
        timeTextView: TextView,
        quizId: Long,
        textToAppend: String,
    ): CountDownTimer {

        val totalTimeInSeconds = (totalTimeInMs / 1000).toInt()
        val seconds = totalTimeInSeconds % 60
        val minutes = totalTimeInSeconds / 60 % 60
        val hours = totalTimeInSeconds / 60 / 60

        val hoursText = setText(activity, hours, timeTextView)
        val minutesText = setText(activity, minutes, timeTextView)
        setText(activity, seconds, timeTextView)
        var text = "${hoursText}h $minutesText" + "m "
        // TextUtils.isEmpty is true for an empty string, so nothing is appended and the trailing
        // space after "m" stays.
        if (!TextUtils.isEmpty(textToAppend)) {
            text += textToAppend
        }

        setTextViewData(activity, text, timeTextView)

        val timer = object : CountDownTimer(totalTimeInMs, 1000) {
            override fun onFinish() {
                timerFinishListener?.onFinishTimer()
            }

            override fun onTick(millisUntilFinished: Long) {
                val totalSecond = (millisUntilFinished / 1000).toInt()

                val s = totalSecond % 60
                val m = totalSecond / 60 % 60
                val h = totalSecond / 60 / 60

                val hoursText = setText(activity, h, timeTextView)
                val minutesText = setText(activity, m, timeTextView)
                setSecondText(activity, s, timeTextView)
                var text = "${hoursText}h $minutesText" + "m "
                if (!TextUtils.isEmpty(textToAppend)) {
                    text += textToAppend
                }
                setTextViewData(activity, text, timeTextView)
            }
        }.start()
        return timer
    }

    /**
     * Replaces the one shared listener. Timers already running use the new one because onFinish
     * reads the field when it fires, and passing null makes them finish silently.
     */
    fun setStartTimer(timerFinishListener: TimerFinishListener?) {
        this.timerFinishListener = timerFinishListener
    }

    private fun setTextViewAnimation(
        activity: Activity,
        textSwitcher: TextSwitcher?
    ) {
        val inAnimation = TranslateAnimation(0F, 0F, 100F, 0F)
        inAnimation.setDuration(700)
        inAnimation.setFillAfter(true)
        textSwitcher!!.setInAnimation(inAnimation)

        val outAnimation = TranslateAnimation(0F, 0F, 0F, -100F)
        outAnimation.setDuration(700)
        outAnimation.setFillAfter(true)
        textSwitcher.setOutAnimation(outAnimation)

        if (textSwitcher.getChildCount() == 0) {
            textSwitcher.removeAllViews()
            textSwitcher.setFactory {
                // create the textview and customize
                val textView = TextView(activity)
                textView.setTextSize(18f)
                textView.setTextColor(color)
                textView
            }
        }
    }

    /**
     * Posting through runOnUiThread lets the timer callbacks or any other thread call this. With a
     * null activity or a null view, nothing happens.
     */
    fun setTextViewData(activity: Activity?, data: String, textSwitcher: TextView?) {
        activity?.runOnUiThread {
            textSwitcher?.setText(data)
        }
    }

    /**
     * Pads the value like setDoubleDigitText and also writes it to the view on the UI thread.
     * Unlike setTextViewData, the view must be non-null, because the posted block dereferences it
     * with !!.
     */
    fun setTimeText(activity: Activity?, time: Int, textSwitcher: TextView?): String {
        return if (time < 0) {
            activity?.runOnUiThread {
                textSwitcher!!.setText("00")
            }
            "00"
        } else if (time < 10) {
            activity?.runOnUiThread {
                textSwitcher!!.setText("0$time")
            }
            "0$time"
        } else {
            activity?.runOnUiThread {
                textSwitcher!!.setText("$time")
            }
            "$time"
        }
    }

    /**
     * Splits the countdown across two views, one for hours and one for minutes, and shows no
     * seconds. For 5,400,000 ms (5400 s), the hour view gets "01" and the minute view gets "30".
     */
    fun setDoubleDigitTimerForDoubleTextView(
        totalTimeInMs: Long,
        timeTextViewHr: TextView,
        timeTextViewMin: TextView
    ): CountDownTimer {
        val totalTimeInSeconds = (totalTimeInMs / 1000).toInt()
        val minutes = totalTimeInSeconds / 60 % 60
        val hours = totalTimeInSeconds / 60 / 60

        setTimeText(activity, hours, timeTextViewHr)
        setTimeText(activity, minutes, timeTextViewMin)

        val timer = object : CountDownTimer(totalTimeInMs, 1000) {
            override fun onFinish() {
                if (timerFinishListener != null) {
                    timerFinishListener?.onFinishTimer()
                }
            }

            override fun onTick(millisUntilFinished: Long) {

                // The display changes only once per minute, so most ticks rewrite the same text.
                val totalSecond = (millisUntilFinished / 1000).toInt()

                val m = totalSecond / 60 % 60
                val h = totalSecond / 60 / 60

                setTimeText(activity, h, timeTextViewHr)
                setTimeText(activity, m, timeTextViewMin)
            }
        }.start()
        return timer
    }
}

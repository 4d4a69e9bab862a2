/*
 * Base activity that passes its base context through AppUtils.wrapBaseContext before the framework
 * attaches it, and offers helpers for drawing content behind a transparent status bar.
 * makeEdgeToEdge relies on setWindowFlag to clear the translucent-status flag on the window's
 * layout params.
 */
package com.zenlalin.core_pulgin.core.base

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.zenlalin.core_pulgin.core.utils.AppUtils

open class CoreBaseActivity : AppCompatActivity() {
    public override fun attachBaseContext(newBase: Context) {
        val context = AppUtils.wrapBaseContext(newBase)
        super.attachBaseContext(context)
    }

    fun makeEdgeToEdge() {
        window.apply {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            statusBarColor = Color.TRANSPARENT
        }
    }

    fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            // Clearing ANDs with the complement, so only the given bits drop; e.g. flags 0b1101
            // with bits 0b0100 becomes 0b1001.
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }
}

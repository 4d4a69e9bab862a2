/*
 * Click callback that hides the time-added dialog in the given ConnectionReportActivity by setting
 * its view to GONE.
 */
package com.ixrovel.vpn

import android.view.View
import touch.ClickCallback

/** @see TimeAddedDialogCloseListener1 */
class TimeAddedDialogCloseListener2(
    private val binding: ConnectionReportActivity,
) : ClickCallback() {
    override fun onClick() {
        binding.binding.clTimeAddedDialog.visibility = View.GONE
    }
}

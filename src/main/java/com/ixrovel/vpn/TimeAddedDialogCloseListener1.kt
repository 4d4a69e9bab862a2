package com.ixrovel.vpn

import android.view.View
import touch.ClickCallback

/**
 * Close listener for the "time added" overlay in [ConnectionReportActivity].
 */
class TimeAddedDialogCloseListener1(
    private val binding: ConnectionReportActivity,
) : ClickCallback() {
    override fun onClick() {
        binding.binding.clTimeAddedDialog.visibility = View.GONE
    }
}

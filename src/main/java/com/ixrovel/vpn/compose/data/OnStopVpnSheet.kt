/*
 * Ends a VPN session on the UI side: it clears the disconnecting flag, copies the connected time
 * into ConnectionReportActivity.duration, and may show a disconnected-status bottom sheet. The
 * caller owns the Ref.BooleanRef, so several calls can share one "already shown" flag.
 */
package com.ixrovel.vpn.compose.data

import android.app.Activity
import com.ixrovel.vpn.ConnectionReportActivity
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.view.VpnConnectionStatusBottomSheet
import kotlin.jvm.internal.Ref

fun onStopVpnSheet(
    bodySetViewModel: BodySetViewModel,
    activity: Activity?,
    isShowSheetHandled: Ref.BooleanRef
) {
    bodySetViewModel.isServerDisConnecting = false
    ConnectionReportActivity.duration = bodySetViewModel.vpnConnectedTime.value
    // No sheet is shown when there is no activity or the activity is finishing or destroyed, but
    // the duration above is still recorded.
    if (activity != null && (!activity.isFinishing && !activity.isDestroyed)) {
        if (!VpnConnectionStatusBottomSheet.isDialogShowing) {
            // The flag is set before the sheet is shown and never cleared here, so every later
            // call returns early until the caller resets it.
            if (isShowSheetHandled.element) return
            isShowSheetHandled.element = true
            VpnConnectionStatusBottomSheet.show(
                bodySetViewModel = bodySetViewModel,
                activity = activity,
                vpnConnectionStatus = false,
                onClickConnect = { },
                onClickAddMoreTime = {},
                onShowConnectionReport = {
                    ConnectionReportActivity.launch(activity ,ConnectionReportActivity.Params(true,
                        bodySetViewModel.server.countryName , bodySetViewModel.vpnConnectedTime.value ,
                        0L, bodySetViewModel.server.icon
                    ))
                },
                onDismissBottomSheet = { }
            )
        }
    }
}

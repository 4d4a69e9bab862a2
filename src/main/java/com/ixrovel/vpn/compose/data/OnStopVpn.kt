/*
 * Finishes a disconnect on the UI side. After a two-second wait it switches to the main
 * dispatcher, clears the disconnecting flag and copies the connected time into
 * ConnectionReportActivity.duration. It then shows the disconnected-status bottom sheet, but only
 * if no sheet is already showing and the activity is still alive. Remote config decides whether an
 * interstitial ad is shown first or the sheet opens directly. The shared BooleanRef makes
 * showBottomSheet open the sheet at most once per ref, whichever path reaches it first.
 */
package com.ixrovel.vpn.compose.data

import android.app.Activity
import ads.AdPlacementHelper
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.ConnectionReportActivity
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.view.VpnConnectionStatusBottomSheet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun onStopVpn(
    bodySetViewModel: BodySetViewModel,
    activity: Activity?,
    interstitialAdsManager: FullScreenAdsManager,
    isShowSheetHandled: Ref.BooleanRef
) {
    delay(2000)

    withContext(Dispatchers.Main) {
        bodySetViewModel.isServerDisConnecting = false
        ConnectionReportActivity.duration = bodySetViewModel.vpnConnectedTime.value
        if (!VpnConnectionStatusBottomSheet.isDialogShowing) {
            // A finishing or destroyed activity can no longer host a dialog, so nothing is shown
            // in that case.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                if (RemoteConfigUtils.isShowAdBeforeConnectionStatus(activity)) {
                    // The sheet opens from the ad callback, with show = false to mark that an ad
                    // already ran; the load callback does nothing.
                    interstitialAdsManager.showInterstitialAd(
                        callBack = {
                            activity.runOnUiThread {
                                showBottomSheet(
                                    isShowSheetHandled,
                                    bodySetViewModel,
                                    activity,
                                    interstitialAdsManager,
                                    show = false
                                )
                            }
                        },
                        callForLoad = {}
                    )
                } else {
                    // We are already on the main dispatcher, so runOnUiThread runs the block at
                    // once; show = true marks that no ad was shown.
                    activity.runOnUiThread {
                        showBottomSheet(
                            isShowSheetHandled,
                            bodySetViewModel,
                            activity,
                            interstitialAdsManager,
                            show = true
                        )
                    }
                }
            }
        }
    }
}

private fun showBottomSheet(
    isShowSheetHandled: Ref.BooleanRef,
    bodySetViewModel: BodySetViewModel,
    activity: Activity,
    interstitialAdsManager: FullScreenAdsManager,
    show: Boolean
) {
    // This check-then-set guard makes a second call with the same ref return without opening
    // another sheet.
    if (isShowSheetHandled.element) return
    isShowSheetHandled.element = true
    // vpnConnectionStatus = false selects the disconnected form, whose add-time and connect
    // buttons do nothing here; the report button launches ConnectionReportActivity with the
    // current server and connected time.
    VpnConnectionStatusBottomSheet.show(
        bodySetViewModel = bodySetViewModel,
        activity = activity,
        vpnConnectionStatus = false,
        onClickAddMoreTime = { },
        onClickConnect = { },
        onShowConnectionReport = {
            ConnectionReportActivity.launch(activity, ConnectionReportActivity.Params(
                navigationFromDisconnect = true,
                countryName = bodySetViewModel.server.countryName,
                duration = bodySetViewModel.vpnConnectedTime.value,
                icon = bodySetViewModel.server.icon
            ))
        },
        onDismissBottomSheet = {
            if (show) {
                // The ads manager hears about the foreground change only on the no-ad path, and
                // runCatching drops any failure from fetching the ad id or notifying it.
                runCatching {
                    val adId = AdPlacementHelper.getAdId(activity)
                    interstitialAdsManager.onForegroundChanged(adId, bodySetViewModel.isServerConnected)
                }
            }
        }
    )
}

package com.ixrovel.vpn.compose.data

import ads.AdPlacementHelper
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.zenlalin.monetization.AdHolder
import com.zenlalin.monetization.EntryInterstitialAdsManager
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.compose.com.isNetworkConnected
import com.ixrovel.vpn.view.VpnBaseComponentActivity
import network.ConnectivityChecker
import eligibility.AdEligibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Set when a connect is put off so the system VPN permission prompt can be shown first; it is kept
 * at file level across calls.
 */
private var isConnectAdPendingOnPermission = false


/**
 * Counts completed first-button ads. Every Utils.firstButtonAdsFrequencyCount-th success grants
 * the time and resets the count, so with a count of 3 the third success calls adShow. A failed ad
 * only sets adFail and leaves the count as it is.
 */
fun adWatchedFirstButton(
    bodySetViewModel: BodySetViewModel,
    time: String,
    context: Context,
    it: Boolean
) {
    if (it){
        bodySetViewModel.adFail=false
        bodySetViewModel.watchedAdFirstBox = bodySetViewModel.watchedAdFirstBox + 1
        if (bodySetViewModel.watchedAdFirstBox == Utils.firstButtonAdsFrequencyCount){
            bodySetViewModel.watchedAdFirstBox = 0
            adShow(bodySetViewModel, time, context)
        }
    }else{
        bodySetViewModel.adFail = true
    }

}

fun clickedFoAddTime(
    bodySetViewModel: BodySetViewModel,
    timeArray: List<String>,
    rewardedVideoAdManager: RewardedVideoAdManager,
    interstitialAdsManager: FullScreenAdsManager,
    context: Context,
    isClicked: (Boolean) -> Unit
) {
    // Marks the click as in progress before any ad loads; the callbacks below report false when no
    // ad could be shown.
    isClicked.invoke(true)
    // The "Second" button always goes through a rewarded ad, whatever adType says.
    if (bodySetViewModel.clickedType == "Second") {
            rewardAd(bodySetViewModel, context, rewardedVideoAdManager, timeArray) {
                isClicked.invoke(it)
            }
    } else {

        if (bodySetViewModel.adType == "Rewarded") {
                rewardAd(bodySetViewModel, context, rewardedVideoAdManager, timeArray) {
                    isClicked.invoke(it)

                }

        } else {
            // Exceptions thrown while showing the interstitial are swallowed here.
            runCatching {
                interstitialAdsManager.showFullScreenAd(onAdFinished = {
                    bodySetViewModel.addTimePopUp = false
                    // Only the first offered time is granted by this ad
                    if (timeArray[0] == bodySetViewModel.currentAddTime) {
                        if (it) {
                            adShow(bodySetViewModel, bodySetViewModel.currentAddTime, context)
                        } else {
                            bodySetViewModel.adFail = true
                        }
                    }

                }, onAdFailed = {
                    if (it) {
                        // A second interstitial is tried only when the first one finished without
                        // success and set adFail; a success then grants the time through setTime.
                        if (bodySetViewModel.adFail) {
                            interstitialAdsManager.showFullScreenAd(onAdFinished = {
                                if (it) {
                                    setTime(timeArray, bodySetViewModel, context, it)
                                }

                            }, onAdFailed = {
                                if (!it) isClicked.invoke(false)
                            })
                        }

                    } else {
                        isClicked.invoke(false)
                    }

                })
            }
        }


    }
}

private var isShowCachedAds = true
fun isShowCachedAds() = isShowCachedAds

private fun connectVpn(
    bodySetViewModel: BodySetViewModel,
    context: Activity,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
    rewardedVideoAdManager: RewardedVideoAdManager,
    vpnConnectedTime: State<Long>,
    currentServerItem: ServerItem,
    navController: NavHostController,
    isFRomCenterConnectBtn: Boolean = false,
    isAfterPermissionAllowed: Boolean = false
) {
    // Callers must pass a VpnBaseComponentActivity, or this cast throws.
    val activity = context as VpnBaseComponentActivity

    // A pending auth flow takes priority, and no connect is attempted.
    if (activity.isStartAuthFlow) activity.startAuthFlow() else {
        // Ask for the VPN permission first; the connect ad stays pending until then
        if (!bodySetViewModel.isServerConnected
            && context.isNetworkConnected()
            && isVpnPermissionRequired(context)
        ) {
            // Returning here lets the connect run again after the permission result, with
            // isAfterPermissionAllowed set.
            isConnectAdPendingOnPermission = true
            vpnServerConnector.checkPermission(context)
            return
        }
        if (!bodySetViewModel.isServerConnected && RemoteConfigUtils.isShowAdForFirstTimeUser(context) && EntryInterstitialAdsManager.isAdEnabled()) {
            // Show interstitial ad
            val secondaryAdManager = AdHolder.secondaryAdManager
            if (secondaryAdManager != null) {
                secondaryAdManager.showEntryAd(
                    onAdFinished = {

                        EntryInterstitialAdsManager.setAdEnabled(false)

                        performConnectVpn(
                            bodySetViewModel,
                            context,
                            vpnServerConnector,
                            interstitialAdsManager,
                            rewardedVideoAdManager,
                            vpnConnectedTime,
                            currentServerItem,
                            navController,
                        )
                    },
                    onAdFailed = {})
                // The connect runs from onAdFinished, so returning here keeps performConnectVpn
                // from running twice.
                return
            }
        }
        val performConnection = performConnectVpn(
            bodySetViewModel,
            context,
            vpnServerConnector,
            interstitialAdsManager,
            rewardedVideoAdManager,
            vpnConnectedTime,
            currentServerItem,
            navController,
        )
        // After the permission is granted, a false result from performConnectVpn hands the ad
        // decision to the foreground-change handling.
        if (isAfterPermissionAllowed && !performConnection) {
            runCatching {
                interstitialAdsManager.onForegroundChanged(
                    AdPlacementHelper.getPlacement(context),
                    bodySetViewModel.isServerConnected
                )
            }
        }
    }
}


/** True when the system would show the VPN permission prompt on connect. */
private fun isVpnPermissionRequired(context: Activity): Boolean {
    // VpnService.prepare returns null once the permission is granted. A thrown exception is
    // treated as no prompt needed.
    return runCatching { android.net.VpnService.prepare(context) != null }.getOrDefault(false)
}



fun onStopVpn(
    bodySetViewModel: BodySetViewModel,
    activity: Activity,
    interstitialAdsManager: FullScreenAdsManager
) {
    var isNotDisplayed = false
    // Both paths share this flag, so the connected screen and rate dialog are shown at most once
    // per call.
    var isShowSheetHandled = false
    val result = runCatching {
        bodySetViewModel.serverDisConnecting = true
        val isConnected = ConnectivityChecker.isConnected(activity)
        if (!isConnected || AdEligibility.isAdFree(activity)) {

            CoroutineScope(Dispatchers.IO).launch {
                // Waits 2.5 s before showing the screen, and the foreground check skips it if the
                // app has gone to the background. State is changed on Main.
                delay(2500)
                withContext(Dispatchers.Main) {
                    if (!isShowSheetHandled && AppLifecycleObserver.isAppInForeground()) {
                        isShowSheetHandled = true
                        bodySetViewModel.showVpnConnectedScreen.value = true
                        bodySetViewModel.showFreeForeverButton.value = false
                        triggerRateDialog(activity)
                    }
                }
            }

        } else {

            interstitialAdsManager.showDisconnectAd(
                bodySetViewModel.isServerConnected
            ) {
                // The ad callback is handled only once
                if (!isNotDisplayed) {
                    isNotDisplayed = true

                    CoroutineScope(Dispatchers.IO).launch {
                        delay(2500)
                        withContext(Dispatchers.Main) {
                            if (!isShowSheetHandled && AppLifecycleObserver.isAppInForeground()) {
                                isShowSheetHandled = true
                                bodySetViewModel.showVpnConnectedScreen.value = true
                                bodySetViewModel.showFreeForeverButton.value = false
                                triggerRateDialog(activity)
                            }
                        }
                    }

                }
            }
        }
    }.exceptionOrNull()?.message

}


fun openWifi(activity: ComponentActivity) {
    try {
        // Some devices have no Wi-Fi settings screen; in that case the tap does nothing.
        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    } catch (ignore: ActivityNotFoundException) {

    }
}

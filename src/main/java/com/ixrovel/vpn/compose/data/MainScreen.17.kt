package com.ixrovel.vpn.compose.data

import ads.AdPlacementHelper
import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.zenlalin.monetization.AdHolder
import com.zenlalin.monetization.EntryInterstitialAdsManager
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.compose.com.isNetworkConnected
import com.ixrovel.vpn.view.VpnConnectionStatusBottomSheet
import app.dialogs.DisconnectDialog
import eligibility.AdEligibility
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private fun performConnectVpn(
    bodySetViewModel: BodySetViewModel, context: Activity, vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
    rewardedVideoAdManager: RewardedVideoAdManager,
    vpnConnectedTime: State<Long>,
    currentServerItem: ServerItem, navController: NavHostController
): Boolean {
    var showAdsEntryOpen = false
    var showAdsBeforeScreen = false


    // Marks the view model clickable before any branch, so this runs even when there is no
    // network.
    bodySetViewModel.isClickable(true)
    // The flag is cleared on the first tap whether or not an ad is shown, so later taps never
    // reach this entry-ad path unless setShowCachedAds sets it again.
    if (isShowCachedAds) {
        isShowCachedAds = false
        if (!AdPlacementHelper.isAdsDisabled() && !RemoteConfigUtils.isShowAdForFirstTimeUser(context)) {
            val interstitialAdsManager = AdHolder.entryInterstitialAdsManager
            // This result becomes the return value: true only when an entry interstitial manager
            // existed and showAd was called.
            showAdsEntryOpen = interstitialAdsManager != null

            interstitialAdsManager?.showAd(
                isButton = true,
                isApplicationTrigger = true,
                isHandleLifeCycle = true
            ) {
                // nothing
            }
        }
    }

    // Tapping while connected opens the disconnect dialog instead of connecting.
    if (bodySetViewModel.isServerConnected()) {
        DisconnectDialog.showDisconnectDialog(
            manager = interstitialAdsManager,
            model = bodySetViewModel,
            activity = context,
            onDisconnectConfirmed = {
                vpnServerConnector.stopVpn(context, bodySetViewModel)

                bodySetViewModel.trackVpnDisconnectEvent(
                    context,
                    vpnConnectedTime.value
                )

                CoroutineScope(Dispatchers.IO).launch {
                    disconnectAndTrack(
                        context = context,
                        model = bodySetViewModel,
                        manager = interstitialAdsManager
                    )
                }
                bodySetViewModel.vpnConnectedTime.value = 0L

            },

            onDisconnectCancelled = {
                // nothing
            },

            onConnectionInitiated = {
                runCatching {
                    // runCatching keeps a failure here from escaping the dialog callback.
                    interstitialAdsManager.onForegroundChanged(
                        AdPlacementHelper.getPlacement(context),
                        bodySetViewModel.isServerConnected()
                    )
                }
            },
        )
    } else if (context.isNetworkConnected()) {
        bodySetViewModel.networkEnable = context.isNetworkConnected()

        if (!bodySetViewModel.isServerConnected()) {
            // The connect or add-time flow starts only when VPN permission is already granted.
            // Otherwise only the home-button flag and the event below are updated.
            if (vpnServerConnector.checkPermission(context)) {
                showAdsBeforeScreen = true
                CoroutineScope(Dispatchers.IO).launch {

                    // With no stored add-time value (0L) and no eligibility, the user goes through
                    // the add-time flow instead of connecting directly.
                    if (SharedPreference.getTime(
                            context,
                            Utils.ADD_TIME_KEY
                        ) == 0L && !AdEligibility.isEligible(context)
                    ) {
                        // The add-time flow touches UI, so it runs on Main.
                        withContext(Dispatchers.Main) {
                            showAddTimeFlow(
                                context = context,
                                bodySetViewModel = bodySetViewModel,
                                rewardedVideoAdManager = rewardedVideoAdManager,
                                interstitialAdsManager = interstitialAdsManager,
                                vpnServerConnector = vpnServerConnector,
                                currentServerItem = currentServerItem,
                                navController = navController
                            )
                        }
                    } else {
                        // The server is saved and added to recents on IO before connecting on
                        // Main.
                        SharedPreference.putServerObject(
                            context,
                            currentServerItem
                        )
                        setToRecent(context, currentServerItem)
                        withContext(Dispatchers.Main) {

                            connectRecentServer(
                                bodySetViewModel,
                                vpnServerConnector,
                                context,
                                currentServerItem,
                                interstitialAdsManager
                            )
                        }
                    }
                }


            }

            // The view model update runs on Main. It is skipped when the flag is already set.
            CoroutineScope(Dispatchers.Main).launch {
                if (!bodySetViewModel.isConnectFromHomeBtn) {
                    bodySetViewModel.updateIsisConnectFromHomeBtn(true)
                }
            }
            // The event name embeds the country name, for example "connect_vpn_Germany".
            EventLogger.sendEventOnly(
                context,
                "connect_vpn_${currentServerItem.countryName}"
            )

        } else if (!bodySetViewModel.isConnectFromHomeBtn) {
        }
    } else {
        // With no network, only a toast is shown and networkEnable is cleared.
        Toast.makeText(
            context,
            ContextCompat.getString(context, R.string.please_connect_to_network),
            Toast.LENGTH_SHORT
        ).show()
        bodySetViewModel.networkEnable = false
    }
    // This runs right after the IO coroutine is launched, so it can happen before that coroutine
    // connects or opens the add-time flow.
    if (showAdsBeforeScreen) {
        FullScreenAdsManager.markAdShown(true)
    }
    return showAdsEntryOpen

}


fun rewardAd(
    bodySetViewModel: BodySetViewModel,
    context: Context,
    rewardedVideoAdManager: RewardedVideoAdManager,
    timeArray: List<String>, isClicked: (Boolean) -> Unit,
) {
    // Any exception while choosing or showing the rewarded ad is swallowed.
    runCatching {
        var type = ""

        // "First" maps to timeArray[0] and "Second" to timeArray[1]. Any other type, or a short
        // list, gives an empty reward id.
        if (bodySetViewModel.clickedType == "First") {
            type = timeArray.getOrNull(0) ?: ""
        } else if (bodySetViewModel.clickedType == "Second") {
            type = timeArray.getOrNull(1) ?: ""

        }
        val rewardKey = type
        rewardedVideoAdManager.showRewardedAd(
            location = "Home",
            id = rewardKey,
            onAdLoad = {
                if (it) {
                    // A successful load clears the home-button connect flag and hides the
                    // connected sheet.
                    bodySetViewModel.updateIsisConnectFromHomeBtn(false)
                    bodySetViewModel.updateIsShowConnectedSheet(false)
                }
            },
            onAdShown = {
                setTime(timeArray, bodySetViewModel, context, it)
            },
            func = {
                if (it) {
                    // Retry once when the previous reward attempt failed
                    if (bodySetViewModel.adFail) {
                        // The retry's onAdShown calls setTime only on success. So the retry never
                        // sets adFail itself, and at most one retry happens per call.
                        rewardedVideoAdManager.showRewardedAd(
                            location = "Home",
                            id = type,
                            onAdLoad = {
                                if (it) {
                                    bodySetViewModel.updateIsisConnectFromHomeBtn(false)
                                    bodySetViewModel.updateIsShowConnectedSheet(false)
                                }
                            }, onAdShown = {
                                if (it) {
                                    setTime(timeArray, bodySetViewModel, context, it)

                                }
                            }, func = {
                                if (!it) {
                                    isClicked.invoke(false)
                                }
                            }
                        )
                    }
                } else {
                    // Reports the click as not handled when the ad flow ends unsuccessfully.
                    isClicked.invoke(false)
                }
            }
        )
    }
}


// Lets the cached entry interstitial be shown only once
private var isShowCachedAds = true

fun setShowCachedAds(value: Boolean) {
    isShowCachedAds = value
}

fun setTime(
    timeArray: List<String>,
    bodySetViewModel: BodySetViewModel,
    context: Context,
    it: Boolean
) {
    // The add-time popup closes whatever the outcome.
    bodySetViewModel.setAddTimePopUp(false)
    // timeArray must have at least one entry, and two when the first doesn't match. The first
    // option records adFail on failure, which rewardAd uses to retry once. A failure on the second
    // option is ignored.
    if (timeArray[0] == bodySetViewModel.currentAddTime) {
        if (it) {
            adWatchedFirstButton(bodySetViewModel, timeArray[0], context, it)
            return
        }
        bodySetViewModel.adFail = true
        return
    }
    if (timeArray[1] == bodySetViewModel.currentAddTime && it) {
        adWatched(bodySetViewModel, timeArray[1], context, it)
    }
}

private fun showAdAfterPermissionDenied(
    context: Activity,
    interstitialAdsManager: FullScreenAdsManager,
    bodySetViewModel: BodySetViewModel
) {
    // Exceptions while choosing or showing an ad are swallowed.
    runCatching {
        val secondaryManager = AdHolder.secondaryAdManager
        val entryAdsManager = AdHolder.entryInterstitialAdsManager


        // Priority: first the cached entry ad (once, for non-first-time users with ads enabled),
        // then the secondary interstitial for first-time users, else the regular foreground
        // placement.
        if (isShowCachedAds && entryAdsManager != null && !AdPlacementHelper.isAdsDisabled() && !RemoteConfigUtils.isShowAdForFirstTimeUser(
                context
            )
        ) {
            // Cleared before showing so a second call can't show the same cached ad.
            isShowCachedAds = false
            entryAdsManager.showAd(
                isButton = true,
                isApplicationTrigger = true,
                true
            ) {
            }
        } else if (RemoteConfigUtils.isShowAdForFirstTimeUser(context) && EntryInterstitialAdsManager.isShowAdEnabled() && secondaryManager != null) {
            // Dismissing it turns off first-open showing.
            secondaryManager.showSecondInterstitialAd(
                onAdDismissed = {
                    EntryInterstitialAdsManager.setShowOnFirstOpen(false)
                },
                onAdFailToShowContent = {
                }
            )
        } else {
            interstitialAdsManager.onForegroundChanged(
                AdPlacementHelper.getPlacement(context),
                bodySetViewModel.isServerConnected()
            )

        }
    }
}

fun showVpnConnectedScreen(
    activity: Activity,
    bodySetViewModel: BodySetViewModel,
    interstitialAdsManager: FullScreenAdsManager,
    onDismissBottomSheet: (Boolean) -> Unit
) {
    // A finishing or destroyed activity can't host the bottom sheet.
    if (activity.isFinishing || activity.isDestroyed) {
        return
    }

    // Guards against showing the status sheet twice
    val alreadyShown = Ref.BooleanRef()

    runCatching{

        // On the ad-first path the sheet opens only after the ad is dismissed. The sheet is not
        // opened from onAdNotShown.
        if (RemoteConfigUtils.isShowAdBeforeConnectionStatus(activity)) {
            interstitialAdsManager.showInterstitialAd(
                onAdDismissed = {
                    activity.runOnUiThread {
                        showConnectedBottomSheet(
                            alreadyShown = alreadyShown,
                            bodySetViewModel = bodySetViewModel,
                            activity = activity,
                            isResetIsConnect = false,
                            onDismissBottomSheet = onDismissBottomSheet
                        )
                    }
                },
                onAdNotShown = {
                }
            )
        } else {
            activity.runOnUiThread {
                showConnectedBottomSheet(
                    alreadyShown = alreadyShown,
                    bodySetViewModel = bodySetViewModel,
                    activity = activity,
                    isResetIsConnect = true,
                    onDismissBottomSheet = onDismissBottomSheet
                )
            }
        }
    }.onFailure { exception ->
        exception.message
    }
}

private fun showConnectedBottomSheet(
    alreadyShown: Ref.BooleanRef,
    bodySetViewModel: BodySetViewModel,
    activity: Activity,
    isResetIsConnect: Boolean,
    onDismissBottomSheet: (Boolean) -> Unit
) {
    // Set before showing, so any later call with the same ref returns without opening a second
    // sheet.
    if (alreadyShown.element) {
        return
    }
    alreadyShown.element = true
    VpnConnectionStatusBottomSheet.show(
        model = bodySetViewModel,
        activity = activity,
        isServerConnected = true,
        onFailLoadAddTimeInterstitialAd = {},
        onAddTimeClicked = {},
        dismiss = {
            onConnectedSheetDismiss(activity, bodySetViewModel, it)
        },
        onSheetDismissed = {
            onConnectedSheetClosed(isResetIsConnect, onDismissBottomSheet, it)
        }
    )
}

package com.ixrovel.vpn.compose.data

// Parked: the second private isShowCachedAds; the joined MainScreen.kt keeps one (read by isShowCachedAds(), set by setShowCachedAds).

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

// Lets the cached entry interstitial be shown only once
private var isShowCachedAds = true

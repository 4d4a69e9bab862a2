package com.ixrovel.vpn.compose.data

// Parked: public duplicates of the flags isConnectAdPendingOnPermission / isShowCachedAds; the joined MainScreen.kt keeps one file-private flag each (set and read in the same file).

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.view.TimeAddedBottomSheet

var isConnectAdPendingOnPermission = false

var isShowCachedAds: Boolean = true

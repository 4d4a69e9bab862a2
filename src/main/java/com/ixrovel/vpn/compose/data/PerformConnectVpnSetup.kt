/*
 * Suspending disconnect step: clears the fast-server and connected preferences, saves setAddMinute
 * under Utils.ADD_TIME_KEY, then runs performConnectVpnReset.
 */
package com.ixrovel.vpn.compose.data

import android.app.Activity
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun performConnectVpnSetup(
    context : Activity,
    bodySetViewModel : BodySetViewModel,
    interstitialAdsManager : FullScreenAdsManager,
) {
    if (SharedPreference.isConnectedToFastServer(context)) {
        SharedPreference.setConnectedToFastServer(context, false)
    }

    SharedPreference.isConnected(context, false)
    SharedPreference.setAddTime(context,bodySetViewModel.setAddMinute, Utils.ADD_TIME_KEY)
    // The reset changes view-model state and uses the activity, so it runs on the main dispatcher.
    // The preference writes above run on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        performConnectVpnReset(bodySetViewModel,context,interstitialAdsManager)
    }
}

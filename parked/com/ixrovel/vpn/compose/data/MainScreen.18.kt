/*
 * Five top-level functions, each passing its arguments unchanged to one other function and
 * returning that call's Unit result, with no logic of its own. They share no state and need no
 * particular call order.
 */
package com.ixrovel.vpn.compose.data

// Parked: forwarders nothing calls whose targets exist nowhere: connectButtonTextDraw, mainScreenRestart / topBarSetRestart (Composer decompiler residue), addTimePopUpResult, drawerMenuItemClick.

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.navigation.NavHostController
import com.bumptech.glide.RequestBuilder
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.ConnectionReportActivity
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.MenuItem
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.view.StartActivity
import de.blinkt.openvpn.core.OpenVPNService
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the translation state and draw scope to drawConnectButtonText in the same order.
 */
fun connectButtonTextDraw(translationY: MutableState<Float>, scope: ContentDrawScope): Unit {
    return drawConnectButtonText(translationY, scope)
}

fun mainScreenRestart(
    controller: NavHostController,
    model: BodySetViewModel,
    connector: VpnServerConnector,
    service: OpenVPNService,
    fullScreenAdsManager: FullScreenAdsManager,
    activity: StartActivity,
    manager: RewardedVideoAdManager,
    state: DrawerState,
    changed: Int,
    composer: Composer,
    defaults: Int
): Unit {
    // All eleven arguments go through by position. changed and defaults are both Int, so swapping
    // them here would still compile but hand mainScreenContent the wrong values.
    return mainScreenContent(
        controller, model, connector, service, fullScreenAdsManager, activity, manager, state, changed, composer,
        defaults
    )
}
fun addTimePopUpResult(value: Boolean): Unit {
    // Passes the flag to handleAddTimePopUp as is, whether true or false.
    return handleAddTimePopUp(value)
}

fun topBarSetRestart(
    state: DrawerState,
    scope: CoroutineScope,
    controller: NavHostController,
    model: BodySetViewModel,
    changed: Int,
    composer: Composer,
    defaults: Int
): Unit {
    // Forwards by position, as above. The two Int parameters, changed and defaults, must keep
    // their order for topBarSetContent.
    return topBarSetContent(state, scope, controller, model, changed, composer, defaults)
}

fun drawerMenuItemClick(activity: ComponentActivity, context: Context, item: MenuItem): Unit {
    // Passes activity, context and menu item to handleDrawerMenuItem in the same order.
    return handleDrawerMenuItem(activity, context, item)
}

package com.ixrovel.vpn.compose.data
import kotlinx.coroutines.Dispatchers

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.VpnServerConnector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * File-level flag, so it outlives recomposition and is shared by every Circle; the permission
 * handler below reads and clears it once per result.
 */
private var isConnectAdPendingOnPermission = false

@Composable
fun Circle(
    bodySetViewModel: BodySetViewModel,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
    rewardedVideoAdManager: RewardedVideoAdManager,
    navController: NavHostController,
    shapeType: Int,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Throws ClassCastException if this is hosted outside an Activity context.
    val activity = context as Activity
    val currentServerItem = bodySetViewModel.serverInPref
    var vpnConnectedTime = bodySetViewModel.vpnConnectedTime.collectAsState()
    val vpnPermissionStatus by remember { bodySetViewModel.isSVpnPermissionGranted() }.collectAsState()

    // Runs once per entry into composition; the job is not tied to this composable and is not
    // cancelled when it leaves.
    LaunchedEffect(key1 = true) {
        CoroutineScope(Dispatchers.IO).launch {
            if (bodySetViewModel.isServerConnected()) {
                bodySetViewModel.executeServerConnectedTimerTask()
            } else {
                bodySetViewModel.executeServerDisconnectedTimer()
            }
        }
    }

    // 1 = permission granted, 2 = permission denied
    LaunchedEffect(vpnPermissionStatus) {
        when (vpnPermissionStatus) {
            1 -> {
                // Copied before clearing so the ad choice applies to this one connect only and a
                // repeated grant cannot show it again.
                val shouldShowAd = isConnectAdPendingOnPermission
                isConnectAdPendingOnPermission = false
                connectVpn(
                    bodySetViewModel,
                    context as Activity,
                    vpnServerConnector,
                    interstitialAdsManager,
                    rewardedVideoAdManager,
                    vpnConnectedTime,
                    currentServerItem,
                    navController,
                    true,
                    shouldShowAd
                )
                // Resetting to 0 lets a later grant or denial change the key again; LaunchedEffect
                // restarts only when the value differs.
                bodySetViewModel.updateVpnPermissionStatus(0)
            }
            2 -> {
                if (isConnectAdPendingOnPermission) {
                    isConnectAdPendingOnPermission = false
                    showAdAfterPermissionDenied(context as Activity, interstitialAdsManager, bodySetViewModel)
                }
                // A denial ends the connecting state, since no connect will follow.
                bodySetViewModel.isServerConnecting(false)
                bodySetViewModel.updateVpnPermissionStatus(0)
            }
        }
    }

    // 1 and 2 give rounded rectangles; any other value gives a circle.
    val shape = when (shapeType) {
        1 -> RoundedCornerShape(26.dp)
        2 -> RoundedCornerShape(100.dp)
        else -> CircleShape
    }

    Column(
        modifier = modifier
            .clip(shape)
            .background(Color.Transparent)
            .clickable {
                if (bodySetViewModel.isServerConnected()) {
                    bodySetViewModel.logHomePageFirebaseEvent(context, "Disconnect")
                } else {
                    bodySetViewModel.logHomePageFirebaseEvent(context, "Connect")
                }
                connectVpn(
                    bodySetViewModel,
                    context as Activity,
                    vpnServerConnector,
                    interstitialAdsManager,
                    rewardedVideoAdManager,
                    vpnConnectedTime,
                    currentServerItem,
                    navController,
                    true
                )
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        OnReceiveBroadCast(context, bodySetViewModel)
    }
}

@Composable
private fun ConnectButtonText(text: String, fontSize: TextUnit, minFontSize: TextUnit, maxLines: Int) {
    // Handles both real newlines and a literal backslash-n left in string resources.
    val displayText = text.replace("\n", " ").replace("\\n", " ")
    // Keyed on text and fontSize, so new text starts again at full size and hidden.
    var textSize by remember(displayText, fontSize) { mutableStateOf(fontSize) }
    var readyToDraw by remember(displayText, fontSize) { mutableStateOf(false) }

    Text(
        text = displayText,
        modifier = Modifier.drawWithContent {
            // Stays blank while onTextLayout is still shrinking, so intermediate sizes never flash
            // on screen.
            if (readyToDraw) drawContent()
        },
        color = Color.White,
        fontSize = textSize,
        fontStyle = FontStyle(R.font.satoshi_bold),
        fontFamily = FontFamily.fontSansFamily,
        textAlign = TextAlign.Center,
        lineHeight = textSize * 1.2f,
        overflow = TextOverflow.Ellipsis,
        softWrap = true,
        maxLines = maxLines,
        onTextLayout = { result ->
            // Shrinks the text until it fits, then lets it draw
            if (result.hasVisualOverflow && textSize.value > minFontSize.value) {
                // Checked before shrinking, so the size can drop below minFontSize by up to 10%,
                // e.g. min 12sp at 12.5sp becomes 11.25sp.
                textSize *= 0.9f
            } else {
                readyToDraw = true
            }
        }
    )
}

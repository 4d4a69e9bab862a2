/*
 * Declares one file-private Boolean flag, starting as false, in the com.ixrovel.vpn.compose.data
 * package; no function is declared in the file.
 */
package com.ixrovel.vpn.compose.data

// Parked: Circle's private copy of isConnectAdPendingOnPermission; the joined MainScreen.kt keeps the one connectVpn sets.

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
 * A private top-level var can be seen only by code in this file, and all of that code shares the
 * same one value. It is a plain variable, not Compose state, so changing it causes no
 * recomposition. Its value lasts as long as the process, not as long as any composable or screen.
 */
private var isConnectAdPendingOnPermission = false

package com.ixrovel.vpn.compose.data

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.compose.com.formatTime

/**
 * Shows the download then upload figures exactly as passed in, with no formatting.
 */
@Composable
fun SetByteCodeData(byteIn: String, byteOut: String, bodySetViewModel: BodySetViewModel) {
    Row(
        modifier = Modifier.padding(start = 5.dp, top = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.lower_arrow), contentDescription = "",
            modifier = Modifier
                .width(22.dp)
                .height(22.dp)
        )
        Text(
            text = "" + byteIn,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.fontSansFamily
        )
        Spacer(modifier = Modifier.size(20.dp))
        Image(
            painter = painterResource(R.drawable.upper_arrow), contentDescription = "",
            modifier = Modifier
                .width(22.dp)
                .height(22.dp)
        )
        Text(
            text = "" + byteOut,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.fontSansFamily
        )
    }
}

/**
 * Status line, remaining-time readout and, once traffic flows, the network speed.
 */
@Composable
fun SetLowerBody(bodySetViewModel: BodySetViewModel, timeArray: List<String>) {
    val mContext = LocalContext.current
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        var textStatus = stringResource(R.string.connected_time_remaining)
        // && binds tighter than ||, so this reads "connecting, or connected with byteIn still the
        // single-space placeholder that means no traffic yet".
        if (bodySetViewModel.isServerConnecting() || bodySetViewModel.byteIn.equals(" ") && SharedPreference.getConnected(
                mContext
            )
        ) {
            textStatus = stringResource(R.string.please_wait)
        }
        // Once traffic shows while connected, this overrides the wait text and clears the
        // connecting flag during composition.
        if (!bodySetViewModel.byteIn.equals(" ") && SharedPreference.getConnected(mContext)) {
            textStatus = stringResource(R.string.connected_time_remaining)
            bodySetViewModel.isServerConnecting(false)
        }
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            Text(
                text = textStatus,
                color = Color(248, 186, 15, 255),
                fontSize = 20.sp,
                fontStyle = FontStyle(R.font.satoshi_regular),
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.fontSansFamily
            )
        }
        Spacer(modifier = Modifier.height(5.dp))
        // After traffic starts, the control is made unclickable.
        if (!bodySetViewModel.byteIn.equals(" ") && bodySetViewModel.isClickable()) {
            bodySetViewModel.isClickable(false)
        }
        if (!bodySetViewModel.byteIn.equals(" ")) {
            val connectedTime = System.currentTimeMillis() - SharedPreference.getVpnConnectedTime(
                mContext
            )
            // connectedTime is read from the clock on every recomposition, so the key changes each
            // time and the effect relaunches with the newer elapsed value.
            LaunchedEffect(key1 = connectedTime) {
                bodySetViewModel.vpnConnectedTime.value = connectedTime
            }
        }
        // A stored connect time of zero or below is treated as not connected, so the elapsed time
        // is reset.
        if (SharedPreference.getVpnConnectedTime(mContext) <= 0) {
            LaunchedEffect(key1 = true) {
                bodySetViewModel.vpnConnectedTime.value = 0
            }
        }
        val key = Utils.ADD_TIME_KEY
        // The first two reads have no effect on the result
        SharedPreference.getTime(mContext, key)
        bodySetViewModel.setAddMinute
        // Reloaded from preferences on every composition, so the value written back below never
        // builds up across recompositions.
        bodySetViewModel.setAddMinute = SharedPreference.getTime(mContext, key)
        var showTime = formatTime(bodySetViewModel.setAddMinute)
        if (bodySetViewModel.isServerConnected()) {
            val vpnConnectedTime = bodySetViewModel.vpnConnectedTime.collectAsState()
            // Remaining time is the stored amount minus elapsed milliseconds, e.g. 3,600,000 -
            // 600,000 = 3,000,000.
            val time = bodySetViewModel.setAddMinute - vpnConnectedTime.value
            formatTime(time)
            bodySetViewModel.vpnConnectedTime.collectAsState().value.toString()
            if (time > 0) {
                showTime = formatTime(time)
            } else {
                bodySetViewModel.setAddMinute = 0L
                showTime = "00:00:00"
            }
            // May hold zero or a negative remainder until the next composition reloads it.
            bodySetViewModel.setAddMinute = time
        }
        Text(
            text = showTime,
            color = Color(255, 255, 255, 255),
            fontSize = 30.sp,
            fontStyle = FontStyle(R.font.satoshi_bold),
            fontFamily = FontFamily.fontSansFamily
        )
        // Speed is shown only when connected and traffic has arrived.
        if (bodySetViewModel.isServerConnected()) {
            if (!bodySetViewModel.byteIn.equals(" ")) {
                SetNetworkSpeed(bodySetViewModel)
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}

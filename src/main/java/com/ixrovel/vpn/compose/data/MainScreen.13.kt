package com.ixrovel.vpn.compose.data

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign.Companion.Center
import androidx.compose.ui.text.style.TextOverflow.Companion.Ellipsis
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.R as RC
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.MessageOne
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.connectVpn
import com.ixrovel.vpn.compose.com.formatTime
import com.ixrovel.vpn.compose.com.ft
import com.ixrovel.vpn.compose.com.getCountryAlphaCode
import com.ixrovel.vpn.view.PremiumPacksBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ConnectivityChecker

@Composable
fun SetPremiumIcon(navController:NavHostController,bodySetViewModel: BodySetViewModel,@DrawableRes icon:Int = RC.drawable.group_10__1_,size:Dp=48.dp) {
    val context = LocalContext.current
    // The context must be an Activity here, or the cast throws ClassCastException. When either
    // RemoteConfigUtils check is true, the icon is not shown.
    if(!RemoteConfigUtils.isHuwaiBuild() && !RemoteConfigUtils.isUserInRussiaIran(context as Activity))
    {
        Image(
            painter = painterResource(icon),
            contentDescription = stringResource(RC.string.toggle_drawer),
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .padding(
                    top = 4.dp,
                    end = 20.dp
                )
                .size(size)
                .clickable(onClick = {
                    bodySetViewModel.logHomePageFirebaseEvent(context,"PremiumIconClick")
                    if (ConnectivityChecker.isConnected(context))
                    {
                        // Clears the shown-once flag every time this icon leads to PremiumScreen.
                        if (PremiumPacksBottomSheet.isSmallPackScreenShownOnce) {
                            PremiumPacksBottomSheet.isSmallPackScreenShownOnce = false
                        }
                        navController.navigate("PremiumScreen")
                        EventLogger.sendEvent(
                            context,
                            "premium_home",
                            "Premium_click", "Go_for_premium_screen"
                        )
                    } else {
                        // The no-network message is centred on screen instead of using the default
                        // toast position.
                        Toast.makeText(context, ConnectivityChecker.getErrorMessage(context), Toast.LENGTH_SHORT).apply {
                            setGravity(Gravity.CENTER, 0, 0)
                            show()
                        }
                    }
                })
        )
    } else{
        // Keeps 50dp of end space so the surrounding row keeps its spacing without the icon.
        Spacer(modifier = Modifier.padding(end = 50.dp))
    }
}

@SuppressLint("SimpleDateFormat")
@Composable
fun SetLowerBody(bodySetViewModel: BodySetViewModel,timeArray:List<String>?)
{
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            // A connected server whose byteIn is still " " has no traffic reading yet, so the
            // country picker and start button stay on screen.
            if(bodySetViewModel.isServerConnected() && bodySetViewModel.byteIn != " ")
            {
                if (isPremimumSelectionFeatureAvailable())
                {
                    SetLowerBodyPremimum(bodySetViewModel)
                }else{
                    SetPaidConnectedUI(bodySetViewModel)
                }
            }
            else{
                SelectCountryAndStartButton(timeArray,bodySetViewModel)
            }
        }
}

@Composable
fun SetPaidConnectedUI(bodySetViewModel: BodySetViewModel) {
    val context = LocalContext.current
    Column(horizontalAlignment = Alignment.CenterHorizontally,
    modifier = Modifier.padding(top = dimensionResource(id = RC.dimen.margin_70))) {
        SetConnectionStatus(bodySetViewModel)
        if (bodySetViewModel.byteIn !=" ")
        {
            // This runs during composition. Once traffic appears, clicking is turned off, and it
            // is turned back on in SetServerInfoLayout when byteIn returns to " ".
            if(bodySetViewModel.isClickable())
            {
                bodySetViewModel.isClickable(false)
            }
            // Elapsed milliseconds since the stored connect time. For example, a stored 1,000,000
            // and a current 1,065,000 give 65,000.
            val globalVpnConnectedTime = System.currentTimeMillis() - SharedPreference.getVpnConnectedTime(context)
            // The key includes a fresh currentTimeMillis on every recomposition, so the effect
            // relaunches each time and pushes the newest elapsed value.
            LaunchedEffect(bodySetViewModel, globalVpnConnectedTime) {
                bodySetViewModel.vpnConnectedTime.value = globalVpnConnectedTime
            }
        }
        if (bodySetViewModel.isServerConnected() && bodySetViewModel.byteIn != " ")
        {
            // Collecting here recomposes this Column when vpnConnectedTime changes. That
            // recomputes the elapsed time above and relaunches the effect, so the shown time keeps
            // advancing while connected.
            formatTime(bodySetViewModel.vpnConnectedTime.collectAsState().value)
        }
        if (bodySetViewModel.isServerConnected() && bodySetViewModel.byteIn != " "){
            SetNetworkSpeed(bodySetViewModel = bodySetViewModel)
        }
    }

}
@Composable
fun SetLowerBodyPremimum(bodySetViewModel: BodySetViewModel)
{
    val localContext = LocalContext.current
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // The status texts are resolved here but not shown
        stringResource(id = RC.string.tap_to_connect)
        if (bodySetViewModel.isServerConnecting() || (bodySetViewModel.byteIn == " " && SharedPreference.getConnected(localContext))) {
            stringResource(id = RC.string.please_wait)
        }
        if (bodySetViewModel.byteIn !=" " && SharedPreference.getConnected(localContext)){
            stringResource(id = RC.string.connected)
            // Clears the connecting state only once both a traffic reading and the stored
            // connected flag are present.
            bodySetViewModel.isServerConnecting(false)
        }
        Spacer(modifier = Modifier.height(5.dp))
        if (bodySetViewModel.byteIn !=" " && bodySetViewModel.isClickable())
        {
            bodySetViewModel.isClickable(false)
        }
        if (bodySetViewModel.byteIn != " ")
        {
            val globalVpnConnectedTime = System.currentTimeMillis() - SharedPreference.getVpnConnectedTime(localContext)
            LaunchedEffect(globalVpnConnectedTime) {
                bodySetViewModel.vpnConnectedTime.value = globalVpnConnectedTime
            }
        }
        if (bodySetViewModel.isServerConnected() && bodySetViewModel.byteIn != " ")
        {
            formatTime(bodySetViewModel.vpnConnectedTime.collectAsState().value)
        }
        if (bodySetViewModel.isServerConnected() && bodySetViewModel.byteIn != " "){
            SetNetworkSpeed(bodySetViewModel)
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}

@SuppressLint("SimpleDateFormat")
@Composable
fun SetNetworkSpeed(bodySetViewModel: BodySetViewModel) {
    // byteIn and byteOut carry one leading character that is dropped here. The " " value used
    // elsewhere as "no traffic yet" becomes empty, so SetByteCodeData is skipped.
    val byteInNew=if(bodySetViewModel.byteIn.isNotEmpty()){bodySetViewModel.byteIn.substring(1)}else bodySetViewModel.byteIn
    val byteOutNew=if(bodySetViewModel.byteOut.isNotEmpty()){bodySetViewModel.byteOut.substring(1)}else bodySetViewModel.byteOut
    if(byteInNew.isNotEmpty() && bodySetViewModel.isServerConnected())
    {
        SetByteCodeData(byteInNew,byteOutNew,bodySetViewModel)
    }
}

@Composable
fun SetByteCodeData(byteInNew: String, byteOutNew: String, bodySetViewModel: BodySetViewModel) {
    val context = LocalContext.current
    // Values of 25 or more characters are replaced by the stored SharedPreference readings.
    // Otherwise the raw text gets a unit appended, so "120" becomes "120bps".
    val bytesIn = if(byteInNew.length>=25)SharedPreference.getByteIn(context) + "Mbps" else byteInNew + "bps"
    val bytesOut = if(byteOutNew.length>=25)SharedPreference.getByteOut(context) + "KB" else byteOutNew + "KB"
    Column(modifier = Modifier
        .width(300.dp)
        .height(50.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center)
    {
        Text(text = stringResource(RC.string.speed),color = Color.DarkGray,
            modifier = Modifier.weight(.6f),lineHeight = 11.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = Center,fontSize = 12.sp)

        Text(text = stringResource(RC.string.down237) + bytesIn + " | "+stringResource(RC.string.up)+" "+bytesOut,

            color = Color(0XFF07A2DE),
            textAlign = Center, modifier = Modifier.weight(.7f), fontWeight = FontWeight.SemiBold,fontSize = 12.sp)

    }
    // Only the Mbps branch goes through getPercentage. Its result is split on ":" and each side
    // must parse as an integer, or Integer.valueOf throws.
    if (bytesIn.toString().contains("MB") || bytesIn.toString().contains("Mbps")){
        val per=getPercentage(bytesIn.toString(), bytesOut.toString())
        // Turns a percentage into a 0..1 fraction. For example, "45 %:30%" gives valueIn 0.45 and
        // valueOut 0.30.
        bodySetViewModel.valueIn.value = (Integer.valueOf(""+per.split(":")[0].replace(" %","").trim()).toFloat()/100)
        bodySetViewModel.valueOut.value = (Integer.valueOf(""+per.split(":")[1].replace("%","").trim()).toFloat()/100)
    }
    else{
        val bi = bytesIn.toString().replace("KB","").replace("B","").replace(" ","").trim()
        val bo = bytesOut.toString().replace(" KB","").replace("B","").replace(" ","").trim()
        // With a positive bo, bi is scaled by bo/109. For example, bi = 50 and bo = 218 give 50 /
        // 2 / 100 = 0.25. When bo is not positive, bi / 1500 / 100 is used instead.
        bodySetViewModel.valueIn.value = if ((bo.isNotEmpty()) && bo.toFloat()>0){((bi.toFloat())/(bo.toFloat()/109).toFloat())/100
        } else { ((bi.toFloat())/1500)/100 }
        bodySetViewModel.valueOut.value= if ((bo.isNotEmpty()) && bo.toFloat()>0){
            ((bo.toFloat()/109))/100} else{((bo.toFloat()/102))/100 }
    }
}
@Composable
fun SetConnectionStatus(bodySetViewModel: BodySetViewModel) {
    val yellow = Color(0xFFEAB308)
    val green = Color(0xFF14B8A6)
    val red = Color.Red
    // Connecting wins over connected when both are true, so the circle is yellow while connecting,
    // green when connected and red otherwise.
    val stateConnecing: Color = if (bodySetViewModel.isServerConnecting()) yellow else if (bodySetViewModel.isServerConnected()) green else red
    val alphaConnecting = if (bodySetViewModel.isServerConnecting()) 0.6f else if (bodySetViewModel.isServerConnected()) 0.5f else 0.5f
    val infiniteTransition22 = rememberInfiniteTransition()
    // Pulses the scale from 1 down to 0.8 and back, taking 500 ms each way, without end.
    val angle22 by infiniteTransition22.animateFloat(
        initialValue = 1f, targetValue = 0.8f, animationSpec = infiniteRepeatable(animation = tween(durationMillis = 500), RepeatMode.Reverse)
    )
    Box(
        modifier = Modifier
            .size(150.dp)
            .padding(30.dp, 30.dp)
            .graphicsLayer {
                // Scaling inside graphicsLayer leaves the 150dp layout size unchanged, so
                // neighbours do not shift while the circle pulses.
                this.scaleX = angle22
                this.scaleY = angle22
            }
            .background(color = stateConnecing.copy(alpha = alphaConnecting), shape = CircleShape),
        contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .size(80.dp)
                .clip(CircleShape)
                .background(color = stateConnecing, shape = CircleShape),
            contentAlignment = Alignment.Center) {
            Image(
                modifier = Modifier.wrapContentSize(),
            painter =
        if(bodySetViewModel.isServerConnected() && bodySetViewModel.byteIn !=" ")
            painterResource(id = RC.drawable.vp) else painterResource(id = RC.drawable.vp0),
            contentDescription = "Image from Resource", contentScale = ContentScale.Fit)
        }
    }
}

@SuppressLint("UnspecifiedRegisterReceiverFlag", "SimpleDateFormat")
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
fun SetServerInfoLayout(clickable: Boolean, ft: List<Server>?, bodySetViewModel: BodySetViewModel, countries: (clickable:Boolean, list:List<Server>?,model:BodySetViewModel,onServerSelectFromLastGrid:ComposeCallbackBool)-> Unit)
{
    val localContext = LocalContext.current

    Column(verticalArrangement= Arrangement.Center, modifier = Modifier
        .fillMaxWidth()
        .height(100.dp),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        if (bodySetViewModel.byteIn != " ")
        {
            Text(text = bodySetViewModel.getCountryName(bodySetViewModel.getCountryShortName(ft))+stringResource(
                MessageOne)+ getCountryAlphaCode(bodySetViewModel.getCountryShortName(ft)), color =Color.Gray,
                fontSize =18.sp, fontWeight = FontWeight.SemiBold, textAlign = Center)
        }
        else{
            Text(text = stringResource(RC.string.choose_location),fontSize = 18.sp)
        }
        // Re-enables clicking once byteIn is back to " ", which undoes the isClickable(false) set
        // while traffic is shown.
        if (bodySetViewModel.byteIn == " " && !bodySetViewModel.isClickable())
        {
            bodySetViewModel.isClickable(true)
        }
        // The click only raises isChooseLocationClicked and clears the stored connected flag.
        // SelectCountryAndStartButton reacts to the flag and calls connectVpn.
        Button(onClick = {
            bodySetViewModel.isChooseLocationClicked.value = true
            SharedPreference.setConnected(localContext, false)
             clickable
             countries(clickable,ft,com.ixrovel.vpn.compose.com.bodySetViewModel){
                // The server list picked in the selection screen is written back into ft.
                bodySetViewModel.ft.value = it
            }
        },
            modifier = Modifier

                .width(240.dp)
                .height(50.dp)
                .padding(10.dp), border = BorderStroke(3.dp,Color.White), colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0xFF07A2DE),
            contentColor = Color.White )) {
                Text(text = bodySetViewModel.getCountryData(), modifier = Modifier.width(100.dp), fontWeight = FontWeight.Medium, overflow = Ellipsis)
                Icon(Icons.Filled.KeyboardArrowDown, "")
        }
    }
}



@Composable
fun SelectCountryAndStartButton(countryList:List<String>?, bodySetViewModel: BodySetViewModel)
{
    val localContext = LocalContext.current

    val clickable =bodySetViewModel.isClickable()
    Spacer(modifier = Modifier.height(50.dp))
    // The callback runs on the main dispatcher. The selection screen only opens when the first
    // argument is true, and the last grid items are offered only when countryServers and the
    // callback are both non-null.
    SetServerInfoLayout(clickable = clickable, ft = ft, bodySetViewModel) { it, _, model, serverSelectedFromLastGrid ->
        CoroutineScope(Dispatchers.Main).launch {
            if (it)
            {
                if (model.countryServers != null && serverSelectedFromLastGrid != null){
                    serverSelectedFromLastGrid.invoke(model.getLastGridItemsFromMapKey(countryList))
                }
                model.openCountrySelection(localContext)
            }
        }
    }
    Spacer(modifier = Modifier.height(20.dp))

    // The flag is cleared before connectVpn so that one click triggers one connect call, not one
    // per recomposition.
    if(bodySetViewModel.isChooseLocationClicked.collectAsState().value)
    {
        bodySetViewModel.isChooseLocationClicked(false)
        if (bodySetViewModel.isServerConnected())
        {
            connectVpn(bodySetViewModel, bodySetViewModel.isServerConnected(), bodySetViewModel.screenWidth,localContext)
        }
        else{
            // Marking the server as connecting first makes the status circle turn yellow before
            // connectVpn runs.
            bodySetViewModel.isServerConnecting(true)
            connectVpn(bodySetViewModel, bodySetViewModel.isServerConnected(), bodySetViewModel.screenWidth,localContext)
        }
    }



}

/*
 * Builds the lower half of the VPN main screen in Jetpack Compose: a status area that shows
 * connected-state UI or a country chooser with a connect button. SetLowerBody picks the branch
 * from the view model. SelectCountryAndStartButton places SetServerInfoLayout and passes it a
 * callback that opens country selection. The button in SetServerInfoLayout sets the view model's
 * isChooseLocationClicked flag, and SelectCountryAndStartButton watches that flag to start
 * connectVpn. BodySetViewModel is the shared state that all three composables read and write.
 */
package com.ixrovel.vpn.compose.data

// Parked: the SetLowerBody duplicate (built copy from MainScreen.12) and SelectCountryAndStartButton / SetServerInfoLayout, which only it reached (they need ft, MessageOne, getCountryAlphaCode, ComposeCallbackBool, compose.com.connectVpn and BodySetViewModel country-grid members that exist nowhere).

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

/**
 * Chooses what goes under the main screen header, centred in a full-width column; timeArray is
 * handed on as the country list for the chooser.
 */
@SuppressLint("SimpleDateFormat")
@Composable
fun SetLowerBody(bodySetViewModel: BodySetViewModel,timeArray:List<String>?)
{
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            // Connected-state UI is shown only when the server reports connected and byteIn is not
            // a single space; any other case falls through to the chooser.
            if(bodySetViewModel.isServerConnected() && bodySetViewModel.byteIn != " ")
            {
                // When connected, isPremimumSelectionFeatureAvailable() decides between the
                // premium panel and the paid connected panel.
                if (isPremimumSelectionFeatureAvailable())
                {
                    SetLowerBodyPremimum(bodySetViewModel)
                }else{
                    SetPaidConnectedUI(bodySetViewModel)
                }
            }
            else{
                // The chooser and connect button also cover the connected case while byteIn is
                // still a single space.
                SelectCountryAndStartButton(timeArray,bodySetViewModel)
            }
        }
}
/**
 * Draws a 100 dp high centred column with a location label and a country button whose click hands
 * clickable, the server list and a model to countries. The callback given to countries writes its
 * result into bodySetViewModel.ft.
 */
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
        // With real traffic data, the label is the country name, the MessageOne string and the
        // alpha code, all derived from the short name of ft; otherwise it asks the user to choose
        // a location.
        if (bodySetViewModel.byteIn != " ")
        {
            Text(text = bodySetViewModel.getCountryName(bodySetViewModel.getCountryShortName(ft))+stringResource(
                MessageOne)+ getCountryAlphaCode(bodySetViewModel.getCountryShortName(ft)), color =Color.Gray,
                fontSize =18.sp, fontWeight = FontWeight.SemiBold, textAlign = Center)
        }
        else{
            Text(text = stringResource(RC.string.choose_location),fontSize = 18.sp)
        }
        // This runs during composition, so while byteIn is a single space the model is switched to
        // clickable on the first pass and is left unchanged on later passes.
        if (bodySetViewModel.byteIn == " " && !bodySetViewModel.isClickable())
        {
            bodySetViewModel.isClickable(true)
        }
        // Setting isChooseLocationClicked here is what SelectCountryAndStartButton observes to
        // start a connection. The stored connected preference is cleared before the country
        // callback runs.
        Button(onClick = {
            bodySetViewModel.isChooseLocationClicked.value = true
            SharedPreference.setConnected(localContext, false)
             clickable
             countries(clickable,ft,com.ixrovel.vpn.compose.com.bodySetViewModel){
                // The value returned by the country callback becomes the model's selected server
                // list.
                bodySetViewModel.ft.value = it
            }
        },
            modifier = Modifier

                .width(240.dp)
                .height(50.dp)
                .padding(10.dp), border = BorderStroke(3.dp,Color.White), colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0xFF07A2DE),
            contentColor = Color.White )) {
                // The button caption comes from getCountryData() and is capped at 100 dp, ending
                // with an ellipsis when longer.
                Text(text = bodySetViewModel.getCountryData(), modifier = Modifier.width(100.dp), fontWeight = FontWeight.Medium, overflow = Ellipsis)
                Icon(Icons.Filled.KeyboardArrowDown, "")
        }
    }
}



/**
 * Lays out the country button between 50 dp and 20 dp spacers and reacts to the choose-location
 * flag by connecting.
 */
@Composable
fun SelectCountryAndStartButton(countryList:List<String>?, bodySetViewModel: BodySetViewModel)
{
    val localContext = LocalContext.current

    // clickable is read once per composition and passed down, so a change made by
    // SetServerInfoLayout shows up on the next recomposition.
    val clickable =bodySetViewModel.isClickable()
    Spacer(modifier = Modifier.height(50.dp))
    // The callback launches on the main dispatcher, so country selection opens on the UI thread
    // even though the button click itself is synchronous.
    SetServerInfoLayout(clickable = clickable, ft = ft, bodySetViewModel) { it, _, model, serverSelectedFromLastGrid ->
        CoroutineScope(Dispatchers.Main).launch {
            // Nothing happens unless the first callback argument is true.
            if (it)
            {
                // The last-grid callback runs only when the model already has countryServers and a
                // callback was supplied; its argument comes from getLastGridItemsFromMapKey
                // applied to countryList.
                if (model.countryServers != null && serverSelectedFromLastGrid != null){
                    serverSelectedFromLastGrid.invoke(model.getLastGridItemsFromMapKey(countryList))
                }
                model.openCountrySelection(localContext)
            }
        }
    }
    Spacer(modifier = Modifier.height(20.dp))

    // collectAsState makes this block recompose whenever the flag changes.
    if(bodySetViewModel.isChooseLocationClicked.collectAsState().value)
    {
        // The flag is reset before connecting so that the next recomposition does not call
        // connectVpn a second time for the same click.
        bodySetViewModel.isChooseLocationClicked(false)
        // Both branches call connectVpn with the current connected state. When not connected, the
        // model is first marked as connecting so the UI can reflect the attempt.
        if (bodySetViewModel.isServerConnected())
        {
            connectVpn(bodySetViewModel, bodySetViewModel.isServerConnected(), bodySetViewModel.screenWidth,localContext)
        }
        else{
            bodySetViewModel.isServerConnecting(true)
            connectVpn(bodySetViewModel, bodySetViewModel.isServerConnected(), bodySetViewModel.screenWidth,localContext)
        }
    }



}

package com.ixrovel.vpn.compose.data

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.compose.com.gradientButton

@Composable
fun BottomSheet(bodySetViewModel: BodySetViewModel, context: Context) {


    // With indication set to null, a tap on the backdrop shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                indication = null, interactionSource = interactionSource
            ) {
                // The box fills the screen behind the sheet, so a tap anywhere outside the sheet
                // hides it by clearing the flag.
                bodySetViewModel.notNetBottomSheet = false
            },
        contentAlignment = Alignment.BottomCenter
    ) {
        // The sheet uses its own interaction source, separate from the backdrop's.
        val interactionSource1 = remember { MutableInteractionSource() }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    brush = Brush.linearGradient(
                        0.5f to Color(94, 153, 248, 255),
                        50.0f to Color(37, 24, 188, 255),
                        tileMode = TileMode.Mirror
                    ), shape = RoundedCornerShape(
                        topStart = 12.dp, topEnd = 12.dp, bottomStart = 0.dp, bottomEnd = 0.dp
                    )
                )
                // Swallows clicks so tapping the sheet does not dismiss it
                .clickable(
                    indication = null, interactionSource = interactionSource1
                ) {}
            , verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // With only top padding, an empty Spacer takes up that much height, here 20 dp.
            Spacer(modifier = Modifier.padding(top = 20.dp))

            // This row has no children. It only draws a 50 by 3 dp white rounded bar at the top of
            // the sheet.
            Row(modifier = Modifier
                .width(50.dp)
                .height(3.dp)
                .background(Color.White, RoundedCornerShape(4.dp)),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start) {
            }

            Spacer(modifier = Modifier.padding(top = 30.dp))
            
            Text(text = stringResource(com.ixrovel.vpn.AppResources.string.device_is_offline),
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(com.ixrovel.vpn.AppResources.font.satoshi_bold)))

            Spacer(modifier = Modifier.padding(top = 20.dp))

            Text(text = stringResource(com.ixrovel.vpn.AppResources.string.internet_connection_not_available),
                color = Color.White,
                fontSize = 14.sp,
                style = TextStyle(lineHeight = TextUnit.Unspecified))

            Spacer(modifier = Modifier.padding(top = 20.dp))

            // Padding comes after background and clickable, so the gradient and the tap area both
            // cover the 80 dp and 5 dp insets around the label.
            Text(text = stringResource(com.ixrovel.vpn.AppResources.string.ok),
                color = Color.White,
                fontSize = 16.sp,
                modifier = Modifier
                    .background(gradientButton, RoundedCornerShape(6.dp))
                    .clickable {
                        // The OK button clears the same flag as a tap outside the sheet, so both
                        // close the sheet the same way.
                        bodySetViewModel.notNetBottomSheet = false
                    }
                    .padding(start = 80.dp, end = 80.dp, top = 5.dp, bottom = 5.dp))

            Spacer(modifier = Modifier.padding(top = 20.dp))

        }

    }

}



@Composable
fun BottomUi(
    navController: NavHostController,
    bodySetViewModel: BodySetViewModel,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager
) {

    // When this is false the function emits nothing, so the location UI appears only while a
    // network is reported.
    val netEnable = bodySetViewModel.isNetworkEnable()


    if (netEnable) {
        LocationSetUi(
            navController,
            bodySetViewModel,
            vpnServerConnector,
            interstitialAdsManager = interstitialAdsManager
        )
    }

}

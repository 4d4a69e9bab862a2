package com.ixrovel.vpn.compose.data

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.AppResources
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.isNetworkConnected

// Add-failure panel of the main screen: a gradient card with an image,
// a network error message, and a retry button or progress indicator.
@Composable
fun AddFail(bodySetViewModel: BodySetViewModel, timeArray: List<String>, interstitialAdsManager: FullScreenAdsManager, rewardedVideoAdManager: RewardedVideoAdManager, context: Context) {

    // Kept across recompositions of this panel and changed only by the callback from
    // clickedFoAddTime; it starts false, so the label shows first.
    var isClickedButton by remember {
        mutableStateOf(false)
    }

    // Padding sits before background, so the gradient card is 310dp wide, not 350dp: 350 minus 20
    // on each side.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .width(350.dp)
            .padding(start = 20.dp, end = 20.dp, top = 0.dp, bottom = 0.dp)
            .background(
                brush = Brush.linearGradient(
                    0.5f to Color(
                        red = 94,
                        green = 153,
                        blue = 248,
                        alpha = 255
                    ),
                    50f to Color(
                        red = 37,
                        green = 24,
                        blue = 188,
                        alpha = 255
                    ),
                    start = Offset.Zero,
                    end = Offset.Infinite,
                    tileMode = TileMode.Mirror
                ),
                shape = RoundedCornerShape(12.dp),
                alpha = 1.0F
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {


        Column(
            modifier = Modifier
                .wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {


            Image(
                painter = painterResource(id = AppResources.drawable.layer_2__5_),
                contentDescription = "",
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember(bodySetViewModel) {
                        {
                            // Tapping this top image only clears adFail, which closes the panel.
                            // indication = null draws no ripple on it.
                            bodySetViewModel.adFail = false
                        }
                    })
            )

        }

        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 0.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {

            // Centered by the column's CenterHorizontally alignment; the empty contentDescription
            // gives it no spoken label.
            Image(painter = painterResource(id = AppResources.drawable.group_5144), contentDescription = "")

            // Padding on an empty Spacer gives it a 10dp height, which acts as the vertical gap.
            Spacer(modifier = Modifier.padding(top = 10.dp))

            Text(
                text = stringResource(id = AppResources.string.network_error),
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(AppResources.font.satoshi_bold)),
                textAlign = TextAlign.Center
            )


            Spacer(modifier = Modifier.padding(top = 25.dp))

            // clickable comes before background and padding, so the whole 44dp pill, padding
            // included, takes the tap. The trailing padding insets the content inside the
            // gradient, not outside it.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(44.dp)
                    .clickable(
                        onClick = remember(context, bodySetViewModel, timeArray, rewardedVideoAdManager, interstitialAdsManager) {
                            {
                                // Connectivity is checked on each tap rather than once per
                                // composition. When offline, this panel is closed before the
                                // no-network sheet is raised, so the two never show together.
                                if (context.isNetworkConnected()) {
                                    clickedFoAddTime(
                                        bodySetViewModel,
                                        timeArray,
                                        rewardedVideoAdManager,
                                        interstitialAdsManager,
                                        context
                                    ) {
                                        // clickedFoAddTime reports the loading flag through this
                                        // callback; true swaps the button label for the spinner
                                        // below.
                                        isClickedButton = it
                                    }
                                } else {
                                    bodySetViewModel.adFail = false
                                    bodySetViewModel.notNetBottomSheet = true

                                }
                            }
                        }
                    )
                    .background(
                        brush = Brush.linearGradient(
                            0.5f to Color(
                                red = 252,
                                green = 213,
                                blue = 7,
                                alpha = 255
                            ),
                            50f to Color(
                                red = 241,
                                green = 139,
                                blue = 19,
                                alpha = 255
                            ),
                            start = Offset.Zero,
                            end = Offset.Infinite,
                            tileMode = TileMode.Mirror
                        ),
                        shape = RoundedCornerShape(6.dp),
                        alpha = 1.0F
                    )
                    .padding(start = 15.dp, end = 15.dp, top = 5.dp, bottom = 5.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                if (!isClickedButton) {
                    Text(
                        text = stringResource(id = AppResources.string.try_again),
                        color = Color.White,
                        fontSize = 19.sp,
                        fontFamily = FontFamily(Font(AppResources.font.poppins_bold))
                    )
                } else {
                    // 28dp fits the 34dp left inside the 44dp row after its 5dp top and bottom
                    // padding.
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp), color = Color.Yellow, trackColor = Color.White
                    )
                }

            }


            // Bottom gap under the button, matching the 25dp gap above it.
            Spacer(modifier = Modifier.padding(top = 25.dp))
        }

    }
}

package com.ixrovel.vpn.compose.data

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.AppResources
import com.ixrovel.vpn.compose.com.BodySetViewModel

@Composable
fun ShowAddTimePopUp(
    bodySetViewModel: BodySetViewModel,
    timeArray: List<String>,
    interstitialAdsManager: FullScreenAdsManager,
    rewardedVideoAdManager: RewardedVideoAdManager,
    context: Context
) {
    // Runs on every recomposition, so currentAddTime is reset to the first entry each time the
    // popup redraws. An empty timeArray throws IndexOutOfBoundsException here.
    bodySetViewModel.currentAddTime = timeArray[0]
    Box(
        modifier = Modifier
            .padding(24.dp)
            .width(340.dp)
            .wrapContentHeight()
            .clip(RoundedCornerShape(40.dp))
            .background(
                Brush.radialGradient(
                    listOf(Color(0xFF1E277D), Color(0xFF1E277D)),
                    center = Offset.Unspecified,
                    radius = 500f
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        // matchParentSize takes the size the other children give the outer Box, so this image
        // never changes the popup's size.
        Image(
            painter = painterResource(id = AppResources.drawable.time_up_popup_bg),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )
        // Box stacks its children, so the close icon at TopStart is drawn over the Column rather
        // than pushing it down.
        Box(modifier = Modifier.padding(24.dp), contentAlignment = Alignment.TopStart) {
            Image(
                painter = painterResource(id = AppResources.drawable.layer_2__5_),
                contentDescription = stringResource(AppResources.string.close),
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.TopStart)
                    .alpha(0.6f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        onCloseClick(bodySetViewModel = bodySetViewModel)
                    }
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {


                Image(
                    painter = painterResource(id = AppResources.drawable.new_timer_tim_up),
                    contentDescription = null,
                    modifier = Modifier.size(120.dp),
                    contentScale = ContentScale.Fit
                )

                Spacer(modifier = Modifier.height(24.dp))

                Text(
                    text = stringResource(AppResources.string.no_remaining_time_msg),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.fontSansFamily,
                    lineHeight = 30.sp
                )

                Spacer(modifier = Modifier.height(32.dp))
                // clickable comes after clip and before padding. That makes the whole 56dp rounded
                // row tappable, padding included, and keeps the ripple inside the rounded corners.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    Color(0xFFFFD13B),
                                    Color(0xFFF9A01B)
                                )
                            )
                        )
                        .clickable {
                            // this@Column passes the enclosing Column's scope, not the Row's, even
                            // though the lambda sits inside the Row's modifier chain.
                            onAddMoreTimeClick(
                                bodySetViewModel = bodySetViewModel,
                                scope = this@Column,
                                rewardedVideoAdManager = rewardedVideoAdManager,
                                timeArray = timeArray,
                                context = context,
                                interstitialAdsManager = interstitialAdsManager
                            )
                        }
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // defaultMinSize keeps the badge at least 32dp square for short labels and
                    // lets it grow wider for longer ones.
                    Box(
                        modifier = Modifier
                            .defaultMinSize(32.dp, 32.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color(0xFFE91E63))
                            .padding(horizontal = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(AppResources.string.ad),
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1
                        )
                    }
                    // weight(1f) gives the label whatever width is left after the badge and the
                    // arrow, so longer translations must fit in that space within two lines.
                    AutoResizeText(
                        text = stringResource(AppResources.string.add_more_time),
                        startingFontSize = 18.sp,
                        endingFontSize = 11.sp,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 8.dp),
                        color = Color(0xFF131A5E),
                        maxLines = 2,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.fontSansFamily,
                        textAlign = TextAlign.Center
                    )
                    Image(
                        painter = painterResource(id = AppResources.drawable.right_arrow_forward),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        colorFilter = ColorFilter.tint(Color(0xFF131A5E))
                    )
                }

            }
        }
    }

}

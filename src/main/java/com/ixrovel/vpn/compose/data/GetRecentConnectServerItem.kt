/*
 * Draws one card in a list of recently connected servers: a round flag, the country name and a
 * remove button in the corner. The class is built once with the lists and the objects it works
 * with. invoke then draws the entry at a given index. A tap on the card passes the server,
 * connector, ads manager and nav controller to RecentConnectClick. A tap on the corner icon passes
 * the server to RemoveRecentClick. Flags come either from a bundled drawable or from the server's
 * icon value, loaded through Glide.
 */
package com.ixrovel.vpn.compose.data

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.compose.com.getLocalFlag
import com.ixrovel.vpn.compose.com.imageList
import com.ixrovel.vpn.compose.com.isFastNetwork
import com.ixrovel.vpn.compose.com.isNetworkConnected
import com.ixrovel.vpn.database.ServerEntity

/**
 * Keeps everything a card needs, so each call to invoke takes only the item scope and an index.
 */
class GetRecentConnectServerItem(
    private val items: List<ServerEntity>,
    private val recentServerList: List<ServerEntity>,
    private val bodySetViewModel: BodySetViewModel,
    private val context: Context,
    private val vpnServerConnector: VpnServerConnector,
    private val interstitialAdsManager: FullScreenAdsManager,
    private val navController: NavHostController
) {

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Both lists are read at the same index, so each must hold more than index entries, or the
        // call throws IndexOutOfBoundsException.
        val selected = items[index]
        val item = recentServerList[index]

        // The card is a fixed 160 dp wide with a 12 dp gap after it, and its height follows its
        // content.
        Box(
            modifier = Modifier
                .padding(end = 12.dp)
                .width(160.dp)
                .wrapContentHeight()
                .background(
                    Color(0xFF1F2457),
                    RoundedCornerShape(12.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The whole row is the connect target, and it shows no ripple. Its 28 dp end padding
            // equals the remove icon's 24 dp size plus its 4 dp inset, so the name stays clear of
            // the icon.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            RecentConnectClick(
                                bodySetViewModel, context, item, vpnServerConnector, interstitialAdsManager, navController
                            ).invoke()
                        }
                    )
                    .padding(start = 14.dp, top = 14.dp, end = 28.dp, bottom = 14.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // An empty icon means only bundled drawables are used; otherwise Glide loads the
                // image.
                if (item.icon.isEmpty()) {
                    var resImage = getLocalFlag(context, item.countryName)
                    // No flag for this country: pick a placeholder image based on the server id
                    if (resImage == R.drawable.fallback_flag) {
                        // An id that does not parse falls back to 0. For example, id "7" with five
                        // images gives 7 % 5 = 2, the third image, and id "abc" gives the first.
                        val index = try {
                            Integer.parseInt(item.id)
                        } catch (e: Exception) {
                            0
                        }
                        resImage = imageList()[index % imageList().size]
                    }

                    Image(
                        painter = painterResource(resImage),
                        "",
                        Modifier
                            .size(28.dp)
                            .clip(CircleShape)
                    )
                }
                else {
                    val localFlag = getLocalFlag(context, item.countryName)
                    val fastNetwork = context.isFastNetwork()
                    // The remote icon is requested only on a connected, fast network; otherwise
                    // Glide loads the local flag instead.
                    val imageData = if (context.isNetworkConnected() && fastNetwork) {
                        item.icon
                    } else localFlag

                    // If the load fails, the error transform shows the local flag in its place.
                    GlideImage(
                        model = imageData,
                        contentDescription = stringResource(R.string.flag_image),
                        modifier = Modifier
                            .size(28.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop,
                        requestBuilderTransform = { it.error(localFlag) }
                    )
                }


                // Padding on an empty Spacer acts as a 14 dp gap between the flag and the name.
                Spacer(modifier = Modifier.padding(start = 14.dp))
                // Long country names are cut to one line and end with an ellipsis.
                Text(
                    text = item.countryName,
                    color = Color.White,
                    fontSize = 15.sp,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamily.fontSansFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // This 40 dp box is declared after the Row, so it sits on top at the top-end corner.
            // Taps there go to RemoveRecentClick instead of the connect handler.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(40.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            RemoveRecentClick(
                                bodySetViewModel, context, item
                            ).invoke()
                        }
                    ),
                contentAlignment = Alignment.TopEnd
            ) {
                Icon(
                    painterResource(R.drawable.system_uicons_cross_circle),
                    contentDescription = stringResource(R.string.remove),
                    modifier = Modifier
                        .padding(top = 4.dp, bottom = 0.dp, end = 4.dp, start = 0.dp)

                        .size(24.dp)
                        .alpha(0.9f),
                    tint = Color.White
                )
            }
        }
    }
}

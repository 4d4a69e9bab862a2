/*
 * Renders a tappable promotional card that opens LimitedTimeOfferActivity and logs a click event.
 * LtoOfferCard first checks build, region and AdEligibility, and leaves early with a small spacer
 * when any of them excludes the user. It then shows title and subtitle from string resources and
 * swaps in RemoteConfigUtils values from a one-time effect. A second one-time effect asks
 * LimitedTimeOfferUtils.shouldShowLtoFab whether to keep showing the card. Only LTO types 1 and 2
 * from remote config draw it.
 */
package com.ixrovel.vpn.compose.data

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenlalin.core_pulgin.core.lto.LimitedTimeOfferUtils
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.view.LimitedTimeOfferActivity
import eligibility.AdEligibility

@Composable
fun LtoOfferCard(bodySetViewModel: BodySetViewModel) {
    val context = LocalContext.current
    // The composition's context must itself be an Activity. The unchecked cast throws otherwise,
    // and the activity is needed both for the region check and for launching the offer screen.
    val activity = context as Activity

    // Any one of these three checks hides the card. A 2dp Spacer takes its place, and none of the
    // state or effects below are created.
    if (RemoteConfigUtils.isHuwaiBuild() || RemoteConfigUtils.isUserInRussiaIran(activity) || AdEligibility.isOfferRestricted(context)) {
        Spacer(modifier = Modifier.height(2.dp))
        return
    }

    // Get remote config title/subtitle, starting from the bundled defaults
    val defaultTitle = stringResource(R.string.lto_default_title)
    val defaultSubtitle = stringResource(R.string.lto_default_subtitle)
    // remember has no keys, so the resource text is captured only on first composition. Once the
    // effect below has run, later recompositions keep the remote values.
    var ltoTitle by remember { mutableStateOf(defaultTitle) }
    var ltoSubtitle by remember { mutableStateOf(defaultSubtitle) }

    // A Unit key runs this once each time the card enters composition, so the first frame shows
    // the bundled defaults until both remote reads finish.
    LaunchedEffect(Unit) {
        ltoTitle = RemoteConfigUtils.getLtoTitle(context)
        ltoSubtitle = RemoteConfigUtils.getLtoSubtitle(context)
    }

    // Check eligibility
    var showCard by remember { mutableStateOf(true) }
    LaunchedEffect(Unit) {
        LimitedTimeOfferUtils.shouldShowLtoFab(context) { eligible ->
            showCard = eligible
        }
    }

    // This return comes after every remember and LaunchedEffect call, so the flag and titles
    // survive while the card is hidden.
    if (!showCard) return

    // LTO type from remote config; only types 1 and 2 show the card
    val ltoType = RemoteConfigUtils.getLtoType(context)
    // The type is read again on every recomposition rather than remembered. A type of 0 or 3
    // renders nothing at all, not even the spacer emitted at the earlier exit.
    if (ltoType != 1 && ltoType != 2) return

    // One shape is shared by border and clip so that the outline and the clipped gradient have the
    // same 16dp corners. The outer padding sits outside the border and the click area, while the
    // inner 16dp padding is inside both.
    val cardShape = RoundedCornerShape(16.dp)

    // Card with bordered, horizontally graded background
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 8.dp)
            .border(1.dp, Color(0xFFFFA8C8), cardShape)
            .clip(cardShape)
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFF0D0F2F),
                        Color(0xFF1D152B)
                    )
                )
            )
            .clickable {
                LimitedTimeOfferActivity.launch(activity)
                // The event is logged after the launch call, under a fixed name.
                bodySetViewModel.logHomePageFirebaseEvent(context, "LTO_OFFER_CARD_CLICK")
            }
            .padding(16.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Discount icon on a translucent circle
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.2f)),
                contentAlignment = Alignment.Center
            ) {
                // The image fills the 40dp box and is cut to a circle by the parent's clip. A null
                // description marks it as decorative.
                Image(
                    painter = painterResource(id = R.drawable.lto_card_discount),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
            Spacer(modifier = Modifier.width(16.dp))

            // Weight gives the text column all the width left over, which pushes the arrow to the
            // far end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Primary Text
                Text(
                    text = ltoTitle,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.fontSansFamily
                )

                // Secondary Text
                Text(
                    text = ltoSubtitle,
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 12.sp,
                    fontFamily = FontFamily.fontSansFamily
                )
            }

            Image(
                painter = painterResource(id = R.drawable.right_arraow),
                contentDescription = null,
                modifier = Modifier.size(12.dp)
            )
        }
    }
}

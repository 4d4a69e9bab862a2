package com.ixrovel.vpn.compose.data

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrovel.vpn.R
import java.util.Locale

@Composable
fun SetAddTimeBody(time: String, watchedTime: String, AdType: String, type: String) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(Color(19, 12, 66, 255), shape = RoundedCornerShape(14.dp))
            .border(1.dp, Color.White, shape = RoundedCornerShape(14.dp)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.padding(top = 10.dp))
            // Lowercasing with Locale.ROOT gives the same result on every device locale. For
            // example, time "5" and a resource value of "Mins" give "+5 mins".
            AutoResizeText(
                text = "+${time} ${stringResource(id = R.string.mins).lowercase(Locale.ROOT)}",
                fontSize = 22.sp,
                minFontSize = 13.sp,
                color = Color.White,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 0.dp),
                fontName = FontFamily(Font(R.font.satoshi_medium)),
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.padding(top = 5.dp))
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 0.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.layer_2__4_),
                    contentDescription = ""
                )
                Spacer(modifier = Modifier.padding(start = 6.dp))
                AutoResizeText(
                    text = watchedTime,
                    fontSize = 12.sp,
                    minFontSize = 8.sp,
                    color = Color(248, 186, 15, 255),
                )
            }
            // The first block only shows the ad view for rewarded ads; later blocks show it always
            // unless the Unity ads flag has been fetched and is set.
            val isVisible = if (type == "First") {
                // The match is exact and case-sensitive, so any other value, including an empty
                // string, takes the else branch.
                AdType == "Rewarded"
            } else {
                // The flag is compared with true, so both false and null count as not set and the
                // ad view stays visible.
                if (RemoteConfigUtils.isUnityAdsEnabledDataFetched() == true) {
                    AdType == "Rewarded"
                } else {
                    true
                }
            }

            // A change in isVisible on recomposition animates the ad view in or out instead of
            // swapping it instantly.
            AnimatedVisibility(visible = isVisible) {
                UnityAdTestView(
                    modifier = Modifier,
                    onEvent = {},
                )
            }
            // When the ad view is hidden, this 16dp gap keeps the watched-time row off the bottom
            // border.
            if(isVisible.not())
                Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

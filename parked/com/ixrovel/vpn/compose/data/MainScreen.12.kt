/*
 * Draws one centred row of traffic figures: a 22dp down-arrow icon with byteIn, a 20dp gap, then a
 * 22dp up-arrow icon with byteOut. Both figures use the same white 12sp normal-weight sans style,
 * so the pairs match. Only the two strings feed the row.
 */
package com.ixrovel.vpn.compose.data

// Parked: the SetByteCodeData duplicate (built copy, with the speed figures, from MainScreen.13).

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
    // The start and top padding offset the row from its parent. Vertical centring lines the 22dp
    // icons up with the shorter 12sp text.
    Row(
        modifier = Modifier.padding(start = 5.dp, top = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Width and height are both fixed at 22dp, so the arrow keeps its size whatever the
        // drawable's own dimensions are.
        Image(
            painter = painterResource(R.drawable.lower_arrow), contentDescription = "",
            modifier = Modifier
                .width(22.dp)
                .height(22.dp)
        )
        // Adding "" to a String gives the same text, so byteIn is shown exactly as given,
        // including a blank " ".
        Text(
            text = "" + byteIn,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.fontSansFamily
        )
        // The 20dp spacer is the only thing that separates the download pair from the upload pair.
        Spacer(modifier = Modifier.size(20.dp))
        Image(
            painter = painterResource(R.drawable.upper_arrow), contentDescription = "",
            modifier = Modifier
                .width(22.dp)
                .height(22.dp)
        )
        // This text uses the same colour, size, weight and family as the download text.
        Text(
            text = "" + byteOut,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.fontSansFamily
        )
    }
}

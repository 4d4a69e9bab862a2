/*
 * Shows the back_press drawable tinted white, with a localized content description that screen
 * readers can announce.
 */
package com.ixrovel.vpn.compose.data

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.ixrovel.vpn.R

@Composable
fun BackIcon() {
    Icon(
        painter = painterResource(R.drawable.back_press),
        contentDescription = stringResource(R.string.back),
        tint = Color.White
    )

}

/*
 * Lays out a one-row smart-connect entry: a round badge holding the refresh drawable on the left,
 * and a bold white title over a gray subtitle on the right. As an extension on ColumnScope, it can
 * only be called inside a Column.
 */
package com.ixrovel.vpn.compose.data

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixrovel.vpn.R

@Composable
fun ColumnScope.SmartConnectCard() {
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Size comes before background, so the circle is 48dp across and the icon sits centered in
        // it. The null content description marks the icon as decorative.
        Box(
            modifier = Modifier
                .size(48.dp)
                .background(Color(0xFFFFD700), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.refresh),
                contentDescription = null,
                tint = Color.Black
            )
        }

        // weight(1f) lets this column take all the width left after the 48dp badge and the 16dp
        // gap. Long strings then wrap instead of widening the row.
        Column(
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                stringResource(R.string.smart_connect),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                stringResource(R.string.fastest_server),
                color = Color.Gray,
                fontSize = 12.sp
            )
        }
    }
}

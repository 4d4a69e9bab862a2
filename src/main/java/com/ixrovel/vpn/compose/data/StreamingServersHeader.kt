/*
 * Renders the streaming-servers section title with the same small, bold, gray, vertically padded
 * styling as the free and premium headers. It can only be called within lazy list item content.
 */
package com.ixrovel.vpn.compose.data

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixrovel.vpn.R

@Composable
fun LazyItemScope.StreamingServersHeader() {
    Text(
        stringResource(R.string.streaming_servers),
        modifier = Modifier.padding(vertical = 16.dp),
        color = Color.Gray,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold
    )
}

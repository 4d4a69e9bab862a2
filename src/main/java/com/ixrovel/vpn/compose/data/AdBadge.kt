/*
 * Draws a one-line ad label pinned to the top-right of the width it is given. It is an extension
 * on AnimatedVisibilityScope, so it can only be called inside an animated-visibility block.
 */
package com.ixrovel.vpn.compose.data

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixrovel.vpn.R

@Composable
fun AnimatedVisibilityScope.AdBadge() {
    // The Box fills the full width and aligns its content to TopEnd, which pushes the badge to the
    // right edge. Without fillMaxWidth the Box would wrap the text and the alignment would have no
    // effect.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopEnd
    ) {
        // Size is set before background, so the shape covers the whole 16dp by at-least-28dp area.
        // Padding comes after, so the 8dp inset lies inside the coloured shape. Only diagonal
        // corners are rounded. Alpha 122 of 255 makes the text about 48% opaque.
        Text(
            text = stringResource(R.string.ad),
            modifier = Modifier
                .height(16.dp)
                .widthIn(min = 28.dp)
                .background(
                    color = Color(0xFFf8ba0f),
                    shape = RoundedCornerShape(
                        topStart = 14.dp,
                        topEnd = 0.dp,
                        bottomEnd = 14.dp,
                        bottomStart = 0.dp
                    )
                )
                .padding(horizontal = 8.dp),
            color = Color(12, 12, 12, 122),
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.poppins_medium)),
                letterSpacing = TextUnit.Unspecified
            )
        )
    }
}

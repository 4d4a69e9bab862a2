/*
 * Renders text and shrinks its font size step by step across layout passes until it fits within
 * maxLines or reaches minFontSize, painting nothing until a final size is settled. The current
 * size and a ready flag are remembered state keyed on text and fontSize. Each size change
 * recomposes and lays the text out again, and the onTextLayout callback then either shrinks once
 * more or allows drawing.
 */
package com.ixrovel.vpn.compose.data

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
public fun AutoResizeText(
    text: String,
    fontSize: TextUnit,
    minFontSize: TextUnit,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    maxLines: Int = 1,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    fontStyle: FontStyle? = null,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current
) {
    // Keyed on text and fontSize, so a new string or starting size begins again at the full size
    // instead of keeping an earlier shrunk one.
    var mFontSize by remember(text, fontSize) { mutableStateOf(fontSize) }
    // Stays false while shrinking, so sizes that still overflow are laid out but never painted.
    var mReadyToDraw by remember(text, fontSize) { mutableStateOf(false) }

    // softWrap is on only when maxLines is above 1, so a single line overflows sideways instead of
    // wrapping, and that overflow triggers shrinking.
    Text(
        text = text,
        modifier = modifier.drawWithContent { if (mReadyToDraw) drawContent() },
        color = color,
        fontSize = mFontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        softWrap = maxLines > 1,
        maxLines = maxLines,
        onTextLayout = { result ->
            // Shrink by 10% per layout pass until the text fits or the lower bound is reached
            if (result.hasVisualOverflow && mFontSize.value > minFontSize.value) {
                // Example: 20sp becomes 18sp, then 16.2sp. coerceAtLeast stops at minFontSize, and
                // the next pass then draws even if the text still overflows.
                mFontSize =
                    (mFontSize.value * .9f).coerceAtLeast(minFontSize.value).sp
            } else {
                // Reached once the text fits or the size has reached minFontSize; no size change
                // follows, so layout passes stop here.
                mReadyToDraw = true
            }
        },
        style = style
    )
}

/*
 * Supplies one reusable composable for the premium screen's continue button: two centered white
 * texts stacked by the caller's layout, a 22sp title in the Poppins family above a 10sp notice
 * that the subscription auto-renews and can be cancelled.
 */
package com.ixrovel.vpn.iap

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.data.FontFamily

/**
 * Because lambda_1 is a val on an object, it is created once, and every reader gets that same
 * function instance.
 */
internal object `ComposableSingletons$PremiumScreenKt` {
    // Content of the "continue" button on the premium screen
    internal val lambda_1: @Composable () -> Unit =
        {
            Text(
                text = stringResource(R.string.continue_text),
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.fontPoppinsFamily,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(R.string.auto_renew_cancel_anytime),
                color = Color.White,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
            )
        }
}

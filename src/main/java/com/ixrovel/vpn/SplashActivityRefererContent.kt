/*
 * Renders the referrer splash screen inside CakeVPNTheme, passing the referrer string, activity
 * and context on to SplashRefererScaffoldContent.
 */
package com.ixrovel.vpn

import android.content.Context
import androidx.compose.runtime.Composable
import com.ixrovel.vpn.ui.theme.CakeVPNTheme

@Composable
fun SplashActivityRefererContent(dbReferer: String, sampleContext: SplashActivity, context: Context) {
    CakeVPNTheme(true) {
        SplashRefererScaffoldContent(dbReferer, sampleContext, context).Content()
    }
}

/*
 * Opens the offer screen through the intro activity, passing true.
 */
package com.ixrovel.vpn.compose.com

import android.content.Context
import com.ixrovel.vpn.compose.AppIntroActivity

internal fun thirdIntroScreenNavigateToLto(context: Context) =
    (context as AppIntroActivity).navigateToLtoScreen(true)

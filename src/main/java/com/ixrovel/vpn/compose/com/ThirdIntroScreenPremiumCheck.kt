/*
 * Copies the premium-user check into Compose state so that composables reading it update.
 */
package com.ixrovel.vpn.compose.com

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ixrovel.vpn.iap.Utils

internal fun thirdIntroScreenPremiumCheck(
    context: Context,
    isPremiumUser: MutableState<Boolean?>,
) {
    isPremiumUser.value = Utils.isPremiumUser(context)
}

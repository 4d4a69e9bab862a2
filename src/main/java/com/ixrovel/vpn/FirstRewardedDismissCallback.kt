/*
 * Empty dismiss handler passed to showRewardedAd for the first button.
 */
package com.ixrovel.vpn

internal object FirstRewardedDismissCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}

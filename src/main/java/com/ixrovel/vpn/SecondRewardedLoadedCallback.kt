/*
 * Empty loaded handler passed to showRewardedAd; its flag is ignored.
 */
package com.ixrovel.vpn

internal object SecondRewardedLoadedCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}

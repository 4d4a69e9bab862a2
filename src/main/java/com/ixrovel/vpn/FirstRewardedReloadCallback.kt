/*
 * Empty handler for the reload started after an unrewarded ad.
 */
package com.ixrovel.vpn

internal object FirstRewardedReloadCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}

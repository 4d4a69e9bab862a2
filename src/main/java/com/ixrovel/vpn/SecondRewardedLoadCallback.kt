/*
 * Empty handler for the load started when no rewarded ad was ready.
 */
package com.ixrovel.vpn

internal object SecondRewardedLoadCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}

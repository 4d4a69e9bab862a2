package com.ixrovel.vpn

/**
 * No-op; time is granted from the result callback, not on dismissal.
 */
internal object SecondInterstitialDismissCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}

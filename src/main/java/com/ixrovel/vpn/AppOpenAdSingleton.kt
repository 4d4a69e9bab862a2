/*
 * Holds the one cached app open ad shared across the process.
 */
package com.ixrovel.vpn

import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd

object AppOpenAdSingleton {
    var appOpenAd: AppOpenAd? = null
}

/*
 * Models a native ad request's states: idle, loading, loaded with its ad, or failed with a
 * message.
 */
package com.zenlalin.monetization

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd

sealed class AdLoadState {
    object Idle : AdLoadState()
    object Loading : AdLoadState()
    data class Loaded(val ad: NativeAd) : AdLoadState()
    data class Error(val message: String) : AdLoadState()
}

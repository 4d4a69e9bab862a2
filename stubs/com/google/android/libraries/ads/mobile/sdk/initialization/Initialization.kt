// Stand-in for the Google Mobile Ads next-gen SDK (not served here): the initialization config
// and the completion listener of MobileAds.initialize.
package com.google.android.libraries.ads.mobile.sdk.initialization

class InitializationConfig private constructor(val applicationId: String) {
    class Builder(private val applicationId: String) {
        fun build() = InitializationConfig(applicationId)
    }
}

class InitializationStatus

fun interface OnAdapterInitializationCompleteListener {
    fun onAdapterInitializationComplete(initializationStatus: InitializationStatus)
}

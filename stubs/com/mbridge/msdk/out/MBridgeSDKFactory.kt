// Stand-in for the Mintegral (MBridge) SDK (not served here): the SDK object keeps the consent
// status it is given.
package com.mbridge.msdk.out

import android.content.Context

object MBridgeSDKFactory {
    @JvmStatic
    fun getMBridgeSDK(): MBridgeSDK = MBridgeSDK

    object MBridgeSDK {
        var consentStatus: Int? = null
            private set

        fun setConsentStatus(context: Context, status: Int) { consentStatus = status }
    }
}

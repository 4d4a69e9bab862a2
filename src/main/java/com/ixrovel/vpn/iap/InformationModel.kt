/*
 * Immutable pairing of an Int image value with its information text.
 */
package com.ixrovel.vpn.iap

import androidx.annotation.Keep

@Keep
data class InformationModel(val image:Int, val information: String)

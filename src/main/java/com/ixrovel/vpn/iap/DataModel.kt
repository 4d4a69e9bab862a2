/*
 * Mutable record of one plan's active flag, duration, price and display texts.
 */
package com.ixrovel.vpn.iap

import androidx.annotation.Keep

@Keep
data class DataModel(var active: Boolean, var time_duration: String, var price: String, var info_text: String, var offer_text: String,var offer_more: String)

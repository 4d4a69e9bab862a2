/*
 * Parcelable pair of a fest image URL and an offer validity in milliseconds.
 */
package com.ixrovel.vpn.compose.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FestData(
    val festImgUrl: String = "",
    val offerValidityInMillis: Long = 0L
):Parcelable

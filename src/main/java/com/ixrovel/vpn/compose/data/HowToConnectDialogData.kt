/*
 * Parcelable dialog state holding earned-minutes and message text, a visibility flag, and a resume
 * offer's title, ad count and validity hours.
 */
package com.ixrovel.vpn.compose.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class HowToConnectDialogData(
    val earnsMinutes: String = "",
    val msg: String = "",
    val isVisible: Boolean = false,
    val resumeTitle: String = "Resume to Unlock 2 Hours",
    val resumeAdsTotal: Int = 3,
    val resumeValidityHours: Int = 2
) : Parcelable

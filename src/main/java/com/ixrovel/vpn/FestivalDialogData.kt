/*
 * Holds one festival dialog's settings read from JSON by Gson, each property bound to its
 * snake_case key and marked @Expose so exposed-only Gson parsing keeps it.
 */
package com.ixrovel.vpn

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class FestivalDialogData(@Expose @SerializedName("title") val title: String,
                              @Expose @SerializedName("description") val description: String,
                              @Expose @SerializedName("festival_name") val festivalName: String,
                              @Expose @SerializedName("action_btn_color") val actionButtonColor: String,
                              @Expose @SerializedName("redirection_value") val redirectionValue: String,
                              @Expose @SerializedName("visibility_status") val visibilityStatus: Boolean,
                              @Expose @SerializedName("visibility_time") val visibilityTime: Long
                              )

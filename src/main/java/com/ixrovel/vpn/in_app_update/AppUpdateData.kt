/*
 * Holds an update prompt's version number, version name, headings, four sub-headings and button
 * text. @Keep leaves the class intact under code shrinking.
 */
package com.ixrovel.vpn.in_app_update

import androidx.annotation.Keep

@Keep
data class AppUpdateData(
    val app_version: Long? = 0,
    val app_version_name: String? = "",
    val main_heading: String? = "",
    val sub_heading: String? = "",
    val sub_head1: String? = "",
    val sub_head2: String? = "",
    val sub_head3: String? = "",
    val sub_head4: String? = "",
    val btn_txt: String? = "",
)

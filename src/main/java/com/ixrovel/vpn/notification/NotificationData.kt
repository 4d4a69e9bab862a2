/*
 * Carries one notification's text, icon and optional action; an empty actionTittle means no action
 * button and no intent action.
 */
package com.ixrovel.vpn.notification

import com.ixrovel.vpn.R

data class NotificationData(
    val tittle: String = "",
    val body: String = "",
    val smallIcon: Int = R.drawable.vpn_thub,
    val launcherScreen: String = "",
    val actionTittle: String = "",
    val actionData: String = ""
)

package com.zenlalin.core_pulgin.core.notification.data.model

import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.LimitedTimeOfferData
import db.PushNotificationEntity

/**
 * A received push: its text, its target in [data] (NotificationUtils' update tag, or the screen
 * the launch activity opens) and an optional limited-time offer.
 */
data class NotificationData(
    val title: String = "",
    val body: String = "",
    val data: String = "",
    val limitedTimeOfferData: LimitedTimeOfferData? = null
) {
    fun toNotificationEntity(messageId: String) = PushNotificationEntity(messageId, title, body, data)
}

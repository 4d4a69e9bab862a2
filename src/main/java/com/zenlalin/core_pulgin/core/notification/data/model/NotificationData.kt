package com.zenlalin.core_pulgin.core.notification.data.model

import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.LimitedTimeOfferData
import db.PushNotificationEntity

/**
 * A received push: its text, its target in [data] (NotificationUtils' update tag, or the screen
 * the launch activity opens) and its limited-time offer (empty when the push has none).
 */
data class NotificationData(
    val title: String = "",
    val body: String = "",
    val data: String = "",
    val limitedTimeOfferData: LimitedTimeOfferData? = LimitedTimeOfferData()
) {
    fun toNotificationEntity(messageId: String) = PushNotificationEntity(messageId, title, body, data)
}

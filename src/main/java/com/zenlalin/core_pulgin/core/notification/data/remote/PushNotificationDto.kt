package com.zenlalin.core_pulgin.core.notification.data.remote

import androidx.annotation.Keep
import com.zenlalin.core_pulgin.core.notification.data.model.NotificationData
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.LimitedTimeOfferData

/** The JSON of a push message's "data" entry, as Gson reads it. */
@Keep
data class PushNotificationDto(
    val title: String? = null,
    val body: String? = null,
    val data: String? = null,
    val limitedTimeOfferData: LimitedTimeOfferData? = null
) {
    fun toNotificationData() = NotificationData(title.orEmpty(), body.orEmpty(), data.orEmpty(), limitedTimeOfferData ?: LimitedTimeOfferData())
}

package db

/** A received push message as FcmPushNotificationService hands it to saveNotification. */
data class PushNotificationEntity(
    val messageId: String,
    val title: String,
    val body: String,
    val data: String
)

package com.jalnenor.fourth.entity

/**
 * The mixed-push registration id and the FCM token of this install.
 */
data class PushIdEntity(
    val mixRegId: String?,
    val fcmToken: String?
)

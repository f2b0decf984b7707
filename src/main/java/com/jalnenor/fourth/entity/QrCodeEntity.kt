package com.jalnenor.fourth.entity

/**
 * Share link of a device, shown as a QR code.
 */
data class QrCodeEntity(
    val shareUrl: String,
)

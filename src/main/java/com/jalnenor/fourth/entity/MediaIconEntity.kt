package com.jalnenor.fourth.entity

/**
 * One media item of an event detail page: the media address, its thumbnail, the channel's label
 * and number; isSelect marks the item that is shown.
 */
data class MediaIconEntity(
    val mediaUrl: String,
    val iconUrl: String,
    val channelName: String?,
    val channelId: Int,
    var isSelect: Boolean = false
)

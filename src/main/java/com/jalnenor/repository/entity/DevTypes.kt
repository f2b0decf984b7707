/*
 * Plain data holder for a device model's images, protocol and networking attributes.
 */
package com.jalnenor.repository.entity

data class DevTypes(
    val devImage: String,
    val devModel: String,
    val devProtocol: Int,
    val devSmallImage: String,
    val deviceNetworkingType: Int,
    val wifiPrefix:String?,
    )

package com.jalnenor.repository.entity

/**
 ** description : 设备相关的entity
 */
data class WifiDevInfo(val monet: Monet)

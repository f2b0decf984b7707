package com.jalnenor.fourth.entity

/**
 * A dash cam's JSON reply wrapping its monet data.
 */
data class WifiDevInfo(val monet: MonetEntity)

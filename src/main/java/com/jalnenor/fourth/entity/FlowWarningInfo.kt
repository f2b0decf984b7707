package com.jalnenor.fourth.entity

/**
 * Data-plan warning sent with the flow info. The home page builds it with the expire/remain names;
 * FlowWarningUi reads the same values as dimension / daysThreshold / flowThresholdMb.
 */
data class FlowWarningInfo(
    val cardStopped: Boolean = false,
    val expireDays: Int = 0,
    val expireType: String? = null,
    val remainFlow: Int = 0,
    val shouldPopup: Boolean = false,
    val riskLevel: Int = 0,
) {
    val dimension: String? get() = expireType
    val daysThreshold: Int get() = expireDays
    val flowThresholdMb: Int get() = remainFlow
}

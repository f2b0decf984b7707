package com.jalnenor.repository.entity

/**
 * Flow amounts and times are strings; only deviceType and flowList may be null, so callers must
 * handle both.
 */
data class FlowInfoEntityX(
    val deviceType: Int?, // 设备类型
    val comboName: String, // 套餐名称
    val flowList: List<FlowDetail>?, // 套餐明细列表，可空
    val iccid: String, // ICCID，卡的唯一标识符
    val serviceBeginTime: String, // 服务开始时间
    val serviceEndTime: String, // 服务结束时间
    val simTotalFlow: String, // 物联卡总流量
    val simUsableFlow: String, // 物联卡可用流量
    val simUsedFlow: String, // 物联卡已用流量
    val status: String // 物联卡状态
) {
    /**
     * Its flow amounts are strings too, so parse them before any arithmetic.
     */
    data class FlowDetail(
        val combo: String, // 套餐所属设备
        val comboName: String, // 套餐名称
        val createDate: String, // 套餐生效时间
        val expireDate: String, // 套餐到期时间
        val residualFlow: String, // 套餐剩余流量
        val totalFlow: String // 套餐总流量
    )
}

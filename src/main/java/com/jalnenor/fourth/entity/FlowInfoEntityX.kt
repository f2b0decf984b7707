package com.jalnenor.fourth.entity

/**
 * SIM data-plan info of a 4G device (getFlowInfo / getFlowInfoOversea). Flow amounts and times are
 * strings; the fields after status are the recharge, support and warning data of the 4G screens.
 */
data class FlowInfoEntityX(
    val deviceType: Int?, // 设备类型
    val comboName: String, // 套餐名称
    val flowList: List<FlowDetail>?, // 套餐明细列表
    val iccid: String, // ICCID
    val serviceBeginTime: String, // 服务开始时间
    val serviceEndTime: String, // 服务结束时间
    val simTotalFlow: String, // 总流量
    val simUsableFlow: String, // 可用流量
    val simUsedFlow: String, // 已用流量
    val status: String, // 物联卡状态
    val supportEmail: String?, // 客服邮箱
    val simManufacturer: String, // 卡商
    val flowRechargeUrl: String?, // 充值地址
    val flowWarningInfo: FlowWarningInfo?, // 流量预警
    val redirectUrl: String?, // 第三方充值跳转地址
    val remark: String?, // not read by the app
) {
    data class FlowDetail(
        val combo: String,
        val comboName: String,
        val createDate: String,
        val expireDate: String,
        val residualFlow: String,
        val totalFlow: String
    )
}

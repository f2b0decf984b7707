package com.jalnenor.repository.entity

/**
 * 事件
 * @param id  事件ID
 * @param deviceSn 设备SN
 * @param carName 车牌号
 * @param eventTime 事件时间戳
 * @param formattedDateTime 事件时间
 * @param eventType 事件类型
 * @param alarmType 事件状态
 * @param alarmInfo 事件详情
 * @param longitude 经度
 * @param latitude 纬度
 * @param gpsTime GPS时间
 * @param speed 速度
 * @param direction 方向
 * @param readState 读取状态
 * @param formattedAddress 格式化后的事件地址
 * @param mediaInfo 媒体信息
 * @param mediaType 媒体类型
 * @param shareStatus 分享状态
 * @param osUnit 速度单位
 * @param deviceModel 设备型号
 */
data class EventEntity(
    val id: Int,
    val deviceSn: String,
    val carName: String,
    val eventTime: String,
    val formattedDateTime: String, // 格式化后的时间
    val eventType: Int,
    val alarmType: Int,
    val alarmInfo: String,
    val longitude: Double,
    val latitude: Double,
    val gpsTime: String,
    val speed: Double,
    val direction: Int,
    var readState: Int,
    val formattedAddress: String, // 格式化后的地址
    var mediaInfo: List<MediaInfo>,
    val mediaType: Int,
    val shareStatus: Int = 0, // 0 = not shared (deletable), 1 = shared
    val osUnit: Int = 0, // speed unit of the device, as formatSpeed's metricType
    val deviceModel: String? = null,
    var isSelect: Boolean = false, // ticked in the notification list's delete mode (local only)
    val speedThreshold: Int = 0, // speed limit of a speed alarm, in the device's unit
    val channelCount: Int = 0, // camera channels of the device that recorded the event
)

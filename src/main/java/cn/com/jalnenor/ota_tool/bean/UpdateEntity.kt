package cn.com.jalnenor.ota_tool.bean

/**
 * Cloud firmware list reply: one UpdateInfoItem per firmware the server offers.
 */
data class UpdateEntity(
    val data: List<UpdateInfoItem>? = null
)

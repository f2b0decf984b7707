package com.jalnenor.common_bridge

/**
 * 区域显示名称提供接口
 */
interface RegionDisplayProvider {
    /** 根据区域代码获取显示别名；可返回 null */
    fun getRegionDisplayName(region: String): String?
}

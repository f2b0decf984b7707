/*
 * Forwards region display-name lookups to a provider that can be swapped in, and returns "" when
 * no provider is set or it returns null.
 */
package com.jalnenor.common_bridge

/**
 * 轻量服务定位器。
 * 若未注入或返回 null，默认 fallback 为空字符串。
 */
object RegionService {
    var provider: RegionDisplayProvider? = null

    fun getRegionDisplayName(LDRegion: String): String {
        return provider?.getRegionDisplayName(LDRegion) ?: ""
    }
}

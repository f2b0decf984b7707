/*
 * getDeviceProtocol maps a protocol name to its numeric code, e.g. "4G" to 5, and any unlisted
 * name to -1. checkInProtocols accepts a string only if it exactly matches the name of a Protocols
 * constant other than UN_KNOWN, so null and "UN_KNOWN" both give false.
 */
package com.jalnenor.fourth

import com.jalnenor.logmanager.util.TypeRecognitionUtil.Protocols

fun getDeviceProtocol(protocol: String): Int {
    //协议，海思0 联蓉1 Mstar2 灵都Mstar3 依知4 4G 5 捷利6
   return when (protocol) {
        "HAI_SI" -> 0
        "LIAN_YONG" -> 1
        "MSTAR" -> 2
        "LD_SIG_MASTAR" -> 3
        "YI_ZHI" -> 4
        "4G" -> 5
        "JIE_LI" -> 6
        else ->-1
    }
}
fun checkInProtocols(input: String?): Boolean {
    if (input == null) return false
    val protocols = Protocols.values().filter { it != Protocols.UN_KNOWN }
    // 查看输入的字符串是否在列表里面
    return protocols.any { it.name == input }
}

/*
 * Holds fixed addresses: a default API host and six alternative hosts on the same port. It also
 * holds two recharge page prefixes that end in the iccid key, so callers append the iccid value
 * directly.
 */
package com.jalnenor.repository.api

class Config {
    companion object {
        const val BASE_URL = "http://api.example:8801"
        const val BASE_URL_1 = "http://api-ap.example:8801"
        const val BASE_URL_2 = "http://api-me.example:8801"
        const val BASE_URL_3 = "http://api-ap-south.example:8801"
        const val BASE_URL_4 = "http://api-eu.example:8801"
        const val BASE_URL_5 = "http://api-af.example:8801"
        const val BASE_URL_6 = "http://api-sa.example:8801"
        const val YI_CA_RECHARGE_URL =
            "https://wechat.e-car.cn/platformsSafety/wx/renewH5/index.html?iccid="

        /**
         * Here the iccid query sits after the '#', so it is not sent in the HTTP request, and only
         * the loaded page can read it.
         */
        const val YI_CA_RECHARGE_URL_OVERSEA =
            "https://cmp.e-car.cn/#/device?iccid="
    }
}

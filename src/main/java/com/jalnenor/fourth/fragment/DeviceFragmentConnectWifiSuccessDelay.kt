package com.jalnenor.fourth.fragment

import kotlinx.coroutines.delay

suspend fun CONNECT_WIFI_SUCCESS_DELAY(fragment: DeviceFragment) {
    delay(5000)
    fragment.pendingSn = ""
}

package com.jalnenor.fourth.fragment

import android.util.Log

suspend fun CONNECT_WIFI_SUCCESS_TAIL_CALL_INVOKE2(fragment: DeviceFragment) {
    Log.i("", "start tailCallAdd")
    fragment.add4GDevByBle()
}

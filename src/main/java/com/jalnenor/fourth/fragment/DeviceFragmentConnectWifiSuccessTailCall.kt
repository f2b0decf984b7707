/*
 * Logs a marker, then starts adding a 4G device over BLE.
 */
package com.jalnenor.fourth.fragment

import android.util.Log

suspend fun add4GDevByBleAfterConnect(fragment: DeviceFragment) {
    Log.i("", "start tailCallAdd")
    fragment.add4GDevByBle()
}

/*
 * Initializes MMKV storage and publishes the Application to BaseApplication.instance; init must
 * run first. The network and path fields are shared mutable state that callers assign.
 */
package com.jalnenor.base

import android.app.Application
import android.net.Network

import com.tencent.mmkv.MMKV

object BaseInitializerx {

    lateinit var instance: Application
    var mobileNetwork: Network? = null
    var wifiNetwork: Network? = null
    var firmwarePath: String = ""

    fun init(application: Application) {
        MMKV.initialize(application)
        BaseApplication.instance = application
    }


}

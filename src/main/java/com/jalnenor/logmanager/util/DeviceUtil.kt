package com.jalnenor.logmanager.util

import android.os.Build

/**
 * OS brand of the phone, for the location check in isLocationEnabled: HarmonyOS reports its own
 * brand through com.huawei.system.BuildEx, other phones give Build.BRAND.
 */
object DeviceUtil {
    /** Brands whose location switch is taken as on without asking the GPS provider. */
    @JvmStatic
    val locationEnabledBrands: Set<String> = setOf("harmony", "Harmony")

    @JvmStatic
    fun getOsBrand(): String {
        return try {
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            buildExClass.getMethod("getOsBrand").invoke(buildExClass)?.toString() ?: Build.BRAND
        } catch (e: Exception) {
            Build.BRAND
        }
    }
}

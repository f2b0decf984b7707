package com.jalnenor.logmanager.util

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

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

    /** Name of the SIM operator, "" when there is none. */
    @JvmStatic
    fun getOperatorName(context: Context): String? {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return tm?.simOperatorName ?: ""
    }

    /** The app's label. */
    @JvmStatic
    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /** Phone maker and model, e.g. "Xiaomi 2201123C". */
    @JvmStatic
    fun getDeviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    /** Huawei or Honor phone. */
    @JvmStatic
    fun isHuaWei(): Boolean {
        val maker = Build.MANUFACTURER.lowercase()
        return maker.contains("huawei") || maker.contains("honor")
    }
}

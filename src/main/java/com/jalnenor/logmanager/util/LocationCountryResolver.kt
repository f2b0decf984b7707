/*
 * Reverse-geocodes a location with Android's Geocoder to the first address's country code. It logs
 * that code, stores it through SpUtils under "countryCode" and returns it, otherwise null.
 */
package com.jalnenor.logmanager.util

import android.content.Context
import android.location.Geocoder
import android.location.Location
import java.io.IOException
import java.util.Locale
import unnamed.SpUtils

class LocationCountryResolver(val context: Context) {

    /**
     * 根据位置信息解析国家代码
     *
     * @param location 定位信息
     * @return 国家代码
     */
    fun resolveCountryCode(location: Location): String? {
        val geocoder = Geocoder(context, Locale.getDefault())
        try {
            // This call blocks, and it asks for at most one address.
            val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            if (addresses != null) {
                if (addresses.isNotEmpty() && addresses[0].countryCode != null) {
                    val countryCode = addresses[0].countryCode
                    logMessage("countryCode:$countryCode")
                    logMessage("countryCode:${addresses[0].countryName}")
                    SpUtils.put(
                        context,
                        "countryCode",
                        countryCode
                    )
                    return countryCode
                }
            }
        } catch (e: IOException) {
            // An I/O failure is swallowed and the method returns null. Other exceptions, such as
            // out-of-range coordinates, propagate to the caller.
            e.printStackTrace()
        }
        // Reached when there is no address, no country code or an I/O error; the stored value
        // stays untouched.
        return null
    }
}

/*
 * Shared helpers for the connection flow: reading cached device types from preferences, routing
 * process traffic over Wi-Fi through WifiNetworkBinder, showing tip dialogs that block back and
 * outside taps, parsing JSON lists with Gson, and checking whether location is switched on.
 */
package com.ld.wifi.dashcam.connection

import android.content.Context
import android.location.LocationManager
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.entity.DevTypes
import java.lang.reflect.Type
import unnamed.AppLogger
import unnamed.PreferenceStore

/**
 * Re-reads and re-parses the JSON stored under "devTypes" on every access; if the stored value is
 * null, the !! throws.
 */
val cachedDevTypes: List<DevTypes>
    get() {
        val json = PreferenceStore.getString("devTypes")!!
        val type = object  : TypeToken<List<DevTypes>>() {}.type
        return Gson().fromJson(json, type)
    }

fun bindWifiNetwork(context: Context) {
    // The fixed reason only shows up in WifiNetworkBinder's log lines and in its reuse source
    // label.
    WifiNetworkBinder.requestWifiNetwork(context, "bindToWifiNetwork")
}

fun noNetWorkTip(context: Context) {
    AppLogger.logDebug("loginTipPop")
    val tipPopup = TipPopupWithoutCancel(
        context,
        context.getString(R.string.wifi_dashcam_dialog_title),
        context.getString(R.string.no_net_tip)
    ) {
    }
    // Neither the back key nor a tap outside closes this popup.
    XPopup.Builder(context)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .asCustom(tipPopup)
        .show()
}

fun commonTip(context: Context, tip: String) {
    AppLogger.logDebug("loginTipPop")
    val tipPopup = TipPopupWithoutCancel(context, context.getString(R.string.wifi_dashcam_dialog_title), tip) {
    }
    XPopup.Builder(context)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .asCustom(tipPopup).show()
}

/**
 * Reified T lets the TypeToken keep the element type at runtime, so Gson builds objects of T
 * rather than generic maps.
 */
inline fun <reified T> parseJsonList(jsonString: String): List<T> {
    val gson = Gson()
    val type: Type = object : TypeToken<List<T>>() {}.type
    return gson.fromJson(jsonString, type)
}

fun isLocationEnabled(context: Context): Boolean {
    // getProviders(true) returns only the providers that are currently enabled.
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val providers = locationManager.getProviders(true)
    // Any enabled provider other than the passive one counts as location being on.
    return providers.any { it != LocationManager.PASSIVE_PROVIDER }
}

/*
 * Reads the device's Wi-Fi state: the connected SSID, whether Wi-Fi is on, and whether a dashcam
 * protocol is detected. isDashcamWifiReachable is derived from detectDashcamProtocol, which calls
 * TypeRecognitionUtil on the IO dispatcher. The methods share no state and need no call order.
 */
package com.jalnenor.fourth.apn

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import unnamed.AppLogger
import com.jalnenor.logmanager.util.TypeRecognitionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object ApnWifiVerifier {
    @SuppressLint("MissingPermission")
    fun getConnectedSsid(context: Context): String? {
        return try {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return null
            val info = wifiManager.connectionInfo ?: return null
            val raw = info.ssid ?: return null
            // Strips quotes only when they wrap both ends, so "\"Cam\"" becomes Cam.
            val clean = raw.removeSurrounding("\"")
            // The platform's unknown-SSID placeholder and blank names both become null, so callers
            // only get a real name.
            if (clean.isBlank() || clean == WifiManager.UNKNOWN_SSID) null else clean
        } catch (e: Exception) {
            AppLogger.logError("ApnWifiVerifier getConnectedSsid error: $e")
            null
        }
    }

    suspend fun isDashcamWifiReachable(): Boolean {
        val type = detectDashcamProtocol()
        // Any detected protocol other than UN_KNOWN counts as reachable.
        return type != TypeRecognitionUtil.Protocols.UN_KNOWN
    }

    suspend fun detectDashcamProtocol(): TypeRecognitionUtil.Protocols {
        return withContext(Dispatchers.IO) {
            val type = TypeRecognitionUtil.getInstance().whichType()
            AppLogger.logDebug("ApnWifiVerifier detectDashcamProtocol type=$type")
            type
        }
    }

    fun isWifiEnabled(context: Context): Boolean {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // A missing WifiManager is treated as Wi-Fi disabled.
        return wifiManager?.isWifiEnabled == true
    }

    private const val TAG = "ApnWifiVerifier"
}

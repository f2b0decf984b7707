package unnamed

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager

/**
 * One Wi-Fi scan: starts it, waits for the system's results broadcast, hands the results to the
 * listener once and unregisters. If the scan cannot start, the listener gets the last known
 * results (possibly empty).
 */
class WifiScanHelper(context: Context, private val listener: ScanListener) {

    interface ScanListener {
        fun onScanResults(results: List<@JvmSuppressWildcards ScanResult>)
    }

    private val appContext = context.applicationContext
    private val wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    @Suppress("DEPRECATION")
    fun startScan() {
        appContext.registerReceiver(receiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        registered = true
        if (!wifiManager.startScan()) {
            finish()
        }
    }

    @SuppressLint("MissingPermission")
    private fun finish() {
        if (!registered) return
        registered = false
        appContext.unregisterReceiver(receiver)
        listener.onScanResults(wifiManager.scanResults ?: emptyList())
    }
}

/*
 * Runs the pre-checks that decide whether a Wi-Fi connection flow may continue. Each entry point
 * tries to prebind the process to the device Wi-Fi, reads the location switch and shows a loading
 * dialog on the Activity. It then checks internet and Wi-Fi state and either shows a failure path
 * (guide popups, the error activity or failResult) or runs guideTail, closing the dialog on every
 * return. Helpers read and clean the current SSID, find and bind a Wi-Fi network for the LNDU app,
 * and recover an SSID from scans, transport info or saved configurations when the plain lookup is
 * empty. The two popup fields are shared state, so later calls dismiss, replace or reuse earlier
 * instances, and the check methods need an Activity as context because they cast it to show the
 * dialog.
 */
package com.jalnenor.fourth

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import com.jalnenor.commen_tools.netutil.NetworkBindCoordinator
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_constant.CommonController
import com.jalnenor.fourth.activity.WifiConnectErrorActivity
import com.jalnenor.logmanager.guide.ConnectErrorPop
import com.jalnenor.logmanager.guide.OpenMobilePop
import com.jalnenor.logmanager.util.isHuaweiEmui
import com.blankj.utilcode.util.ToastUtils
import com.fingerth.supdialogutils.SYSDiaLogUtils
import com.ld.ble_wifi_util.BleWifiUtil
import unnamed.EventReporter
import unnamed.LogHelper
import unnamed.SpUtils

/**
 * Singleton, so the popup fields below are shared by every caller in the process.
 */
object WifiConnectTool {
    /**
     * Last ConnectErrorPop built by showGuidePopups; it is dismissed before a new one replaces it.
     */
    private var connectErrorPop: ConnectErrorPop? = null
    /**
     * Last OpenMobilePop; showGuidePopups replaces it on every call, while showOpenMobilePop may
     * reuse it.
     */
    private var openMobilePop: OpenMobilePop? = null

    /**
     * Binds the whole process to the given network, so the app's later connections go through it;
     * returns the platform's success flag.
     */
    private fun bindToNetwork(connectivityManager: ConnectivityManager, network: Network): Boolean {
        return connectivityManager.bindProcessToNetwork(network)
    }

    /**
     * Returns the connected SSID without its surrounding quotes. Returns empty when the Wi-Fi
     * service is missing, the read throws, or the value is '<unknown ssid>' or 'Not connected'.
     * Example: a quoted LNDU_1 becomes LNDU_1.
     */
    private fun getCurrentSsid(context: Context): String {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            ?: return ""
        return runCatching { wifiManager.connectionInfo?.ssid?.trim().orEmpty() }.getOrDefault("")
            .removePrefix("\"")
            .removeSuffix("\"")
            .takeIf { it != "<unknown ssid>" && !it.equals("Not connected", ignoreCase = true) }
            .orEmpty()
    }

    /**
     * The first pass prefers any Wi-Fi network that is not validated. Only if none exists does the
     * second pass take a Wi-Fi network, and only when the current SSID is a known device SSID;
     * otherwise it returns null.
     */
    private fun findWifiNetwork(connectivityManager: ConnectivityManager, ssid: String): Network? {
        val networks = connectivityManager.allNetworks
        networks.firstOrNull { network ->
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return@firstOrNull false
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }?.let { return it }
        // ssid is the same for every network in this pass, so it yields either the first Wi-Fi
        // network or null as a whole.
        return connectivityManager.allNetworks.firstOrNull { network ->
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return@firstOrNull false
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && isKnownDeviceSsid(ssid)
        }
    }

    /**
     * Blank or 'Not connected' is rejected. Names containing LNDU or D200 in any case pass
     * directly; otherwise the SSID must start with the non-blank wifiPrefix of some loaded device
     * type. Example: 'lndu-abc' passes the first check, and with prefix 'XY' the name 'xy12'
     * passes the second.
     */
    private fun isKnownDeviceSsid(ssid: String): Boolean {
        if (ssid.isBlank() || ssid.equals("Not connected", ignoreCase = true)) return false
        if (ssid.contains("LNDU", ignoreCase = true) || ssid.contains("D200", ignoreCase = true)) {
            return true
        }
        // Loading device types may throw; the failure is logged and the SSID is treated as not
        // known.
        return runCatching {
            loadDevTypes().any { devType ->
                val prefix = devType.wifiPrefix.orEmpty()
                prefix.isNotBlank() && ssid.startsWith(prefix, ignoreCase = true)
            }
        }.onFailure {
            LogHelper.logDebug("LNDU add wifi check ssid failed err=${it.message}")
        }.getOrDefault(false)
    }

    /**
     * True for the flagged build or for the matching package name.
     */
    private fun isLnduApp(context: Context): Boolean =
        CommonController.mIsLNDU || context.packageName == "com.lingduiot.lndu"

    /**
     * Shows only a long toast when checkInternet is false; otherwise opens the error screen. The
     * SSID extra is always empty, and a null context does nothing.
     */
    private fun openConnectErrorActivity(
        context: Context?,
        checkInternet: Boolean,
        isFirstConnect: Boolean
    ) {
        if (!checkInternet) {
            ToastUtils.showLong(R.string.wifi_connect_dash_fail_title1)
            return
        }
        context?.let {
            val bundle = Bundle()
            bundle.putString("wifiSSID", "")
            bundle.putBoolean("isFirstConnect", isFirstConnect)
            val intent = Intent(context, WifiConnectErrorActivity::class.java)
            intent.putExtras(bundle)
            // Starting an activity from a non-Activity context needs a new task, so the flag is
            // set only for an Application context.
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    /**
     * 预先绑定网络，成功返回 true
     */
    private fun prebindNetwork(context: Context):Boolean {
        // Any exception from the coordinator is caught and turned into false, so callers go on
        // with their checks without the bind.
        try {
            LogHelper.logDebug("WifiConnectTool prebind start")
            NetworkBindCoordinator.prebindDashcamWifi(context)
            return true
        }catch (e: Exception){
            LogHelper.logError("WifiConnectTool prebind failed: ${e.message}")
            return false
        }
    }

    /**
     * Like the cleanup in getCurrentSsid, but it accepts null, removes quotes only as a matching
     * pair, and compares '<unknown ssid>' without case. Example: null gives an empty string, and a
     * quoted Cam gives Cam.
     */
    private fun sanitizeSsid(ssid: String?): String {
        return ssid
            ?.trim()
            ?.removeSurrounding("\"")
            ?.takeIf {
                it.isNotBlank() &&
                    !it.equals("<unknown ssid>", ignoreCase = true) &&
                    !it.equals("Not connected", ignoreCase = true)
            }
            .orEmpty()
    }

    /**
     * 检查Wifi并处理连接结果
     */
    fun checkWifiAndGuide(
        context: Context,
        view: View,
        gpsEnabled: Boolean,
        guideTail: () -> Unit
    ) {
        // Order of steps: prebind (its result is ignored), read the location switch, then show the
        // loading dialog. If location is off, it shows the guide popups; if gpsEnabled, it also
        // fails unless the dashcam Wi-Fi fallback holds. It then fails with ConnectErrorPop when
        // Wi-Fi is off and no dashcam Wi-Fi is seen; otherwise it runs guideTail.
        Log.i("bieji","21")
        prebindNetwork(context)
        Log.i("bieji","29")
        LogHelper.logDebug("start gps switch check")
        // Read before the dialog opens; the Activity cast in the next statement throws
        // ClassCastException for any other context.
        val gpsOpen = isLocationEnabled(context)
        //显示连接中加载弹窗
        SYSDiaLogUtils.L(
            context as Activity,
            SYSDiaLogUtils.SYSDiaLogType.IosType,
            context.resources.getString(R.string.fourth_connecting)
        )
        Log.i("bieji","37")
        LogHelper.logDebug("GPS switch status:${gpsOpen}")
        if (!gpsOpen) {
            LogHelper.logDebug("111tail stalker:")
            //连接失败指引
            showGuidePopups(context, view)
            LogHelper.logDebug("gps not open，pop guide window，and close loading")
            // Each return path closes the loading dialog with d() before leaving.
            SYSDiaLogUtils.d()
            return
        } else {
            LogHelper.logDebug("check internet and jump guide, internet :${gpsEnabled}")
            if (gpsEnabled) {
                // With gpsEnabled true, going on needs both: the dashcam check sees a Wi-Fi
                // network and getCurrentSsid is blank. Example: a readable SSID LNDU_1 sends the
                // user to the guide popups.
                if (!isDashcamWifiConnected(context) || getCurrentSsid(context).isNotBlank()) {
                    //关闭加载弹窗
                    SYSDiaLogUtils.d()
                    //连接失败指引
                    showGuidePopups(context, view)
                    LogHelper.logDebug("111tail stalker:")
                    LogHelper.logDebug("WifiConnectToolgpsEnabled is false")
                    return
                }
            }
            // 检查 Wi-Fi 是否连接
            if (!BleWifiUtil.getInstance(AppHolder.application).isWifiEnabled
                && !WifiConnectTool.isDashcamWifiConnected(context)
            ) {
                LogHelper.logDebug("check wifi is not connected, and pop error window")
                // A new instance rather than the stored field, so a later showGuidePopups cannot
                // dismiss it.
                ConnectErrorPop(context).showAtBottom(view)
                SYSDiaLogUtils.d()
                return
            }

            // 关闭加载弹窗
            SYSDiaLogUtils.d()
            // 继续后续流程
            LogHelper.logDebug("guideTail?.invoke()")
            guideTail.invoke()
        }
    }

    /**
     * Follows the same order as checkWifiAndGuide, but every failure goes through
     * openConnectErrorActivity, and checkInternet drives the internet branch. gpsEnabled is passed
     * as that helper's checkInternet, so when it is false each failure shows only a toast. The
     * Wi-Fi-off failure is skipped whenever isHuaweiEmui() is true, without looking at the dashcam
     * check.
     */
    fun checkWifiWithFallbackGuide(
        context: Context,
        view: View,
        gpsEnabled: Boolean,
        isFirstConnect: Boolean,
        checkInternet: Boolean,
        guideTail: () -> Unit
    ) {
        Log.i("bieji","21")
        prebindNetwork(context)
        Log.i("bieji","29")
        LogHelper.logDebug("start gps switch check")
        val gpsOpen = isLocationEnabled(context)
        //显示连接中加载弹窗
        SYSDiaLogUtils.L(
            context as Activity,
            SYSDiaLogUtils.SYSDiaLogType.IosType,
            context.resources.getString(R.string.fourth_connecting)
        )
        Log.i("bieji","37")
        LogHelper.logDebug("GPS switch status:${gpsOpen}")
        if (!gpsOpen) {
            LogHelper.logDebug("111tail stalker:")
            openConnectErrorActivity(context, gpsEnabled, isFirstConnect)
            LogHelper.logDebug("gps not open，pop guide window，and close loading")
            SYSDiaLogUtils.d()
            return
        } else {
            LogHelper.logDebug("check internet and jump guide, internet :${checkInternet}")
            if (checkInternet) {
                // Same pass rule as checkWifiAndGuide: dashcam Wi-Fi seen and no readable SSID;
                // here the dialog is closed before the error screen opens.
                if (!isDashcamWifiConnected(context) || getCurrentSsid(context).isNotBlank()) {
                    SYSDiaLogUtils.d()
                    openConnectErrorActivity(context, gpsEnabled, isFirstConnect)
                    LogHelper.logDebug("111tail stalker:")
                    LogHelper.logDebug("WifiConnectToolgpsEnabled is false")
                    return
                }
            }
            // 检查 Wi-Fi 是否连接
            if (!BleWifiUtil.getInstance(AppHolder.application).isWifiEnabled
                && !isHuaweiEmui()
            ) {
                LogHelper.logDebug("check wifi is not connected, and pop error window")
                SYSDiaLogUtils.d()
                openConnectErrorActivity(context, gpsEnabled, isFirstConnect)
                return
            }

            // 关闭加载弹窗
            SYSDiaLogUtils.d()
            // 继续后续流程
            LogHelper.logDebug("guideTail?.invoke()")
            guideTail.invoke()
        }
    }

    /**
     * Entry point with failOnWifiCheck fixed to false, so the LNDU preparation step always runs.
     */
    fun connectToWifi(
        context: Context,
        view: View,
        gpsEnabled: Boolean,
        failResult: () -> Unit,
        guideTail: () -> Unit
    ) {
        connectToWifiWithChecks(
            context = context,
            view = view,
            gpsEnabled = gpsEnabled,
            failOnWifiCheck = false,
            failResult = failResult,
            guideTail = guideTail
        )
    }

    /**
     * Reports each outcome through EventReporter and failResult instead of showing UI.
     * failOnWifiCheck true skips prepareLnduWifi and counts the local Wi-Fi as prepared, which
     * bypasses both the internet check and the Wi-Fi-off check below.
     */
    fun connectToWifiWithChecks(
        context: Context,
        view: View,
        gpsEnabled: Boolean,
        failOnWifiCheck: Boolean,
        failResult: () -> Unit,
        guideTail: () -> Unit
    ) {
        // Unlike the other entry points, the prebind result is tracked: a plain event on success,
        // or the same event with err=bind_fail.
        if (prebindNetwork(context)){
            EventReporter.track("add_wifi_bind","connectToWifiV3")
        }else{
            EventReporter.track("add_wifi_bind","connectToWifiV3","err=bind_fail")
        }
        LogHelper.logDebug("start gps switch check")
        val gpsOpen = isLocationEnabled(context)
        //显示连接中加载弹窗
        SYSDiaLogUtils.L(
            context as Activity,
            SYSDiaLogUtils.SYSDiaLogType.IosType,
            context.resources.getString(R.string.fourth_connecting)
        )
        LogHelper.logDebug("GPS switch status:$gpsOpen")
        if (!gpsOpen) {
            LogHelper.logDebug("111tail stalker:")
            LogHelper.logDebug("gps not open, pop guide window, and close loading")
            SYSDiaLogUtils.d()
            EventReporter.track("add_wifi_check_fail","connectToWifiV3","err=gps_off")
            failResult()
            return
        } else {
            // Short-circuit: prepareLnduWifi, which may bind the process to a Wi-Fi network, runs
            // only when failOnWifiCheck is false.
            val lnduLocalWifiPrepared = failOnWifiCheck || prepareLnduWifi(context, "connect_v3")
            val dashcamWifiConnected = isDashcamWifiConnected(context)
            LogHelper.logDebug("check internet and jump guide, internet :$gpsEnabled lnduLocalWifiPrepared=$lnduLocalWifiPrepared")
            if (gpsEnabled) {
                // Fails only when preparation did not succeed and the fallback case (dashcam Wi-Fi
                // seen with a blank SSID) does not hold. Example: prepared false, dashcam Wi-Fi
                // seen and SSID Cam give err=has_internet.
                if (!lnduLocalWifiPrepared && !(dashcamWifiConnected && getCurrentSsid(context).isBlank())) {
                    SYSDiaLogUtils.d()
                    LogHelper.logDebug("WifiConnectToolgpsEnabled is false")
                    EventReporter.track("add_wifi_check_fail","connectToWifiV3","err=has_internet")
                    failResult()
                    return
                }
            }
            // 检查 Wi-Fi 是否连接
            val wifiEnabled = BleWifiUtil.getInstance(AppHolder.application).isWifiEnabled
            // Only logs; the pass or fail decision comes from the next condition.
            if (!wifiEnabled && dashcamWifiConnected) {
                LogHelper.logDebug("CarLife Harmony WiFi status fallback ssid=${getCurrentSsid(context)}")
            }
            // Any one of prepared, Wi-Fi enabled or dashcam Wi-Fi seen lets the flow continue.
            if (!lnduLocalWifiPrepared && !wifiEnabled && !dashcamWifiConnected) {
                LogHelper.logDebug("check wifi is not connected, and pop error window")
                SYSDiaLogUtils.d()
                EventReporter.track("add_wifi_check_fail","connectToWifiV3","err=wifi_not_connected")
                failResult()
                return
            }
            // 关闭加载弹窗
            SYSDiaLogUtils.d()
            // 继续后续流程
            LogHelper.logDebug("guideTail?.invoke()")
            EventReporter.track("add_wifi_check_ok","connectToWifiV3")
            guideTail.invoke()
        }
    }

    /**
     * Rebuilds both popups on each call, dismissing earlier ones, then picks one by the parity of
     * the stored open_link_num (default 1). Even shows OpenMobilePop with refreshed button text;
     * odd shows ConnectErrorPop. Example: 1 or 3 shows ConnectErrorPop, 2 shows OpenMobilePop.
     * Nothing here changes the counter.
     */
    fun showGuidePopups(context: Context, view: View) {
        // 创建 Pop 实例
        LogHelper.logDebug("WifiConnectToolguide")
        connectErrorPop?.dismiss()
        openMobilePop?.dismiss()
        connectErrorPop = ConnectErrorPop(context)
        openMobilePop = OpenMobilePop(context)

        // 获取 open_link_num 的值
        val openLinkNum = SpUtils.get(context, "open_link_num", 1) as Int

        // 根据 open_link_num 的奇偶性显示不同的 Pop
        if (openLinkNum % 2 == 0) { // 偶数
            connectErrorPop?.dismiss()
            openMobilePop?.updateButtonText()
            openMobilePop?.showAtBottom(view)
        } else { // 奇数
            openMobilePop?.dismiss()
            // 检查 connectErrorPop 是否已经显示，如果未显示则弹出
            if (connectErrorPop?.popupWindow?.isShowing != true) {
                connectErrorPop?.showAtBottom(view)
            }
        }
        LogHelper.logDebug("WifiConnectToolguide complete")
    }

    /**
     * True only for the two dashcam package names, only when isHuaweiEmui() holds, and only when
     * some network reports Wi-Fi transport. The SSID and validation are not checked, and any
     * exception during the scan gives false.
     */
    fun isDashcamWifiConnected(context: Context): Boolean {
        val isDashcamApp = context.packageName == "cn.com.jalnenor.dashcam" ||
            context.packageName == "cn.com.jalnenor.dashcam.debug"
        if (!isDashcamApp) return false
        if (!isHuaweiEmui()) return false
        val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        return runCatching {
            connectivityManager.allNetworks.any { network ->
                connectivityManager.getNetworkCapabilities(network)
                    ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            }
        }.getOrDefault(false)
    }

    /**
     * True when a matching Wi-Fi network was found and the process was bound to it. When no
     * network was found, the result is whether the SSID is a known device SSID, with no bind made.
     * Non-LNDU apps and a missing connectivity service give false.
     */
    fun prepareLnduWifi(context: Context, reason: String): Boolean {
        val appContext = context.applicationContext ?: return false
        if (!isLnduApp(appContext)) return false

        val connectivityManager =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        val ssid = getCurrentSsid(appContext)
        val wifiNetwork = findWifiNetwork(connectivityManager, ssid)
        if (wifiNetwork == null) {
            val knownDeviceSsid = isKnownDeviceSsid(ssid)
            LogHelper.logDebug("LNDU add wifi prepare pending reason=$reason ssid=$ssid known=$knownDeviceSsid")
            return knownDeviceSsid
        }
        // A thrown bind is logged and reported as false; otherwise the platform's bind flag is
        // returned and logged.
        return runCatching {
            bindToNetwork(connectivityManager, wifiNetwork).also { result ->
                LogHelper.logDebug("LNDU add wifi prepare ok reason=$reason ssid=$ssid network=$wifiNetwork result=$result")
            }
        }.onFailure {
            LogHelper.logDebug("LNDU add wifi prepare failed reason=$reason ssid=$ssid err=${it.message}")
        }.getOrDefault(false)
    }

    /**
     * Returns the cleaned current SSID, except in the dashcam Wi-Fi case. There it tries, in
     * order, the explicit SSID, the scan result with the connected BSSID, a Wi-Fi network's
     * transport info and the saved configuration for the current network id. The first non-blank
     * cleaned value wins; otherwise the current SSID, possibly empty, is returned.
     */
    fun resolveWifiSsid(context: Context, explicitSsid: String? = null): String {
        val currentSsid = sanitizeSsid(getCurrentSsid(context))
        // Fallback lookups only when the dashcam app sees a Wi-Fi network on Harmony
        if (!isDashcamWifiConnected(context)) {
            return currentSsid
        }

        val explicit = sanitizeSsid(explicitSsid)
        if (explicit.isNotBlank()) {
            LogHelper.logDebug("Harmony WiFi SSID recovered from explicit target=$explicit")
            return explicit
        }

        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val wifiBssid = runCatching { wifiManager?.connectionInfo?.bssid }.getOrNull()

        // A scan match needs a non-blank BSSID other than this fixed value.
        if (!wifiBssid.isNullOrBlank() && wifiBssid != "02:00:00:00:00:00") {
            val scannedSsid = runCatching {
                wifiManager?.scanResults?.firstOrNull { it.BSSID.equals(wifiBssid, ignoreCase = true) }?.SSID
            }.getOrNull()
            val sanitizedScannedSsid = sanitizeSsid(scannedSsid).takeIf { it.isNotBlank() }
            if (sanitizedScannedSsid != null) {
                LogHelper.logDebug("Harmony WiFi SSID recovered from scan=$sanitizedScannedSsid")
                return sanitizedScannedSsid
            }
        }

        val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // transportInfo exists only from API 29, so this lookup is skipped on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val transportSsid = runCatching {
                connectivityManager?.allNetworks?.firstNotNullOfOrNull { network ->
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                        val wifiInfo = capabilities.transportInfo as? WifiInfo
                        sanitizeSsid(wifiInfo?.ssid).takeIf { it.isNotBlank() }
                    } else {
                        null
                    }
                }
            }.getOrNull()
            if (transportSsid != null) {
                LogHelper.logDebug("Harmony WiFi SSID recovered from network=$transportSsid")
                return transportSsid
            }
        }

        val configuredSsid = runCatching {
            // A missing network id becomes -1, and any negative id skips the configured-network
            // lookup.
            val networkId = wifiManager?.connectionInfo?.networkId ?: -1
            if (networkId < 0) return@runCatching null
            wifiManager?.configuredNetworks?.firstOrNull { it.networkId == networkId }?.SSID
        }.getOrNull()
        val sanitizedConfiguredSsid = sanitizeSsid(configuredSsid).takeIf { it.isNotBlank() }
        if (sanitizedConfiguredSsid != null) {
            LogHelper.logDebug("Harmony WiFi SSID recovered from config=$sanitizedConfiguredSsid")
            return sanitizedConfiguredSsid
        }

        return currentSsid
    }

    /**
     * 连接失败原因提示弹窗（ConnectErrorPop）
     */
    fun showConnectError(context: Context, view: View, isFirstConnect: Boolean = false) {
        // Always builds a new instance, leaving the stored connectErrorPop untouched.
        ConnectErrorPop(context, isFirstConnect).showAtBottom(view)
    }

    /**
     * After the reuse check the field is non-null, so both calls below run, with the button text
     * refreshed before the popup is shown.
     */
    fun showOpenMobilePop(context: Context, view: View) {
        // An existing instance is reused only while it was built from this context.
        if (openMobilePop?.context !== context) openMobilePop = OpenMobilePop(context)
        openMobilePop?.updateButtonText()
        openMobilePop?.showAtBottom(view)
    }
}

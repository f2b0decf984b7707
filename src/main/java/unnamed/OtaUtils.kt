/*
 * Checks dashcam firmware over Wi-Fi and offers updates. The current SSID comes from WifiManager
 * and serves as both the storage key and the test for device family. Each request function asks
 * the device for its firmware version at a fixed address for its family and stores the answer in
 * SpUtil. requestLatestOta fetches the latest release from a cloud URL and stores it under
 * "update_info". checkForUpdate must run after that entry exists: it asks the device for its
 * version and opens an UpdateDialog when the release is newer, otherwise a CommonPop that leads to
 * Wi-Fi settings. navigateToMain releases the host's dashcam network route before routing to the
 * main screen.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import android.util.Log
import androidx.fragment.app.FragmentManager
import cn.com.jalnenor.ota_tool.CommonPop
import cn.com.jalnenor.ota_tool.R
import cn.com.jalnenor.ota_tool.UpdateDialog
import cn.com.jalnenor.ota_tool.bean.ShowBinInfo
import cn.com.jalnenor.ota_tool.bean.UpdateEntity
import cn.com.jalnenor.ota_tool.bean.UpdateInfoItem
import cn.com.jalnenor.ota_tool.bean.VersionInfoBean
import cn.com.jalnenor.ota_tool.theme.OtaThemeBridge
import cn.com.jalnenor.ota_tool.util.requestHttpOverWifi
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.thoughtworks.xstream.XStream

object OtaUtils {
    /**
     * Only the deprecated mainRoute getter returns this fixed route; navigateToMain builds its
     * route from OtaThemeBridge instead.
     */
    private val mainActivityRoute = "/main/activity"

    @Deprecated(message = "Use navigateToMain()", replaceWith = ReplaceWith("navigateToMain()"))
    val mainRoute: String
        get() = mainActivityRoute

    /**
     * requestLatestOta selects this URL with index 0 and the next one with index 1, wrapping
     * either in CloudServer.url before requesting.
     */
    val primaryOtaInfoUrl = "https://ota-files.example/wifi-dashcam/brand-one/ota-info.json"
    val secondaryOtaInfoUrl = "https://ota-files.example/wifi-dashcam/brand-two/ota-info.json"

    /**
     * matchesDeviceKey tests these as case-sensitive substrings, so an SSID containing either word
     * anywhere matches.
     */
    val deviceKeywords = listOf("DashView60", "NVT")

    /**
     * Written only by requestVersionInfoQuiet in this file; stays empty until one of its requests
     * parses successfully.
     */
    var fwVersion: String = ""
    /**
     * Kept across calls so a dialog that is still added is detected and not rebuilt or shown a
     * second time.
     */
    var updateDialog: UpdateDialog? = null
    var commonPop: CommonPop? = null

    /**
     * Read fresh on each access, so every default argument built from it takes the SSID at the
     * moment of the call.
     */
    val wifiSsid: String
        get() {
            val wm = AppRuntime.application
                .applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ssid = wm.connectionInfo.ssid
            // Android reports named networks wrapped in double quotes; a reported "CamA" in quotes
            // becomes CamA, and a value lacking either quote is returned unchanged.
            return if (ssid.startsWith("\"") && ssid.endsWith("\""))
                ssid.substring(1, ssid.length - 1) else ssid
        }

    private fun lastThreeSegments(raw: String): String =
        raw.split(".").takeLast(3).joinToString(".")

    /**
     * Returns an empty string if the package lookup throws, and a version without any dot is
     * returned whole.
     */
    fun getAppVersion(context: Context): String? {
        var version = ""
        try {
            version = context.packageManager
                .getPackageInfo(context.packageName, 0)
                .versionName.toString()
            if (version.contains(".")) version = lastThreeSegments(version)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return version
    }

    /**
     * Returns true on the first keyword found inside key, false after checking them all.
     */
    fun matchesDeviceKey(key: String = wifiSsid): Boolean {
        for (k in deviceKeywords) if (key.contains(k)) return true
        return false
    }

    /**
     * The XML reply is parsed with XStream, allowing only VersionInfoBean, then stored as JSON
     * under key before action receives it. Any parse or cast failure, or a transport error, calls
     * action with null, so callers get exactly one callback either way.
     */
    fun requestVersionInfo(key: String = wifiSsid, action: (VersionInfoBean?) -> Unit) {
        val context = AppRuntime.application.applicationContext
        requestHttpOverWifi(
            context,
            "http://192.168.1.254?custom=1&cmd=3012",
            object : HttpHelper.Callback {
                override fun onSuccess(response: Any) {
                    try {
                        AppLogger.logError("request_3012:$response")
                        val xStream = XStream().apply {
                            processAnnotations(VersionInfoBean::class.java)
                            allowTypes(arrayOf(VersionInfoBean::class.java))
                        }
                        val versionInfo = xStream.fromXML(response.toString()) as VersionInfoBean
                        SpUtil.put(key, Gson().toJson(versionInfo))
                        action(versionInfo)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        action(null)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    action(null)
                }
            }
        )
    }

    /**
     * Goes through HttpHelper.requestText with a relative query instead of requestHttpOverWifi,
     * and reports nothing back. A successful parse updates fwVersion and the stored copy, while
     * any failure leaves both as they were.
     */
    fun requestVersionInfoQuiet() {
        HttpHelper.requestText("?custom=1&cmd=3012", object : HttpHelper.Callback {
            override fun onSuccess(response: Any) {
                try {
                    AppLogger.logError("request_3012:$response")
                    val xStream = XStream().apply {
                        processAnnotations(VersionInfoBean::class.java)
                        allowTypes(arrayOf(VersionInfoBean::class.java))
                    }
                    val versionInfo = xStream.fromXML(response.toString()) as VersionInfoBean
                    fwVersion = versionInfo.string
                    // wifiSsid is read here, when the response arrives, so the key follows the
                    // network connected at that moment rather than at request time.
                    SpUtil.put(wifiSsid, Gson().toJson(versionInfo))
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            override fun onError(code: Int, message: String?) {

            }
        })
    }

    /**
     * Unlike requestVersionInfo, the raw response is stored and passed on without parsing; action
     * receives its toString, or null on any error. The next three functions follow the same
     * pattern against other device addresses.
     */
    fun requestMstarVersion(key: String = wifiSsid, action: (String?) -> Unit) {
        val context = AppRuntime.application.applicationContext
        requestHttpOverWifi(
            context,
            "http://192.72.1.1/cgi-bin/Config.cgi?action=get&property=Camera.Menu.OTAversion",
            object : HttpHelper.Callback {
                override fun onSuccess(response: Any) {
                    try {
                        AppLogger.logError("getMstarVersion:$response")
                        SpUtil.put(key, response)
                        action(response.toString())
                    } catch (e: Throwable) {
                        e.printStackTrace(); action(null)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    action(null)
                }
            }
        )
    }

    /**
     * Same flow as requestMstarVersion with a different device address and log tag.
     */
    fun requestGsVersion(key: String = wifiSsid, action: (String?) -> Unit) {
        val context = AppRuntime.application.applicationContext
        requestHttpOverWifi(
            context,
            "http://192.168.1.1/cgi-bin/Config.cgi?action=get&property=Camera.Menu.OTAversion",
            object : HttpHelper.Callback {
                override fun onSuccess(response: Any) {
                    try {
                        AppLogger.logError("geGSVersion:$response")
                        SpUtil.put(key, response)
                        action(response.toString())
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        AppLogger.logError("geGSVersion Error:" + Unit)
                        e.printStackTrace()
                        action(null)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    action(null)
                }
            }
        )
    }


    /**
     * Same store-then-callback flow, reading device attributes from this device's address.
     */
    fun requestBiVersion(key: String = wifiSsid, action: (String?) -> Unit) {
        val context = AppRuntime.application.applicationContext
        requestHttpOverWifi(
            context,
            "http://192.168.169.1/app/getdeviceattr",
            object : HttpHelper.Callback {
                override fun onSuccess(response: Any) {
                    try {
                        AppLogger.logError("getBiVersion:$response")
                        SpUtil.put(key, response)
                        action(response.toString())
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        AppLogger.logError("getBiVersion Error:" + Unit)
                        e.printStackTrace()
                        action(null)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    action(null)
                }
            }
        )
    }

    /**
     * Same store-then-callback flow as the functions above, using a CGI path on this device.
     */
    fun requestHiVersion(key: String = wifiSsid, action: (String?) -> Unit) {
        val context = AppRuntime.application.applicationContext
        requestHttpOverWifi(
            context,
            "http://192.168.0.1/cgi-bin/hisnet/getdeviceattr.cgi?",
            object : HttpHelper.Callback {
                override fun onSuccess(response: Any) {
                    try {
                        AppLogger.logError("getHiVersion:$response")
                        SpUtil.put(key, response)
                        action(response.toString())
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        AppLogger.logError("getHiVersion Error:" + Unit)
                        e.printStackTrace()
                        action(null)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    action(null)
                }
            }
        )
    }

    fun requestPlaceholder(key: String = wifiSsid, action: (String?) -> Unit) {

    }

    /**
     * Any index other than 0 or 1 selects an empty URL.
     */
    fun requestLatestOta(index: Int) {
        Log.e("ddd", "获取最新版本信息")
        val url = when (index) {
            0 -> primaryOtaInfoUrl
            1 -> secondaryOtaInfoUrl
            else -> ""
        }

        HttpHelper.requestOtaInfo(
            com.jalnenor.common_repository.CloudServer.url(url),
            object : HttpHelper.Callback {
                override fun onSuccess(response: Any?) {
                    Log.e("ddd", "getOtaInfo:success")
                    // Every space and backslash is removed before parsing, which also strips
                    // spaces inside string values of the JSON.
                    val json = response.toString().replace(" ","").replace("\\","")
                    val entity = Gson().fromJson(json, UpdateEntity::class.java)
                    // A missing or empty data list returns early, so values stored by an earlier
                    // call stay in place.
                    if (entity == null || entity.data == null || entity.data.isEmpty()) return
                    val firmware = entity.data[0]
                    Log.e("ddd升级文件名", firmware.fwName.toString())
                    Log.e("ddd升级文件资料：", Gson().toJson(firmware))
                    // Only the first data entry is kept; "update_info" is the entry checkForUpdate
                    // later reads back as an UpdateInfoItem.
                    SpUtil.put("file_name", firmware.fwName)
                    SpUtil.put("update_info", Gson().toJson(firmware))
                }

                override fun onError(code: Int, message: String?) {
                    Log.e("ddd", "getOtaInfo:Error:${message}")
                }
            }
        )
    }

    /**
     * Stores the device's version as JSON under "current_info", or an empty string on error, so
     * readers can tell a failed request from a stored one.
     */
    fun requestDashView60Info() {
        HttpHelper.requestJson("?custom=1&cmd=3012", VersionInfoBean::class.java,
            object : HttpHelper.Callback {
                override fun onSuccess(response: Any) {
                    val versionInfo = response as VersionInfoBean
                    SpUtil.put("current_info", Gson().toJson(versionInfo))
                }

                override fun onError(code: Int, message: String?) {
                    SpUtil.put("current_info", "")
                }
            })
    }

    /**
     * Requests only when the SSID contains that model name and otherwise does nothing.
     */
    fun fetchIfDashView60(key: String = wifiSsid) {
        if (key.contains("DashView60")) requestDashView60Info()
    }

    /**
     * The callback passed to BoolObserver triggers a fetch from the first OTA URL only when it
     * receives true.
     */
    fun checkWifiOnStart() {
        BoolObserver { ok -> onWifiStateForLatest(ok) }
    }

    private fun onWifiStateForLatest(isWifi: Boolean) {
        if (isWifi) requestLatestOta(0)
    }

    fun checkForUpdate(activity: Activity, fm: FragmentManager) {
        // An absent or empty value means no cloud data has been stored yet, so the user is asked
        // to use the network first.
        val updateVersionInfo = SpUtil.get("update_info")
        Log.e("ddd-updateVersionInfo:", updateVersionInfo.toString())
        if (updateVersionInfo == null || updateVersionInfo.length == 0) {
            val msg = activity.getString(R.string.please_use_network)
            showCommonPop(activity, fm, msg)
            return
        }

        val currentSsid = wifiSsid
        Log.e("ddd-当前连接的WiFi：", currentSsid.toString())
        // Only SSIDs containing this substring are compared against the device here; all others go
        // to the network check below.
        if (currentSsid.contains("DC42")) {
            HttpHelper.requestJson(
                "?custom=1&cmd=3012",
                VersionInfoBean::class.java,
                object : HttpHelper.Callback {
                    override fun onSuccess(response: Any) {
                        val versionInfo = response as VersionInfoBean
                        val latest = Gson().fromJson(updateVersionInfo, UpdateInfoItem::class.java)
                        // When pushAll is anything other than "1", the response is ignored and no
                        // dialog or toast appears.
                        if (latest.pushAll == "1") {
                            val current = versionInfo.string.split("-")
                            // The number is the text after the last dash, up to the first space;
                            // for "AB-1-123 rev" this gives 123.
                            val currentVersion = current[current.size - 1].split(" ")[0].toInt()
                            val latestVersion = latest.ver.toInt()

                            AppLogger.logError("currentVersion:$currentVersion")
                            AppLogger.logError("latestVersion:$latestVersion")

                            // Compared as integers, so 123 against a latest ver of "124" opens the
                            // dialog, and equal or lower values show the up-to-date toast.
                            if (latestVersion > currentVersion) {
                                val showInfo = ShowBinInfo(true, latest, versionInfo)
                                // The dialog is rebuilt with the current ShowBinInfo unless one
                                // is still showing; that one is not rebuilt or shown again (each
                                // resume of the live screen comes here).
                                if (updateDialog?.isAdded != true) updateDialog =
                                    UpdateDialog(showInfo)
                                if (updateDialog?.isAdded != true) updateDialog?.show(fm, "updateDialog")
                            } else {
                                ToastUtils.showShort(R.string.cur_version_fw_is_new)
                            }
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        ToastUtils.showShort("error:$message")
                    }
                })
        } else {
            BoolObserver { hasNetwork ->
                onNetworkChecked(activity, fm, hasNetwork) }
        }
    }


    /**
     * With a network, this fetches from the second OTA URL and then asks the user to join the
     * device's Wi-Fi; without one, it only shows the up-to-date toast.
     */
    private fun onNetworkChecked(activity: Activity, fm: FragmentManager, hasNetwork: Boolean) {
        if (hasNetwork) {
            Log.e("ddd", "有网络")
            requestLatestOta(1)
            val msg = activity.getString(R.string.please_connect_device_wifi)
            showCommonPop(activity, fm, msg)
        } else {
            Log.e("ddd", "没网络")
            ToastUtils.showShort(R.string.cur_version_fw_is_new)
        }
    }

    private fun showCommonPop(activity: Activity, fm: FragmentManager, message: String) {
        // The pop is rebuilt with the current message unless one is still showing; the listener is
        // replaced on every call. The one pop still showing (here or on a firmware page) is not shown again.
        if (commonPop?.isAdded != true) commonPop = CommonPop(message)
        if (commonPop?.isAdded != true) commonPop?.show(fm, "comm_update2")
        // The listener holds the application context rather than the activity. Starting an
        // activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is why that
        // flag is added below.
        val appContext = activity.applicationContext
        commonPop?.setListener(object : CommonPop.ConfirmListener {
            override fun onConfirm() {
                appContext.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        })
    }

    @JvmStatic
    fun navigateToMain() {
        // The dashcam route is released before navigating, so the main screen starts without it.
        releaseDashcamNetwork("ota_navigate_to_main")
        val request = ARouter.getInstance().build(OtaThemeBridge.mainRouteProvider())
        // In hosted mode, CLEAR_TOP with SINGLE_TOP brings back an existing main activity and
        // clears what sits above it, instead of stacking a new one.
        if (OtaThemeBridge.isHostedModeProvider()) {
            request.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        }
        request.navigation()
    }

    // Releases the host app's dashcam network route through reflection, when that class is present.
    private fun releaseDashcamNetwork(reason: String) {
        // Outside hosted mode nothing is released.
        if (!OtaThemeBridge.isHostedModeProvider()) return
        runCatching {
            val route = Class.forName("com.ld.wifi.dashcam.network.DashcamNetworkRoute")
            // invoke is called with a null receiver, so the release method is called as a static
            // method. A missing class or method, or any exception from the call, lands in
            // onFailure and is logged rather than thrown.
            route.getMethod("release", Context::class.java, String::class.java)
                .invoke(null, AppRuntime.application.applicationContext, reason)
            AppLogger.logError("DashcamNetworkRoute release reason=$reason")
        }.onFailure {
            AppLogger.logError("DashcamNetworkRoute release failed reason=$reason err=${it.message}")
        }
    }
}

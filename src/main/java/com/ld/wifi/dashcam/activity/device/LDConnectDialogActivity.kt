/*
 * Runs a dashcam connection attempt inside a dialog-styled activity. It reads the phone's current
 * Wi-Fi address and SSID, pins network traffic to that Wi-Fi, then probes several camera protocols
 * side by side and opens LDDashCamLiveActivity for the first one that answers. Each probe family
 * (Hi, Nova, Yizhi, Gs, Jl) sets its is* flag to true when it fails and then calls checkWiFi.
 * checkWiFi broadcasts a connect-error action and finishes only once every relevant flag is set.
 * Network binding goes through PreviewNetworkBinder or NetworkBindCoordinator, and a delayed
 * fallback can instead drop the process binding and probe over the default route;
 * protocolProbeStarted and legacyRouteInProgress make each path stand down once the other has
 * begun. A 30-second timer, the Cancel button and onStop all end the attempt, and onDestroy
 * cancels pending callbacks and requests.
 */
package com.ld.wifi.dashcam.activity.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.text.format.Formatter
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.jalnenor.commen_tools.netutil.NetworkBindCoordinator
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.logmanager.util.isMobileDataEnabled
import com.kongzue.dialog.v3.TipDialog
import com.ld.ble_wifi_util.BleWifiUtil
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.nova.CamCmdBean
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.data.bean.nova.ProductInfoBean
import com.ld.wifi.dashcam.data.bean.nova.getbean.NovaCamGetBean
import com.ld.wifi.dashcam.data.bean.yizhi.YzBaseResponse
import com.ld.wifi.dashcam.data.bean.yizhi.YzMediaInfo
import com.ld.wifi.dashcam.network.DashcamNetworkRoute
import com.ld.wifi.dashcam.protocol.jieli.JieliActivityBridge
import com.ld.wifi.dashcam.protocol.jieli.JieliConnectionCoordinator
import com.ld.wifi.dashcam.protocol.jieli.JieliModelUtil
import com.ld.wifi.dashcam.protocol.jieli.support.JieliRuntime
import com.ld.wifi.dashcam.protocol.nova.NovaM580ProCompat
import com.ld.wifi.dashcam.protocol.nova.NovaXudongModelUtil
import cn.com.jalnenor.dashcam.service.GSMessageService
import cn.com.jalnenor.dashcam.service.HiMessageService
import com.ld.wifi.dashcam.service.JieliMessageService
import cn.com.jalnenor.dashcam.service.BiMessageService
import com.ld.wifi.dashcam.util.DashcamConnectOpLogger
import com.ld.ble_wifi_util.utils.PreferencesUtil
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.net.Inet4Address
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import unnamed.AppConfig
import unnamed.ConfirmDialog
import unnamed.DashcamModelUtil
import unnamed.DashcamRepository
import unnamed.DebugLog3
import unnamed.EventBus2
import unnamed.FormatUtils
import unnamed.HarmonyNetworkHelper
import unnamed.LogHelper
import unnamed.WifiGate
import unnamed.PreviewNetworkBinder
import unnamed.RetrofitFactory
import unnamed.ResponseSubscriber
import unnamed.Subscribe
import unnamed.ScriptVarUtils
import unnamed.ThemeUtils3
import unnamed.ToastUtils2
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Registered with ARouter under this path. onCreate runs initView and then initData, and initData
 * starts both the connection attempt and the timeout timer, so the work begins as soon as the
 * activity is created.
 */
@Route(path = "/index/dev")
class LDConnectDialogActivity : Activity() {

    private var btnCancel: Button? = null
    private var mLayoutConnectDeviceLoading: LinearLayout? = null
    private var mLayoutConnectDeviceFailed: LinearLayout? = null

    /**
     * Connection budget in milliseconds: 30000 ms is 30 s. After that, startTimeoutMonitor
     * declares the attempt failed no matter which probes are still pending.
     */
    private var LOADING_TIMEOUT: Long = 30000
    /**
     * The phone's own Wi-Fi address in dotted form, filled by reInitConnectState. It is copied to
     * AppConfig.deviceIp, used to derive AppConfig.gatewayIp, and written into several log
     * entries.
     */
    private var ipAddress: String? = null

    /**
     * Retry counters for the two Yizhi requests. Each failure increments its counter until it
     * reaches 2, and mediaRetryCount is reset to 0 whenever a product-info request succeeds.
     */
    private var retryCount = 0
    private var mediaRetryCount = 0

    /**
     * These flags mean "this protocol probe failed" when true, not "this is the device type".
     * checkWiFi reads them to decide whether every probe has missed, and it resets them all to
     * false when it reports failure.
     */
    var isNova: Boolean = false
    var isHi: Boolean = false
    private var isYiZhi: Boolean = false
    private var isGs: Boolean = false
    private var isJl = false

    /**
     * Shared by every probe. onDestroy calls disposeAll on it, and the Yizhi path also calls
     * disposeAll after product info arrives.
     */
    internal val repository = DashcamRepository()
    /**
     * Set once the attempt has concluded, either on the failure path or on entering the Jl live
     * view. It stops goConnectFailAct from sending its broadcast twice and makes late bind and
     * route callbacks return early.
     */
    private var hasFinish = false
    /**
     * Set just before the live screen is started. enterJlLive checks it to avoid opening the live
     * screen twice, and onDestroy uses it to decide whether the network route is released.
     */
    var hasOpenedLive: Boolean = false

    /**
     * Wi-Fi prompt created lazily by connectWifi and dismissed in onStop.
     */
    internal var dialog: ConfirmDialog? = null
    /**
     * Pending timeout callback, kept so cancelLoadingTimeout can remove it from mHandler once Jl
     * live is entered or the activity is destroyed.
     */
    private var timeoutRunnable: Runnable? = null
    /**
     * Pending delayed fallback from scheduleLegacyRouteFallback. It is cancelled once the
     * coordinator path starts probing.
     */
    private var legacyRouteRunnable: Runnable? = null
    /**
     * Current NetworkBindCoordinator request. It is cancelled before a new bind, when the fallback
     * takes over, and in onDestroy.
     */
    private var networkBindSession: NetworkBindCoordinator.BindSession? = null
    /**
     * legacyRouteAttempted makes the fallback run at most once. legacyRouteInProgress makes bind
     * attempts stand aside while the fallback is unbinding. protocolProbeStarted marks that probes
     * were launched through the coordinator path or the fallback.
     */
    private var legacyRouteAttempted = false
    private var legacyRouteInProgress = false
    private var protocolProbeStarted = false

    /**
     * Main-thread handler, created during construction, for every delayed retry, the fallback and
     * the timeout. onDestroy clears all of its callbacks.
     */
    val mHandler: Handler = Handler()

    /**
     * Tints both status texts and the spinner with the theme's accent attribute. The safe calls
     * skip any view id missing from the inflated layout.
     */
    private fun applyConnectDialogTheme() {
        val accentColor = ThemeUtils3.resolveColor(this, R.attr.dashcamColorAccent)
        findViewById<android.widget.TextView>(R.id.tv_connect_dialog_loading)?.setTextColor(accentColor)
        findViewById<android.widget.TextView>(R.id.tv_connect_dialog_failed)?.setTextColor(accentColor)
        findViewById<android.widget.ProgressBar>(R.id.pb_connect_dialog_loading)?.indeterminateTintList =
            android.content.res.ColorStateList.valueOf(accentColor)
    }

    /**
     * Binds to the dashcam's Wi-Fi and then starts the protocol probes. Non-Harmony devices use
     * PreviewNetworkBinder and probe as soon as a network arrives. Harmony devices use
     * NetworkBindCoordinator and first verify that the process is really routed over that network,
     * retrying every second until it is.
     */
    private fun bindPreviewWifi() {
        // Skips the bind while the fallback is switching routes, after probing has started, or
        // once the activity is going away. This makes repeated calls from the retry loop and the
        // fallback harmless.
        if (legacyRouteInProgress || protocolProbeStarted || isFinishing || isDestroyed) {
            return
        }

        try {
            // Non-Harmony path: the callback lambda runs when the binder reports a network or
            // null, and this branch then returns without touching networkBindSession.
            if (!HarmonyNetworkHelper.isHarmonyDevice(packageName)) {
                PreviewNetworkBinder(application) bind@{ network: Network? ->
                    if (network != null) {
                        DashcamConnectOpLogger.logSuccess(
                            opId = "wifi_bind",
                            step = "NetWorkBindUtils",
                            extra = "ip=$ipAddress"
                        )
                        // Points Retrofit at the bound network so the probe requests go over the
                        // dashcam Wi-Fi and not mobile data.
                        RetrofitFactory.getInstance().setTargetNetwork(network)
                        // On a recognised Jl network only the Jl probe is launched. This matches
                        // checkWiFi, which then looks at isJl alone.
                        if (JieliActivityBridge.isKnownJieliWifi(this)) {
                            getJlClient()
                            return@bind
                        }
                        // The probes start one after another without waiting on each other. Each
                        // one reports back through its own callback, the first success opens the
                        // live screen, and each failure sets a flag and calls checkWiFi.
                        getHiClient()
                        getNovaClient()
                        getYizhiClient()
                        getGsClient()
                        getJlClient()
                    } else {
                        DashcamConnectOpLogger.logFailure(
                            opId = "wifi_bind",
                            step = "NetWorkBindUtils",
                            extra = "err=network_null"
                        )
                        // No flag is set on this path, so checkWiFi ends the attempt only if every
                        // probe had already failed. Otherwise the timeout decides.
                        checkWiFi()
                    }
                }
                return
            }

            // A retry re-enters this method, so any earlier bind request is cancelled before a new
            // one is made.
            networkBindSession?.cancel()
            networkBindSession = NetworkBindCoordinator.bindWifiLocalForDashcam(application, bind@{ network: Network? ->
                if (hasFinish || isFinishing || isDestroyed || legacyRouteInProgress || protocolProbeStarted) {
                    return@bind
                }

                if (network != null) {
                    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    // Each system query is wrapped in runCatching so a thrown exception counts as
                    // "not bound" or "unknown" and does not abort the callback.
                    val processBound = runCatching { cm?.bindProcessToNetwork(network) == true }.getOrDefault(false)
                    val boundNetwork = runCatching { cm?.boundNetworkForProcess }.getOrNull()
                    val linkProperties = runCatching { cm?.getLinkProperties(network) }.getOrNull()
                    // The dashcams are reached over IPv4, so the link must carry both an IPv4
                    // address and an IPv4 route before it counts as usable.
                    val hasInet4Address = linkProperties?.linkAddresses?.any { it.address is Inet4Address } == true
                    val hasInet4Route = linkProperties?.routes?.any { it.destination.address is Inet4Address } == true

                    // All five conditions must hold. Example: the process binds but
                    // boundNetworkForProcess still reports another network, so routeReady is false
                    // and the retry below runs.
                    val routeReady = processBound &&
                        boundNetwork == network &&
                        !linkProperties?.interfaceName.isNullOrBlank() &&
                        hasInet4Address &&
                        hasInet4Route

                    LogHelper.logDebug(
                        "Preview WiFi route network=$network ready=$routeReady " +
                            "processBound=$processBound bound=$boundNetwork " +
                            "interface=${linkProperties?.interfaceName} " +
                            "addresses=${linkProperties?.linkAddresses} " +
                            "routes=${linkProperties?.routes}"
                    )

                    if (!routeReady) {
                        DashcamConnectOpLogger.logFailure(
                            opId = "wifi_bind",
                            step = "NetworkBindCoordinator",
                            extra = "err=route_not_ready network=$network bound=$boundNetwork"
                        )
                        // Clears the Retrofit target so no request goes out over a half-ready
                        // link, then checks again 1000 ms later. This loop ends when the route is
                        // ready, the activity is finishing, or the timeout fires.
                        RetrofitFactory.getInstance().setTargetNetwork(null)
                        mHandler.postDelayed({
                            if (!hasFinish && !isFinishing && !isDestroyed) {
                                bindPreviewWifi()
                            }
                        }, 1000)
                        return@bind
                    }

                    // Marked before probing so a pending fallback runnable and any later
                    // coordinator callbacks skip. The armed fallback is also removed outright.
                    protocolProbeStarted = true
                    cancelLegacyRouteFallback()
                    RetrofitFactory.getInstance().setTargetNetwork(network)
                    DashcamConnectOpLogger.logSuccess(
                        opId = "wifi_bind",
                        step = "NetworkBindCoordinator",
                        extra = "ip=$ipAddress network=$network"
                    )

                    if (JieliActivityBridge.isKnownJieliWifi(this)) {
                        getJlClient()
                        return@bind
                    }

                    getHiClient()
                    getNovaClient()
                    getYizhiClient()
                    getGsClient()
                    getJlClient()
                } else {
                    DashcamConnectOpLogger.logFailure(
                        opId = "wifi_bind",
                        step = "NetworkBindCoordinator",
                        extra = "err=network_null"
                    )
                    // Same as the non-Harmony null case: checkWiFi reports failure only if every
                    // flag is already set.
                    checkWiFi()
                }
            })
        } catch (e: Exception) {
            // A thrown exception is only logged, so the screen keeps showing the loading state
            // until the timeout ends the attempt.
            LogHelper.logDebug("Preview WiFi bind failed err=${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Removes the pending fallback from the handler and forgets it, so it can be called any number
     * of times.
     */
    private fun cancelLegacyRouteFallback() {
        legacyRouteRunnable?.let { mHandler.removeCallbacks(it) }
        legacyRouteRunnable = null
    }

    /**
     * Removes the pending timeout and forgets it, so a successful connection is not later reported
     * as a timeout.
     */
    private fun cancelLoadingTimeout() {
        timeoutRunnable?.let { mHandler.removeCallbacks(it) }
        timeoutRunnable = null
    }

    override fun onStart() {
        super.onStart()
        // Stop all background services to start fresh
        var intent = Intent().setClassName(applicationContext.packageName, "cn.com.jalnenor.dashcam.service.MessageService")
        if (stopService(intent)) {
            LogHelper.logDebug("LDConnectDialogActivity stop legacy MessageService")
        }
        // The remaining services are stopped only if WifiGate reports them running. The probes
        // start HiMessageService, BiMessageService or GSMessageService again after a successful
        // connection.
        if (WifiGate.isServiceRunning(applicationContext, BiMessageService::class.java)) {
            stopService(Intent(applicationContext, BiMessageService::class.java))
        }
        if (WifiGate.isServiceRunning(applicationContext, GSMessageService::class.java)) {
            stopService(Intent(applicationContext, GSMessageService::class.java))
        }
        if (WifiGate.isServiceRunning(applicationContext, JieliMessageService::class.java)) {
            stopService(Intent(applicationContext, JieliMessageService::class.java))
        }
        if (WifiGate.isServiceRunning(applicationContext, HiMessageService::class.java)) {
            stopService(Intent(applicationContext, HiMessageService::class.java))
        }
    }

    /**
     * Leaving the screen ends the attempt. finish leads to onDestroy, which cancels the timers,
     * the bind session and the pending requests.
     */
    override fun onStop() {
        super.onStop()
        // 销毁对话框
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
        // 销毁当前页面
        finish()
    }

    // 查询Nova设备WiFi信息，成功后进入实时预览
    private fun initDashCamModel() {
        // On success it sets connect type 2 and the LIAN_YONG protocol, then opens the live screen
        // with whatever AppConfig.rtspUrl holds at that moment. On error it only sets isNova and
        // logs, so it does not call checkWiFi itself.
        repository.getWifiListByPage(1, 3001, 1, object : ResponseSubscriber<CamListCmdBean>() {
            override fun onErrorResponse(e: Throwable?) {
                isNova = true
                val err = e?.message ?: "network error"
                DashcamConnectOpLogger.logFailure("connect_fail", "nova/getWIFI", "cmd=3001 err=$err")
            }

            override fun onNextResponse(bean: CamListCmdBean?) {
                AppConfig.connectType = 2
                isNova = false
                AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.LIAN_YONG
                AppConfig.deviceModel = ""

                DashcamConnectOpLogger.logSuccess("connect_ok", "nova/getWIFI", "cmd=3001 rtsp=${AppConfig.rtspUrl} sd=${AppConfig.sdCardReady}")

                val liveIntent = Intent(applicationContext, LDDashCamLiveActivity::class.java)
                liveIntent.putExtra("arg_key_file_browse_url", AppConfig.rtspUrl)
                hasOpenedLive = true
                startActivity(liveIntent)
                finish()
            }
        })
    }

    // 查询Nova设备SD卡状态，随后获取WiFi信息
    fun initWifi() {
        // Maps the returned value to AppConfig.sdCardReady and an optional toast, and continues to
        // initDashCamModel in every branch. Example: value 3025 sets sdCardReady to true and shows
        // the live_tf_format toast; value 3024, 3026 or 3027 sets it to false.
        repository.getSdStatus2(1, 3024, object : ResponseSubscriber<CamCmdBean>() {
            override fun onNextResponse(bean: CamCmdBean?) {
                val value = bean!!.value
                when (value) {
                    // For 1 or 0 the readiness is simply value == 1, so 1 gives true and 0 gives
                    // false. Any value not listed falls to the else branch, which sets false and
                    // shows the no-card toast.
                    1, 0 -> {
                        AppConfig.sdCardReady = value == 1
                        initDashCamModel()
                    }
                    3024, 3026, 3027 -> {
                        AppConfig.sdCardReady = false
                        ToastUtils2.show(R.string.live_tf_error)
                        initDashCamModel()
                    }
                    3025 -> {
                        AppConfig.sdCardReady = true
                        ToastUtils2.show(R.string.live_tf_format)
                        initDashCamModel()
                    }
                    3028 -> {
                        AppConfig.sdCardReady = true
                        initDashCamModel()
                    }
                    3029 -> {
                        AppConfig.sdCardReady = true
                        ToastUtils2.show(R.string.live_tf_full)
                        initDashCamModel()
                    }
                    else -> {
                        AppConfig.sdCardReady = false
                        ToastUtils2.show(R.string.live_no_tf)
                        initDashCamModel()
                    }
                }
            }

            override fun onErrorResponse(e: Throwable?) {
                isNova = true
                val err = e?.message ?: "network error"
                DashcamConnectOpLogger.logFailure("connect_probe", "nova/getSdStatus", "err=$err")
            }
        })
    }

    /**
     * Turns the raw platform SSID into the model key stored in AppConfig.ssid, then sets
     * AppConfig.wifiConnected from that key. The outer if/else chain is tried top to bottom, so
     * only the first branch whose test matches applies.
     */
    private fun initWiFiView(strSSIdGet: String?) {
        // With a null SSID the method returns early and leaves AppConfig.ssid and wifiConnected
        // untouched.
        strSSIdGet ?: return

        // Quotes are trimmed only for this prefix test, so the quoted and unquoted forms of the
        // SSID both match.
        if (strSSIdGet.trim('"').startsWith("LNDU-GB-X9-", ignoreCase = true)) {
            AppConfig.ssid = "LNDU-GB-X9"
        } else if (strSSIdGet.contains("AZDOME")) {
            // Drops the first and last characters, which are the double quotes the platform puts
            // around a decodable SSID. The independent ifs that follow each overwrite the result,
            // so when an SSID matches two of them, the later check wins.
            AppConfig.ssid = strSSIdGet.substring(1, strSSIdGet.length - 1)
            if (AppConfig.ssid.contains("AZDOME-S58")) {
                AppConfig.ssid = "AZDOME-S58"
            }
            if (AppConfig.ssid.contains("AZDOME-AR08")) {
                AppConfig.ssid = "AZDOME-AR08"
            }
            if (AppConfig.ssid.contains("AZDOME-M10")) {
                AppConfig.ssid = "AZDOME-M10"
            }
            if (AppConfig.ssid.contains("AZDOME-M660", ignoreCase = true)) {
                AppConfig.ssid = "AZDOME-M660"
            }
            // This check and the other NovaXudongModelUtil checks run on the already-unquoted
            // value, with an empty second argument.
            if (NovaXudongModelUtil.isM17Max(AppConfig.ssid, "")) {
                AppConfig.ssid = "M17 Max"
            }
            // Two spellings collapse into one hyphenated key.
            if (AppConfig.ssid.contains("M17-Pro")) {
                AppConfig.ssid = "M17-Pro"
            } else if (AppConfig.ssid.contains("M17 Pro")) {
                AppConfig.ssid = "M17-Pro"
            }

            if (NovaXudongModelUtil.isM01Pro(AppConfig.ssid, "")) {
                AppConfig.ssid = "M01 Pro"
            }
            if (AppConfig.ssid.contains("LINGDU-D200")) {
                AppConfig.ssid = "LINGDU-D200"
            }
            if (AppConfig.ssid.contains("V100")) {
                AppConfig.ssid = "V100"
            }
            if (AppConfig.ssid.contains("V300")) {
                AppConfig.ssid = "V300"
            }
            if (AppConfig.ssid.contains("AZDOME-M06P")) {
                AppConfig.ssid = "AZDOME-M06P"
            }
            if (AppConfig.ssid.contains("AZDOME_M17")) {
                AppConfig.ssid = "AZDOME_M17"
            }

            if (AppConfig.ssid.contains("AZDOME-M63")) {
                AppConfig.ssid = "AZDOME-M63"
            }
            // The longer, more specific name is tested first in each if/else pair, because the
            // shorter substring would also match it.
            if (AppConfig.ssid.contains("M590Pro", ignoreCase = true)) {
                AppConfig.ssid = "M590Pro"
            } else if (AppConfig.ssid.contains("AZDOME-M590")) {
                AppConfig.ssid = "AZDOME-M590"
            }

            // Both variant names contain the plain name, so they must be tested before it.
            if (AppConfig.ssid.contains("AZDOME-PG17PRO")) {
                AppConfig.ssid = "AZDOME-PG17PRO"
            } else if (AppConfig.ssid.contains("AZDOME-PG17Ultra")) {
                AppConfig.ssid = "AZDOME-PG17Ultra"
            } else if (AppConfig.ssid.contains("AZDOME-PG17")) {
                AppConfig.ssid = "AZDOME-PG17"
            }

            if (AppConfig.ssid.contains("AZDOME_M300")) {
                AppConfig.ssid = "AZDOME_M300"
            }
            if (AppConfig.ssid.contains("AZDOME-M300S Pro")) {
                AppConfig.ssid = "AZDOME-M300S Pro"
            }
            if (AppConfig.ssid.contains("AZDOME_BN03")) {
                AppConfig.ssid = "AZDOME_BN03"
            }
        } else if (NovaXudongModelUtil.isLnduApp() && strSSIdGet.contains("D200", ignoreCase = true)) {
            AppConfig.ssid = "D200_Dynamic"
        } else if (strSSIdGet.contains("PG17-MAX", ignoreCase = true)) {
            AppConfig.ssid = "PG17-MAX"
        } else if (NovaXudongModelUtil.isM17Max(strSSIdGet, "")) {
            AppConfig.ssid = "M17 Max"
        } else if (NovaXudongModelUtil.isM01Pro(strSSIdGet, "")) {
            AppConfig.ssid = "M01 Pro"
        } else if (strSSIdGet.contains("-")) {
            if (strSSIdGet.contains("PG17-C")) {
                // Keeps the text from just after the opening quote up to and including the first
                // capital C, then trims characters at or below a space.
                AppConfig.ssid = strSSIdGet.substring(1, strSSIdGet.indexOf("C") + 1).trim { it <= ' ' }
            } else {
                // Other hyphenated names are reduced by split.
                split(strSSIdGet)
            }
        } else if (strSSIdGet.contains("_")) {
            if (strSSIdGet.contains("Vietmap_H9")) {
                AppConfig.ssid = "VIETMAP_H9"
            } else if (strSSIdGet.contains("GS63H")) {
                // Keeps the text before the first underscore, with quotes removed and the result
                // trimmed.
                AppConfig.ssid = strSSIdGet.substring(0, strSSIdGet.indexOf("_")).replace("\"", "").trim { it <= ' ' }
            } else if (strSSIdGet.contains("M17-Pro")) {
                AppConfig.ssid = "M17-Pro"
            } else if (strSSIdGet.contains("M17 Pro")) {
                AppConfig.ssid = "M17-Pro"
            } else if (strSSIdGet.contains("LINGDU-D200")) {
                AppConfig.ssid = "LINGDU-D200"
            } else if (strSSIdGet.contains("V100")) {
                AppConfig.ssid = "V100"
            } else if (strSSIdGet.contains("V300")) {
                AppConfig.ssid = "V300"
            } else if (strSSIdGet.contains("M01 Max_")) {
                AppConfig.ssid = "M01 Max_"
            } else if (strSSIdGet.contains("M330")) {
                AppConfig.ssid = "M330"
            } else if (strSSIdGet.contains("DYDC1FHD")) {
                AppConfig.ssid = "DYDC1FHD"
            } else if (strSSIdGet.contains("M590Pro", ignoreCase = true)) {
                AppConfig.ssid = "M590Pro"
            } else if (strSSIdGet.contains("DT-4K2")) {
                AppConfig.ssid = "DT-4K2"
            } else if (strSSIdGet.contains("DTF-4K2")) {
                AppConfig.ssid = "DTF-4K2"
            } else if (strSSIdGet.contains("M550Pro", ignoreCase = true)) {
                AppConfig.ssid = "M550Pro"
            } else if (strSSIdGet.contains("M550Max", ignoreCase = true)) {
                // This branch and the final else both fall back to split.
                AppConfig.ssid = "M550Max"
            } else if (strSSIdGet.contains("GS63Pro")) {
                split(strSSIdGet)
            } else {
                split(strSSIdGet)
            }
        } else {
            // A name with neither separator is stored as is, including any surrounding quotes.
            AppConfig.ssid = strSSIdGet
        }

        LogHelper.logDebugTagged("ltnq wifi->", strSSIdGet + " /-> " + AppConfig.ssid)
        DashcamConnectOpLogger.logSuccess("wifi_ready", "initWiFiView", "raw=$strSSIdGet parsed=${AppConfig.ssid} ip=$ipAddress connected=${AppConfig.wifiConnected}")
        // DashcamModelUtil decides whether the parsed key belongs to a supported camera. Only then
        // is wifiConnected set to true.
        if (DashcamModelUtil.isConnectableSsid(AppConfig.ssid)) {
            AppConfig.wifiConnected = true
            // For A305 devices, A305Sign is cleared when the raw SSID contains the saved A305
            // SSID.
            if (AppConfig.isA305) {
                val savedA305Ssid = AppConfig.A305SSID
                if (strSSIdGet.contains(savedA305Ssid)) {
                    AppConfig.A305Sign = false
                }
            }
        } else if ("<unknown ssid>" == AppConfig.ssid) {
            AppConfig.wifiConnected = false
        } else {
            AppConfig.wifiConnected = false
        }
    }

    /**
     * 分割解析ssid
     */
    private fun split(strSSIdGet: String) {
        // The separator is split with trailing empty parts dropped. Example: "CAM_5G_12" in quotes
        // splits into three parts, and the band token 5G is found at index 1. Splitting the
        // original on 5G leaves a prefix of a quote plus "CAM_", which already ends with an
        // underscore, so appending the token and stripping quotes gives CAM_5G.
        if (strSSIdGet.contains("_")) { //AZDOME_GS63H-8807
            val ssidSplit = strSSIdGet.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // A single part remains only when every underscore is at the end. The result is then
            // the text between the first character and the first underscore.
            if (ssidSplit.size == 1) {
                AppConfig.ssid = strSSIdGet.substring(1, strSSIdGet.indexOf("_")).trim { it <= ' ' }
            } else if (ssidSplit.size == 2) {
                AppConfig.ssid = ssidSplit[0]
                AppConfig.ssid = AppConfig.ssid.replace("\"", "").trim()
            } else if (ssidSplit.size > 2) {
                var frequencyIndex = 0
                // The loop keeps the last index holding a band token. An index of 0 is treated as
                // "none found", so a band token in the first position is ignored.
                for (i in ssidSplit.indices) {
                    val token = ssidSplit[i].replace("\"", "")
                    if (isWifiBandToken(token)) {
                        frequencyIndex = i
                    }
                }

                if (frequencyIndex != 0) {
                    val SSIDPrefix =
                        strSSIdGet.split(Regex.escape(ssidSplit[frequencyIndex]).toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                    val frequencyToken = ssidSplit[frequencyIndex].replace("\"", "")

                    AppConfig.ssid = SSIDPrefix[0]
                    if (AppConfig.ssid.endsWith("_")) {
                        AppConfig.ssid = AppConfig.ssid + frequencyToken
                    } else {
                        AppConfig.ssid = AppConfig.ssid + "_" + frequencyToken
                    }
                    AppConfig.ssid = AppConfig.ssid.replace("\"", "").trim()
                } else {
                    // Without a band token the first two parts are kept. For example, a quoted
                    // "CAM_X_1" becomes CAM_X.
                    AppConfig.ssid = ssidSplit[0] + "_" + ssidSplit[1]
                    AppConfig.ssid = AppConfig.ssid.replace("\"", "").trim()
                }
            }
        } else if (strSSIdGet.contains("-")) {
            // Hyphen rules: two parts keep the first part, more than two keep the first two parts
            // joined by a hyphen (a quoted "CAM-PRO-01" becomes CAM-PRO), and a single part keeps
            // the text between the first character and the first hyphen.
            val ssidSplit = strSSIdGet.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (ssidSplit.size == 2) {
                AppConfig.ssid = ssidSplit[0]
                AppConfig.ssid = AppConfig.ssid.replace("\"", "").trim()
            }
            if (ssidSplit.size > 2) {
                AppConfig.ssid = ssidSplit[0] + "-" + ssidSplit[1]
                AppConfig.ssid = AppConfig.ssid.replace("\"", "").trim()
            } else if (ssidSplit.size == 1) {
                AppConfig.ssid = strSSIdGet.substring(1, strSSIdGet.indexOf("-")).trim { it <= ' ' }
            }
        } else {
            AppConfig.ssid = strSSIdGet
        }
    }

    /**
     * An exact, case-insensitive match against three band labels, so a token such as 5GHz does not
     * count.
     */
    private fun isWifiBandToken(token: String): Boolean {
        return token.equals("5G", ignoreCase = true) ||
            token.equals("2.4G", ignoreCase = true) ||
            token.equals("5.8G", ignoreCase = true)
    }

    // 向海思设备注册客户端
    private fun initHiStart() {
        // Registers this phone's address with the camera. A reply containing "Success" moves on to
        // the channel query handled by CamChannelCallback. The other replies map the codes 6666
        // and 7777 to the USB-mode and occupied toasts, and any other rejection to a generic one.
        // These rejections only show a toast and log, and leave isHi unchanged.
        repository.setClient2("register", AppConfig.deviceIp, object : ResponseSubscriber<String>() {
            // A transport error counts as a failed Hi probe.
            override fun onErrorResponse(throwable: Throwable) {
                LogHelper.logError(throwable.toString())
                isHi = true
                val err = throwable.message ?: "network error"
                DashcamConnectOpLogger.logFailure("connect_probe", "hisnet/getclient", "err=$err")
                checkWiFi()
            }

            override fun onNextResponse(response: String?) {
                if (response!!.contains("Success")) {
                    repository.getChnl2(CamChannelCallback(this@LDConnectDialogActivity))
                } else {
                    if (response.contains("6666")) {
                        DashcamConnectOpLogger.logFailure("connect_fail", "hisnet/register", "err=usb_mode")
                        ToastUtils2.show(R.string.main_usb_mode_now)
                    } else if (response.contains("7777")) {
                        DashcamConnectOpLogger.logFailure("connect_fail", "hisnet/register", "err=occupied")
                        ToastUtils2.show(R.string.main_occupied)
                    } else {
                        DashcamConnectOpLogger.logFailure("connect_fail", "hisnet/register", "err=register_reject")
                        ToastUtils2.show(resources.getString(R.string.dash_cam_registered))
                    }
                }
            }
        })
    }

    // 检查是否可以连接上摄像头
    fun checkWiFi() {
        // Called after each probe failure.
        DebugLog3.log("checkWiFi:iNova->" + isNova)
        DebugLog3.log("checkWiFi:iHi->" + isHi)
        DebugLog3.log("checkWiFi:iYiZhi->" + isYiZhi)
        DebugLog3.log("checkWiFi:iGs->" + isGs)
        DebugLog3.log("checkWiFi:iJl->" + isJl)

        // On a recognised Jl network only the Jl probe ran, so its flag alone decides. Elsewhere
        // all five probes must have failed. Example: Hi, Nova and Yizhi have failed but Gs is
        // still waiting, so nothing happens yet.
        val allProtocolsFailed = if (JieliActivityBridge.isKnownJieliWifi(this)) {
            isJl
        } else {
            isNova && isHi && isYiZhi && isGs && isJl
        }

        if (allProtocolsFailed) {
            // The flags are reset before reporting, so any later failure callback starts a fresh
            // count instead of reporting again at once.
            isNova = false
            isHi = false
            isYiZhi = false
            isGs = false
            isJl = false

            DashcamConnectOpLogger.logFailure("connect_probe", "checkWiFi", "err=all_protocol_probe_miss")
            // Posted to the UI thread so the broadcast and finish run on the main thread,
            // whichever thread reported the last failure.
            runOnUiThread { goConnectFailAct() }
        }
    }

    // 连接设备
    private fun connectDevice() {
        // The order matters. reInitConnectState fills ipAddress, gatewayIp, deviceIp and the
        // parsed SSID, which the bind, the probes and the fallback check read. The layouts were
        // bound in initData, which runs before this method.
        DashcamConnectOpLogger.logSuccess("connect_start", "connectDevice", "ip=$ipAddress")
        // 重置全局状态
        AppConfig.SettingsState.modelName = ""
        reInitConnectState()
        mLayoutConnectDeviceFailed!!.visibility = View.GONE
        mLayoutConnectDeviceLoading!!.visibility = View.VISIBLE
        bindPreviewWifi()
        scheduleLegacyRouteFallback()
    }

    // 同步时间
    fun syncTime() {
        // Runs only when NovaM580ProCompat agrees, given the NOVA_SYNC_DATE_TIME preference
        // (default false). It then sends the current date with command 3005 and the current time
        // with command 3006, each to its own callback.
        if (!NovaM580ProCompat.shouldSyncOnConnect(PreferencesUtil(applicationContext, true).getBoolean("NOVA_SYNC_DATE_TIME", false))) {
            return
        }
        repository.getDel2(1, 3005, FormatUtils.getCurrentDate(), CamListCallback())
        repository.getDel2(1, 3006, FormatUtils.getCurrentTime(), CamListFallbackCallback())
    }

    // 获取版本号
    fun getVersion() {
        // Requests the version with command 3012 and hands the answer to VersionCallback.
        repository.getVersionNum2(1, 3012, VersionCallback())
    }

    // 请求wifi权限与打开wifi
    private fun connectWifi() {
        // An empty Observable completes at once, so doOnComplete runs this block on the main
        // thread after subscribe. The dialog is reused across calls and shown only when it is not
        // already visible, so repeated calls do not stack prompts.
        Observable.empty<Any>().observeOn(AndroidSchedulers.mainThread()).doOnComplete {
            if (isFinishing) {
                return@doOnComplete
            }

            TipDialog.I()
            if (dialog == null) {
                dialog = ConfirmDialog(this@LDConnectDialogActivity)
            }
            if (!dialog!!.isShowing) {
                dialog!!.showConfirm(dialog, false, R.string.dialog_activity_title, R.string.connect_wifi, DismissDialogListener(this@LDConnectDialogActivity), OpenWifiSettingsListener(this@LDConnectDialogActivity))
            }
        }.subscribe()
    }

    // 跳转连接失败界面
    fun goConnectFailAct() {
        // hasFinish allows a single failure report. The broadcast tells another part of the app to
        // show the error screen, and this activity then closes. An exception here is only logged.
        try {
            if (!hasFinish) {
                hasFinish = true
                DashcamConnectOpLogger.logFailure("connect_fail", "goConnectFailAct", "ssid=${AppConfig.ssid}")
                sendChangeBroadcast()
                finish()
            }
        } catch (e: Exception) {
            DebugLog3.log("goConnectFailAct: " + e.message)
        }
    }

    private fun sendChangeBroadcast() {
        // An implicit broadcast carrying only the action string and no extras.
        val intent = Intent("com.ld.jump.connectErrorAct")
        sendBroadcast(intent)
    }

    /**
     * jieli连接
     */
    private fun getJlClient() {
        // Any running Jl message service is stopped first. The connect then waits 500 ms so the
        // service has time to shut down.
        DashcamConnectOpLogger.logSuccess("connect_probe", "jieli/connect", "ip=${AppConfig.gatewayIp}")
        if (WifiGate.isServiceRunning(applicationContext, JieliMessageService::class.java)) {
            stopService(Intent(applicationContext, JieliMessageService::class.java))
            mHandler.postDelayed({ startJlClientLogic() }, 500)
        } else {
            startJlClientLogic()
        }
    }

    private fun startJlClientLogic() {
        val gatewayIp = AppConfig.gatewayIp
        // Falls back to a fixed default gateway when none was derived.
        val ip = if (gatewayIp != null) gatewayIp else "192.168.1.1"

        // Success switches to the UI thread to enter the live screen. Failure sets isJl with the
        // returned code logged, then asks checkWiFi whether every probe has now missed.
        JieliConnectionCoordinator.connect(
            this,
            ip,
            {
                runOnUiThread {
                    enterJlLive()
                }
            },
            { code: Int ->
                isJl = true
                DashcamConnectOpLogger.logFailure("connect_probe", "jieli/connect", "err=code_$code")
                checkWiFi()
            }
        )
    }

    private fun enterJlLive() {
        // Guards against a late or repeated success after the attempt has already ended.
        if (hasFinish || isFinishing || isDestroyed || hasOpenedLive) {
            return
        }
        // The timeout is cancelled first so it cannot report failure while the live screen is
        // opening.
        cancelLoadingTimeout()
        AppConfig.connectType = 4
        AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.JIE_LI

        val model = JieliModelUtil.resolveDeviceModel(AppConfig.ssid)
        AppConfig.model = model
        AppConfig.deviceModel = model
        val fwVersion = JieliRuntime.deviceSettingInfo.fwVersion
        // A blank firmware version reported by the runtime is replaced by the resolved model name.
        AppConfig.firmwareVersion = if (fwVersion.isNullOrBlank()) model else fwVersion
        AppConfig.rtspUrl = "rtsp://192.168.1.1:554/264_rt/XXX.sd"
        // The SD card counts as ready only when it is present and not in error.
        AppConfig.sdCardReady = AppConfig.Flags.jlSdPresent && !AppConfig.Flags.jlSdError

        DashcamConnectOpLogger.logSuccess(
            "connect_ok",
            "jieli/connect",
            "model=${AppConfig.model} rtsp=${AppConfig.rtspUrl} sd=${AppConfig.sdCardReady}"
        )

        hasOpenedLive = true
        // hasFinish is also set here, so later failure callbacks do not broadcast the error
        // action.
        hasFinish = true
        startActivity(
            Intent(this, LDDashCamLiveActivity::class.java)
                .putExtra("arg_key_file_browse_url", AppConfig.rtspUrl)
                .putExtra("is_enterrecorder", true)
        )
        finish()
    }

    /**
     * hisi连接 call
     */
    private fun getHiClient() {
        // Resets the twelve GPS satellite placeholders and stops a running Hi service before
        // probing again.
        initGps()

        if (WifiGate.isServiceRunning(applicationContext, HiMessageService::class.java)) {
            stopService(Intent(applicationContext, HiMessageService::class.java))
        }

        val aboutCallback = object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                LogHelper.logError(throwable.toString())
                isHi = true
                val err = throwable.message ?: "network error"
                DashcamConnectOpLogger.logFailure("connect_probe", "hisnet/getabout", "err=$err")
                checkWiFi()
            }

            override fun onNextResponse(response: String?) {
                // A reply without a softversion variable is taken as "not this protocol" and
                // counts as a Hi failure.
                val isSoftVersion = DashcamModelUtil.parseParamValue(response, "softversion") != null

                if (!isSoftVersion) {
                    isHi = true
                    DashcamConnectOpLogger.logFailure("connect_probe", "hisnet/getabout", "err=not_hisi_device")
                    checkWiFi()
                    return
                }

                val intent = Intent(applicationContext, HiMessageService::class.java)
                // The Hi message service is started as soon as the device is recognised, before
                // registration.
                startService(intent)

                val map = TreeMap<String, String>()
                // The reply is parsed as script variable declarations into a sorted map, and the
                // fields below are read from it by name.
                ScriptVarUtils.parseVarDeclarations(response, map)
                AppConfig.SwiftPImpl.softVersion = map["softversion"]
                val rawModel = map["model"]
                AppConfig.hiModel = rawModel
                AppConfig.firmwareVersion = rawModel

                val softVersion = AppConfig.SwiftPImpl.softVersion
                if (softVersion != null) {
                    // The firmware version defaults to the raw model. It is replaced by the soft
                    // version only when that begins with one of the two prefixes checked here.
                    if (!softVersion.startsWith("LNDU-GB-X10-")) {
                        if (AppConfig.SwiftPImpl.softVersion.startsWith("LNDU-GB X10-")) {
                            AppConfig.firmwareVersion = AppConfig.SwiftPImpl.softVersion
                        }
                    } else {
                        AppConfig.firmwareVersion = AppConfig.SwiftPImpl.softVersion
                    }
                }
                LogHelper.logInfo("bieji DEV_SOFT_VERSION:" + AppConfig.firmwareVersion)

                AppConfig.deviceModel = ""
                // netctrlmodel is used when present, otherwise the plain model.
                if (map["netctrlmodel"] == null) {
                    AppConfig.netCtrlModel = map["model"]
                } else {
                    AppConfig.netCtrlModel = map["netctrlmodel"]
                }

                initHiStart()
            }
        }

        repository.getAbout2(aboutCallback)
    }

    private fun gsNowTime(): String {
        // Every field is followed by three underscores, for example year, then month, down to
        // seconds, each with its own separator. Locale.US keeps the digits ASCII.
        val timeFormat = SimpleDateFormat("yyyy___MM___dd___HH___mm___ss___", Locale.US)
        return timeFormat.format(Date())
    }

    // 连接GS设备（先注销再注册）
    private fun getGsClient() {
        // The Gs handshake unregisters first and then registers. Any transport error or a reply
        // without "OK" (case-insensitive) counts as a Gs failure.
        val resultCall = object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                isGs = true
                val err = throwable.message ?: "network error"
                DashcamConnectOpLogger.logFailure("connect_probe", "gs/unregister", "err=$err")
                checkWiFi()
            }

            override fun onNextResponse(response: String?) {
                if (response != null && response.contains("OK", true)) {
                    registerGsClient()
                } else {
                    isGs = true
                    DashcamConnectOpLogger.logFailure("connect_probe", "gs/unregister", "err=device_reject resp=$response")
                    checkWiFi()
                }
            }
        }

        repository.connectClient("set", "unregister", AppConfig.deviceIp ?: "", resultCall)
    }

    private fun registerGsClient() {
        // "OK" is checked before "no", so a reply containing both counts as success. A reply
        // containing "no" shows the occupied toast before the failure is recorded.
        val regCall = object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                isGs = true
                val err = throwable.message ?: "network error"
                DashcamConnectOpLogger.logFailure("connect_probe", "gs/register", "err=$err")
                checkWiFi()
            }

            override fun onNextResponse(response: String?) {
                if (response != null && response.contains("OK", true)) {
                    syncGsTimeThenEnterLive()
                } else if (response != null && response.contains("no", true)) {
                    isGs = true
                    DashcamConnectOpLogger.logFailure("connect_fail", "gs/register", "err=occupied resp=$response")
                    ToastUtils2.show(R.string.main_occupied)
                    checkWiFi()
                } else {
                    isGs = true
                    DashcamConnectOpLogger.logFailure("connect_probe", "gs/register", "err=device_reject resp=$response")
                    checkWiFi()
                }
            }
        }

        repository.connectClient("set", "register", AppConfig.deviceIp ?: "", regCall)
    }

    private fun syncGsTimeThenEnterLive() {
        // Sends the current time as the preview timestamp. The live screen follows whether or not
        // the device accepts it.
        repository.getPropertyInGSWithValue("set", "Camera.Preview.MJPEG.TimeStamp", gsNowTime(), object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                intoGsLive()
            }

            override fun onNextResponse(response: String?) {
                intoGsLive()
            }
        })
    }

    private fun intoGsLive() {
        // Gs devices use fixed values for connect type, protocol, stream address and model.
        // AppConfig.ssid is replaced only when the SSID parsing left it blank.
        AppConfig.connectType = 5
        AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.LD_SIG_MASTAR
        AppConfig.rtspUrl = "rtsp://192.168.1.1/liveRTSP/av4"
        AppConfig.deviceModel = ""
        AppConfig.model = "AZDOME-S58"
        if (AppConfig.ssid.isBlank()) {
            AppConfig.ssid = "AZDOME-S58"
        }
        isGs = false

        DashcamConnectOpLogger.logSuccess("connect_ok", "gs/register", "model=${AppConfig.model} rtsp=${AppConfig.rtspUrl}")

        val liveIntent = Intent(applicationContext, LDDashCamLiveActivity::class.java)
        liveIntent.putExtra("arg_key_file_browse_url", AppConfig.rtspUrl)
        hasOpenedLive = true
        startActivity(liveIntent)

        // The Gs message service is started after the live activity is launched and before this
        // screen closes.
        startService(Intent(applicationContext, GSMessageService::class.java))
        finish()
    }

    /**
     * yizhi连接
     */
    private fun getYizhiClient() {
        // Requests product info and stores model and SoC (empty when absent). It then disposes the
        // repository's requests and asks for media info 200 ms later. On an error it retries after
        // 1000 ms while retryCount is below 2, which allows three requests in all, before isYiZhi
        // is set.
        val productInfoCallback = object : ResponseSubscriber<ProductInfoBean>() {
            override fun onNextResponse(bean: ProductInfoBean?) {
                AppConfig.deviceModel = bean?.info?.model ?: ""
                AppConfig.soc = bean?.info?.soc ?: ""
                AppConfig.model = bean?.info?.model ?: ""

                repository.disposeAll()
                mediaRetryCount = 0
                mHandler.postDelayed({ requestYizhiMediaInfo() }, 200)
            }

            override fun onErrorResponse(e: Throwable?) {
                LogHelper.logError("getDeviceProductInfo-Error:$e")
                if (retryCount < 2) {
                    retryCount++
                    LogHelper.logError("Retrying getProductInfo, attempt: $retryCount")
                    mHandler.postDelayed({ getYizhiClient() }, 1000)
                } else {
                    LogHelper.logError("Bi连接失败= " + e!!.message)
                    isYiZhi = true
                    val err = e.message ?: "network error"
                    DashcamConnectOpLogger.logFailure("connect_probe", "yizhi/getProductInfo", "err=$err retry=$retryCount")
                    checkWiFi()
                }
            }
        }

        repository.getProductInfo2("", productInfoCallback)
    }

    private fun requestYizhiMediaInfo() {
        // Same retry scheme as product info, again three requests at most. On success it stores
        // the returned stream address, sets connect type 6 and the YI_ZHI protocol, opens the live
        // screen in recorder mode and starts BiMessageService.
        val getMediaInfoCallback = object : ResponseSubscriber<YzBaseResponse<YzMediaInfo>>() {
            override fun onErrorResponse(e: Throwable?) {
                LogHelper.logError("getYizhiMediaInfo-Error:$e")
                if (mediaRetryCount < 2) {
                    mediaRetryCount++
                    LogHelper.logError("Retrying getYizhiMediaInfo, attempt: $mediaRetryCount")
                    mHandler.postDelayed({ requestYizhiMediaInfo() }, 1000)
                } else {
                    LogHelper.logError("Bi连接失败= " + e!!.message)
                    isYiZhi = true
                    val err = e.message ?: "network error"
                    DashcamConnectOpLogger.logFailure("connect_probe", "yizhi/getMediaInfo", "err=$err retry=$mediaRetryCount")
                    checkWiFi()
                }
            }

            override fun onNextResponse(response: YzBaseResponse<YzMediaInfo>?) {
                AppConfig.rtspUrl = response?.info?.rtsp
                isYiZhi = false

                AppConfig.connectType = 6
                AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.YI_ZHI
                DashcamConnectOpLogger.logSuccess("connect_ok", "yizhi/getMediaInfo", "model=${AppConfig.deviceModel} rtsp=${AppConfig.rtspUrl} enterRecorder=true")

                val srv = Intent(applicationContext, BiMessageService::class.java)
                val liveIntent = Intent(applicationContext, LDDashCamLiveActivity::class.java)
                liveIntent.putExtra("arg_key_file_browse_url", AppConfig.rtspUrl)
                liveIntent.putExtra("is_enterrecorder", true)
                hasOpenedLive = true
                startActivity(liveIntent)
                startService(srv)
                finish()
            }
        }

        repository.getYizhiMediaInfo2(getMediaInfoCallback)
    }

    /**
     * nova连接 call
     */
    private fun getNovaClient() {
        // Asks for setting 3014. Both outcomes go on to request stream data with command 2019. The
        // only difference is which callback handles that answer: NovaRtspCallback after an error
        // and NovaRtspFallbackCallback after a reply.
        val resultCall = object : ResponseSubscriber<NovaCamGetBean>() {
            override fun onErrorResponse(e: Throwable?) {
                val getRtspCallback_n = NovaRtspCallback(this@LDConnectDialogActivity)
                repository.getRtsp2(1, 2019, getRtspCallback_n)
            }

            override fun onNextResponse(bean: NovaCamGetBean?) {
                val getRtspCallback_n = NovaRtspFallbackCallback(this@LDConnectDialogActivity)
                repository.getRtsp2(1, 2019, getRtspCallback_n)
            }
        }

        repository.getSettingNova(1, 3014, resultCall)
    }

    private fun initView() {
        // Stops a tap outside the dialog-styled window from closing it and cancelling the attempt.
        setFinishOnTouchOutside(false)
        applyConnectDialogTheme()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to BleWifiUtil, which acts on any request it started.
        BleWifiUtil.getInstance(AppHolder.application).onActivityResultInvoke(requestCode, resultCode, data)
    }

    private fun initData() {
        // The views must be bound before connectDevice, which dereferences both layouts with
        // non-null assertions. The timer starts only after the connection work has been launched.
        btnCancel = findViewById(R.id.btn_cancel_connect_dialog)
        mLayoutConnectDeviceLoading = findViewById(R.id.ll_content_connect_dialog)
        mLayoutConnectDeviceFailed = findViewById(R.id.ll_content_connect_dialog_failed)
        btnCancel?.setOnClickListener { finish() }

        connectDevice()
        startTimeoutMonitor()
    }

    // 启动连接超时监控（LOADING_TIMEOUT 毫秒后判定连接失败）
    private fun startTimeoutMonitor() {
        // On expiry it logs whether mobile data is on, but that fact does not change the outcome.
        // It then reports failure through GoConnectFailRunnable on the UI thread, unless the
        // activity is already finishing or destroyed.
        val timeoutRunnable = object : Runnable {
            override fun run() {
                LogHelper.logDebug("LDConnectDialogAct startTimeoutMonitor time out")
                DashcamConnectOpLogger.logFailure("connect_timeout", "timeout_monitor", "ms=$LOADING_TIMEOUT mobile=${isMobileDataEnabled(this@LDConnectDialogActivity)}")
                if (isMobileDataEnabled(this@LDConnectDialogActivity)) {
                    LogHelper.logDebug("LDConnectDialogAct startTimeoutMonitor 检测到用户开启了流量，连接失败")
                }
                if (!isFinishing && !isDestroyed) {
                    runOnUiThread(GoConnectFailRunnable(this@LDConnectDialogActivity))
                }
            }
        }
        // Kept in a field so cancelLoadingTimeout can remove it after Jl live entry and in
        // onDestroy.
        this.timeoutRunnable = timeoutRunnable
        mHandler.postDelayed(timeoutRunnable, LOADING_TIMEOUT)
    }

    private fun initGps() {
        // Twelve placeholder satellite ids and twelve zero SNR values. copyOf(12) keeps both
        // arrays at their full length.
        val idCount = 12
        val gpsSatIdT = arrayOf("s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00")
        val gpsSatSnrT = arrayOf("0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0")

        AppConfig.gpsSatIds = listOf(*gpsSatIdT.copyOf(idCount))
        AppConfig.gpsSatSnr = listOf(*gpsSatSnrT.copyOf(idCount))
    }

    /**
     * 重新初始化连接状态
     */
    private fun reInitConnectState() {
        try {
            // The platform address integer is converted to dotted form. The gateway keeps the
            // first three octets and ends in .1, so a.b.c.d becomes a.b.c.1.
            val wm = applicationContext.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            val wifiInfo = wm.connectionInfo
            val ipAddressInt = wifiInfo.ipAddress
            ipAddress = Formatter.formatIpAddress(ipAddressInt)
            AppConfig.gatewayIp = ipAddress?.substring(0, ipAddress!!.lastIndexOf('.')) + ".1"
            AppConfig.deviceIp = ipAddress
            val strSSIdGet = wifiInfo.ssid
            // A zero address means no Wi-Fi association, so the Wi-Fi prompt is shown instead of
            // parsing the SSID. Any exception is only printed, which leaves the earlier values in
            // place.
            if ("0.0.0.0" == ipAddressInt.toString() || 0 == ipAddressInt) {
                connectWifi()
            } else {
                initWiFiView(strSSIdGet)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The light or dark dialog style must be set before super.onCreate for it to apply to this
        // window.
        setTheme(if (ThemeUtils3.isDark()) R.style.DashcamConnectDialogStyleDark else R.style.DashcamConnectDialogStyle)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect_dialog)
        // Registration here is paired with the unregister in onDestroy. It lets rxBusEvent receive
        // bus messages.
        EventBus2.getDefault().register(this)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelLoadingTimeout()
        cancelLegacyRouteFallback()
        networkBindSession?.cancel()
        networkBindSession = null
        // On LNDU builds the dashcam route is released only when no live screen was opened, so it
        // stays in place for that screen.
        if (DashcamNetworkRoute.isLnduApp(applicationContext) && !hasOpenedLive) {
            DashcamNetworkRoute.release(getApplicationContext(), "connect_dialog_destroy")
        }
        EventBus2.getDefault().unregister(this)
        // Removes every remaining retry and delayed probe, including those not tracked in fields,
        // before the repository's requests are disposed.
        mHandler.removeCallbacksAndMessages(null)
        repository.disposeAll()
    }

    @Subscribe(code = 2021)
    fun rxBusEvent(data: String) {
        if ("backMainActivity" == data) {
            reInitConnectState()
        }
    }

    private fun scheduleLegacyRouteFallback() {
        // The fallback is armed only when Wi-Fi is on and HarmonyNetworkHelper approves it for
        // this package and address.
        val wm = applicationContext.getSystemService(WIFI_SERVICE) as? WifiManager
        if (wm == null || !wm.isWifiEnabled) {
            return
        }
        if (!HarmonyNetworkHelper.shouldArmFallback(packageName, ipAddress)) {
            return
        }

        LogHelper.logDebug("Harmony preview fallback armed ip=$ipAddress")
        // After 1500 ms the runnable starts the fallback, unless the coordinator has already begun
        // probing, the fallback was already tried, or the activity is ending.
        val runnable = Runnable {
            if (protocolProbeStarted || legacyRouteAttempted || hasFinish || isFinishing || isDestroyed) {
                return@Runnable
            }

            startLegacyRouteFallback()
        }
        mHandler.postDelayed(runnable, 1500)
        legacyRouteRunnable = runnable
    }

    private fun startLegacyRouteFallback() {
        // The flags are set before anything else. legacyRouteInProgress makes late bind callbacks
        // return early, and legacyRouteAttempted keeps the fallback to a single try.
        legacyRouteAttempted = true
        legacyRouteInProgress = true
        networkBindSession?.cancel()
        networkBindSession = null
        val cm = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
        val beforeBound = runCatching { cm?.boundNetworkForProcess }.getOrNull()
        // Passing null removes the process-wide network binding, so sockets follow the default
        // route again. The state before and after is read for the log.
        val unbound = runCatching { cm != null && cm.bindProcessToNetwork(null) }.getOrDefault(false)
        val afterBound = runCatching { cm?.boundNetworkForProcess }.getOrNull()

        LogHelper.logDebug("Harmony preview fallback route before=$beforeBound released=$unbound after=$afterBound ip=$ipAddress")
        // If the binding could not be removed, normal binding resumes. legacyRouteAttempted stays
        // true, so the fallback is not armed again.
        if (cm == null || afterBound != null) {
            legacyRouteInProgress = false
            DashcamConnectOpLogger.logFailure("wifi_bind", "harmony/default_route", "err=unbind_failed")
            bindPreviewWifi()
            return
        }

        // Clearing the Retrofit target lets the probe requests use the default route. Marking
        // protocolProbeStarted also makes later bind calls and callbacks skip.
        RetrofitFactory.getInstance().setTargetNetwork(null)
        legacyRouteInProgress = false
        protocolProbeStarted = true
        DashcamConnectOpLogger.logSuccess("wifi_bind", "harmony/default_route", "ip=${ipAddress}")
        // The same probe fan-out as the bind paths, including the Jl-only shortcut for recognised
        // Jl networks.
        if (JieliActivityBridge.isKnownJieliWifi(this)) {
            getJlClient()
            return
        }

        getHiClient()
        getNovaClient()
        getYizhiClient()
        getGsClient()
        getJlClient()
    }
}

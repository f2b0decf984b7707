/*
 * Adds dash cams to the app along three paths. The 4G path checks internet, log-in and the camera
 * permission, then opens a QR scan screen. The Wi-Fi path checks the location permission and the
 * Wi-Fi state, identifies the dashcam on the current network and inserts it into the device
 * database. The BLE-assisted path in ConnectAndAddPermissionCallback saves the chosen SSID and
 * password, asks BleWifiUtil to join that network and swaps in ConnectStatusListener until
 * finishConnected or finishFailure restores callbackHolder. Under CommonController.mIsLNDU, a
 * per-attempt AtomicBoolean lets only the first completion report a DeviceResult.
 */
package com.jalnenor.fourth.middleware.impl

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.fourth.activity.AddDeviceNewActivity
import com.jalnenor.fourth.activity.ScanActivity
import com.jalnenor.fourth.activity.WifiModifyActivity
import com.jalnenor.fourth.carLifeKey
import com.jalnenor.fourth.checkInProtocols
import com.jalnenor.fourth.dao.DatabaseSingleton
import com.jalnenor.fourth.getDeviceProtocol
import com.jalnenor.fourth.loadDevTypes
import com.jalnenor.fourth.wifi.RequestWifiDevProxy
import com.jalnenor.logmanager.util.TypeRecognitionUtil
import com.jalnenor.common_constant.ADD_DEVICE_ACTIVITY
import com.jalnenor.common_constant.CommonController
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnenor.fourth.WifiConnectTool
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.MonetEntity
import com.ld.ble_wifi_util.BleWifiUtil
import com.ld.ble_wifi_util.utils.ConnectProcessListener
import com.jalnenor.fourth.navigateToWifiPreviewPage
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.CachedEuropeanLanguageDetector
import unnamed.DeviceManagerMiddleware
import unnamed.DeviceResult
import unnamed.NetworkUtils2
import unnamed.PreferenceStore
import unnamed.EventReporter
import unnamed.WifiStateChecker

/**
 * Keeps no per-call state; callbackHolder is the only mutable field, and the BLE completion
 * helpers read it back.
 */
class DeviceManagerMiddlewareImpl : DeviceManagerMiddleware {

    /** The app's key-value store: "CLICK_DEVICE_SSID" and "WIFI:<ssid>", as DeviceFragment reads them. */
    val preferences = PreferenceStore

    /**
     * The standing BleWifiUtil listener. Each connect attempt installs its own listener and puts
     * this one back once it has a result.
     */
    var callbackHolder: ConnectProcessListener? = null

    /** The SSID without the quotes Android puts around it ("name" -> name); null gives "". */
    fun trimQuotesFor(ssid: String?): String = ssid.orEmpty().trim().removePrefix("\"").removeSuffix("\"")

    /** Opens the Wi-Fi preview of the given device (its protocol and SSID), on the main thread. */
    suspend fun openPreviewFor(context: Context, device: DeviceListItemEntity, onResult: (DeviceResult) -> Unit) {
        // Whatever dispatcher the caller runs on, the navigation call goes to the main thread; a
        // null wifiSSID is passed on as an empty string, and this instance is handed over as the
        // middleware.
        withContext(Dispatchers.Main) {
            AppLogger.logDebug("openPreviewFor ssid=${device.wifiSSID} protocol=${device.protocol}")
            navigateToWifiPreviewPage(context, device.protocol, device.wifiSSID.orEmpty(), this@DeviceManagerMiddlewareImpl)
        }
    }

    /**
     * The tail of an add: once the phone is on the device's Wi-Fi, the device type is detected
     * and its preview opened (tailCall); then SUCCESS_ADD_WIFI is reported.
     */
    suspend fun addTailCallFor(
        context: Context,
        otaType: Int,
        ssid: String = "",
        onTailCallResult: (DeviceResult) -> Unit,
    ) {
        AppLogger.logDebug("addTailCallFor otaType=$otaType ssid=$ssid")
        // SUCCESS_ADD_WIFI is reported only after tailCall returns; otaType and ssid feed only the
        // log line above.
        tailCall(context, this)
        onTailCallResult(DeviceResult.SUCCESS_ADD_WIFI)
    }

    /**
     * A Wi-Fi device can be opened here when its protocol is one of the Wi-Fi dash cam protocols
     * (getDeviceProtocol: -1 = unknown, 5 = 4G); the answer goes back as DeviceResult.enabled.
     */
    override fun checkDevice(context: Context, protocol: Int, model: String, onResult: (DeviceResult) -> Unit) {
        // Protocol 2 gives enabled=true, while -1 and 5 both give false; any other negative value
        // is rejected as well.
        val enabled = protocol >= 0 && protocol != 5
        AppLogger.logDebug("DeviceManagerMiddlewareImpl checkDevice protocol=$protocol model=$model enabled=$enabled")
        onResult(DeviceResult.Builder().setEnabled(enabled).build())
    }

    /**
     * Opens the add-device page (route ADD_DEVICE_ACTIVITY).
     */
    override fun openAddDevice(context: Context) {
        ARouter.getInstance().build(ADD_DEVICE_ACTIVITY).navigation(context)
    }

    /**
     * The 4G add: with internet and a log-in, the camera permission opens the QR scan screen
     * (successAdd4g); else networkError, needLogin or permissionDenied.
     */
    override fun add4GDevice(context: Context, scope: CoroutineScope, onResult: (DeviceResult) -> Unit) {
        // The checks run in order inside the caller's scope, so an offline user with no token gets
        // NETWORK_ERROR rather than NEED_LOGIN; a blank or whitespace-only token counts as logged
        // out.
        scope.launch {
            if (!NetworkUtil.hasInternet()) {
                onResult(DeviceResult.NETWORK_ERROR)
            } else if (PreferenceStore.getString("token").isNullOrBlank()) {
                onResult(DeviceResult.NEED_LOGIN)
            } else {
                XXPermissions.with(context).permission(Manifest.permission.CAMERA).request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        // A partial grant is reported as denied; SUCCESS_ADD_4G is sent right
                        // after the scan screen starts, not when the scan finishes.
                        if (!allGranted) return onResult(DeviceResult.PERMISSION_DENIED)
                        context.startActivity(Intent(context, ScanActivity::class.java))
                        onResult(DeviceResult.SUCCESS_ADD_4G)
                    }

                    // Unlike the Wi-Fi add, doNotAskAgain is not acted on here; every denial is
                    // simply PERMISSION_DENIED.
                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                        onResult(DeviceResult.PERMISSION_DENIED)
                    }
                })
            }
        }
    }

    /**
     * The Wi-Fi add, once the phone is on the dashcam's Wi-Fi (after the power and Wi-Fi guides):
     * with the location permission and the Wi-Fi checks passed, the dashcam is read and stored
     * under the account (successAddWifi; the Wi-Fi password screen opens where AddDeviceActivity
     * opens it); failure when the checks fail or no dashcam answers, alreadyExists when it is stored.
     */
    override fun addWifiDevice(context: Context, scope: CoroutineScope, view: View, onResult: (DeviceResult) -> Unit) {
        // The permission is requested before any coroutine starts; Android only reveals the Wi-Fi
        // SSID, which storeConnectedWifiDevice reads, to apps holding location permission.
        XXPermissions.with(context).permission(Manifest.permission.ACCESS_FINE_LOCATION).request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                if (!allGranted) return onResult(DeviceResult.PERMISSION_DENIED)
                scope.launch {
                    // The first lambda reports FAILURE. The second launches a new coroutine in the
                    // same scope, so the store's result reaches onResult only after its IO work
                    // ends.
                    WifiConnectTool.connectToWifiWithChecks(context, view, NetworkUtil.hasInternet(), false,
                        { onResult(DeviceResult.FAILURE) }) { scope.launch { onResult(storeConnectedWifiDevice(context)) } }
                }
            }

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                // The permission tip appears only when the user chose not to be asked again and
                // the context is an AddDeviceNewActivity; other callers get just
                // PERMISSION_DENIED.
                if (doNotAskAgain) (context as? AddDeviceNewActivity)?.showLocationPermissionTip(permissions)
                onResult(DeviceResult.PERMISSION_DENIED)
            }
        })
    }

    /** Reads the dashcam of the current Wi-Fi (by its type's Wi-Fi prefix, else by protocol detection) and stores it, as AddDeviceActivity does. */
    private suspend fun storeConnectedWifiDevice(context: Context): DeviceResult = withContext(Dispatchers.IO) {
        // The SSID is read once and used both for prefix matching and as the serial fallback
        // below.
        val ssid = NetworkUtils2.getWifiSsid(context)
        // A type is a candidate when its networking type is non-zero and its non-blank wifiPrefix
        // occurs in the SSID, e.g. prefix "CAM" in "CAM_1234". Candidates are queried in order,
        // and the first answer with exist != 0 wins, so later types are never queried. Otherwise
        // protocol detection builds an entity from the SSID and the protocol's string form, and an
        // unknown protocol ends in FAILURE.
        val monet = loadDevTypes().filter { it.deviceNetworkingType != 0 && !it.wifiPrefix.isNullOrBlank() && ssid.contains(it.wifiPrefix!!) }
            .firstNotNullOfOrNull { type -> RequestWifiDevProxy(type.devModel!!).getWifiDevInfo()?.takeIf { it.exist != 0 } }
            ?: TypeRecognitionUtil.getInstance().whichType().takeIf { it != TypeRecognitionUtil.Protocols.UN_KNOWN }
                ?.let { MonetEntity(0, "", "", ssid, "", ssid, "", "", it.toString(), it.toString()) }
            ?: return@withContext DeviceResult.FAILURE
        // A deviceSn of "0" is replaced by the SSID, so such a dashcam is keyed by its network
        // name.
        val sn = if (monet.deviceSn == "0") monet.wifiSSID else monet.deviceSn
        // The account key is domainIndex (default 1000) followed by f_acc, e.g. domainIndex 3 and
        // f_acc "user" give "3user".
        val account = "${PreferenceStore.getInt("domainIndex", 1000)}${PreferenceStore.getString("f_acc")}"
        val dao = DatabaseSingleton.getDatabase(context).deviceListItemDao()
        // A device stored under either the full account key or the bare domainIndex counts as
        // existing, and nothing is inserted then.
        if (dao.hasDeviceByDeviceSn(sn, listOf(account, PreferenceStore.getInt("domainIndex", 1000).toString()))) {
            return@withContext DeviceResult.ALREADY_EXISTS
        }
        // The argument after wifiPWD is 1 when vendorId is non-blank and 2 otherwise; the
        // ownership column gets the same account key the duplicate check used.
        val device = DeviceListItemEntity(0, monet.vendorId, "", sn, 0, "", "", "", 0, "", "", 0, "", monet.imei, monet.iccid,
            carLifeKey, false, monet.exist, monet.wifiSSID, monet.wifiPWD, if (monet.vendorId.isNotBlank()) 1 else 2,
            account, monet.wifiPrefix, 0)
        // The protocol is set after construction, from the dashcam's deviceType.
        device.protocol = getDeviceProtocol(monet.deviceType)
        dao.insertDevices(device)
        // The password screen opens only when all three conditions hold; the insert has already
        // happened, so the result is SUCCESS_ADD_WIFI either way.
        if (CommonController.mHasModifyWifiPassword && CachedEuropeanLanguageDetector().isEuropean(context)
            && checkInProtocols(monet.deviceType)) {
            context.startActivity(Intent(context, WifiModifyActivity::class.java)
                .putExtra("wifiSSID", monet.wifiSSID).putExtra("PROTOCOL_TYPE", monet.deviceType))
        }
        DeviceResult.SUCCESS_ADD_WIFI
    }

    /**
     * The tracking event is sent before ALREADY_EXISTS, so the event precedes whatever the
     * callback triggers.
     */
    private fun notifyWifiDbExists(
        deviceSn: String,
        monet: MonetEntity,
        onResult: (DeviceResult) -> Unit,
    ) {
        EventReporter.track(
            "add_wifi_db_exists",
            "invokeAfterGetWifiDevInfo",
            "sn=$deviceSn",
            monet.wifiSSID,
        )
        onResult(DeviceResult.ALREADY_EXISTS)
    }
}

/**
 * Installed as BleWifiUtil's listener for one connect attempt; only the two Wi-Fi outcomes act,
 * each passing its own reason string to the shared completion helpers.
 */
private class ConnectStatusListener(
    private val context: Context,
    private val bleWifiUtil: BleWifiUtil,
    private val impl: DeviceManagerMiddlewareImpl,
    private val ssid: String,
    private val scope: CoroutineScope,
    private val claimed: AtomicBoolean,
    private val onResult: (DeviceResult) -> Unit,
) : ConnectProcessListener {
    /**
     * BLE progress callbacks are no-ops, so no BLE stage affects the reported result.
     */
    override fun startBleScan() {}

    override fun startConnectBle() {}

    override fun connectBleSuccess() {}

    override fun connectBleFail() {}

    override fun startConnectWifi() {}

    /**
     * currentSsid is left to its default, so the phone's SSID is read at the moment the success
     * arrives.
     */
    override fun connectWifiSuccess() {
        ConnectAndAddPermissionCallback.finishConnected(
            context,
            bleWifiUtil,
            impl,
            ssid,
            scope,
            claimed,
            onResult,
            "ble_status_connected",
        )
    }

    override fun connectWifiFail() {
        ConnectAndAddPermissionCallback.finishFailure(
            context,
            bleWifiUtil,
            impl,
            ssid,
            onResult,
            claimed,
            "ble_status_failure",
        )
    }
}

/**
 * A no-argument function object. The shared BooleanRef is set before the preview coroutine
 * launches, so whoever holds the ref sees true even while the preview is still opening.
 */
private class GuideTail(
    private val guideTailInvoked: Ref.BooleanRef,
    private val scope: CoroutineScope,
    private val impl: DeviceManagerMiddlewareImpl,
    private val context: Context,
    private val device: DeviceListItemEntity,
    private val onResult: (DeviceResult) -> Unit,
) : () -> Unit {
    /**
     * The preview opens in the given scope; invoke returns at once without waiting for it.
     */
    override fun invoke() {
        guideTailInvoked.element = true
        scope.launch {
            impl.openPreviewFor(context, device, onResult)
        }
    }
}

/**
 * Called with the location-permission outcome; it saves the target network, then either short-cuts
 * when the phone is already on it or starts a BleWifiUtil connect.
 */
private class ConnectAndAddPermissionCallback(
    private val ssid: String,
    private val onResult: (DeviceResult) -> Unit,
    private val impl: DeviceManagerMiddlewareImpl,
    private val password: String,
    private val context: Context,
    private val scope: CoroutineScope,
) : (Boolean) -> Unit {
    companion object {
        // Under LNDU only the first completion (success or failure) is reported.
        private fun tryClaim(claimed: AtomicBoolean): Boolean {
            // With mIsLNDU false every call returns true and each completion is reported. With it
            // true, only the first compareAndSet flips false to true; later calls return false and
            // their completion is dropped.
            return !CommonController.mIsLNDU || claimed.compareAndSet(false, true)
        }

        fun finishConnected(
            context: Context,
            bleWifiUtil: BleWifiUtil,
            impl: DeviceManagerMiddlewareImpl,
            ssid: String,
            scope: CoroutineScope,
            claimed: AtomicBoolean,
            onResult: (DeviceResult) -> Unit,
            reason: String,
            currentSsid: String = NetworkUtils2.getWifiSsid(context).orEmpty(),
        ) {
            if (!tryClaim(claimed)) return
            // Restoring the standing listener before reporting means later BleWifiUtil events no
            // longer reach this attempt's ConnectStatusListener.
            bleWifiUtil.setConnectProcessListener(impl.callbackHolder)
            EventReporter.track(
                "ble_quick_wifi_connect_ok",
                "connectTargetWifi",
                if (CommonController.mIsLNDU) "reason=$reason current=$currentSsid" else "",
                ssid,
            )
            scope.launch {
                if (CommonController.mIsLNDU) {
                    // prepareLnduWifi runs in the same coroutine before the add tail, so the tail
                    // starts only after it returns.
                    WifiConnectTool.prepareLnduWifi(context, "ble_quick_$reason")
                }
                // The add tail is always called with otaType 2 on this path.
                impl.addTailCallFor(context, 2, ssid, onResult)
            }
        }

        fun finishFailure(
            context: Context,
            bleWifiUtil: BleWifiUtil,
            impl: DeviceManagerMiddlewareImpl,
            ssid: String,
            onResult: (DeviceResult) -> Unit,
            claimed: AtomicBoolean,
            reason: String,
            currentSsid: String = NetworkUtils2.getWifiSsid(context).orEmpty(),
        ) {
            if (!tryClaim(claimed)) return
            // Restores the standing listener before the result is sent, as in finishConnected.
            bleWifiUtil.setConnectProcessListener(impl.callbackHolder)
            EventReporter.track(
                "ble_quick_wifi_connect_fail",
                "connectTargetWifi",
                when {
                    // The LNDU branch comes first, so under LNDU a disabled Wi-Fi is tracked as
                    // "err=wifi_disabled current=<ssid>".
                    CommonController.mIsLNDU -> "err=$reason current=$currentSsid"
                    reason == "wifi_disabled" -> "err=wifi_disabled"
                    else -> ""
                },
                ssid,
            )
            // Clears the clicked SSID that invoke saved; the stored "WIFI:<ssid>" password is left
            // in place.
            impl.preferences.putValue("CLICK_DEVICE_SSID", "")
            onResult(DeviceResult.CONNECT_WIFI_DEVICE_FAILURE)
        }

        fun checkAlreadyConnected(
            impl: DeviceManagerMiddlewareImpl,
            context: Context,
            ssid: String,
            bleWifiUtil: BleWifiUtil,
            scope: CoroutineScope,
            claimed: AtomicBoolean,
            onResult: (DeviceResult) -> Unit,
            reason: String,
        ): Boolean {
            // Outside LNDU this returns false without reading the SSID, so the BLE connect always
            // runs.
            if (!CommonController.mIsLNDU) return false
            val current = impl.trimQuotesFor(NetworkUtils2.getWifiSsid(context))
            val target = impl.trimQuotesFor(ssid)
            // The phone reporting "\"Cam_01\"" and a target of Cam_01 both trim to Cam_01 and
            // match. A blank SSID, or "Not connected" in any letter case, never matches.
            val matched = !current.isBlank() &&
                !current.equals("Not connected", ignoreCase = true) &&
                current == target
            AppLogger.logDebug(
                "LNDU ble quick wifi check reason=$reason target=$target current=$current matched=$matched",
            )
            if (!matched) return false
            // The trimmed current SSID is passed on, so the tracking event shows the value that
            // was compared.
            finishConnected(
                context,
                bleWifiUtil,
                impl,
                ssid,
                scope,
                claimed,
                onResult,
                reason,
                current,
            )
            return true
        }
    }

    override fun invoke(granted: Boolean) {
        if (!granted) {
            EventReporter.track(
                "add_wifi_permission_fail",
                "connectAndAddWifiDevice",
                "perm=location",
                ssid,
            )
            onResult(DeviceResult.PERMISSION_DENIED)
            return
        }
        // Both values are saved before any connect, so the password survives a failed attempt;
        // only CLICK_DEVICE_SSID is cleared on failure.
        impl.preferences.putValue("CLICK_DEVICE_SSID", ssid)
        impl.preferences.putValue("WIFI:$ssid", password)

        val mApplication = context.applicationContext as Application
        // BleWifiUtil is obtained from the application context; it gets an activity only when the
        // caller's context is one.
        val bleWifiUtil = BleWifiUtil.getInstance(mApplication)
        if (context is Activity) {
            bleWifiUtil.setActivity(context)
        }
        // One fresh flag per invocation is shared by the already-connected check, the listener and
        // the disabled-Wi-Fi failure, so under LNDU no more than one of them reports.
        val claimed = AtomicBoolean(false)
        // When the phone is already on the target network, no listener is installed and no BLE
        // connect starts.
        if (checkAlreadyConnected(
                impl,
                context,
                ssid,
                bleWifiUtil,
                scope,
                claimed,
                onResult,
                "already_connected",
            )
        ) return
        // The listener goes in before the Wi-Fi check, so the disabled-Wi-Fi failure below also
        // restores callbackHolder over it.
        bleWifiUtil.setConnectProcessListener(
            ConnectStatusListener(
                context,
                bleWifiUtil,
                impl,
                ssid,
                scope,
                claimed,
                onResult,
            ))
        if (!WifiStateChecker.isWifiEnabled(mApplication)) {
            finishFailure(context, bleWifiUtil, impl, ssid, onResult, claimed, "wifi_disabled")
            return
        }
        // Reached only with Wi-Fi enabled; the outcome comes back through ConnectStatusListener's
        // connectWifiSuccess or connectWifiFail.
        bleWifiUtil.connectWifi(ssid, password)
    }
}

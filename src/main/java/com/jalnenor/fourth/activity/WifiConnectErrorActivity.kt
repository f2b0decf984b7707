/*
 * Shows a screen for a failed wifi link to a device, sends the user to the system wifi settings,
 * and retries each time the user comes back. The first onResume does nothing; later ones check
 * that wifi is on, then either add a new device (first connect, after location permission) or
 * reconnect and open the live preview. Adding matches the current SSID against the wifi prefixes
 * of the known device types and queries each match, falling back to protocol detection. The device
 * is then stored in the local database unless its serial already exists under the current account
 * key. When CommonController.mIsLNDU is set, a host bridge is notified and a local probe is
 * started or stopped instead of routing to the main screen, while the shared progressDialog is
 * shown and dismissed across these coroutines.
 */
package com.jalnenor.fourth.activity

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancelV2
import com.jalnenor.fourth.R
import com.jalnenor.logmanager.util.TypeRecognitionUtil
import com.jalnenor.fourth.WifiConnectTool
import com.jalnenor.fourth.dao.DatabaseSingleton
import com.jalnenor.fourth.databinding.ActivityWifiConnectErrorBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.middleware.impl.DeviceManagerMiddlewareImpl
import com.jalnenor.fourth.model.wifi.WifiConnectErrorModel
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.jalnenor.fourth.wifi.RequestWifiDevProxy
import com.jalnenor.fourth.carLifeKey
import com.jalnenor.fourth.checkInProtocols
import com.jalnenor.fourth.getDeviceProtocol
import com.jalnenor.fourth.loadDevTypes
import com.jalnenor.fourth.navigateToWifiPreviewPage
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fingerth.supdialogutils.SYSDiaLogUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.CachedEuropeanLanguageDetector
import unnamed.DeviceManagerMiddleware
import unnamed.FourthThemeApplier
import unnamed.IconThemeApplier
import unnamed.TitleBar
import unnamed.LnduWifiAddHostBridge
import unnamed.NetworkUtils2
import unnamed.PreferenceStore

@Route(path = "/index/wifi_connect_error")
class WifiConnectErrorActivity :
    FourthThemedMVActivity<ActivityWifiConnectErrorBinding, WifiConnectErrorModel>() {
    private var wifiSSID: String = ""
    /**
     * Chooses the add path (true) or the reconnect path (false) on each later resume.
     */
    private var firstConnect: Boolean = false
    /**
     * Defaults to 2, is set to 1 when a queried device reports a non-blank vendorId, and is stored
     * with the new device row.
     */
    private var deviceNetworkingType = 2
    /**
     * The first onResume comes right after creation, not after a return from the wifi settings, so
     * it must not start a retry.
     */
    private var firstResume: Boolean = true
    lateinit var permissions: List<String>
    private val connectLock = CachedEuropeanLanguageDetector()
    /**
     * Only passed on to navigateToWifiPreviewPage after a successful reconnect.
     */
    private val deviceManager: DeviceManagerMiddleware = DeviceManagerMiddlewareImpl()

    private companion object {
        private const val LD_CONNECT_DIALOG_ACTIVITY =
            "com.ld.wifi.dashcam.activity.device.LDConnectDialogActivity"
    }

    override fun initData() {
        super.initData()
        // A missing extra becomes the text "null" here, not an empty string, because of toString
        // on a nullable value.
        wifiSSID = intent.getStringExtra("wifiSSID").toString()
        firstConnect = intent.getBooleanExtra("isFirstConnect", false)
        // Without the extra the default of 2 is kept.
        deviceNetworkingType = intent.getIntExtra("mDeviceNetworkingType",2)
    }

    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.wifi_connect_dash_fail_title))
        getTitleBar().setOnBackClickListener(createBackClickListener())
        FourthThemeApplier.applyAccentButton(binding.btnConfirm)
        onThemeApplied()
    }

    /**
     * Fast repeated taps are ignored; if anything throws, the error is logged and the screen still
     * closes.
     */
    private fun createBackClickListener(): TitleBar.OnBackClickListener {
        return object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                try {
                    if (!isFastClick()) {
                        finish()
                    }
                } catch (e: Exception) {
                    AppLogger.logError(
                        e.message ?: "WIFI connect Error Act backClickListener onError"
                    )
                    finish()
                }
            }
        }

    }

    override fun onThemeApplied() {
        super.onThemeApplied()
        IconThemeApplier.applyIconTint(binding.icCheck)
    }

    /**
     * The accent button style is applied again on every resume, before the first-resume check
     * returns early.
     */
    override fun onResume() {
        super.onResume()
        FourthThemeApplier.applyAccentButton(binding.btnConfirm)
        if (firstResume) {
            firstResume = false
            return
        }
        // The dialog is shown first and wifi state is read only after a 1000 ms delay.
        lifecycleScope.launch {
            progressDialog?.let { if (!it.isShowing) it.show() }
            delay(1000)
            if (isWifiEnabled3(this@WifiConnectErrorActivity)) {
                if (firstConnect) {
                    addWifiDevice()
                } else {
                    connectWifiDevice()
                }
            } else {
                // With wifi off the screen stays, so the user can press the button and turn wifi
                // on again.
                progressDialog?.dismiss()
                return@launch
            }
            // Both branches start their own coroutine or permission request and return at once, so
            // this dismiss runs right after they start; each branch shows the dialog again if it
            // is hidden.
            progressDialog?.dismiss()
        }
    }

    override fun setListener() {
        super.setListener()
        binding.btnConfirm.setOnClickListener {
            if (!isFastClick()) {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        }
    }

    /**
     * Runs only once location permission is fully granted; when the wifi check passes, its
     * callback starts tailCall in a new coroutine, which does the device lookup and storing.
     */
    private fun addWifiDevice() {
        requestLocationPermission {
            lifecycleScope.launch {
                progressDialog?.let { if (!it.isShowing) it.show() }
                val internetConnected = hasInternetAfterLnduLocalWifiPrepare("error_resume_add")
                WifiConnectTool.checkWifiWithFallbackGuide(
                    this@WifiConnectErrorActivity,
                    binding.layoutMainIndex,
                    false,
                    firstConnect,
                    internetConnected,
                ) {
                    lifecycleScope.launch { tailCall() }
                }
                progressDialog?.dismiss()
            }
        }

    }

    /**
     * The popup cannot be closed by back or an outside touch, so the user must press OK, which
     * either stops the local probe or opens the main screen and then closes this one.
     */
    private fun alreadyConnected() {
        val tipPopup = TipPopupWithoutCancelV2(
            this,
            getString(R.string.already_connected_already),
            getString(R.string.already_connected_device),
            getString(R.string.already_connected_OK)
        ) {
            if (CommonController.mIsLNDU) {
                stopLocalProbe()
            } else {
                ARouter.getInstance().build("/main/activity").navigation()
            }
            finish()
        }
        XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(tipPopup).show()
    }

    /**
     * Used only after a permission was denied with do-not-ask-again; the button opens the app's
     * permission settings for the given permissions.
     */
    fun showPop(permissions: List<String>) {
        val tipPopupWithoutCancel = TipPopupWithoutCancel(
            this,
            getString(R.string.four_dialog_title),
            getString(R.string.location_permission_tip)
        ) {
            XXPermissions.startPermissionActivity(this, permissions)
        }

        XPopup.Builder(this).dismissOnBackPressed(true).dismissOnTouchOutside(false).asCustom(tipPopupWithoutCancel).show()

    }


    /**
     * Same flow as addWifiDevice but with no permission request and false as the first-connect
     * flag, ending in the preview page instead of storing a device.
     */
    private fun connectWifiDevice() {
        lifecycleScope.launch {
            progressDialog?.let { if (!it.isShowing) it.show() }
            val internetConnected = hasInternetAfterLnduLocalWifiPrepare("error_resume_connect")
            WifiConnectTool.checkWifiWithFallbackGuide(
                this@WifiConnectErrorActivity,
                binding.layoutMainIndex,
                false,
                false,
                internetConnected,
            ) {
                AppLogger.logDebug("wifi检查成功，准备跳转对应直播页面")
                ConnectTailCall()
            }
            progressDialog?.dismiss()
        }

    }

    /**
     * Prepares the LNDU wifi and closes this screen, then opens the preview page for the current
     * SSID and the protocol found by TypeRecognitionUtil; a null SSID is passed as an empty
     * string.
     */
    private fun ConnectTailCall() {
        lifecycleScope.launch {
            AppLogger.logDebug("Connect error activity  connect tailCall()")
            prepareLnduLocalWifiBeforeProbe("error_connect_tail")
            finish()
            val ssid = NetworkUtils2.getWifiSsid(this@WifiConnectErrorActivity) ?: ""
            val protocols = TypeRecognitionUtil.getInstance().whichType()
            val deviceProtocol = getDeviceProtocol(protocols.toString())
            navigateToWifiPreviewPage(this@WifiConnectErrorActivity, deviceProtocol, ssid, deviceManager)
        }
    }

    private fun requestLocationPermission(permissionOkInvoke: () -> Unit) {
        // A partial grant does nothing, and a plain denial without do-not-ask-again is silent, so
        // the flow only continues on a full grant.
        XXPermissions.with(this).permission(Manifest.permission.ACCESS_FINE_LOCATION).request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                if (!allGranted) return
                permissionOkInvoke()

            }

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                if (doNotAskAgain) {
                    showPop(permissions)
                }

            }

        })

    }

    /**
     * Runs on the main thread and dismisses the progress dialog when done, whichever branch it
     * took.
     */
    suspend fun tailCall() {
        withContext(Dispatchers.Main) {
            AppLogger.logDebug("WifiConnectTool.guideTail")
            prepareLnduLocalWifiBeforeProbe("error_add_tail")
            val context = this@WifiConnectErrorActivity
            // Counts matched device types that returned an existing device; zero after the loop
            // triggers protocol detection as a fallback.
            var forEachCount = 0
            loadDevTypes().forEach {
                // Device types with networking type 0 are never matched against the SSID.
                if (it.deviceNetworkingType == 0) {
                    return@forEach
                }
                // Skip device types without a usable wifi prefix
                if (it.wifiPrefix.isNullOrBlank()) {
                    return@forEach
                }
                AppLogger.logDebug("wifi name = ${NetworkUtils2.getWifiSsid(context)} ${it.wifiPrefix}")
                // A match is a substring test, so an SSID that contains the prefix anywhere
                // counts, and several types can match the same SSID.
                if (NetworkUtils2.getWifiSsid(context).contains(it.wifiPrefix!!)) {
                    forEachCount++
                    AppLogger.logDebug("it.deviceModel = ${it.devModel}")
                    val requestWifiDevProxy = RequestWifiDevProxy(it.devModel!!)
                    val monetEntity = requestWifiDevProxy.getWifiDevInfo()
                    AppLogger.logDebug("device stalk: ${monetEntity?.deviceSn}")
                    // Only a non-null result with a non-zero exist flag is stored; each such
                    // result goes through invokeAfterGetWifiDevInfo.
                    if (monetEntity != null && monetEntity.exist != 0) {
                        invokeAfterGetWifiDevInfo(monetEntity)
                    } else {
                        // A missing or non-existing device takes back its own count, so the
                        // fallback runs only when no matched type returned a device.
                        forEachCount--

                    }
                }

            }
            Log.i("bieji", "forEachCount:$forEachCount")
            // Example: two types match, the first returns an existing device and the second
            // returns null, so the count goes 1, 2, 1 and detection is skipped; if neither
            // returned a device it ends at 0 and detection runs.
            if (forEachCount == 0) {
                Log.d("TypeRecognitionUtil","xxxb start")
                val type = TypeRecognitionUtil.getInstance().whichType()
                Log.d("TypeRecognitionUtil","type:${type} ")

                // With an unknown protocol nothing is stored, and only the dialog is dismissed.
                if (type != TypeRecognitionUtil.Protocols.UN_KNOWN) {
                    val requestWifiDevProxy = RequestWifiDevProxy("")
                    val wifiSsid = NetworkUtils2.getWifiSsid(context)
                    val SSId = NetworkUtils2.getWifiSsid(context)
                    val deviceType = type.toString()
                    // Builds the entity from only the current SSID and the detected protocol name,
                    // with the other fields empty or zero.
                    val monetEntity = MonetEntity(
                        0,
                        "",
                        "",
                        wifiSsid,
                        "",
                        SSId,
                        "",
                        "",
                        deviceType,
                        type.toString()
                    )
                    invokeAfterGetWifiDevInfo(monetEntity)
                }
            }
            progressDialog?.dismiss()
        }
    }

    /**
     * LNDU path after a new device was stored: starts the local probe, opens the wifi password
     * page only when isModifyAllowed holds, and always closes this screen.
     */
    private fun onWifiDeviceFound(monet: MonetEntity) {
        startLocalProbe()
        if (isModifyAllowed(monet)) {
            val intent = Intent(this, WifiModifyActivity::class.java).apply {
                putExtra("wifiSSID", monet.wifiSSID ?: "")
                putExtra("PROTOCOL_TYPE", monet.deviceType)
            }
            startActivity(intent)
        }
        finish()
    }

    /**
     * Non-LNDU path: opens the main screen and closes this one, then may open the wifi password
     * page on top.
     */
    private fun onBindSuccess(monet: MonetEntity) {
        ARouter.getInstance().build("/main/activity").navigation()
        finish()
        openWifiModify(monet)
    }

    /**
     * Turns a queried device into a database row and decides between the "already connected" popup
     * and the success routes.
     */
    private fun invokeAfterGetWifiDevInfo(monet: MonetEntity) {
        AppLogger.logDebug("getWifiDevInfoRes = $monet")
        if (monet.vendorId.isNotBlank()) {
            deviceNetworkingType = 1
        }
        val userDao = DatabaseSingleton.getDatabase(this).deviceListItemDao()
        // A serial of "0" is replaced by the SSID, and the account key is domainIndex (default
        // 1000) followed by f_acc, for example 3 and "abc" giving "3abc".
        val mDeviceListItemEntity = DeviceListItemEntity(
            0,
            monet.vendorId,
            "",
            if (monet.deviceSn.equals("0")) monet.wifiSSID else monet.deviceSn,
            0,
            "",
            "",
            "",
            0,
            "",
            "",
            0,
            "",
            monet.imei,
            monet.iccid,
            carLifeKey,
            false,
            monet.exist,
            monet.wifiSSID,
            monet.wifiPWD,
            deviceNetworkingType,
            "${PreferenceStore.getInt("domainIndex", 1000)}${PreferenceStore.getString("f_acc")}",
            monet.wifiPrefix,
            0
        )
        mDeviceListItemEntity.apply {
            // The protocol resolved from deviceType is also written back to monet, so later checks
            // see the same value.
            protocol = getDeviceProtocol(monet.deviceType)
            monet.protocol = mDeviceListItemEntity.protocol.toString()
            AppLogger.logDebug("add card mDeviceListItemEntity.protocol:" + mDeviceListItemEntity.protocol)
            AppLogger.logDebug("mDeviceNetworkingType:" + deviceNetworkingType)

        }
        // The database check and insert run off the main thread; all UI work is switched back to
        // Main.
        lifecycleScope.launch(Dispatchers.Default) {
            val deviceSn = if (monet.deviceSn.equals("0")) monet.wifiSSID else monet.deviceSn

            // The lookup accepts either the combined key or the bare domainIndex, so rows stored
            // under either form count as duplicates.
            if (userDao.hasDeviceByDeviceSn(
                    deviceSn,
                    listOf(
                        "${PreferenceStore.getInt("domainIndex", 1000)}${PreferenceStore.getString("f_acc")}",
                        PreferenceStore.getInt("domainIndex", 1000).toString()
                    )
                )
            ) {
                if (CommonController.mIsLNDU) {
                    // For a duplicate, the host is given the latest stored device's serial, not
                    // the one just queried.
                    notifyDeviceSn(queryDeviceSn())
                }
                withContext(Dispatchers.Main) {
                    progressDialog?.dismiss()
                    SYSDiaLogUtils.d()
                    alreadyConnected()
                }
                return@launch

            } else {
                // The row is inserted before the host is notified with the serial used for the
                // duplicate check.
                userDao.insertDevices(mDeviceListItemEntity)
                if (CommonController.mIsLNDU) {
                    notifyDeviceSn(deviceSn)
                }

                withContext(Dispatchers.Main) {
                    if (CommonController.mIsLNDU) {
                        onWifiDeviceFound(monet)
                    } else {
                        onBindSuccess(monet)
                    }
                }
            }
        }
    }

    private fun isEuropeanLanguage(): Boolean {
        val isEuropean = CachedEuropeanLanguageDetector().isEuropean(this)
        AppLogger.logError("是否为欧洲语言环境: $isEuropean")
        return isEuropean
    }

    /**
     * The password change needs both the global flag and a European language setting.
     */
    private fun needsWifiPasswordModify(): Boolean {
        if (!CommonController.mHasModifyWifiPassword) return false
        return isEuropeanLanguage()
    }

    /**
     * The device type must also pass checkInProtocols; both onWifiDeviceFound and openWifiModify
     * rely on this single check.
     */
    private fun isModifyAllowed(monet: MonetEntity): Boolean {
        if (!needsWifiPasswordModify()) return false
        return checkInProtocols(monet.deviceType)
    }

    private fun openWifiModify(monet: MonetEntity) {
        if (!isModifyAllowed(monet)) return
        AppLogger.logDebug("设备绑定成功，进入wifi设置页面，修改默认wifi密码")
        AppLogger.logDebug("检查设备是否在协议内：true")
        val bundle = Bundle()
        // Extras are added only for non-null values, so the target page may receive neither key.
        monet.wifiSSID?.let { bundle.putString("wifiSSID", it) }
        monet.deviceType?.let { bundle.putString("PROTOCOL_TYPE", it) }
        val intent = Intent(this@WifiConnectErrorActivity, WifiModifyActivity::class.java)
        intent.putExtras(bundle)
        if (this is Application) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    /**
     * Reads the serial of the latest device under either account key; any error, or no device,
     * gives null.
     */
    private fun queryDeviceSn(): String? {
        return try {
            val deviceSn = DatabaseSingleton.getDatabase(this).deviceListItemDao().getLatestDevice(
                listOf(
                    "${PreferenceStore.getInt("domainIndex", 1000)}${PreferenceStore.getString("f_acc")}",
                    PreferenceStore.getInt("domainIndex", 1000).toString()
                )
            )?.deviceSn
            deviceSn

        } catch (_: Throwable) {
            null
        }
    }

    private fun notifyDeviceSn(deviceSn: String?) {
        LnduWifiAddHostBridge.INSTANCE.notifyHostAfterWifiAdd(this, deviceSn)
    }

    private fun startLocalProbe() {
        LnduWifiAddHostBridge.INSTANCE.startLocalProbe()
    }

    private fun stopLocalProbe() {
        LnduWifiAddHostBridge.INSTANCE.stopLocalProbe()
    }

    /**
     * When the LNDU wifi was just prepared this reports no internet without checking; otherwise it
     * asks NetworkUtil.
     */
    private suspend fun hasInternetAfterLnduLocalWifiPrepare(reason: String): Boolean {
        val prepared = prepareLnduLocalWifiBeforeProbe(reason)
        if (prepared) {
            return false
        }
        return NetworkUtil.hasInternet()
    }

    private suspend fun prepareLnduLocalWifiBeforeProbe(reason: String): Boolean {
        // The reason string only labels the log line below.
        val prepared = WifiConnectTool.prepareLnduWifi(this, reason)
        if (prepared) {
            // A 300 ms pause follows only a successful preparation, before any later probe or
            // internet check.
            delay(300)
        }
        if (CommonController.mIsLNDU || prepared) {
            AppLogger.logDebug("LNDU wifi error route reason=$reason prepared=$prepared ssid=${NetworkUtils2.getWifiSsid(this)}")
        }
        return prepared
    }

    private fun isWifiEnabled3(context: Context): Boolean {
        // The service is taken from the application context, not from the activity passed in.
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }
}

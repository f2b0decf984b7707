/*
 * Lets the user pick a camera kind, walks them onto the camera's Wi-Fi, identifies the device and
 * saves it to the local device list. A mode click first asks for fine location permission, then
 * sets networkingType, works out the route state and hands off to WifiConnectTool.guide. The
 * guide's completion callback runs tailCall, which matches the current SSID against cached device
 * types, queries the device and passes the result to invokeAfterGetWifiDevInfo. That method
 * inserts a DeviceListItemEntity unless the serial is already stored. networkingType is shared
 * state: mode clicks write it, the finish receiver reads it to replay the same click, and it is
 * saved into the entity.
 */
package com.ld.wifi.dashcam.activity.device

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancelV2
import com.jalnenor.logmanager.guide.WifiGuideAty
import com.fingerth.supdialogutils.SYSDiaLogUtils
import com.hjq.permissions.b0
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.DashcamThemedMVActivity
import com.ld.wifi.dashcam.connection.getCachedDevTypes
import com.ld.wifi.dashcam.connection.showNoNetworkTip
import com.ld.wifi.dashcam.data.dao.DatabaseSingleton
import com.ld.wifi.dashcam.data.entity.DeviceListItemEntity
import com.ld.wifi.dashcam.data.entity.MonetEntity
import com.ld.wifi.dashcam.databinding.ActivityAddDeviceBinding
import com.ld.wifi.dashcam.model.AddDeviceModel
import com.ld.wifi.dashcam.util.DeviceProtocolUtil
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import com.ld.wifi.dashcam.wifi.RequestWifiDevProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ListSelectionListener
import unnamed.LocaleChecker
import unnamed.LogHelper
import unnamed.NetworkUtil2
import unnamed.PreferenceStore
import unnamed.Route
import unnamed.WifiConnectTool

/**
 * Routed screen bound to ActivityAddDeviceBinding, with AddDeviceModel as its model.
 */
@Route(path = "/index/dev")
class LDAddDeviceActivity :
    DashcamThemedMVActivity<ActivityAddDeviceBinding, AddDeviceModel>() {

    /**
     * Holds the two flags passed to WifiConnectTool.guide; when a local Wi-Fi route was prepared,
     * hasInternet is reported as false.
     */
    private data class WifiAddRouteState(
        val hasInternet: Boolean,
        val localWifiPrepared: Boolean
    )

    /**
     * Read only by the no-argument showPop; it must be assigned before that call, since a lateinit
     * property throws when it is read unset.
     */
    lateinit var permissions: List<String>
    private var wifiFinishReceiver: BroadcastReceiver? = null
    /**
     * Mode 2, 3 or 4 is set by the matching click and becomes 1 when the device reports a
     * non-blank vendorId; the default of 2 makes the receiver replay the screen-camera mode.
     */
    private var networkingType = 2
    private val localeChecker = LocaleChecker()

    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.add_device))
    }
    /**
     * Releases the local Wi-Fi route only under the same isLnduApp condition that prepareLocalWifi
     * uses to create it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (com.ld.wifi.dashcam.network.DashcamNetworkRoute
                .isLnduApp(applicationContext)
        ) {
            com.ld.wifi.dashcam.network.DashcamNetworkRoute
                .release(
                    applicationContext,
                    "add_destroy"
                )
        }
        SYSDiaLogUtils.d()
    }

    /**
     * Dismisses the progress dialog so it is not left showing while another screen covers this
     * one.
     */
    override fun onPause() {
        super.onPause()
        mProgressDialog?.dismiss()
    }

    override fun initData() {
        super.initData()
    }

    /**
     * Camera-permission tip; it differs from the overload below only in its text and in using the
     * permissions field instead of a passed list. Back press closes it, but an outside touch does
     * not.
     */
    fun showPop() {
        val popupWithoutCancelV2 = TipPopupWithoutCancelV2(
            this,
            getString(R.string.wifi_dashcam_dialog_title),
            getString(R.string.camera_permission_tip),
            getString(R.string.comm_wifi_permission_open)
        ) {
            b0.z(this, permissions)
        }
        XPopup.Builder(this)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(popupWithoutCancelV2)
            .show()
    }


    /**
     * Shown by requestLocationPermission when location access is permanently denied, with the
     * denied list taken from that callback.
     */
    fun showPop(permissions: List<String>) {
        val popupWithoutCancelV2 = TipPopupWithoutCancelV2(
            this,
            getString(R.string.wifi_dashcam_dialog_title),
            getString(R.string.location_permission_tip),
            getString(R.string.comm_wifi_permission_open)
        ) {
            b0.z(this, permissions)
        }
        XPopup.Builder(this)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(popupWithoutCancelV2)
            .show()
    }


    /**
     * Wires the four mode cards; the receiver is created only once, so later calls reuse the same
     * instance when registering it.
     */
    override fun setListener() {
        super.setListener()
        binding.apply {
            rlFourGCam.setOnClickListener {
                onConnectClick(it)
            }
            rlHaveScreenCam.setOnClickListener {
                onMode2Click(it)
            }
            rlNoScreenCam.setOnClickListener {
                onMode3Click(it)
            }

            rlBackCam.setOnClickListener {
                onMode4Click(it)
            }

            if (wifiFinishReceiver == null) {
                wifiFinishReceiver = object : BroadcastReceiver() {
                    override fun onReceive(
                        context: Context,
                        intent: Intent
                    ) {
                        // 如果页面在接收广播的时候被销毁，则不做后续操作
                        if (isDestroyed) return

                        // Replays the click for the mode last chosen; for example, after choosing
                        // the no-screen camera (3), the guide finishing clicks rlNoScreenCam
                        // again, which reruns the permission check and route resolution. Type 1
                        // and unknown values fall back to the screen-camera card.
                        if ("WIFI_ACTIVITY_FINISH" == intent.action) {
                            LogHelper.logDebug("WIFI_GUIDE_ATY")
                            if (networkingType == 2) {
                                binding.rlHaveScreenCam.callOnClick()
                            } else if (networkingType == 3) {
                                binding.rlNoScreenCam.callOnClick()
                            } else if (networkingType == 4) {
                                binding.rlBackCam.callOnClick()
                            } else {
                                binding.rlHaveScreenCam.callOnClick()
                            }
                        }
                    }
                }
            }
            WifiGuideAty.registerFinishReceiver(this@LDAddDeviceActivity, wifiFinishReceiver!!)
        }
    }

    private fun isEuropeanLocale(): Boolean {
        val result = localeChecker.isEuropeanLocale(this)
        LogHelper.logError("是否为欧洲语言环境: $result")
        return result
    }

    /**
     * Because && short-circuits, the locale check and its log run only when the modify-password
     * flag is set.
     */
    private fun needsWifiPasswordChange(): Boolean {
        return CommonController.mHasModifyWifiPassword && isEuropeanLocale()
    }

    /**
     * A non-blank vendorId overrides networkingType to 1 before the entity is built, so that is
     * the type stored. The owner key joins domainIndex (default 1000) with f_acc; for example,
     * 1000 and "abc" give "1000abc".
     */
    private fun invokeAfterGetWifiDevInfo(getWifiDevInfoRes: MonetEntity) {
        LogHelper.logDebug("getWifiDevInfoRes = $getWifiDevInfoRes")
        if (getWifiDevInfoRes.vendorId.isNotBlank()) {
            networkingType = 1
        }
        // 检查数据库中是否存在数据
        val userDao = DatabaseSingleton.getDatabase(this).deviceListDao()
        val entity = DeviceListItemEntity(
            0, getWifiDevInfoRes.vendorId, "", getWifiDevInfoRes.deviceSn, 0, "", "", "", 0, "", "", 0, "",
            getWifiDevInfoRes.imei,
            getWifiDevInfoRes.iccid,
            "",
            false,
            getWifiDevInfoRes.exist,
            getWifiDevInfoRes.wifiSSID,
            getWifiDevInfoRes.wifiPWD,
            networkingType,
            "${PreferenceStore.getInt("domainIndex", 1000)}${PreferenceStore.getString("f_acc")}",
            getWifiDevInfoRes.wifiPrefix,
            0
        )
        LogHelper.logDebug("mDeviceNetworkingType:$networkingType")

        // Database access runs on the IO dispatcher. The duplicate check accepts either the
        // account-scoped key or the bare domainIndex, so a serial stored under either counts as
        // already added.
        lifecycleScope.launch(Dispatchers.IO) {
            if (!userDao.hasDeviceByDeviceSn(
                    getWifiDevInfoRes.deviceSn,
                    listOf(
                        "${PreferenceStore.getInt("domainIndex", 1000)}${PreferenceStore.getString("f_acc")}",
                        PreferenceStore.getInt("domainIndex", 1000).toString()
                    )
                )
            ) {
                userDao.insertAll(entity)
                finish()
                // When a password change is needed, this branch only writes logs.
                if (needsWifiPasswordChange()) {
                    LogHelper.logDebug("设备绑定成功，进入wifi设置页面，修改默认wifi密码")
                    LogHelper.logDebug("检查设备是否在协议内：" + DeviceProtocolUtil.checkProtocol(getWifiDevInfoRes.deviceType))
                }
            } else {
                // Switches to the main thread because the dialogs and popup must be touched there.
                withContext(Dispatchers.Main) {
                    mProgressDialog?.dismiss()
                    SYSDiaLogUtils.d()
                    alreadyConnected()
                }
            }
        }
    }

    /**
     * Back press and outside touch cannot close this popup; its confirm action closes the
     * activity.
     */
    private fun alreadyConnected() {
        val result = TipPopupWithoutCancel(
            this,
            getString(R.string.wifi_dashcam_dialog_title),
            getString(R.string.already_connected_device)
        ) {
            finish()
        }
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                result
            )
            .show()
    }

    // 获取当前WiFi名称，获取不到时返回空字符串
    private fun getWifiName2(): String {
        return NetworkUtil2.getWifiName(this) ?: ""
    }

    /**
     * Returns false outside the Lndu app. It first tries to prepare with an empty SSID; if that
     * fails, it retries with the current SSID only when that SSID matches a known device prefix,
     * adding "_ssid" to the reason (for example, "add_click" becomes "add_click_ssid").
     */
    private fun prepareLocalWifi(reason: String): Boolean {
        if (!com.ld.wifi.dashcam.network.DashcamNetworkRoute.isLnduApp(applicationContext)) return false

        if (com.ld.wifi.dashcam.network.DashcamNetworkRoute.prepareLocalWifi(
                applicationContext,
                "",
                reason
            )
        ) {
            return true
        }

        val ssid = getWifiName2()
        if (!isSsidOfKnownDevice(ssid)) {
            LogHelper.logDebug("DashcamNetworkRoute skip add prepare reason=" + reason + " ssid=" + ssid + " known=false")
            return false
        }

        return com.ld.wifi.dashcam.network.DashcamNetworkRoute.prepareLocalWifi(
            applicationContext,
            ssid,
            reason + "_ssid"
        )
    }

    /**
     * Rejects a blank SSID or one containing "Not connected" in any case, then checks for a
     * case-insensitive prefix match against the cached types; for example, "DASHCAM_12" matches
     * the prefix "dashcam_". Any throwable from reading the cache yields false.
     */
    private fun isSsidOfKnownDevice(ssid: String): Boolean {
        if (ssid.isBlank() || ssid.contains("Not connected", ignoreCase = true)) return false

        return try {
            getCachedDevTypes().any { device ->
                val prefix = device.wifiPrefix
                !prefix.isNullOrBlank() && ssid.startsWith(prefix, ignoreCase = true)
            }
        } catch (e: Throwable) {
            LogHelper.logDebug("DashcamNetworkRoute check add ssid failed err=" + e.message)
            false
        }
    }

    /**
     * Internet reachability is checked before any route preparation. With npIp true, a prepared
     * route gives (false, true) and an unprepared one gives (true, false); outside the Lndu app
     * the raw result is returned with prepared set to false.
     */
    private suspend fun resolveWifiAddRouteState(): WifiAddRouteState {
        val npIp = NetworkUtil.hasInternet()
        if (!com.ld.wifi.dashcam.network.DashcamNetworkRoute.isLnduApp(applicationContext)) {
            return WifiAddRouteState(
                hasInternet = npIp,
                localWifiPrepared = false
            )
        }

        val localWifiPrepared = prepareLocalWifi("add_click")
        LogHelper.logDebug(
            "DashcamNetworkRoute add_click hasInternet=" + npIp +
                " prepared=" + localWifiPrepared +
                " ssid=" + getWifiName2()
        )
        return WifiAddRouteState(
            hasInternet = if (localWifiPrepared) {
                false
            } else {
                npIp
            },
            localWifiPrepared = localWifiPrepared
        )
    }

    private fun onTokenAvailable() {
    }

    fun onTokenMissing() {
    }

    /**
     * Shows progress, then stops with a no-network tip if there is no internet. A missing token is
     * treated as blank, and the dialog is dismissed on both branches.
     */
    private fun onConnectClick(v: View) {
        lifecycleScope.launch {
            mProgressDialog?.show()
            if (!NetworkUtil.hasInternet()) {
                showNoNetworkTip(this@LDAddDeviceActivity)
                mProgressDialog?.dismiss()
                return@launch
            }

            val token = PreferenceStore.getString("token") ?: ""
            val isTokenBlank = token.isBlank()
            // 检查token是否为空
            if (isTokenBlank) {
                onTokenMissing()
            } else {
                onTokenAvailable()
            }
            mProgressDialog?.dismiss()
        }
    }

    /**
     * networkingType is set before the route is resolved, so the finish receiver and the saved
     * entity see this mode. This dialog is dismissed once guide returns; tailCall dismisses its
     * own dialog when it finishes.
     */
    private fun onMode2Click(v: View) {
        requestLocationPermission {
            lifecycleScope.launch {
                mProgressDialog?.show()
                networkingType = 2
                val routeState = resolveWifiAddRouteState()
                WifiConnectTool.guide(this@LDAddDeviceActivity, binding.layoutMainIndex, routeState.hasInternet, routeState.localWifiPrepared) {
                    lifecycleScope.launch {
                        tailCall()
                    }
                }
                mProgressDialog?.dismiss()
            }
        }
    }

    /**
     * Same flow as mode 2, with networkingType 3.
     */
    private fun onMode3Click(v: View) {
        requestLocationPermission {
            lifecycleScope.launch {
                mProgressDialog?.show()
                networkingType = 3
                val routeState = resolveWifiAddRouteState()
                WifiConnectTool.guide(this@LDAddDeviceActivity, binding.layoutMainIndex, routeState.hasInternet, routeState.localWifiPrepared) {
                    lifecycleScope.launch {
                        tailCall()
                    }
                }
                mProgressDialog?.dismiss()
            }
        }
    }

    /**
     * Same flow as mode 2, with networkingType 4.
     */
    private fun onMode4Click(v: View) {
        requestLocationPermission {
            lifecycleScope.launch {
                mProgressDialog?.show()
                networkingType = 4
                val routeState = resolveWifiAddRouteState()
                WifiConnectTool.guide(this@LDAddDeviceActivity, binding.layoutMainIndex, routeState.hasInternet, routeState.localWifiPrepared) {
                    lifecycleScope.launch {
                        tailCall()
                    }
                }
                mProgressDialog?.dismiss()
            }
        }
    }

    /**
     * 申请定位权限
     */
    private fun requestLocationPermission(
        permissionOkInvoke: () -> Unit
    ) {
        // The callback runs only when every requested permission is granted, and a partial grant
        // returns silently. A permanent denial shows the settings tip, while a denial that can
        // still be asked again does nothing.
        b0.b0(this)
            .p(Manifest.permission.ACCESS_FINE_LOCATION)
            .t(object : ListSelectionListener {
                override fun onSelectionChanged(permissions: List<String>, isAllGranted: Boolean) {
                    if (!isAllGranted) {
                        return
                    }
                    permissionOkInvoke.invoke()
                }

                override fun onSelectionCleared(permissions: List<String>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        showPop(permissions)
                    }
                }
            })
    }


    /**
     * Runs on the main thread after the guide completes and re-prepares the route with reason
     * "add_tail" before matching.
     */
    suspend fun tailCall() {
        withContext(Dispatchers.Main) {
            LogHelper.logDebug("WifiConnectTool.guideTail")
            val routePrepared = prepareLocalWifi("add_tail")
            LogHelper.logDebug("DashcamNetworkRoute add_tail prepared=" + routePrepared + " ssid=" + getWifiName2())

            var forEachCount = 0
            getCachedDevTypes().forEach {
                val prefix = it.wifiPrefix
                // Only cached types with a non-zero networking type and a non-blank prefix take
                // part. The match here is case-sensitive, unlike isSsidOfKnownDevice.
                if (it.deviceNetworkingType != 0 && prefix != null && !prefix.isBlank()) {
                    LogHelper.logDebug("wifi name = " + NetworkUtil2.getWifiName(this@LDAddDeviceActivity))
                    val wifiName: String = NetworkUtil2.getWifiName(this@LDAddDeviceActivity)
                    if (wifiName.startsWith(it.wifiPrefix!!)) {
                        // Each matching prefix counts and queries its device model, so several
                        // matching types can each call invokeAfterGetWifiDevInfo for a non-null
                        // result.
                        forEachCount++
                        LogHelper.logDebug("it.deviceModel = " + it.devModel)
                        val getWifiDevInfoRes = RequestWifiDevProxy(it.devModel!!).getWifiDevInfo()
                        LogHelper.logDebug("device stalk: " + getWifiDevInfoRes?.deviceSn)
                        if (getWifiDevInfoRes != null) {
                            invokeAfterGetWifiDevInfo(getWifiDevInfoRes)
                        }
                    }
                }
            }
            // Fallback when no prefix matched: protocol detection runs, and a recognised protocol
            // yields a MonetEntity that uses the SSID as both serial and SSID, with the protocol's
            // string form in the last position.
            if (forEachCount == 0) { // 暂不支持的 WiFi 设备
                Log.d("TypeRecognitionUtil", "xxxb start")
                val type1 = TypeRecognitionUtil.getInstanceLazy().detectProtocol()
                Log.d("TypeRecognitionUtil", "type:" + type1 + " ")
                if (type1 != TypeRecognitionUtil.Protocols.UN_KNOWN) {
                    RequestWifiDevProxy("")
                    val deviceSn: String = NetworkUtil2.getWifiName(this@LDAddDeviceActivity)
                    val wifiSsid: String = NetworkUtil2.getWifiName(this@LDAddDeviceActivity)
                    val getWifiDevInfoRes = MonetEntity(0, "", "", deviceSn, "", wifiSsid, "", "", type1.toString())

                    invokeAfterGetWifiDevInfo(getWifiDevInfoRes)
                }
            }
            // Ends the progress shown by the mode click, whether or not a device was found.
            mProgressDialog?.dismiss()
        }
    }
}

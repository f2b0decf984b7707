/*
 * Lets the user choose a camera type to add and, for Wi-Fi cameras, turns the phone's current
 * Wi-Fi connection into a device row in the local database. The rlFourGCam entry needs internet
 * and a stored token before it asks for camera permission and opens ScanActivity. The Wi-Fi
 * entries set mDeviceNetworkingType and open the power guide page. When the Wi-Fi guide broadcasts
 * its finish action, the location permission and Wi-Fi check run, then searchWifiDevices matches
 * the SSID and hands device info to onWifiDevInfoReceived, which inserts the device unless the
 * account already has it.
 */
package com.jalnenor.fourth.activity

import android.Manifest
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jalnenor.common_base.activity.BaseMVActivity
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancelV2
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.fourth.R
import com.jalnenor.fourth.IndexInitializer
import com.jalnenor.logmanager.util.TypeRecognitionUtil
import com.jalnenor.fourth.WifiConnectTool
import com.jalnenor.fourth.dao.DatabaseSingleton
import com.jalnenor.fourth.databinding.ActivityAddDeviceBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.model.AddDeviceModel
import com.jalnenor.fourth.wifi.RequestWifiDevProxy
import com.jalnenor.logmanager.guide.PowerGuideAty
import com.jalnenor.logmanager.guide.WifiGuideAty
import com.fingerth.supdialogutils.SYSDiaLogUtils
import com.hjq.permissions.XXPermissions
import com.jalnenor.fourth.carLifeKey
import com.jalnenor.fourth.loadDevTypes
import com.jalnenor.fourth.getDeviceProtocol
import com.jalnenor.fourth.checkInProtocols
import com.jalnenor.fourth.showTipPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.text.contains
import unnamed.AppLogger
import unnamed.CachedEuropeanLanguageDetector
import unnamed.NetworkUtils2
import unnamed.PageRouter
import com.hjq.permissions.OnPermissionCallback
import unnamed.PreferenceStore
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 添加设备页面
 */
@Route(path = "/index/dev")
class AddDeviceActivity : BaseMVActivity<ActivityAddDeviceBinding, AddDeviceModel>() {

    /**
     * Filled by the camera onDenied callback and read back when the tip popup opens the settings
     * page; being lateinit, reading it through getPermissions before any denial throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissions: List<String>
    /**
     * Starts at 2, the same value the rlHaveScreenCam click sets; the clicks set 2, 3 or 4,
     * onWifiDevInfoReceived changes it to 1 when a vendorId is present, and the current value is
     * stored in the inserted entity.
     */
    private var mDeviceNetworkingType: Int = 2
    private val contextChecker = CachedEuropeanLanguageDetector()//该工具类判断当前环境是否为欧洲语言

    override fun initData() {
        super.initData()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.add_device))
        // INVISIBLE hides these entries but keeps their layout space, so the remaining entries do
        // not shift position.
        if (CommonController.mIsProViewCam){
            binding.rlBackCam.visibility = View.INVISIBLE
            binding.rlNoScreenCam.visibility = View.INVISIBLE
            binding.llFourTitle.visibility = View.INVISIBLE
            binding.tvFourDesc.visibility = View.INVISIBLE
            binding.clFourAdd.visibility = View.INVISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SYSDiaLogUtils.d()
    }

    override fun onPause() {
        super.onPause()
        // Dismissing here means a spinner shown by a click handler or by the Wi-Fi search does not
        // stay on screen when another page, such as ScanActivity or the guide pages, comes to the
        // front.
        progressDialog?.dismiss()
    }

    override fun setListener() {
        super.setListener()
        binding.rlFourGCam.setOnClickListener {
            // Runs on the main thread; the progress dialog is dismissed after either branch, so it
            // closes whether the login popup, the permission request or the no-network tip was
            // shown.
            lifecycleScope.launch {
                progressDialog?.show()
                if (NetworkUtil.hasInternet()) {
                    val token = PreferenceStore.getString("token")
                    // A null or blank token counts as not logged in and blocks the camera
                    // permission request.
                    if (token.isNullOrBlank())
                        showLoginTipPopup()
                    else
                        requestCameraPermission()
                } else {
                    showTipPopup(this@AddDeviceActivity, getString(R.string.no_net_tip))
                }
                progressDialog?.dismiss()
            }
        }
        binding.rlHaveScreenCam.setOnClickListener {
            // Setting the type first matters because the value is only read later, when a device
            // found after the guide flow is inserted.
            mDeviceNetworkingType = 2
            onAddWifiDeviceClick(false)
        }
        binding.rlNoScreenCam.setOnClickListener {
            mDeviceNetworkingType = 3
            onAddWifiDeviceClick(false)
        }
        binding.rlBackCam.setOnClickListener {
            mDeviceNetworkingType = 4
            onAddWifiDeviceClick(false)
        }
        //注册WiFi引导页结束广播
        registerWifiFinishReceiver()

    }

    /**
     * The popup cannot be closed by back press or outside touch, so confirming it, which opens the
     * login route and finishes this page, is the only way out.
     */
    fun showLoginTipPopup(){
        AppLogger.logDebug("loginTipPop")
        var tipTitle = getString(R.string.four_dialog_title)
        var tipContent = getString(R.string.dialog_login_no)

        // A non-empty f_acc preference means an account was stored before, so the message changes
        // from not logged in to token expired.
        if (IndexInitializer.getPreference("f_acc")?.isNotEmpty() == true){
            tipContent = getString(R.string.dialog_token_expired)
        }
        val tipPopupNoCancel = TipPopupWithoutCancel(this@AddDeviceActivity, tipTitle, tipContent) {
            // 跳转到登录界面
            PageRouter.getInstance().build("/app/login")
                .navigate()
            finish()
        }
        XPopup.Builder(this@AddDeviceActivity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(tipPopupNoCancel)
            .show()
    }

    /**
     * Called only from the camera onDenied callback so that showCameraPermissionTip can pass the
     * same denied list to the settings page.
     */
    fun setPermissions(list: List<String>) {
        this.permissions = list
    }

    fun getPermissions(): List<String> {
        return permissions
    }

    /**
     * 判断当前是否为欧洲语言环境
     */
    private fun isEuropeanLanguage(): Boolean {
        // The detector is called again on every check and each result is logged at error level.
        val language = contextChecker.isEuropean(this)
        AppLogger.logError("是否为欧洲语言环境: $language")
        return language
    }

    private fun needsWifiPasswordChange(): Boolean {
        // The && short-circuits, so the language check and its log run only when
        // mHasModifyWifiPassword is true.
        return CommonController.mHasModifyWifiPassword && isEuropeanLanguage()
    }

    /**
     * 插入设备到数据库
     *
     */
    private fun onWifiDevInfoReceived(getWifiDevInfoRes: MonetEntity) {
        AppLogger.logDebug("getWifiDevInfoRes = $getWifiDevInfoRes")
        //vendorId不为空时，将设备类型设置为1
        if(getWifiDevInfoRes.vendorId.isNotBlank()) mDeviceNetworkingType = 1
        //插入数据库
        val userDao = DatabaseSingleton
            .getDatabase(this@AddDeviceActivity).deviceListItemDao()
        // The device key is the SSID when deviceSn is "0" and deviceSn otherwise; the existence
        // check below uses the same rule. The account field joins domainIndex (default 1000) with
        // f_acc, e.g. 1000 and "abc" give "1000abc".
        val deviceList = DeviceListItemEntity(
            0,
            getWifiDevInfoRes.vendorId,
            "",
            if (getWifiDevInfoRes.deviceSn == "0") getWifiDevInfoRes.wifiSSID else getWifiDevInfoRes.deviceSn,
            0,
            "",
            "",
            "",
            0,
            "",
            "",
            0,
            "",
            getWifiDevInfoRes.imei,
            getWifiDevInfoRes.iccid,
            carLifeKey,
            false,
            getWifiDevInfoRes.exist,
            getWifiDevInfoRes.wifiSSID,
            getWifiDevInfoRes.wifiPWD,
            mDeviceNetworkingType,
            "${PreferenceStore.getInt("domainIndex", 1000)}${PreferenceStore.getString("f_acc")}",
            getWifiDevInfoRes.wifiPrefix,
            0
        )
        // The protocol is not a constructor argument, so it is set after construction from the
        // reported deviceType.
        deviceList.protocol = getDeviceProtocol(getWifiDevInfoRes.deviceType)
        AppLogger.logDebug("add card mDeviceListItemEntity.protocol:${deviceList.protocol}")
        AppLogger.logDebug("mDeviceNetworkingType:$mDeviceNetworkingType")
        // The database lookup and insert run on the IO dispatcher; UI work in the duplicate branch
        // switches back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            // 判断当前账号下是否已有该设备
            val tokenArray = arrayOf(
                "${PreferenceStore.getInt("domainIndex", 1000)}${PreferenceStore.getString("f_acc")}",
                PreferenceStore.getInt(
                    "domainIndex",
                    1000
                ).toString()
            )
            val existsUser = userDao.hasDeviceByDeviceSn(if (getWifiDevInfoRes.deviceSn == "0") getWifiDevInfoRes.wifiSSID else getWifiDevInfoRes.deviceSn,tokenArray.toList())
            // Only a device not already found for these keys is inserted; the page then finishes,
            // and the Wi-Fi password page may still be started with this activity as its context.
            if (!existsUser) {
                userDao.insertDevices(deviceList)

                finish()
                // The WifiModifyActivity page opens only when all three hold: the device was newly
                // inserted, the password flag is set with a European language, and
                // checkInProtocols accepts the deviceType.
                if (needsWifiPasswordChange()){
                    //注册后，修改默认WiFi密码，
                    AppLogger.logDebug("设备绑定成功，进入wifi设置页面，修改默认wifi密码")
                    val hasDeviceProtocol = checkInProtocols(getWifiDevInfoRes.deviceType)
                    AppLogger.logDebug("检查设备是否在协议内：$hasDeviceProtocol")
                    if (hasDeviceProtocol){
                        val context: Context = this@AddDeviceActivity
                        val bundle = Bundle()
                        // WifiModifyActivity receives the SSID and the device type, the latter
                        // under the PROTOCOL_TYPE key.
                        bundle.putString("wifiSSID", getWifiDevInfoRes.wifiSSID)
                        bundle.putString("PROTOCOL_TYPE", getWifiDevInfoRes.deviceType)
                        val wifiIntent = Intent(this@AddDeviceActivity, WifiModifyActivity::class.java)
                        wifiIntent.putExtras(bundle)
                        if (context is Application) {
                            wifiIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        context.startActivity(wifiIntent)
                    }
                    
                }
            } else {
                // Dialogs and popups must be handled on the main thread, so the duplicate case
                // leaves the IO dispatcher before closing the spinner and showing the
                // already-connected popup.
                withContext(Dispatchers.Main) {
                    progressDialog?.dismiss()
                    SYSDiaLogUtils.d()
                    showAlreadyConnectedPopup()
                }
            }
        }

    }

    /**
     * false comes from the camera-type clicks and opens the power guide; true comes from the Wi-Fi
     * guide's finish broadcast and runs the permission, Wi-Fi check and device search chain.
     */
    private fun onAddWifiDeviceClick(isShowLocationPermissionTip: Boolean) {
        if (isShowLocationPermissionTip) {
            requestLocationPermission {
                lifecycleScope.launch {
                    progressDialog?.show()
                    // The search is launched only from the callback that
                    // checkWifiWithFallbackGuide invokes; the dialog is dismissed once this call
                    // returns, and searchWifiDevices dismisses it again when it finishes.
                    WifiConnectTool.checkWifiWithFallbackGuide(
                        this@AddDeviceActivity,
                        binding.layoutMainIndex,
                        true,
                        true,
                        NetworkUtil.hasInternet()
                    ){
                        lifecycleScope.launch {
                            searchWifiDevices()
                        }
                    }
                    progressDialog?.dismiss()
                }

            }
        } else {
            //跳转到电源引导页
            val intent = Intent(this, PowerGuideAty::class.java)
            val context: Context = this
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        }
    }


    /**
     * 请求相机权限
     *
     */
    private fun requestCameraPermission() {
        // Only a full grant opens ScanActivity. A denial saves the list, and the settings tip
        // appears only when the user chose not to be asked again; a plain denial does nothing.
        XXPermissions.with(this)
            .permission(Manifest.permission.CAMERA)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (!allGranted) {
                        return
                    }
                    val context: Context = this@AddDeviceActivity
                    val intent = Intent(context, ScanActivity::class.java)
                    if (context is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    setPermissions(permissions)
                    if (doNotAskAgain) {
                        showCameraPermissionTip()
                    }
                }
            })
    }

    fun showCameraPermissionTip() {
        // The tip popup can be closed with back, in which case the settings page is not opened.
        var content = getString((R.string.camera_permission_tip))
        val declareSoftWare = TipPopupWithoutCancel(
            this,
            getString(R.string.four_dialog_title),
            content
        ) {
            XXPermissions.startPermissionActivity(this@AddDeviceActivity, getPermissions());
        }
        XPopup.Builder(this)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(declareSoftWare).show()
    }

    /**
     * 申请定位权限
     * permissionOkInvoke 权限通过的回调
     */
    private fun requestLocationPermission(permissionOkInvoke: () -> Unit) {
        // A plain denial neither shows a tip nor invokes permissionOkInvoke, so the device search
        // does not start until the user adds the device again.
        XXPermissions.with(this@AddDeviceActivity)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (!allGranted) {
                        return
                    }
                    permissionOkInvoke.invoke()
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        showLocationPermissionTip(permissions)
                    }
                }
            })
    }

    fun showLocationPermissionTip(permissions: List<String>) {
        val tipPopup = TipPopupWithoutCancel(
            this,
            getString(R.string.four_dialog_title),
            getString(R.string.location_permission_tip)
        ) {
            // Opens the settings page for exactly the permissions reported as denied.
            XXPermissions.startPermissionActivity(this, permissions)
        }
        XPopup.Builder(this@AddDeviceActivity)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(tipPopup)
            .show()
    }

    /**
     * Created once and reused, so a second call to registerWifiFinishReceiver registers the same
     * receiver object again instead of a new one.
     */
    private var wifiFinishReceiver: BroadcastReceiver? = null
    private fun registerWifiFinishReceiver() {
        if (wifiFinishReceiver == null) {
            wifiFinishReceiver = (object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Broadcasts arriving after the activity is destroyed are ignored so no
                    // permission request or popup is started on a dead page.
                    if (isDestroyed) {
                        return
                    }
                    // Only the guide's finish action starts the location and search chain; any
                    // other action is ignored.
                    if ("WIFI_ACTIVITY_FINISH" == intent.getAction()) {
                        AppLogger.logDebug("WIFI_GUIDE_ATY")
                        onAddWifiDeviceClick(true)

                    }
                }
            })
        }
        WifiGuideAty.registerFinishReceiver(this@AddDeviceActivity,
            wifiFinishReceiver!!
        )
    }

    /**
     * The popup cannot be closed by back or outside touch; confirming it finishes the page.
     */
    private fun showAlreadyConnectedPopup(){
        val tipPopupNoCancel = TipPopupWithoutCancelV2(
            this,
            getString(R.string.already_connected_already),
            getString(R.string.already_connected_device),
            getString(R.string.already_connected_OK)
        ) {
            finish()
        }
        XPopup.Builder(this@AddDeviceActivity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(tipPopupNoCancel)
            .show()
    }

    suspend fun  searchWifiDevices(){
        // The whole search, including the device info requests, runs inside the Main dispatcher.
        withContext(Dispatchers.Main){
            AppLogger.logDebug("WifiConnectTool.guideTail")
            // Counts prefix matches on the current SSID that returned device info. Zero at the end triggers
            // protocol detection as a fallback.
            var forEachCount = 0
            // Only device types with a nonzero networking type and a non-blank Wi-Fi prefix are
            // tried; the SSID is read fresh for each type.
            loadDevTypes().forEach {
                if ((it.deviceNetworkingType != 0) && (it.wifiPrefix != null) && (it.wifiPrefix?.isNotBlank() == true)) {
                    AppLogger.logDebug("wifi name = ${NetworkUtils2.getWifiSsid(this@AddDeviceActivity)} ${it.wifiPrefix}")
                    // Matching is by substring, so one SSID can match several prefixes and each
                    // successful match calls onWifiDevInfoReceived. For example, with SSID
                    // "CAM_AB12" and prefixes "CAM" and "AB", both are queried.
                    if (NetworkUtils2.getWifiSsid(this@AddDeviceActivity).contains(it.wifiPrefix!!)) {
                        forEachCount++
                        AppLogger.logDebug("it.deviceModel = ${it.devModel}")
                        // The proxy is built from the matched type's devModel, which is assumed
                        // non-null once the prefix matched.
                        val requestWifiDevProxy = RequestWifiDevProxy(it.devModel!!)
                        val devInfo = requestWifiDevProxy.getWifiDevInfo()
                        AppLogger.logDebug("device stalk: ${devInfo?.deviceSn}")
                        if (devInfo != null && devInfo.exist != 0) {
                            onWifiDevInfoReceived(devInfo)
                        } else {
                            // A match that returns no info, or exist == 0, takes its count back off,
                            // so the fallback detection runs only when no match succeeded.
                            forEachCount--
                        }
                    }
                }
            }
            Log.i("bieji", "forEachCount:${forEachCount}")
            // Example: an SSID that matches no prefix, or whose only match returns null, leaves
            // the count at 0 and reaches this detection step.
            if (forEachCount == 0) {
                Log.d("TypeRecognitionUtil", "xxxb start")
                val type = TypeRecognitionUtil.getInstance().whichType()
                Log.d("TypeRecognitionUtil", "type:${type} ")
                // An UN_KNOWN result adds nothing, and the search ends with only the progress
                // dialog dismissed.
                if (type != TypeRecognitionUtil.Protocols.UN_KNOWN) {
                    val requestWifiDevProxy = RequestWifiDevProxy("")
                    // Without queried device info, the entity is built from the current SSID, used
                    // twice, and the detected type's string, used twice, then inserted the same
                    // way as a queried device.
                    val monetEntity = MonetEntity(
                        0,
                        "",
                        "",
                        NetworkUtils2.getWifiSsid(this@AddDeviceActivity),
                        "",
                        NetworkUtils2.getWifiSsid(this@AddDeviceActivity),
                        "",
                        "",
                        type.toString(),
                        type.toString()
                    )
                    onWifiDevInfoReceived(monetEntity)
                }
            }
            // Closes the spinner that onAddWifiDeviceClick showed, whatever the search found.
            progressDialog?.dismiss()
        }
    }
}

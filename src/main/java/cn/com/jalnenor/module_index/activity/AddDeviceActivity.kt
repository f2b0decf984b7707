/*
 * Adds a device either through a QR scan for 4G cameras or by joining the device's own Wi-Fi and
 * reading its details from it. The 4G button first checks for internet and a stored login token,
 * then asks for camera permission before opening ScanActivity. Each of the three Wi-Fi buttons
 * asks for location permission, records a networking type and calls WifiConnectTool.connectToWifi,
 * whose callback runs tailCall. A receiver registered with WifiGuideAty reacts to
 * "WIFI_ACTIVITY_FINISH" by polling the current Wi-Fi name. Both paths match the Wi-Fi name
 * against device-type prefixes, fetch a Monet through RequestWifiDevProxy and hand it to
 * invokeAfterGetWifiDevInfo, which saves the device unless the account already has it.
 */
package cn.com.jalnenor.module_index.activity

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.lifecycle.lifecycleScope

import cn.com.jalnenor.common_res.R
import cn.com.jalnenor.module_index.IndexInitializer
import cn.com.jalnenor.module_index.NetWorkUtil
import cn.com.jalnenor.module_index.WifiConnectTool
import cn.com.jalnenor.module_index.getDevTypesList
import cn.com.jalnenor.module_index.noNetWorkTip
import cn.com.jalnenor.module_index.databinding.ActivityAddDeviceBinding
import cn.com.jalnenor.module_index.model.AddDeviceModel
import cn.com.jalnenor.module_index.wifi.RequestWifiDevProxy
import cn.com.jalnenor.ui.xpopup.XPopup
import cn.com.jalnenor.ui.xpopup.core.BasePopupView

import com.alibaba.android.arouter.launcher.ARouter
import com.jalnenor.base.NetworkUtil
import com.jalnenor.base.TypeRecognitionUtil
import com.jalnenor.base.base.BaseMVActivity
import com.jalnenor.logmanager.guide.ConnectErrorPop
import com.jalnenor.logmanager.guide.OpenMobilePop
import com.jalnenor.logmanager.guide.WifiGuideAty
import com.jalnenor.repository.dao.DatabaseSingleton
import com.jalnenor.repository.dao.DeviceListDao
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.repository.entity.Monet
import com.jalnenor.util.LogHelper
import com.jalnenor.util.SpUtil
import com.jalnenor.util.toastStr
import com.fingerth.supdialogutils.SYSDiaLogUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.selrivia.widget.TipPopupWithoutCancel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddDeviceActivity : BaseMVActivity<ActivityAddDeviceBinding, AddDeviceModel>() {
    private var mOpenMobilePop: OpenMobilePop? = null

    private var mConnectErrorPop: ConnectErrorPop? = null

    /**
     * Created once in setListener and handed to WifiGuideAty.registerFinishReceiver, so the guide
     * screen's finish broadcast reaches this activity.
     */
    var mReceiver: BroadcastReceiver? = null

    private var gpsEnabled = false

    /**
     * Filled with the denied list in the camera-permission onDenied callback, before showPop()
     * reads it to open the permission settings.
     */
    lateinit var permissions: MutableList<String>
    /***
     * 1:4g 扫码 2:己连接该wifi  3:未连接该wifi  4:后视镜
     */
    private var mDeviceNetworkingType = 2       //设备联网方式


    override fun initView() {
        super.initView()
        pageHead.setTitleText(getString(R.string.add_device))
    }

    override fun setListener() {
        super.setListener()
        //4g扫码添加
        binding.rlFourGCam.setOnClickListener {
            // The progress dialog covers the internet check and is dismissed on both branches, so
            // it never stays open after the choice is made.
            lifecycleScope.launch {
                progressDialog?.show()
                if (NetworkUtil.hasInternet()) {
                    // A missing token becomes "", so the single isBlank test treats missing and
                    // blank tokens the same way.
                    val token = SpUtil.decodeString("token") ?: ""
                    if (token.isBlank()) {
                        loginTipPop()
                    } else {
                        requestCameraPermission()
                    }
                    progressDialog?.dismiss()
                } else {
                    noNetWorkTip(this@AddDeviceActivity)
                    progressDialog?.dismiss()
                }
            }
        }
        //  已连接该wifi
        binding.rlHaveScreenCam.setOnClickListener {
            // Location permission must be granted first because reading the connected Wi-Fi name,
            // which the later prefix matching relies on, needs it on Android.
            requestLocationPermission {
                lifecycleScope.launch {
                    progressDialog?.show()
                    mDeviceNetworkingType = 2
                    // Current internet availability is passed in, and the completion callback
                    // starts a fresh coroutine because tailCall is a suspend function.
                    WifiConnectTool.connectToWifi(
                        this@AddDeviceActivity,
                        binding.layoutMainIndex,
                        NetworkUtil.hasInternet()
                    ) {
                        lifecycleScope.launch {
                            tailCall()
                        }
                    }
                    // tailCall dismisses the dialog again when it finishes, so a dismiss here does
                    // not depend on the callback having run.
                    progressDialog?.dismiss()
                }
            }
        }
        // 未连接该wifi
        binding.rlNoScreenCam.setOnClickListener {
            requestLocationPermission {
                lifecycleScope.launch {
                    progressDialog?.show()
                    mDeviceNetworkingType = 3
                    WifiConnectTool.connectToWifi(
                        this@AddDeviceActivity,
                        binding.layoutMainIndex,
                        NetworkUtil.hasInternet()
                    ) {
                        lifecycleScope.launch {
                            tailCall()
                        }
                    }
                    progressDialog?.dismiss()
                }
            }
        }
        // 后视镜
        binding.rlBackCam.setOnClickListener {
            requestLocationPermission {
                lifecycleScope.launch {
                    progressDialog?.show()
                    mDeviceNetworkingType = 4
                    WifiConnectTool.connectToWifi(this@AddDeviceActivity, binding.layoutMainIndex, NetworkUtil.hasInternet()) {
                        lifecycleScope.launch {
                            tailCall()
                        }
                    }
                    progressDialog?.dismiss()
                }
            }
        }
        // The guard builds the receiver only once, so later setListener calls reuse the same
        // instance.
        if (mReceiver == null) {
            mReceiver = object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context,
                    intent: Intent
                ) {
                    if ("WIFI_ACTIVITY_FINISH" == intent.action) {
                        LogHelper.d("WIFI_GUIDE_ATY")
                        // Polling runs on Dispatchers.Default, and every dialog call switches to
                        // Main. The loop runs for i = 0..8, which is nine checks one second apart,
                        // so about nine seconds in total. The first device type whose prefix
                        // starts the current Wi-Fi name ends the whole coroutine through
                        // return@launch.
                        lifecycleScope.launch(Dispatchers.Default) {
                            withContext(Dispatchers.Main) {
                                progressDialog?.show()
                            }
                            for (i in 0..8) {
                                delay(1000)
                                LogHelper.d("wifi name = ${NetWorkUtil.getWifiName(this@AddDeviceActivity)}")
                                for (it in getDevTypesList()) {
                                    // The "condition && continue" form skips device types with
                                    // networking type 0 or with no usable Wi-Fi prefix.
                                    it.deviceNetworkingType == 0 && continue
                                    it.wifiPrefix.isNullOrBlank() && continue
                                    it.wifiPrefix!!.isBlank() && continue
                                    if (NetWorkUtil.getWifiName(this@AddDeviceActivity).startsWith(
                                            it.wifiPrefix!!
                                        )
                                    ) {
                                        withContext(Dispatchers.Main) {
                                            progressDialog?.dismiss()
                                        }
                                        LogHelper.d("it.deviceModel = ${it.devModel}")
                                        val getWifiDevInfoRes =
                                            it.devModel?.let { devModel -> RequestWifiDevProxy(devModel).getWifiDevInfo() }
                                        invokeAfterGetWifiDevInfo(getWifiDevInfoRes!!)
                                        return@launch
                                    }
                                }
                                // At i == 5, about six seconds in, the dialog is closed and a
                                // failure toast is shown once. The remaining three checks still
                                // run and can still match.
                                if (i == 5) {
                                    withContext(Dispatchers.Main) {
                                        progressDialog?.dismiss()
                                    }
                                    toastStr(this@AddDeviceActivity, "连接失败")
                                }
                            }
                        }
                    }
                }
            }
        }
        WifiGuideAty.registerFinishReceiver(this, mReceiver!!)
    }

    /**
     * Only a full grant opens ScanActivity. A partial grant returns without doing anything.
     */
    fun requestCameraPermission() {
        XXPermissions.with(this)
            .permission("android.permission.CAMERA")
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {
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

                override fun onDenied(
                    permissions: MutableList<String>,
                    never: Boolean
                ) {
                    this@AddDeviceActivity.permissions = permissions
                    // The tip popup is shown only when "never" is true. In that case a normal
                    // request can no longer succeed, so the user is sent to the system permission
                    // settings.
                    if (never) {
                        showPop()
                    }
                }
            })
    }

    /**
     * Confirming the popup opens the system permission page for the list stored in the permissions
     * field.
     */
    fun showPop() {
        val xpopup: BasePopupView = XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .enableDrag(false)
            .asCustom(
                TipPopupWithoutCancel(
                    this,
                    getString(R.string.dialog_title),
                    getString(R.string.camera_permission_tip)
                ) {
                    XXPermissions.startPermissionActivity(this, permissions)
                }
            )
        xpopup.show()
    }

    /**
     * Closes the connect-error and mobile-data popups whenever the activity becomes visible again,
     * for example after returning from the settings or guide screens.
     */
    override fun onStart() {
        super.onStart()

        if (mConnectErrorPop != null) mConnectErrorPop!!.dismiss()

        if (mOpenMobilePop != null) mOpenMobilePop!!.dismiss()
    }

    override fun initViewObservable() {
        super.initViewObservable()
    }


    fun loginTipPop() {
        LogHelper.d("loginTipPop")
        // A non-empty "f_acc" value means an account was stored before, so the text says the token
        // expired rather than that the user is not logged in. Confirming either message routes to
        // "/app/login" and closes this screen.
        val info = IndexInitializer.getStrValue("f_acc")
        val xpopup: BasePopupView = XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .enableDrag(false)
            .asCustom(
                TipPopupWithoutCancel(
                    this, getString(R.string.dialog_title), if (!info.isNullOrEmpty()) {
                        getString(R.string.dialog_token_expired)
                    } else {
                        getString(R.string.dialog_login_no)
                    }
                ) {
                    ARouter.getInstance().build("/app/login").navigation()
                    finish()
                }
            )
        xpopup.show()
    }

    /**
     * Shown when the device is already saved for this account. Confirming only closes the screen.
     */
    fun alreadyConnected() {
        val xpopup: BasePopupView = XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .enableDrag(false)
            .asCustom(
                TipPopupWithoutCancel(
                    this, getString(R.string.dialog_title), getString(
                        R.string
                            .already_connected_device
                    )
                ) {
                    finish()
                }
            )
        xpopup.show()
    }

    /**
     * Also clears the SYSDiaLogUtils progress indicator, which invokeAfterGetWifiDevInfo closes as
     * well on the duplicate path.
     */
    override fun onDestroy() {
        super.onDestroy()
        SYSDiaLogUtils.dismissProgress()
    }

    fun invokeAfterGetWifiDevInfo(getWifiDevInfoRes: Monet) {
        LogHelper.d("getWifiDevInfoRes = $getWifiDevInfoRes")
        // A non-blank vendorId overrides the networking type chosen by the button with 1.
        if(!getWifiDevInfoRes.vendorId.isBlank()){
            mDeviceNetworkingType = 1
        }
        val dao: DeviceListDao = DatabaseSingleton.getDatabase(this@AddDeviceActivity).deviceListDao()
        // The entity is filled by position. Its owner key is the domainIndex (default 1000) joined
        // with "f_acc", for example 3 and "abc" give "3abc".
        val deviceListItemEntity = DeviceListItemEntity(
            0,
            //vendorId
            getWifiDevInfoRes.vendorId,
            "",
            getWifiDevInfoRes.deviceSn,
            0, "", "", "", 0, "", "", 0, "",
            getWifiDevInfoRes.imei, getWifiDevInfoRes.iccid, "", false,
            getWifiDevInfoRes.exist,
            getWifiDevInfoRes.wifiSSID, getWifiDevInfoRes.wifiPWD, mDeviceNetworkingType,
            SpUtil.decodeIntWithDefault("domainIndex", 1000).toString() + SpUtil.decodeString("f_acc"),
            getWifiDevInfoRes.wifiPrefix, 0
        )

        LogHelper.d("mDeviceNetworkingType:" + mDeviceNetworkingType)
        // The duplicate lookup runs off the main thread. It checks the device serial against two
        // owner keys: domain plus account, and domain alone. With the values above these are
        // "3abc" and "3". A new device is inserted and the screen closes. An existing one closes
        // both progress indicators and shows alreadyConnected on Main.
        lifecycleScope.launch(Dispatchers.Default) {
            if (!dao.hasDeviceByDeviceSn(
                    getWifiDevInfoRes.deviceSn,
                    listOf(
                        SpUtil.decodeIntWithDefault("domainIndex", 1000).toString()
                            + SpUtil.decodeString("f_acc"),SpUtil.decodeIntWithDefault("domainIndex", 1000).toString()
                    )
                )
            ) {
                dao.insertAll(deviceListItemEntity)
                finish()
            } else {
                withContext(Dispatchers.Main) {
                    progressDialog?.dismiss()
                    SYSDiaLogUtils.dismissProgress()
                    alreadyConnected()
                }
            }
        }
    }

    /**
     * The dialog is closed whenever another screen, such as a settings page, comes to the front.
     */
    override fun onPause() {
        super.onPause()
        progressDialog?.dismiss()

    }


    /**
     * permissionOkInvoke runs only when every requested permission is granted. A permanent denial
     * shows the location tip with the denied list passed in directly, not through the permissions
     * field.
     */
    fun requestLocationPermission(permissionOkInvoke: () -> Unit) {
        XXPermissions.with(this)
            .permission("android.permission.ACCESS_FINE_LOCATION")
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {
                    if (!allGranted) {
                        return
                    }
                    permissionOkInvoke.invoke()
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    never: Boolean
                ) {
                    if (never) {
                        showPop(permissions)
                    }
                }
            })
    }

    fun showPop(permissions: List<String>) {
        val xpopup = XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .enableDrag(false)
            .asCustom(
                TipPopupWithoutCancel(
                    this,
                    getString(R.string.dialog_title),
                    getString(R.string.location_permission_tip)
                ) {
                    XXPermissions.startPermissionActivity(this, permissions)
                }
            )
        xpopup.show()
    }

    /**
     * Runs entirely on Main. It does not stop at the first match: every device type whose prefix
     * starts the Wi-Fi name triggers its own fetch and save, and conut counts those matches.
     */
    suspend fun tailCall() = withContext(Dispatchers.Main) {
        LogHelper.d("WifiConnectTool.guideTail")
        var conut = 0;
        for (it in getDevTypesList()) {
            it.deviceNetworkingType == 0 && continue
            it.wifiPrefix.isNullOrBlank() && continue
            it.wifiPrefix!!.isBlank() && continue
            LogHelper.d("wifi name = ${NetWorkUtil.getWifiName(this@AddDeviceActivity)}")
            if (NetWorkUtil.getWifiName(this@AddDeviceActivity).startsWith(it.wifiPrefix!!)) {
                conut++
                LogHelper.d("it.deviceModel = ${it.devModel}")
                val getWifiDevInfoRes = it.devModel?.let { devModel -> RequestWifiDevProxy(devModel).getWifiDevInfo() }
                LogHelper.d("device stalk: " + getWifiDevInfoRes?.deviceSn)
                invokeAfterGetWifiDevInfo(getWifiDevInfoRes!!)
            }
        }
        // With no prefix match, TypeRecognitionUtil gets a chance to identify the device protocol.
        // Any result other than UN_KNOWN saves a Monet built only from the current Wi-Fi name and
        // empty strings.
        if (conut == 0) {
            Log.d("TypeRecognitionUtil", "xxxb start")
            val type = TypeRecognitionUtil.getInstance().whichType()
            Log.d("TypeRecognitionUtil", "type:$type ")
            if (type != TypeRecognitionUtil.Protocols.UN_KNOWN) {
                RequestWifiDevProxy("")
                val getWifiDevInfoRes = Monet(
                        0,"",
                        "",
                        NetWorkUtil.getWifiName(this@AddDeviceActivity), "",
                        NetWorkUtil.getWifiName(this@AddDeviceActivity),
                        "",
                        ""
                )
                invokeAfterGetWifiDevInfo(getWifiDevInfoRes)
            }
        }
        // This final dismiss also covers the case where neither prefix matching nor type
        // recognition found a device.
        progressDialog?.dismiss()
    }

}

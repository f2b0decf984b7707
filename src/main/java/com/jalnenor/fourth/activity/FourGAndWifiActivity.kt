/*
 * Shows one device and lets the user reach it either over the device's own Wi-Fi or over the
 * network ("4G"). The device and the full device list arrive as JSON extras, which initData parses
 * into currentDevice and mDevList. While the page is alive, a loop rechecks the SSID every 2
 * seconds. The Wi-Fi entry runs a permission request, then a Wi-Fi check, then a protocol check,
 * then opens the preview page. The 4G entry checks internet and token, then either binds the
 * device through viewModel.bindResult or opens the device home, and onResume closes the page once
 * the device row is gone from the database.
 */
package com.jalnenor.fourth.activity

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.fourth.NetWorkUtil
import com.jalnenor.fourth.R
import com.jalnenor.fourth.WifiConnectTool
import com.jalnenor.logmanager.util.TypeRecognitionUtil
import com.jalnenor.fourth.dao.DatabaseSingleton
import com.jalnenor.fourth.databinding.ActivityFourGAndWifiBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.getDeviceProtocol
import com.jalnenor.fourth.loadDevTypes
import com.jalnenor.fourth.navigateToWifiPreviewPage
import com.jalnenor.fourth.middleware.impl.DeviceManagerMiddlewareImpl
import com.jalnenor.fourth.model.FourGAndWifiModel
import com.jalnenor.fourth.onClick
import com.jalnenor.fourth.showLoginTipPopup
import com.jalnenor.fourth.showTipPopup
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.fingerth.supdialogutils.SYSDiaLogUtils
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.DeviceManagerMiddleware
import unnamed.PreferenceStore
import unnamed.SpUtils
import unnamed.ThemeUtils3
import unnamed.TitleBar
import unnamed.WifiSsidChecker
import java.util.ArrayList

/**
 * 4G and Wifi page
 *
 * wifi 入口页面
 */
@Route(path = "/index/four_g_and_wifi")
class FourGAndWifiActivity : FourthThemedMVActivity<ActivityFourGAndWifiBinding, FourGAndWifiModel>() {
    /** 当前设备 */
    private var currentDevice: DeviceListItemEntity? = null

    /** 给车起名的结果 */
    private var carName: String? = null

    /** wifi是否已连接 */
    private var wifiConnected = false

    /** 详情图标 */
    private var devDetailView: ImageView? = null

    /**
     * Replaced wholesale by initData and setDevList rather than mutated; startDevHome serialises
     * whatever list is held at that moment.
     */
    private var mDevList: MutableList<DeviceListItemEntity> = ArrayList()

    /**
     * Returns the held list instance itself, so callers that mutate it change what startDevHome
     * later sends.
     */
    val devListVal: MutableList<DeviceListItemEntity>
        get() {
            return this.mDevList
        }

    val curDevice: DeviceListItemEntity?
        get() {
            return this.currentDevice
        }

    override fun initViewObservable() {
        super.initViewObservable()
        // The emitted value is ignored; any emission means the bind from the 4G click succeeded.
        // The `!!` throws if no device was parsed.
        viewModel.bindResult.observe(this) { value ->
            currentDevice!!.bindTime = "1991"
            // Setting bindTime to a non-blank value here matters: the 4G click and onDetailClick
            // both treat a blank bindTime as unbound.
            AppLogger.logDebug("xxx dev after = $currentDevice")
            lifecycleScope.launch(Dispatchers.IO) {
                // Marks the device's networking type as 1 under an owner key built from
                // domainIndex and f_acc. For example, domainIndex 2 and f_acc "abc" give the key
                // "2abc". onResume queries the same key.
                DatabaseSingleton.getDatabase(this@FourGAndWifiActivity).deviceListItemDao().updateDeviceNetworkingType(
                    currentDevice?.deviceSn!!,
                    1,
                    PreferenceStore.getInt(
                        "domainIndex",
                        1000
                    ).toString() + PreferenceStore.getString("f_acc")
                )
                // Room-style DAO work stays on IO, and the hop back to Main is needed before
                // starting an Activity.
                withContext(Dispatchers.Main) {
                    startDevHome()
                }
            }
        }

    }

    private fun startDevHome() {
        // Uses the same "dev_info"/"dev_list" JSON keys that initData reads, so the next page can
        // parse them the same way.
        val intent = Bundle().apply {
            putString("dev_info", Gson().toJson(currentDevice))
            putString("dev_list", Gson().toJson(devListVal))
        }.run {
            Intent(this@FourGAndWifiActivity, DevHomePageActivity::class.java).putExtras(this)
        }
            .apply {
                (this@FourGAndWifiActivity as Context).let {
                    if (it is Application) {
                        // 非Activity的Context启动页面需要新任务标志
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    it.startActivity(this)
                }
            }
    }

    /**
     * 登陆提示弹窗
     */
    fun showLoginTipPopup() {
        AppLogger.logDebug("loginTipPop")
        // Tapping the only button opens the login route and finishes this page, and outside
        // touches are disabled, so the popup cannot be skipped.
        XPopup.Builder(this).hasStatusBar(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                TipPopupWithoutCancel(
                    context = this,
                    title = getString(R.string.four_dialog_title),
                    tip = if (!PreferenceStore.getString("user").isNullOrEmpty()) {
                        getString(R.string.dialog_token_expired)
                    } else {
                        getString(R.string.dialog_login_no)
                    }
                ) {
                    ARouter.getInstance().build("/app/login").navigation()
                    finish()
                }
            ).show()
    }

    fun setDevList(mDevLists: MutableList<DeviceListItemEntity>) {
        this.mDevList = mDevLists
    }

    fun setCurDevice(device: DeviceListItemEntity?) {
        this.currentDevice = device
    }

    /**
     * 经纬度权限提示弹窗
     */
    fun showLocationPermissionTip(permissions: List<String>) {
        // Reached from PermissionCallback.onDenied; the button sends the user to the system
        // permission screen for the denied permissions.
        XPopup.Builder(this).hasStatusBar(true)
            .dismissOnTouchOutside(false)
            .asCustom(
                TipPopupWithoutCancel(
                    context = this,
                    title = getString(R.string.four_dialog_title),
                    tip = getString(R.string.location_permission_tip)
                ) {
                    XXPermissions.startPermissionActivity(
                        this, permissions
                    )
                }
            ).show()
    }

    /**
     * 检测设备是否支持该app，如果支持，跳转对应页面，如果不支持给出提示
     */
    suspend fun checkDeviceProtocol() {
        // Forced onto Main because it shows popups and starts pages, even when called from a
        // coroutine on another dispatcher.
        withContext(Dispatchers.Main) {
            // A missing SSID becomes an empty string, so the legacy-SSID check and the navigation
            // always get a non-null name.
            val wifiInfo = (NetWorkUtil.getWifiName(this@FourGAndWifiActivity) ?: "")
            val prot = TypeRecognitionUtil.getInstance().whichType()
            // Only the combination of an unknown protocol and a legacy SSID stops the flow. An
            // unknown protocol on any other SSID still goes on to getDeviceProtocol.
            if (prot == TypeRecognitionUtil.Protocols.UN_KNOWN &&
                WifiSsidChecker.isLegacyWifiSsid(this@FourGAndWifiActivity, wifiInfo)
            ) {
                AppLogger.logError(
                    "FourGAndWifiActivity protocol unknown, block legacy fallback ssid=$wifiInfo",
                )
                showTipPopup(
                    this@FourGAndWifiActivity,
                    getString(R.string.wifi_connect_dash_fail_title1),
                )
                return@withContext
            }
            val dev = getDeviceProtocol(prot.toString())
            navigateToWifiPreviewPage(this@FourGAndWifiActivity, dev, wifiInfo, deviceManager)
        }
    }

    /**
     * 进入wifi设置界面
     */
    private fun intoWifiActivity() {
        lifecycleScope.launch {
            // Can be null when no SSID is readable.
            val wifiInfo = (NetWorkUtil.getWifiName(this@FourGAndWifiActivity))
            // True when the SSID starts, ignoring case, with the non-blank Wi-Fi prefix of any
            // known device type. Blank prefixes never match.
            val recorderWifi =
                loadDevTypes().any { types ->
                    val prefix = types.wifiPrefix ?: ""
                    if (prefix.isBlank()) {
                        false
                    } else
                        wifiInfo!!.startsWith(prefix, ignoreCase = true)
                }
            // 检测是否可以访问网络
            val isConnectToInternet = NetworkUtil.hasInternet()
            AppLogger.logDebug("FourGAndWifiActivity wifi entry ssid=$wifiInfo recorderWifi=$recorderWifi hasInternet=$isConnectToInternet")

            // The dialog is shown before the Wi-Fi check and dismissed once
            // checkWifiWithFallbackGuide returns.
            progressDialog?.show()

            // The last flag is true only when the internet is reachable and the SSID is not a
            // recorder SSID. Internet on a recorder hotspot gives false.
            WifiConnectTool.checkWifiWithFallbackGuide(
                this@FourGAndWifiActivity,
                binding.layoutMainIndex,
                true,
                false,
                isConnectToInternet && !recorderWifi
            ) {
                AppLogger.logDebug("FourGAndWifiActivity wifi check success")
                // Relaunched in lifecycleScope because the success callback is a plain lambda and
                // checkDeviceProtocol is suspend.
                lifecycleScope.launch { checkDeviceProtocol() }
            }
            progressDialog?.dismiss()
        }

    }

    /**
     * 查看设备详情
     */
    private fun onDetailClick(view: View) {
        AppLogger.logDebug("device:${currentDevice}")
        val intent = Intent(
            this@FourGAndWifiActivity,
            DevInfoActivity::class.java
        )
        val bundle = Bundle().apply {
            putString("dev_info", Gson().toJson(currentDevice))
            putBoolean("isSingle", false)
            // Treats a null or blank bindTime as a Wi-Fi-only device. This is the same test the 4G
            // click uses for "unbound".
            putBoolean("isWifi", (currentDevice?.bindTime ?: "").isBlank())
        }
        intent.putExtras(bundle)
        // Launched through resultLauncher, so a name set on the info page comes back and updates
        // the title.
        resultLauncher.launch(intent)
    }

    private val deviceManager: DeviceManagerMiddleware = DeviceManagerMiddlewareImpl()

    /**
     * Registered in a field initializer, which runs before the Activity is STARTED.
     * registerForActivityResult requires that timing.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult())
        { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                carName = result.data?.getStringExtra("car_name").toString()
                currentDevice?.carName = carName
                // The new name is written into currentDevice as well as the title, so later JSON
                // passed to other pages carries it.
                getTitleBar().setTitle(currentDevice?.carName)
            } else carName = ""
        }

    override fun getBackgroundColorAttr(): Int {
        return R.attr.fourthColorEntryPageBackground
    }

    override fun initData() {
        super.initData()

        val devInfoJson = intent.getStringExtra("dev_info")
        AppLogger.logError("xxxdevInfo = $devInfoJson")

        // fromJson yields null for a missing extra, and the `!!` uses in the bind, 4G and onResume
        // paths would then throw.
        currentDevice = Gson().fromJson(
            devInfoJson,
            DeviceListItemEntity::class.java
        )
        // Falls back to the Wi-Fi SSID as the title when the device has no car name.
        if (currentDevice?.carName.isNullOrEmpty()) {
            getTitleBar().setTitle(str = currentDevice?.wifiSSID)
        } else {
            getTitleBar().setTitle(str = currentDevice?.carName)
        }

        val dataListString = intent.getStringExtra("dev_list")
        AppLogger.logError("xxxdevdataListString = $dataListString")

        mDevList = Gson().fromJson(
            dataListString,
            Array<DeviceListItemEntity>::class.java
        ).toMutableList()
        //显示设备型号和相机图片
        binding.tvModel.text = currentDevice?.deviceModel ?: ""
        AppLogger.logDebug("xxx picPath = $currentDevice?.largeImage")

        // The camera icon stands in while loading and when the image URL is null or fails.
        Glide.with(this).load(currentDevice?.largeImage)
            .placeholder(R.mipmap.cam_icon).error(R.mipmap.cam_icon)
            .into(binding.ivDevIconBig)

        // Runs until lifecycleScope is cancelled when the Activity is destroyed. isActive ends the
        // loop, and delay also throws on cancellation.
        lifecycleScope.launch(Dispatchers.IO) {
            // 每2秒检测一次当前wifi是否为记录仪wifi
            while (isActive) {
                // Both the SSID read and the view updates run on Main, while only the 2-second
                // wait stays on IO.
                withContext(Dispatchers.Main) {
                    val recorderWifi =
                        loadDevTypes().filter { it.wifiPrefix?.isBlank() != true && NetWorkUtil.getWifiName(this@FourGAndWifiActivity).startsWith(it.wifiPrefix?: "xxx") }
                    // wifiConnected and the tip text are both rewritten on each pass, so they
                    // follow the current SSID within about 2 seconds.
                    if (recorderWifi.isNotEmpty()) {
                        binding.tvWifiTip.text = getString(R.string.connected_dev_wifi)
                        wifiConnected = true
                    }else{
                        binding.tvWifiTip.text = getString(R.string.goto_wifi_page_tip)
                        wifiConnected = false
                    }
                }
                delay(2_000)
            }
        }


    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun initView() {
        super.initView()

        // Asks for location at page open with no follow-up action, so later taps on the Wi-Fi
        // entry usually find the permission already decided.
        requestLocationPermission {}
        // Assigned before onThemeApplied runs below, so the first tint reaches this icon.
        devDetailView = getTitleBar().addRightImage(R.mipmap.dev_detailx)
        devDetailView?.setOnClickListener { view -> onDetailClick(view) }

        // 按当前主题着色图标
        onThemeApplied()

        getTitleBar().setOnBackClickListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                AppLogger.logDebug("onPressBack()")
                // Stores open_link_num as 1 before closing, and only when the title-bar back
                // button is used.
                SpUtils.put(this@FourGAndWifiActivity, "open_link_num", 1)
                finish()
            }
        })
    }

    /**
     * 定位权限
     */
    private fun requestLocationPermission(
        permissionOkInvoke: () -> Unit
    ) {
        // Both the page open and the Wi-Fi entry use this; the action runs only through
        // PermissionCallback.
        XXPermissions.with(this)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .request(PermissionCallback(permissionOkInvoke, this))
    }

    /**
     * A nested class rather than an inner one. It holds the Activity explicitly so it can call
     * showLocationPermissionTip.
     */
    private class PermissionCallback(
        private val okInvoke: () -> Unit,
        private val activity: FourGAndWifiActivity
    ) : OnPermissionCallback {

        override fun onGranted(
            permissions: MutableList<String>,
            allGranted: Boolean
        ) {
            // A partial grant does nothing, so the Wi-Fi flow never starts without every requested
            // permission.
            if (!allGranted) return

            okInvoke()
        }

        override fun onDenied(
            permissions: MutableList<String>,
            someDenied: Boolean
        ) {
            // The settings tip is shown only when someDenied is true; otherwise a denial is
            // silent.
            if (someDenied) {
                activity.showLocationPermissionTip(permissions)
            }
        }
    }

    override fun onThemeApplied() {
        super.onThemeApplied()
        // Null-safe because the theme can be applied before initView creates the icon. The tint
        // follows the theme's primary text colour.
        devDetailView?.imageTintList = ColorStateList.valueOf(
            ThemeUtils3.resolveColor(this, R.attr.fourthColorTextPrimary),
        )
        AppLogger.logDebug("FourGAndWifiActivity theme images dark=${ThemeUtils3.isDark()}")
    }

    override fun onPause() {
        super.onPause()
        // Keeps the progress dialog from staying on screen while the page is left with a Wi-Fi or
        // 4G flow still running.
        progressDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Checks on each resume, including the return from DevInfoActivity, whether the device
        // still exists under either owner key. The keys are domainIndex plus f_acc (e.g. "2abc")
        // or domainIndex alone (e.g. "2"). If it does not, the page finishes on Main.
        lifecycleScope.launch(Dispatchers.IO) {
            // 检测设备是否已经被删除，如果已经被删除，则退出页面
            val isInentity = DatabaseSingleton.getDatabase(this@FourGAndWifiActivity)
                .deviceListItemDao().hasDeviceByDeviceSn(
                    currentDevice?.deviceSn!!,
                    listOf(
                        PreferenceStore.getInt(
                            "domainIndex", 1000
                        ).toString() + PreferenceStore.getString("f_acc"),
                        PreferenceStore.getInt("domainIndex", 1000).toString()
                    )
                )
            if (!isInentity) {
                withContext(Dispatchers.Main) {
                    finish()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        SYSDiaLogUtils.d()
    }

    override fun setListener() {
        super.setListener()
        // wifi逻辑
        binding.llWifi.onClick(3_000) {
            // The Wi-Fi flow starts only after every location permission is granted, through
            // PermissionCallback.onGranted.
            requestLocationPermission {
                intoWifiActivity()
            }
        }

        // 4G逻辑
        binding.llFourG.onClick {
            lifecycleScope.launch {

                progressDialog?.show()

                AppLogger.logDebug("xxx clicked 4g button")
                // 判断网络，未登录提示登录，已登录则检查设备绑定状态
                val isConnectToInternet = NetworkUtil.hasInternet()
                // 如果不存在网络，弹窗提示
                if (!isConnectToInternet) {
                    // This call passes the Activity, so it resolves to the imported top-level
                    // showLoginTipPopup, not this class's no-argument method.
                    showLoginTipPopup(this@FourGAndWifiActivity)
                } else {
                    // 检测是否存在token
                    var token = PreferenceStore.getString("token").let {
                        if (!it.isNullOrEmpty()) {
                            it
                        } else {
                            ""
                        }
                    }
                    if (token.isBlank()) {
                        // 提示登录
                        showLoginTipPopup()
                    } else {
                        AppLogger.logDebug("xxx dev = $currentDevice")
                        // 检测设备的绑定状态
                        val bindTime = currentDevice?.bindTime ?: ""
                        // Unbound devices go to bindDevice, and the bindResult observer in
                        // initViewObservable opens the home page on success. Bound devices open it
                        // directly.
                        if (bindTime == "") {
                            AppLogger.logDebug("xxx未绑定")
                            // 未绑定，进行绑定
                            viewModel.bindDevice(
                                currentDevice?.deviceSn!!,
                                currentDevice?.deviceModel!!,
                            )
                        } else {
                            // 已经绑定，进入首页面
                            startDevHome()
                        }
                    }
                }
                // Runs after any of the three branches, including the popup branches, so the
                // dialog does not stay up behind a popup.
                progressDialog?.dismiss()
            }
        }
    }
}

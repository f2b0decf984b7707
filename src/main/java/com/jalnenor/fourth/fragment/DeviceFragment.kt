/*
 * Runs the device list screen. The view model supplies device rows from a local table; they are
 * deduplicated by serial and shown either as an empty state or as a list whose taps lead to live
 * view, 4G/Wi‑Fi, OTA or find pages. While the screen is resumed, a main-looper heartbeat asks the
 * server for the list every 60 s. Coroutine loops upload the push id every 3 s until the server
 * answers 200, and report push info on a fixed interval. One broadcast receiver, registered in
 * setListener and unregistered in onDestroy, feeds Bluetooth, Wi‑Fi rename and password, unbind
 * and connectivity events into the same table and view model. Banners appear only while a network
 * is reported. Add-device permissions are checked, requested and, when permanently denied, sent to
 * system settings. Failed AR uploads are retried from a cache that is cleared only if it still
 * holds the same record.
 */
package com.jalnenor.fourth.fragment

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.IntentFilter
import android.net.Network
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.jalnenor.common_ar.ArLicenseEntity
import cn.com.jalnenor.common_ar.ArReportUploader
import cn.com.jalnenor.ota_tool.OtaModel
import cn.com.jalnenor.ota_tool.bi.NewVersionDetailAty
import cn.com.jalnenor.ota_tool.util.BroadcastUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.jalnenor.commen_tools.netutil.NetworkBindCoordinator
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.common_base.fragment.BaseMVFragment
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_constant.ContextProvider
import com.jalnenor.common_repository.entity.AppUpdateResponse
import com.jalnenor.common_repository.entity.ReportedEntity
import com.jalnenor.common_xpopup.UnbindTipPopup
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithCustomBtn
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancelV2
import com.jalnenor.fourth.WifiConnectTool
import com.jalnenor.fourth.R
import com.jalnenor.logmanager.util.TypeRecognitionUtil
import com.jalnenor.fourth.activity.BannerWebActivity
import com.jalnenor.fourth.activity.FindMyActivity
import com.jalnenor.fourth.activity.FourGAndWifiActivity
import com.jalnenor.fourth.activity.LiveActivity
import com.jalnenor.fourth.activity.NotificationCenterActivity
import com.jalnenor.fourth.activity.WifiConnectErrorActivity
import com.jalnenor.fourth.activity.WifiModifyActivity
import com.jalnenor.fourth.ad.UniversalBannerAdapter
import com.jalnenor.fourth.adapter.DevAdapter
import com.jalnenor.fourth.adapter.MyCusCircleIndicator
import com.jalnenor.fourth.apn.ApnReportUtil
import com.jalnenor.fourth.areNotificationsEnabled
import com.jalnenor.fourth.createNotificationChannels
import com.jalnenor.fourth.dao.DatabaseSingleton
import com.jalnenor.fourth.databinding.FragmentDeviceBinding
import com.jalnenor.fourth.entity.BannerClickEntity
import com.jalnenor.fourth.entity.CheckUpdateEntity
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.entity.PushIdEntity
import com.jalnenor.fourth.entity.ReportPushInfoEntity
import com.jalnenor.fourth.getAccountName
import com.jalnenor.fourth.getAppVersionName
import com.jalnenor.fourth.fourthApiService
import com.jalnenor.fourth.isFourGDevice
import com.jalnenor.fourth.checkInProtocols
import com.jalnenor.fourth.isSupportedApp
import com.jalnenor.fourth.loadDevTypes
import com.jalnenor.fourth.middleware.impl.DeviceManagerMiddlewareImpl
import com.jalnenor.fourth.model.DeviceFragmentModel
import com.jalnenor.fourth.model.SharedViewModel
import com.jalnenor.fourth.navigateToWifiPreviewPage
import com.jalnenor.fourth.popup.AddDevicePermissionPopup
import com.jalnenor.fourth.onClick
import com.jalnenor.fourth.showNoLoginTip
import com.jalnenor.fourth.wifi.RequestWifiDevProxy
import com.jalnenor.logmanager.guide.PowerGuideAty
import com.jalnenor.logmanager.guide.WifiGuideAty
import com.ld.ble_wifi_util.BleWifiUtil
import com.ld.ble_wifi_util.utils.PreferencesUtil
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AbNetworkChangeListener
import com.jalnenor.fourth.ad.BaseBannerData
import com.jalnenor.fourth.ad.IAdStrategy
import unnamed.AdLoaderFactory
import unnamed.AdLog
import unnamed.AdRenderer
import unnamed.AppLogger
import unnamed.PageRouter
import unnamed.AppRuntime
import com.jalnenor.fourth.ad.NormalBannerData

import com.ld.ble_wifi_util.utils.ConnectProcessListener
import unnamed.DebugLog
import unnamed.DeviceInfoHelper
import unnamed.DeviceListItemDao
import unnamed.DeviceManagerMiddleware
import unnamed.DomesticAdRenderer
import unnamed.EventReporter
import unnamed.CachedEuropeanLanguageDetector
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.NetworkStateCallback

import unnamed.NetworkUtils2
import com.hjq.permissions.OnPermissionCallback
import unnamed.PreferenceStore
import unnamed.SpUtils
import unnamed.TipsDialog
import unnamed.ToastUtil
import unnamed.VersionComparator
import unnamed.WifiUtils
import unnamed.getDeviceLanguage
import unnamed.getLocaleCountry
import unnamed.isHuaweiOrVivoDevice

/**
 * 设备列表页面
 */
class DeviceFragment : BaseMVFragment<FragmentDeviceBinding, DeviceFragmentModel>() {
    /**
     * Re-runs the network check and schedules the next one while the fragment is still attached.
     */
    private class NetworkHandler(fragment: DeviceFragment) : Handler(Looper.getMainLooper()) {
        /**
         * A weak reference lets a delayed message that is still queued leave a destroyed fragment
         * collectable. Once the reference is cleared, handleMessage stops re-posting and the loop
         * ends.
         */
        private val fragmentRef = WeakReference(fragment)

        /**
         * Each message runs one check and then re-posts the same `what` networkCheckInterval (3000
         * ms) later. A single sendEmptyMessageDelayed therefore starts a 3 s cycle that continues
         * until the fragment is removing, detached or has lost its activity.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            // All four conditions are checked on every tick, so the cycle stops by itself once the
            // fragment is torn down, even if no one removes its messages.
            if (fragment != null && !fragment.isRemoving && fragment.activity != null && !fragment.isDetached) {
                fragment.checkNetworkStatus()
                sendEmptyMessageDelayed(fragment.networkMessageWhat, fragment.networkCheckInterval)
            }
        }
    }

    private val TAG = "DeviceFragment"
    lateinit var adapter: DevAdapter
    /**
     * Serialized with Gson as the "dev_list" extra when a card whose deviceNetworkingType is 1
     * opens the 4G/Wi‑Fi page.
     */
    internal var cachedDeviceList: MutableList<DeviceListItemEntity> = ArrayList()
    /**
     * Resolved with requireActivity() on first use, so the first access must happen while the
     * fragment is attached or it throws. deviceDao, scanManager and getDeviceViewModel all return
     * this same instance.
     */
    private val mDeviceDao: DeviceListItemDao by lazy {
        DatabaseSingleton.getDatabase(requireActivity()).deviceListItemDao()
    }
    internal var isRefreshing = false
    private var isVisibleToUser = false
    private val languageChecker = CachedEuropeanLanguageDetector()
    private var isFirstResume = true
    private var isNetworkAvailable = false
    /**
     * Scoped to the host activity, so other fragments of that activity see the same
     * deviceDataRefresh, deviceListEmpty and newVersionAvailable values.
     */
    private val sharedViewModel by activityViewModels<SharedViewModel>()
    private var scanJob: Job? = null
    private var lastClickTime = 0L
    private val scanTimeout = 5000
    /**
     * Holds a device serial rather than an SSID. It is set when the OTA page is opened or an
     * unbind is confirmed. The unbind broadcast and the viewModel.sn observer both delete the
     * local row by it, and currentDeviceSn() turns the empty value into null.
     */
    private var currentSsid = ""
    private var isUnbinding = false
    private var indicator: MyCusCircleIndicator? = null
    private var isScanning = false
    private val isCarLife = CommonController.mIsCarLife
    private var isConnecting = false
    /**
     * Filled only by onNewDeviceAdded and returned by getSsidList. While it is empty, a full
     * add-device permission grant goes on to a Bluetooth scan.
     */
    private var savedSsidList: MutableList<String> = ArrayList()
    private val scanInterval = 3000L
    private var checkJob: Job? = null
    private var retryCount = 0
    @Volatile
    private var isCheckingNetwork = false
    private var isFirstLoad = false
    private var adLoader: IAdStrategy? = null
    private var adRenderer: AdRenderer? = null
    /**
     * Opens the add-device page and is passed to navigateToWifiPreviewPage, so both entry points
     * share one implementation.
     */
    private val deviceManagerMiddleware: DeviceManagerMiddleware = DeviceManagerMiddlewareImpl()
    private var networkReceiver: BroadcastReceiver? = null
    private var isPermissionRequested = false
    private var selectedSsid = ""
    private var isDialogShowing = false
    /**
     * networkCheckInterval and networkMessageWhat together define the NetworkHandler cycle: one
     * message id re-posted every 3000 ms.
     */
    private val networkCheckInterval = 3000L
    private val networkMessageWhat = 1001
    private val mNetworkHandler by lazy { NetworkHandler(this) }
    /**
     * The permissions are kept as raw strings. allPermissions is location followed by the three
     * nearby/Bluetooth entries (four in all). bluetoothPermissions and requiredPermissions alias
     * these lists, so a change here changes both the popup texts and the missing-permission check.
     */
    private val locationPermission = "android.permission.ACCESS_FINE_LOCATION"
    private val nearbyPermissions = listOf(
        "android.permission.NEARBY_WIFI_DEVICES",
        "android.permission.BLUETOOTH_SCAN",
        "android.permission.BLUETOOTH_CONNECT"
    )
    private val allPermissions = listOf("android.permission.ACCESS_FINE_LOCATION") + nearbyPermissions

    /**
     * A single receiver handles every action added in setListener. Actions outside the when
     * branches fall into the empty else and are ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogHelper.logDebug("Broadcast received!")
            Log.i("bieji", "onReceive onReceive :" + intent?.action)
            if (intent == null) {
                return
            }
            when (intent.action) {
                "com.cn.ld.stop.ble" -> {
                    // The same action is sent by onPause, so pausing this screen stops any running
                    // BLE scan through this branch. The cast assumes ContextProvider.appContext is
                    // an Application.
                    val appContext = ContextProvider.appContext
                    BleWifiUtil.getInstance(appContext as Application).stopBleScan()
                }
                "android.net.conn.CONNECTIVITY_CHANGE" -> {
                    // The status check is started off the main thread. checkNetworkStatus then
                    // snapshots the fragment state and hands the work to lifecycleScope.
                    GlobalScope.launch(Dispatchers.Default) {
                        this@DeviceFragment.checkNetworkStatus()
                    }
                }
                "com.ld.change.wifi_name" -> {
                    // Both extras are required. If either is missing, the broadcast is dropped and
                    // no device is renamed.
                    val oldName = intent.getStringExtra("old_name") ?: return
                    val newName = intent.getStringExtra("new_name") ?: return
                    this@DeviceFragment.changeWifiName(oldName, newName)
                }
                "com.ld.change.wifi_pass" -> {
                    // The password is written twice: to PreferenceStore under "WIFI:" plus the
                    // SSID, and to the device table on IO. This way later readers of either store
                    // see the new value.
                    val wifiName = intent.getStringExtra("wifi_name") ?: return
                    val wifiPass = intent.getStringExtra("wifi_pass") ?: return
                    PreferenceStore.putValue("WIFI:$wifiName", wifiPass)
                    this@DeviceFragment.lifecycleScope.launch(Dispatchers.IO) {
                        mDeviceDao.updateWifiPass(wifiName, wifiPass)
                    }
                }
                "cn.com.jalnenor.ota.unbind.device" -> {
                    // The serial comes from the last OTA/detail page that was opened. If none was
                    // opened (currentSsid is empty), nothing is unbound. A cloud-bound device is
                    // unbound remotely and then deleted locally. A local-only device is deleted
                    // and the result is broadcast back right away as "unbind_device".
                    val deviceSn = currentDeviceSn()
                    if (deviceSn != null) {
                        if (!isLocalOnlyDevice()) {
                            println("retrofit 调用4g解绑接口$deviceSn")
                            viewModel.unbindDevice2(context!!, deviceSn)
                            unbindDevice(deviceSn)
                        } else {
                            unbindDevice(deviceSn)
                            val map = mapOf("result_key" to "unbind_device")
                            BroadcastUtils.sendBroadcast(context!!, "cn.com.jalnenor.ota.unbind.deviceSuccess", map)
                        }
                    }
                }
                "com.cn.ld.scan.ble" -> this@DeviceFragment.startBleScan()
                "com.cn.ld.guide.checkmobile" -> {
                    // requireActivity() and the non-null assertion on the layout mean this action
                    // must arrive while the view exists. The popup is anchored on the main index
                    // layout.
                    val activity = requireActivity()
                    val layout = binding?.layoutMainIndex
                    WifiConnectTool.showOpenMobilePop(activity, layout!!)
                }
                "com.ld.jump.connectErrorAct" -> {
                    // Opens the Wi‑Fi error page with an empty SSID and isFirstConnect false,
                    // whereas openWifiConnectErrorPage passes true. FLAG_ACTIVITY_NEW_TASK is
                    // added only for an Application context, because Android requires it when an
                    // activity is started from outside an activity.
                    val hostActivity: Context? = this@DeviceFragment.activity
                    if (hostActivity != null) {
                        val bundle = Bundle()
                        bundle.putString("wifiSSID", "")
                        bundle.putBoolean("isFirstConnect", false)
                        val errorIntent = Intent(hostActivity, WifiConnectErrorActivity::class.java)
                        errorIntent.putExtras(bundle)
                        if (hostActivity is Application) {
                            errorIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        hostActivity.startActivity(errorIntent)
                    }
                }
                else -> {
                }
            }
        }
    }

    private val limitDate = "2024-12-04 00:00:00"

    /**
     * Answers false when the fragment has no context. Otherwise it asks languageChecker and logs
     * the result. It is read by needsWifiPasswordChange.
     */
    private fun isEuropeanLanguage(): Boolean {
        val context = context ?: return false
        val result = languageChecker.isEuropean(context)
        LogHelper.logError("是否为欧洲语言环境: $result")
        return result
    }

    /**
     * Shows or hides the banner depending on the network state and the banner data.
     */
    private fun updateBannerVisibility(bannerData: List<BaseBannerData>, hasNetwork: Boolean?) {
        // Reading binding is wrapped in try, so an exception from the getter ends the call the
        // same way a null binding does.
        var binding: FragmentDeviceBinding? = null
        try {
            binding = this.binding
        } catch (e: Exception) {
            // the view may already be destroyed
        }
        if (binding == null) {
            return
        }
        if (isAdded && !isDetached) {
            // hasNetwork must be non-null here; the assertion throws otherwise. With a network, a
            // non-empty list makes the banner visible and sets it up. An empty list, or no
            // network, hides it with GONE.
            if (hasNetwork!!) {
                DebugLog.log("setBannerData - 有网络")
                if (bannerData.isNotEmpty()) {
                    binding.cvBanner?.visibility = View.VISIBLE
                    setupBanner(bannerData)
                } else {
                    binding.cvBanner?.visibility = View.GONE
                }
            } else {
                DebugLog.log("setBannerData - 没网络")
                binding.cvBanner?.visibility = View.GONE
            }
        }
    }

    /**
     * Clears the stored CLICK_DEVICE_SSID before opening live view. Because the launch uses
     * lifecycleScope on Main, a request made after the lifecycle is destroyed is dropped.
     * is_carlife_mode copies the flag, and the protocol and SSID travel in the bundle.
     */
    internal fun checkGoToLiveActivity(
        protocol: Int,
        wifiSSID: String
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                PreferenceStore.putValue("CLICK_DEVICE_SSID", "")
                val context = this@DeviceFragment.context ?: return@launch
                val intent = Intent(context, LiveActivity::class.java)
                val bundle = Bundle()
                if (CommonController.mIsCarLife) {
                    intent.putExtra("is_carlife_mode", true)
                } else {
                    intent.putExtra("is_carlife_mode", false)
                }
                bundle.putInt("LIVE_PROTOCOL_TYPE", protocol)
                bundle.putString("wifiSSID", wifiSSID)
                intent.putExtras(bundle)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs only while isPageActive(). The protocol is detected again here, and the modify page
     * opens only when checkInProtocols accepts its string form. PROTOCOL_TYPE carries that same
     * string. Errors are logged, not rethrown.
     */
    private fun checkGoToWifiModifyActivity(wifiSsid: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                if (isPageActive()) {
                    LogHelper.logDebug("设备绑定成功，进入wifi设置页面，修改默认wifi密码")
                    PreferenceStore.putValue("CLICK_DEVICE_SSID", "")
                    val util = TypeRecognitionUtil.getInstance()
                    val protocols = util.whichType()
                    val isKnownProtocol = checkInProtocols(protocols?.toString())
                    LogHelper.logDebug("检查设备是否在协议内：$isKnownProtocol")
                    if (isKnownProtocol) {
                        val intent = Intent(this@DeviceFragment.context, WifiModifyActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("wifiSSID", wifiSsid)
                        bundle.putString("PROTOCOL_TYPE", protocols.toString())
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }
            } catch (e: Exception) {
                LogHelper.logError(
                    "ConnectProcessListener launch WifiModifyActivity : " + e.message
                )
                e.printStackTrace()
            }
        }
    }

    @Volatile
    private var isStopped: Boolean = false
    private var isGuideShown: Boolean = false
    private var huaweiChecked: Boolean = false
    private var adHelper: AdRenderer? = null
    private var permissionChecked = false
    private var loadJob: Job? = null
    private var pollJob: Job? = null


    /**
     * The add-device icon in the header goes to the same add-device flow as the empty-state
     * button.
     */
    private fun onRefreshClick(view: View) {
        onAddDeviceClick()
    }

    /**
     * 检查网络状态
     */
    private fun checkNetworkStatus() {
        // The attached and visible state is captured on the calling thread before the switch to
        // Default. The Boolean overload then works from that snapshot instead of touching fragment
        // state on a worker thread.
        val shouldCheck = isAdded && !isRemoving && !isDetached && view != null && userVisibleHint
        lifecycleScope.launch(Dispatchers.Default) {
            checkNetworkStatus(shouldCheck)
        }
    }

    /**
     * 打开通知中心，未登录时提示登录
     */
    private fun onNotificationClick(view: View) {
        // Opening the notification center needs a stored token. Without one, the login tip is
        // shown instead.
        if (PreferenceStore.hasToken()) {
            (activity as Context?)?.let {
                it.startActivity(Intent(it, NotificationCenterActivity::class.java).apply {
                    if (it is Application) { // 如果是Application上下文
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                })
            }
        } else {
            showNoLoginTip(requireContext())
        }
    }

    /**
     * 检测通知权限
     */
    private fun checkNotificationPermission() {
        // For devices whose manufacturer matches this name, the check runs only once per
        // installation. The first call stores IS_HUAWEI_PERMISSION_NOTIFY, and every later call
        // returns early. Other devices are checked each time.
        if (Build.MANUFACTURER.equals("Huawei", true)) { //判断是否是华为用户
            //需要判断用户华为用户是否已经弹出过弹窗
            val preferencesUtil = PreferencesUtil(activity)
            if (!preferencesUtil.getBoolean("IS_HUAWEI_PERMISSION_NOTIFY", false)) {
                preferencesUtil.putBoolean("IS_HUAWEI_PERMISSION_NOTIFY", true)
            } else {
                return
            }
        }
        val isNotificationEnabled = areNotificationsEnabled(requireContext())
        AppLogger.logDebug("isNotificationEnabled = $isNotificationEnabled")
        // Disabled notifications lead to the tip popup. Enabled notifications only create the
        // channels, so channels exist before any push arrives.
        if (!isNotificationEnabled) {
            showNotificationTip()
        } else {
            createNotificationChannels(requireContext())
        }
    }

    /**
     * 检查华为用户是否拒绝过授权，未拒绝则请求权限（只执行一次）
     */
    private fun checkHuaweiPermission() {
        // huaweiChecked limits this to one run per fragment instance. On devices matched by the
        // vendor check, a refusal that requestBlePermissions stored earlier skips the request
        // entirely.
        if (!huaweiChecked) {
            huaweiChecked = true

            if (isHuaweiOrVivoDevice()) {
                // 检查用户是否拒绝过授权
                val isHuaweiUserRefuse =
                    PreferencesUtil(activity).getBoolean("IS_HUA_WEI_USER_REFUSE_PERMISSION", false)
                Log.i(logTag, "isHuaweiUserRefuse:$isHuaweiUserRefuse")
                if (isHuaweiUserRefuse) {
                    AppLogger.logError("华为用户已拒绝授权，本次不再触发")
                    Log.i(logTag, "华为用户已拒绝授权，本次不再触发")
                    return
                }
            }
            // 直接执行权限请求
            requestBlePermissions()
        }
    }

    /**
     * 设置广告观察者
     */
    private fun setupAdObserver() {
        // The observer is bound to the fragment itself. A visible no-device layout always hides
        // the banner first, whatever the data.
        viewModel.bannerPages.observe(this, Observer { ads ->
            // 无设备页面显示时，隐藏广告
            if (binding?.clNoDevice?.visibility == View.VISIBLE) {
                binding?.cvBanner?.visibility = View.GONE
                return@Observer
            }
            // 转换广告数据
            val bannerData: List<BaseBannerData> = ads.map { page ->
                NormalBannerData(
                    page.adId,
                    page.id,
                    page.imageUrl,
                    page.linkTitle,
                    page.linkUrl,
                    0,
                    activity
                )
            }

            // With mDevIsShowAd set, the ad loader decides what to show through BannerAdCallback.
            // Otherwise the converted banners go straight to showBanners.
            if (CommonController.mDevIsShowAd) {
                adLoader?.loadAd(BannerAdCallback(this, bannerData))
            } else {
                showBanners(bannerData)
            }
        })
    }

    /**
     * 是否为 DtLinc 应用
     */
    private fun isDtlincApp() = CommonController.mIsDtLinc ||
        AppHolder.application.packageName == "com.directed.dtlinc"

    /**
     * 是否切换过密码
     */
    private fun needsWifiPasswordChange(): Boolean {
        // Both conditions must hold: the password-modified flag must be set and the device
        // language must be European.
        return CommonController.mHasModifyWifiPassword && isEuropeanLanguage()
    }

    /**
     * 设置轮播图
     */
    private fun setupBanner(bannerData: List<BaseBannerData>) {
        val binding = binding ?: return
        // 轮播已翻页时不重新设置
        if (binding.itemBanner.currentItem > 0) return

        // The adapter's item click only logs the position. The banner listener set below opens the
        // link and reports the click with the banner's adId and id.
        val adapter = UniversalBannerAdapter(bannerData, adHelper).apply {
            setOnBannerClickListener(object : UniversalBannerAdapter.OnBannerClickListener {
                override fun onItemClick(position: Int) {
                    onDeviceItemSelected(position)
                }
            })
        }
        binding.itemBanner?.apply {
            setAdapter(adapter)
            setIndicator(
                MyCusCircleIndicator(requireContext())
            )
            setIndicatorSpace(10)
            setIndicatorWidth(10, 30)
            // The position indexes into the bannerData captured here, so this list must match the
            // one given to the adapter.
            setOnBannerListener { _, position ->
                val banner = bannerData[position]
                openBannerWeb(banner.linkUrl, banner.linkTitle)
                viewModel.adClick(BannerClickEntity(banner.adId, banner.id))
            }
            binding?.itemBanner?.start()
        }
    }

    /**
     * 关闭加载弹窗
     */
    private fun dismissDialog() {
        progressDialog?.dismiss()
    }


    /**
     * 显示添加设备权限引导弹窗
     *
     * 该方法根据权限列表显示相应的权限引导弹窗，提示用户开启位置和蓝牙权限。
     * 弹窗包含两个选项：确认和取消。如果用户确认，交由 onPermissionChecked 处理；
     * 如果用户选择取消，将显示权限未开启提示。
     *
     * @param permissions 待申请的权限列表
     * @see locationPermission 位置权限常量
     * @see bluetoothPermissions 蓝牙权限列表
     */
    private fun showAddDevicePermissionPopup(permissions: List<String>) {
        // The popup shows a location section if location is missing and a Bluetooth section if any
        // of the three nearby/Bluetooth permissions is missing. Confirming requests exactly the
        // missing list; cancelling only shows a toast.
        val hasLocationPermission = permissions.contains(locationPermission)
        val hasBluetoothPermission = permissions.any { it in bluetoothPermissions }

        AppLogger.logDebug(
            "show add device permission popup, location=$hasLocationPermission " +
                "bluetooth=$hasBluetoothPermission"
        )

        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .asCustom(
                AddDevicePermissionPopup(
                    requireContext(),
                    hasLocationPermission,
                    hasBluetoothPermission,
                    {
                        AppLogger.logDebug("add device permission popup confirmed")
                        requestAddDevicePermissions(permissions)
                    },
                    {
                        AppLogger.logDebug("add device permission popup cancelled")
                        ToastUtil.showToast(this@DeviceFragment, getString(R.string.permission_not_enabled))
                    }
                )
            )
            .show()
    }

    /**
     * DtLinc App 专用 WiFi 解析逻辑
     *
     * 协议识别流程：
     * 1. 无上下文时只初始化设备列表
     * 2. 获取当前WiFi SSID，无效则清空主设备并初始化设备列表
     * 3. 使用 TypeRecognitionUtil 识别协议类型，为 UN_KNOWN 时清空主设备并初始化设备列表
     * 4. 协议有效时以当前 SSID 和协议构造 MonetEntity 继续处理
     */
    private suspend fun dtlincWifiTailCall() {
        withContext(Dispatchers.IO) {
            val ctx = context
            if (ctx == null) {
                onInitDeviceList()
                return@withContext
            }

            val ssid = NetworkUtils2.getWifiSsid(ctx)
            // A blank SSID and the literal "Not connected" are both treated as having no Wi‑Fi.
            // The main device is cleared and the list is reloaded from the table.
            if (ssid.isBlank() || ssid == "Not connected") {
                clearMainDevice()
                onInitDeviceList()
                return@withContext
            }

            val protocol = TypeRecognitionUtil.getInstance().whichType()
            // An unknown protocol is handled the same way as having no Wi‑Fi. Only a recognised
            // protocol leads to a stored device.
            if (protocol == TypeRecognitionUtil.Protocols.UN_KNOWN) {
                clearMainDevice()
                onInitDeviceList()
                return@withContext
            }

            // The entity is built from the current SSID and the detected protocol's string, which
            // fill two slots each. It is handed on while still inside the IO context.
            invokeAfterGetDtlincWifiDevInfo(
                MonetEntity(0, "", "", ssid, "", ssid, "", "", protocol.toString(), protocol.toString())
            )
        }
    }

    /**
     * 显示引导到系统权限设置的弹窗
     */
    private fun showAddDevicePermissionSettingsPopup(permissions: List<String>) {
        // The dialog lists the human-readable names of the denied permissions. Confirming opens
        // the system permission page for exactly those permissions.
        val permissionsText = buildPermissionNames(permissions)
        AppLogger.logDebug("show add device permission settings popup, permissions=$permissionsText")

        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .asCustom(
                TipPopupWithoutCancel(
                    requireContext(),
                    getString(R.string.four_dialog_title),
                    getString(R.string.add_device_permission_settings_tip, permissionsText)
                ) {
                    activity?.let { activity ->
                        XXPermissions.startPermissionActivity(activity, permissions.toMutableList())
                    }
                }
            )
            .show()
    }

    private var reportJob: Job? = null
    private var refreshJob: Job? = null

    // Set once the AR report cache check has started, so it only runs once
    @Volatile
    private var isReportStopped = false

    private var isDeviceListEmpty = false
    /**
     * deviceDao delegates to mDeviceDao, so it also needs an attached activity on first use.
     */
    private val deviceDao: DeviceListItemDao by lazy { mDeviceDao }
    private val bluetoothPermissions: List<String> = nearbyPermissions
    private val requiredPermissions: List<String> = allPermissions



    /**
     * Shows a tip that the device is already connected.
     */
    private fun showDtLincAlreadyConnected() {
        // This needs the host activity and returns silently without it. The popup cannot be
        // dismissed by back or by an outside touch. Its only button closes the fragment's progress
        // dialog.
        val ctx: Context = activity ?: return
        val tipPopup = TipPopupWithoutCancelV2(
            context = ctx,
            title = getString(R.string.already_connected_already),
            tip = getString(R.string.already_connected_device),
            confirmText = getString(R.string.already_connected_OK),
            confirmClick = {
                confirmAlreadyConnected(this)
            }
        )
        XPopup.Builder(ctx)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(tipPopup)
            .show()
    }


    /**
     * Formats permission names into a user-friendly string.
     */
    private fun buildPermissionNames(permissions: List<String>): String {
        // Location is listed once and Bluetooth once, however many Bluetooth entries are missing.
        // For [ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT], the result is the two
        // names joined by a newline.
        val sb = mutableListOf<String>()
        if (permissions.contains(locationPermission)) {
            sb.add(getString(R.string.permission_location_name))
        }
        if (permissions.any { bluetoothPermissions.contains(it) }) {
            sb.add(getString(R.string.permission_bluetooth_name))
        }
        return sb.joinToString("\n")
    }


    /**
     * Shows the fragment's dialog, only when running as the DtLinc app.
     */
    private fun showProgressDialog() {
        // For every other app variant the call does nothing.
        if (!isDtlincApp()) return
        progressDialog?.show()
    }


    /**
     * Returns the earliest valid bind time of the devices, or the earliest of the fallback times.
     */
    private fun findEarliestBindTime(deviceList: List<DeviceListItemEntity>): String {
        // 获取本地默认时间
        val localTime = PreferenceStore.getDeviceBindTime()

        // 收集有效 bindTime
        val candidates = deviceList.mapNotNull { it.bindTime }


        // 尝试从 bindTime 中找最小时间
        val earliestFromList = candidates.minByOrNull {
            try {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .parse(it)?.time ?: Long.MAX_VALUE
            } catch (e: Exception) {
                Long.MAX_VALUE
            }
        }

        // 校验最小时间是否有效
        val isValidTime = earliestFromList != null &&
                try {
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        .parse(earliestFromList) != null
                } catch (e: Exception) {
                    false
                }
        Log.i(logTag, "默认时间是否正常isValidTime:$isValidTime")
        // 如果有效, 用最小时间; 否则找最早的时间
        return if (isValidTime) earliestFromList!! else pickEarliestTime(localTime, earliestFromList, defaultValue)

    }


    private fun animateBell() {
        // With no bell configured, the icon becomes INVISIBLE rather than GONE, so it still takes
        // up its space in the header.
        if(!CommonController.mIsHaveBell){
            binding?.ivDevNotification?.visibility = View.INVISIBLE
            return
        }

        // The swing shrinks from ±15° to 0° over 1000 ms. With repeatCount 3, the animation plays
        // four times in all.
        ObjectAnimator.ofFloat(
            binding?.ivDevNotification, "rotation",
            -15f, 15f, -10f, 10f, -5f, 5f, 0f
        ).apply {
            duration = 1000
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = 3
            start()
        }
    }


    /**
     * Null and unparsable entries are dropped. The earliest of the rest is returned as its
     * original string, or defaultValue when none remain. For ("2023-01-01 00:00:00", null, "x"),
     * the result is the first string.
     */
    private fun pickEarliestTime(vararg times: String?): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        return times.mapNotNull { timeStr ->
            if (timeStr == null) return@mapNotNull null
            try {
                formatter.parse(timeStr)?.time?.let { timeStr to it }
            } catch (e: Exception) {
                null
            }
        }.minByOrNull { it.second }?.first ?: defaultValue
    }



    private fun getDeviceViewModel(): DeviceListItemDao = deviceDao
    /**
     * Continues only after location permission is granted through PermissionCallback. It also
     * needs the activity and the main index layout; without either, the guide's finish leads to
     * nothing.
     */
    private fun startWifiAddFromGuide() {
        requestLocationPermission {
            val activity = activity ?: return@requestLocationPermission
            binding?.layoutMainIndex?.let { loadingContainer ->
                lifecycleScope.launch {
                    addWifiFromGuide(
                        fragment = this@DeviceFragment,
                        activity = activity,
                        loadingContainer = loadingContainer
                    )
                }
            }
        }
    }
    /**
     * The heartbeat handler. onResume posts its first message, onPause removes it, and
     * onDestroyView clears every message, so the 60 s cycle runs only while the screen is resumed.
     */
    private val fragmentHandler: FragmentHandler by lazy { FragmentHandler(this) }

    /**
     * Restarts the loop that periodically reports the push info while reporting is allowed.
     */
    private fun startTokenReporting() {
        // Cancelling the previous job first keeps at most one reporting loop alive. Each pass
        // reports only when a push id exists, and exceptions are swallowed so one failure does not
        // end the loop. It waits heartbeatInterval (60 000 ms) between passes until lifecycleScope
        // is cancelled.
        reportJob?.cancel()
        reportJob = lifecycleScope.launch {
            while (isActive) {
                if (canReportDevice()) {
                    try {
                        val pushInfo = buildReportPushInfo()
                        viewModel.reportPushInfo(pushInfo)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                val currentInterval = getReportInterval(this@DeviceFragment)
                delay(currentInterval)
            }
        }
    }

    /**
     * Returns the required permissions that are not granted yet.
     */
    private fun filterMissingPermissions(currentContext: Context): List<String> {
        // Keeps the required permissions that XXPermissions reports as not granted. An empty
        // result means the add-device flow can open directly.
        return requiredPermissions.filterNot {
            XXPermissions.isGranted(currentContext, it)
        }
    }

    /**
     * Coordinates background token refresh and upload.
     */
    private fun startTokenUpdate() {
        if (!CommonController.mIsHavePushService) {
            return
        }
        // notifyEnabled reads and writes this same field. Resetting it to false here marks the
        // push id as not yet reported, so a new upload round can start.
        isDeviceListEmpty = false
        refreshJob?.cancel()

        refreshJob = lifecycleScope.launch {
            if (!isActive) return@launch
            // Checking again after the coroutine starts skips the loop if another path has already
            // marked the push id as reported.
            if(notifyEnabled) return@launch
            delay(3000)
            while (true) {
                // The stored token must be non-null; the assertion throws otherwise. A blank token
                // means there is no session, so the job cancels itself and ends at the next
                // suspension point.
                val token = PreferenceStore.getString("token")!!

                LogHelper.logDebug( "viewModel.updateTrigger()"+token)
                Log.i(logTag,"token: ${token}")
                viewModel.refreshDeviceList()

                if (token.isBlank()) {
                    refreshJob?.cancel()
                } else {
                    try {
                        // uploadPushToken keeps retrying every 3 s until it gets a 200. On success
                        // it sets notifyEnabled and cancels refreshJob, so the checks below end
                        // this loop. The cancellation that arrives during the upload is caught by
                        // this catch.
                        uploadPushToken()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (!isActive) return@launch
                if(notifyEnabled) return@launch
                delay(3000)
            }
        }
    }

    /**
     * Builds the push info that is reported for this client.
     */
    private fun buildReportPushInfo(): ReportPushInfoEntity {
        // client_id takes mixRegId first and fcmToken second. manufacturer_type is fixed to
        // "google" when mIsOverseas is set and otherwise read from the store. os_version is
        // "Android " followed by the release string.
        Log.i(logTag, "uploadStartInfo:${DeviceInfoHelper.describe(requireContext())}")
        val appVersion = getAppVersionName()

        val packageName = this.getContext()?.packageName.toString()
        val androidVersion = "Android ${Build.VERSION.RELEASE}"
        val registrationId = getRegistrationId()
        val manufacturerType = if (CommonController.mIsOverseas) "google" else PreferenceStore.getString("manufacturer_type").toString()
        return ReportPushInfoEntity(
            client_id = registrationId,
            app_version = appVersion,
            manufacturer_type = manufacturerType,
            os_version = androidVersion,
            package_name = packageName,
        )
    }

    /**
     * Opens the target screen with the prepared data.
     */
    private fun openBannerWeb(url: String?, title: String?) {
        // A null or empty URL opens nothing. The title is passed through as it is, even if null.
        if (url.isNullOrEmpty()) return
        startActivity(Intent(context, BannerWebActivity::class.java).apply {
            putExtra("web_url", url)
            putExtra("web_title", title)
        })
    }



    /**
     * Starts the AR report cache check once; later calls are ignored.
     */
    @Synchronized
    private fun checkArReportCache() {
        // 1. 互斥锁：如果已经开始检查过了，直接丢弃新请求
        if (isReportStopped) return

        // The flag is set before loading, under @Synchronized, so concurrent calls cannot both
        // start a load. Nothing in this class resets it, so a failed load is not retried by this
        // instance.
        isReportStopped = true
        LogHelper.logInfo("$logTag 开始检查AR补报缓存")
        loadArReportCache()
    }

    private var statusReceiver: BroadcastReceiver? =null
    private var handlerDelay = 0
    private var delayMillis = 0L
    private var currentSn   = ""

    /**
     * mixRegId wins over fcmToken when both are present. The result is empty when both are blank.
     */
    private fun getRegistrationId(): String {
        val clientId = PreferenceStore.getString("mixRegId") ?: ""
        val fcmToken = PreferenceStore.getString("fcmToken") ?: ""
        return clientId.ifBlank { fcmToken.ifBlank { "" } }
    }


    private fun handleDeviceItemClick(position: Int) {

    }

    /**
     * Asks for confirmation and shows the device's SSID. On confirm, the unbind runs on
     * GlobalScope, so it finishes even if the fragment goes away.
     */
    private fun unbindDev(
        device: DeviceListItemEntity,
    ) {
        val unbindTipPopup = UnbindTipPopup(
            requireContext(),
            getString(R.string.dev_info),
            getString(R.string.dev_detail_info_4) + ":" + device.wifiSSID,
            getString(R.string.unbind_dev)
        ) {
            GlobalScope.launch(Dispatchers.Default) {
                unbindDeviceAfterConfirm(this@DeviceFragment, device)
            }
        }
        XPopup.Builder(activity)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(unbindTipPopup)
            .show()
    }

    /**
     * True when either push id is stored. The report loop and uploadPushToken both skip their
     * network calls otherwise.
     */
    private fun canReportDevice(): Boolean {
        val clientId = PreferenceStore.getString("mixRegId") ?: ""
        val fcmToken = PreferenceStore.getString("fcmToken") ?: ""
        return clientId.isNotBlank() || fcmToken.isNotBlank()
    }

    /**
     * 注销扫描完成的广播
     */
    private fun unregisterWifiGuideReceiver() {
        val receiver = statusReceiver ?: return
        // isScanning is used here as "the guide receiver is registered". It is set only after a
        // successful register. The flag is cleared even if unregistering fails, so a later
        // register can try again.
        if (!isScanning) {
            return
        }
        val ctx = activity ?: return
        runCatching {
            WifiGuideAty.unregisterFinishReceiver(ctx, receiver)
        }.onFailure {
            LogHelper.logError("DT-LINC unregister wifi guide receiver failed: ${it.message}")
        }
        isScanning = false
    }

    /**
     * Stores the earliest bind time under device_bind_time. device_is_empty mirrors the visibility
     * of the no-device view, which the list observer sets just before calling this, so it matches
     * this list.
     */
    internal fun saveDeviceListState(deviceList: List<DeviceListItemEntity>) {
        val bindTime: String = findEarliestBindTime(deviceList)

        PreferenceStore.putValue("device_bind_time", bindTime)
        var isEmpty = false
        binding?.clNoDevice?.run {
            isEmpty = this.visibility == View.VISIBLE
        }
        PreferenceStore.putValue("device_is_empty", isEmpty)
    }

    /**
     * 绑定机器人提示语
     */
    private fun bindRobotMessage(){
       // With mIsHaveCustomer set, both the robot icon and the greeting background open help and
       // feedback, and the first message is shown. Otherwise only the second message is set and no
       // click is added.
       if(CommonController.mIsHaveCustomer) {
           binding?.ivRobot?.setOnClickListener {
              openHelpFeedback()
           }
           binding?.clGreetingBg?.setOnClickListener {
              openHelpFeedback()
           }
           binding?.robotGreetings?.text = resources.getString(R.string.dev_robot_msg_one)
       }else{
           binding?.robotGreetings?.text = resources.getString(R.string.dev_robot_msg_two)
       }
    }

    private fun uploadStartInfo() {
        Log.i(logTag,"uploadStartInfo")
        val version = getAppVersionName()
        val ipAddress = NetworkUtil.getLocalIpAddress(requireContext()).toString()
        Log.i(logTag,"ipAddress:${ipAddress}")
        val osVersion = Build.VERSION.RELEASE
        val model = Build.MODEL
        val deviceType = "Android"
        val networkType = NetworkUtils2.getNetworkType(requireContext())
        val regionCode = getLocaleCountry()
        val language = getDeviceLanguage()
        val accountId = PreferenceStore.getCommunityUserId().toString()
        // The fields go into ReportedEntity by position, so this order must stay in line with its
        // constructor.
        val reported =
            ReportedEntity(
                version,
                ipAddress,
                osVersion,
                model,
                deviceType,
                networkType,
                regionCode,
                language,
                accountId
            )
        viewModel.uploadTrack(reported)
    }
    private fun onRefreshRequested() {
        // The guide-based app variant has no server list to pull, so the spinner is stopped at
        // once.
        if (isDtlincApp()) {
            isFirstLoad = false
            binding?.pullRefreshLayout?.isRefreshing = false
        }else{
            val token = PreferenceStore.getString("token")
            // With a token, isFirstLoad is set so the next onTokenChanged restarts the push
            // upload, and the server list is fetched. The spinner is then stopped by the
            // errorStatus observer or by whatever updates the list. Without a token, the spinner
            // stops here.
            if (token!!.isNotBlank()) {
                isFirstLoad = true
                viewModel.getDeviceList()
            } else {
                isFirstLoad = false
                binding?.pullRefreshLayout?.isRefreshing = false
            }
        }

    }

    private fun openHelpFeedback() {
       if (CommonController.mIsCarLife) {
            // The class is looked up by name at run time; Class.forName throws
            // ClassNotFoundException if it is not in the app. Otherwise the route
            // "/app/help_feedback" is used.
            val clazz = Class.forName("cn.com.jalnenor.community.ui.activity.HelpAndFeedbackAty")
            startActivity(Intent(context, clazz))
        }else{
            PageRouter.getInstance().build("/app/help_feedback")
                .navigate()
        }
    }
    private suspend fun invokeAfterGetDtlincWifiDevInfo(monet: MonetEntity) {
        val ctx = context ?: run {
            dismissDialog()
            return
        }
        // A blank or "0" serial falls back to the SSID. For example, deviceSn "0" and wifiSSID
        // "CAM_01" store the device as "CAM_01".
        val deviceSn = if(monet.deviceSn.isNotBlank() && monet.deviceSn != "0") monet.deviceSn else monet.wifiSSID
        // domainIndex defaults to 1000. The user ids are [domainIndex + f_acc, domainIndex], the
        // same pair that checkWifiName and unbindDevice use for lookups. A vendor id makes
        // networkingType 1, and no vendor id makes it 2.
        val domainIndex = PreferenceStore.getInt("domainIndex", 1000).toString()
        val faccId = domainIndex + PreferenceStore.getString("f_acc")
        val userIds = listOf(faccId, domainIndex)
        val networkingType:Int = if (monet.vendorId.isNotBlank()) 1 else 2
        withContext(Dispatchers.IO) {
            storeDtlincWifiDevice(ctx, deviceSn, userIds, monet, networkingType, faccId, this@DeviceFragment)
        }
    }
    private fun onAddDeviceClick() {
        // The guide-based app variant always goes through the power guide and never checks
        // permissions here.
        if (isDtlincApp()) {
            LogHelper.logDebug("add device click uses DT-LINC wifi guide")
            openPowerGuide()
            return
        }

        // Without mIsCarLife, the middleware page opens directly. With it, all four permissions
        // must be granted first, or the permission popup lists the missing ones.
        if (!isCarLifeMode){
            LogHelper.logDebug("add device click uses wifi middleware flow")
            openAddDeviceViaMiddleware()
        } else {
            val ctx = getContext() ?: return
            val missing = filterMissingPermissions(ctx)
            LogHelper.logDebug("add device permission check, missing=$missing")

            if (missing.isNotEmpty()) {
                showAddDevicePermissionPopup(missing)
            } else {
                LogHelper.logDebug("add device permission check passed")
                openAddDeviceViaMiddleware()
            }
        }
    }
    /**
     * Hands the given network to AppRuntime as its cellular network.
     */
    private fun onNetworkAvailable(network: Network) {
        AppRuntime.INSTANCE.setCellularNetwork(network)
    }

    /**
     * Hands the given network to AppRuntime as its Wi‑Fi network.
     */
    private fun onNetworkLost(network: Network) {
        AppRuntime.INSTANCE.setWifiNetwork(network)
    }
    private fun openAddDeviceViaMiddleware() {
        val ctx = getContext() ?: return
        LogHelper.logDebug("open add device page via wifi middleware")
        deviceManagerMiddleware.openAddDevice(ctx)
    }

    //打开wifi报错页面
    private fun openWifiConnectErrorPage() {
        // Opened with isFirstConnect true, unlike the broadcast path, which passes false. It needs
        // the host activity.
        val ctx = activity ?: return
        val extras = Bundle().apply {
            putString("wifiSSID", "")
            putBoolean("isFirstConnect", true)
        }
        val intent = Intent(ctx, WifiConnectErrorActivity::class.java).apply {
            putExtras(extras)
            if (ctx is Application) {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
        ctx.startActivity(intent)
    }

    /**
     * 先注册引导页结束的广播，再打开引导页面（module_logmanager）
     */
    private fun openPowerGuide() {
        // The finish receiver is registered before the guide starts, so the guide's finish
        // broadcast cannot arrive before anyone is listening.
        registerWifiGuideReceiver()
        val ctx = activity ?: return
        val intent = Intent(ctx, PowerGuideAty::class.java).apply {
            if (ctx is Application) {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
        ctx.startActivity(intent)
    }

    private fun onPermissionsResult(grantedList: List<String>, allGranted: Boolean) {
        // A partial grant is only logged. A full grant creates the notification channels.
        if (!allGranted) {
            LogHelper.logDebug("*** allGranted ***")
        } else {
            createNotificationChannels(requireContext())
        }
    }

    private fun registerWifiGuideReceiver() {
        // Only the guide-based app variant registers, and only once. isScanning blocks a second
        // registration, and the receiver object is created once and reused.
        if (!isDtlincApp()) return
        if (isScanning) return
        val ctx = activity ?: return
        if (statusReceiver == null) {
            statusReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // When the guide finishes and the host activity is neither finishing nor
                    // destroyed, the add-device flow goes on through location permission and
                    // add4GDevByBle.
                    if ("WIFI_ACTIVITY_FINISH" == intent.action) {
                        // 仅在页面未结束时处理
                        val act = activity ?: return
                        if (act.isFinishing || act.isDestroyed) return
                        startWifiAddFromGuide()
                    }
                }
            }
        }
        runCatching {
            WifiGuideAty.registerFinishReceiver(ctx, statusReceiver!!)
        }.onSuccess {
            isScanning = true
        }.onFailure {
            LogHelper.logError("DT-LINC register wifi guide receiver failed: ${it.message}")
        }
    }





    private val TT = "DeviceFragment"

    // 两次请求设备列表的最小间隔
    private val requestIntervalMs = 5000


    // AR结果补报是否正在进行
    @Volatile
    private var isArReporting = false

    private fun reportCachedArResult(
        arUtil: ArReportUploader,
        licenseEntity: ArLicenseEntity,
        arJson: String,
        shouldClearLog: Boolean
    ) {
        AppLogger.logInfo("$TT 开始补报AR结果到平台 result:${licenseEntity.arImportResult}")

        arUtil.uploadLicense(licenseEntity, false){ isSuccess, _ ->
            if (!isSuccess) {
                AppLogger.logInfo("$TT AR结果补报失败，保留缓存等待下次重试")
                return@uploadLicense
            }

            // The cache is cleared only if it still holds the exact JSON that was uploaded. If a
            // newer failure was written in the meantime, it survives.
            if (PreferenceStore.getString("ar_report_fail_key", "") != arJson) {
                AppLogger.logInfo("$TT AR结果补报成功，但缓存已更新，保留新记录")
                return@uploadLicense
            }

            // After a confirmed upload, the record is cleared. The log key is cleared as well only
            // when shouldClearLog is true.
            PreferenceStore.putValue("ar_report_fail_key", "")
            if (shouldClearLog) {
                PreferenceStore.putValue("ar_report_fail_log_key", "")
            }
            AppLogger.logInfo("$TT AR结果补报成功，清空相关缓存")
        }
    }

    /**
     * 请求添加设备权限
     */
    @SuppressLint("CheckResult")
    private fun requestAddDevicePermissions(permissionList: List<String>) {
        AppLogger.logDebug("request add device permissions=$permissionList")
        XXPermissions.with(this).permission(permissionList).request(
            object : OnPermissionCallback {
                override fun onGranted(
                    grantedPermissionList: MutableList<String>,
                    allPermissionsGranted: Boolean
                ) {
                    AppLogger.logDebug("add device permission result, granted=$grantedPermissionList all=$allPermissionsGranted")
                    val safeContext = context ?: return
                    // Only a full grant continues. When no SSID has been saved yet, a full grant
                    // starts the Bluetooth scan. When allPermissionsGranted is false, this
                    // callback does nothing.
                    if (allPermissionsGranted) {
                        if (getSsidList(safeContext).isEmpty()) {
                            AppLogger.logDebug("all add device permissions granted, continue")
                            onBluetoothDialogRequested()
                        }
                    }
                }

                override fun onDenied(
                    deniedPermissionList: MutableList<String>,
                    hasPermanentlyDenied: Boolean
                ) {
                    AppLogger.logDebug("add device permission denied=$deniedPermissionList never=$hasPermanentlyDenied")
                    ToastUtil.showToast(
                        this@DeviceFragment,
                        getString(R.string.permission_not_enabled)
                    )
                    // Every denial shows a toast. A permanent denial also opens the settings popup
                    // for just the denied permissions.
                    if (hasPermanentlyDenied && deniedPermissionList.isNotEmpty()) {
                        AppLogger.logDebug("add device permission permanently denied, show settings guide")
                        showAddDevicePermissionSettingsPopup(deniedPermissionList)
                    }
                }
            }
        )
    }

    private fun requestDeviceData() {

        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime is monotonic, so changes to the clock do not affect the throttle.
        // Example: a request at 10 000 ms and a heartbeat at 12 000 ms; the second is skipped.
        // mIsCarLife skips the throttle.
        if (now - intervalMillis < requestIntervalMs && !CommonController.mIsCarLife) {
            Log.i(TT, "请等待5秒再进行下一次请求")
            println("retrofit 获取设备列表过快，本次无效")
            return
        }
        // The timestamp is taken before the token check, so a request made without a token still
        // uses up the 5 s window.
        intervalMillis = now

        lifecycleScope.launch {
            Log.i(TT, "进行请求")

            //请求设备列表
            println("retrofit 调用viewMode 获取设备列表判断")
            // The stored token must be non-null. A blank token logs and does not fetch.
            val token = PreferenceStore.getString("token")!!
            if (token.isNotBlank()) {
                Log.i(TT, "getDeviceList")
                println("retrofit 调用viewMode 获取设备列表 getDeviceList()")
                viewModel.getDeviceList()
            } else {
                println("retrofit 调用viewMode 获取设备列表判断 no token")
                Log.i(TT, "no token *******")
            }
        }
    }
    // 上次请求设备列表的时间
    private var intervalMillis: Long = 0L

    /**
     * 请求定位权限
     */
    private fun requestLocationPermission(permissionOkInvoke: () -> Unit) {
        XXPermissions.with(this)
            .permission(Permission.ACCESS_FINE_LOCATION)
            .request(PermissionCallback(permissionOkInvoke, this))
    }


    //上报 apn 记录日志
    private fun uploadApnRecord() {
        // The pending APN report runs on IO, and its result is only logged.
        lifecycleScope.launch(Dispatchers.IO) {
            AppLogger.logDebug("$TT apnUploadRecord: try pending apn report")
            val apnUploadResult = ApnReportUtil.tryReportPending()
            AppLogger.logDebug("$TT apnUploadRecord: result=$apnUploadResult")
        }
    }

    private fun reportPendingSns() {

        // Unread events are requested for the current serials. With no serials, there is nothing
        // to be unread, so a visible red dot is hidden.
        if (pendingSns.size > 0) {
            println("retrofit 请求未读消息 sn：${pendingSns.size}")
            viewModel.getEventUnRead(pendingSns)
        } else {
            // 没有待查询的设备时隐藏未读小圆点
            if (binding?.ivRedDot?.visibility == View.VISIBLE) {
                binding?.ivRedDot?.visibility = View.GONE
            }
        }
    }

    private fun hideImageViews() {
        binding?.ivRobot?.visibility = View.GONE
        binding?.clGreetingBg?.visibility = View.GONE
        binding?.ivDevNotification?.visibility = View.GONE
        binding?.ivRedDot?.visibility = View.GONE
    }

    private var adJob: Job? = null

    @SuppressLint("CheckResult")
    private fun requestBlePermissions() {
        // Returns early when the activity is missing, destroyed or finishing, so the permission
        // dialog is never attached to a dead activity.
        if (activity == null || (activity != null && requireActivity().isDestroyed)) {
            return
        } else if (activity != null && (activity != null && requireActivity().isFinishing)) {
            return
        }
        var permissions = listOf(
            Permission.ACCESS_FINE_LOCATION,
            Permission.NEARBY_WIFI_DEVICES,  // WiFi扫描需要

            Permission.BLUETOOTH_SCAN,       // 蓝牙扫描
            Permission.BLUETOOTH_CONNECT     // 蓝牙连接
        )

        // 权限已全部授予时不再申请
        if (XXPermissions.isGranted(
                this
                        .requireContext(), permissions
            )
        ) {
            Log.i(TT, "权限已经授予,不申请")
            return
        }

        val permissionRequester = XXPermissions.with(this)
        // 执行后才会弹窗授权对话框
        permissionRequester.permission(permissions)
        permissionRequester.request(object : OnPermissionCallback {

            @SuppressLint("MissingPermission")
            override fun onGranted(
                grantedPermissionList: MutableList<String>,
                allPermissionsGranted: Boolean
            ) {
                AppLogger.logError("全部赋予：" + grantedPermissionList)
            }

            override fun onDenied(
                deniedPermissionList: MutableList<String>,
                hasPermanentlyDenied: Boolean
            ) {
                AppLogger.logError("没有全部赋予：" + deniedPermissionList + "  never:" + hasPermanentlyDenied)
                // A denial on devices from this manufacturer stores
                // IS_HUA_WEI_USER_REFUSE_PERMISSION. checkHuaweiPermission reads it and stops
                // asking on later launches.
                if (Build.MANUFACTURER.equals("Huawei", ignoreCase = true) && deniedPermissionList.isNotEmpty()) {
                    PreferencesUtil(activity).putBoolean4(
                        "IS_HUA_WEI_USER_REFUSE_PERMISSION",
                        true
                    ) //如果是华为用户拒绝权限，就记录一下，下次打开不要再次提醒了
                    AppLogger.logError("华为用户拒绝授权，记录拒绝状态，下次打开不要再次提醒")
                }
            }
        })
    }

    /**
     * 补报缓存中上报失败的AR结果
     */
    private fun loadArReportCache() {
        val arUtil = ArReportUploader()
        val arJson = PreferenceStore.getString("ar_report_fail_key", "")
        val arLog = PreferenceStore.getString("ar_report_fail_log_key", "")

        // A blank cache means there is nothing to retry. isArReporting is cleared on this path,
        // after the upload finishes, and when parsing fails.
        if (arJson.isNullOrBlank()) {
            isArReporting = false
            AppLogger.logInfo("$TT 没有待补报的AR记录")
            return
        }

        try {
            val videoInfo = ArReportUploader.parseRecord(arJson)
            lifecycleScope.launch(Dispatchers.IO) {
                reportCachedArResult(
                    arUtil,
                    videoInfo,
                    arJson,
                    !arLog.isNullOrBlank()
                )
            }.invokeOnCompletion {
                isArReporting = false
            }
        } catch (e: Exception) {
            isArReporting = false
            AppLogger.logError("$TT 解析AR补报缓存失败:${e.message}")
            e.printStackTrace()
        }
    }

    val defaultValue: String = "100000"

    /**
     * Counts failed push reports. See the pushReported observer for when it wraps.
     */
    private var pollCount: Int = 1

    var arReady = false
    var checkPending = false
    /**
     * Forwards to isDeviceListEmpty. True means the push id upload got a 200, which stops both
     * startTokenUpdate and uploadPushToken.
     */
    var notifyEnabled: Boolean
        get() = isDeviceListEmpty
        set(pass) {
            isDeviceListEmpty = pass
        }


    private var delayMs: Long = 3000L


    private fun retryFailedArResult(
        arUtil: ArReportUploader,
        videoInfo: ArLicenseEntity,
        cachedRecord: String,
        recordFailLog: String?
    ) {
        // A record that already carries an error log URL is reported straight away, and the cached
        // log is cleared afterwards.
        if (!videoInfo.errorLog.isNullOrBlank()) {
            LogHelper.logInfo("$logTag 失败AR记录已有日志标识，直接补报平台结果")
            reportCachedArResult(arUtil, videoInfo, cachedRecord, shouldClearLog = true)
            return
        }

        LogHelper.logInfo("$logTag 失败AR记录缺少日志标识，开始补传失败日志")
        // The failure log is uploaded first. Its second argument is true only when a cached log
        // exists.
        arUtil.uploadFailureLog(recordFailLog, !recordFailLog.isNullOrEmpty()) { success, logUrl ->
            if (success && !logUrl.isNullOrBlank()) {
                // The updated record is saved over the cache before it is reported. Then the
                // equality check in reportCachedArResult compares against the new JSON and can
                // clear it.
                val updatedRecord = videoInfo.copy(errorLog = logUrl)
                val updatedJson = Gson().toJson(updatedRecord)
                PreferenceStore.putValue("ar_report_fail_key", updatedJson)
                LogHelper.logInfo("$logTag 失败日志补传成功，继续补报AR结果到平台")
                reportCachedArResult(arUtil, updatedRecord, updatedJson, shouldClearLog = true)
            } else {
                // If the log upload fails or returns no URL, the original record is still
                // reported, without a log link.
                LogHelper.logInfo("$logTag 失败日志补传失败，继续补报AR结果到平台")
                reportCachedArResult(arUtil, videoInfo, cachedRecord, shouldClearLog = true)
            }
        }
    }

    /**
     * Sends both ids as they are stored; a missing one becomes an empty string.
     */
    private fun buildPushIdEntity(): PushIdEntity {
        val mixId = PreferenceStore.getString("mixRegId") ?: ""
        val fcmToken = PreferenceStore.getString("fcmToken") ?: ""
        return PushIdEntity(mixId, fcmToken)
    }

    internal fun showBanners(bannerData: List<BaseBannerData>) {
        // Any exception from bindingNonNull ends the call, the same as having no view.
        val binding = try {
            bindingNonNull
        } catch (e: Exception) {
            null
        } ?: return

        // The network callback below needs the fragment still added with a context.
        if (!isAdded || isDetached || context == null) return

        // Constructed only for its side effect; the instance is not kept
        // The network callback runs off the main thread, so the views are updated on Main.
        NetworkStateCallback { isAvailable ->
            lifecycleScope.launch(Dispatchers.Main) {
                // Each availability report re-runs updateBannerVisibility with the same
                // bannerData, so the banner follows the connection.
                updateBannerVisibility(
                    bannerData,
                    isAvailable
                )
            }
        }
    }

    suspend fun checkWifiName(sn: String): Boolean {
        return withContext(Dispatchers.Default) {
            // The device is looked up by serial under the same two user ids used when devices are
            // stored.
            val deviceEntity =
                deviceDao.getDeviceByDeviceSn(
                    sn,
                    listOf(
                        "${
                            PreferenceStore.getInt(
                                "domainIndex",
                                1000
                            )
                        }${PreferenceStore.getString("f_acc")}",
                        "${PreferenceStore.getInt("domainIndex", 1000)}"
                    )
                )
            val wifiPrefix = deviceEntity.wifiPrefix
            val isTouristMode = deviceEntity.exist

            val wifiName = NetworkUtils2.getWifiSsid(activity)
            LogHelper.logDebug("xxx wifiName = $wifiName")
            // With no wifiPrefix, the answer is false even for a device whose exist flag is 1.
            if (wifiPrefix == null) {
                LogHelper.logDebug("wifiPrefix == null")
                return@withContext false
            }
            val currentWifiName = NetworkUtils2.getWifiSsid(activity)
            // Matching is by prefix and ignores case. For prefix "CAM_", the SSID "cam_8899"
            // matches. Otherwise exist == 1 alone makes the answer true.
            val isMatch = currentWifiName.startsWith(wifiPrefix, true)
            if (isMatch) {
                LogHelper.logDebug("wifi 名匹配")
            }

            isMatch || isTouristMode == 1
        }
    }

    suspend fun sendTailCall(
        protocol: Int,
        model: String
    ) {
        withContext(Dispatchers.IO) {
            LogHelper.logDebug("tailCall()")
            // The context assertion requires an attached fragment. The middleware is passed on, so
            // the preview page uses the same device manager.
            navigateToWifiPreviewPage(
                context!!,
                protocol,
                model,
                deviceManagerMiddleware
            )
        }
    }

    fun showPermissionPopup(permissions: List<String>) {
        // Confirming opens the system permission page for the given permissions, from the host
        // activity.
        val tipPopup = activity?.let { fragmentActivity ->
            TipPopupWithoutCancel(
                fragmentActivity,
                title = getString(R.string.four_dialog_title),
                tip = getString(R.string.location_permission_tip),
                confirmClick = { XXPermissions.startPermissionActivity(fragmentActivity, permissions) }
            )
        }
        XPopup.Builder(getActivity())
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(tipPopup)
            .show()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // The unread flag alone decides whether the red dot shows.
        viewModel.eventUnread.observe(this) { isHasUnReadMsg: Boolean ->
            if (isHasUnReadMsg) {
                Log.i("bieji", "有未读消息")
                binding?.ivRedDot?.visibility = View.VISIBLE
            } else {
                Log.i("bieji", "没有未读")
                binding?.ivRedDot?.visibility = View.GONE
            }
        }
        viewModel.pushReported.observe(this) { pushReported: Boolean ->
            if (pushReported) {
                Log.i("bieji", "上報成功取消任務")
                // A successful report cancels pollJob.
                pollJob?.cancel()
            } else {
                Log.i("bieji", "上報失敗不取消任務")
                // pollCount starts at 1, so failures 1 to 8 raise it to 9. The ninth failure sees
                // 9 > 8, cancels pollJob, and leaves the count at 1 after the reset and the
                // increment.
                if (pollCount > 8) {
                    pollJob?.cancel()
                    pollCount = 0
                }
                pollCount = pollCount + 1
            }
        }

        viewModel.sn.observe(this) { sn: String? ->
            Log.e(logTag, "unbindDevice : $sn")
            unbindDevice(currentSn)
        }

        viewModel.errorStatus.observe(this) { errorMsg: Int? ->
            if (errorMsg == 100777) {
                binding?.pullRefreshLayout?.setRefreshing(false)
            }
        }
        viewModel.appUpdate.observe(this) { appUpdateResponse: AppUpdateResponse ->
            try {
                val localVersionCode = VersionComparator.compare(
                    AppHolder.application,
                    appUpdateResponse.latestVersion
                )
                // A negative comparison means the installed version is older than latestVersion.
                // The shared model is then told that an update exists.
                if (localVersionCode < 0) {
                    sharedViewModel.newVersionAvailable
                        .postValue(true)
                }
                // The response is cached as JSON in every case, whether or not it is newer.
                // Exceptions are printed and swallowed.
                PreferenceStore.putValue(
                    "app_update_info_key",
                    Gson().toJson(appUpdateResponse)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun showNotificationTip() {
        // The first callback requests POST_NOTIFICATIONS; the second does nothing.
        val tipPopup = TipPopupWithCustomBtn(
            requireContext(),
            getString(R.string.enable_notify),
            getString(R.string.notice_tip),
            getString(R.string.notification_not_now),
            getString(R.string.notification_cancel),
            { requestNotificationPermission() },
            { }
        )
        XPopup.Builder(activity)
            .asCustom(tipPopup)
            .show()
    }

    fun startBleScan() {
        LogHelper.logDebug("startBleScan xxx")
        // For apps that isSupportedApp rejects, nothing happens. Otherwise BleWifiUtil checks that
        // Bluetooth is enabled, using the host activity.
        if (isSupportedApp()) {
            BleWifiUtil.getInstance(AppHolder.application)
                .checkBluetoothEnable(activity)
        }
    }

    var hasLoaded: Boolean = false
    private set


    private var lastUpdateTime: Long = 0L

    var isLoading = false
    private set




    private var needRefresh = false

    private var permissionTipsDialog: TipsDialog? = null




    /**
     * 解绑设备
     * @param deviceSn 设备SN码
     */
    fun unbindDevice(deviceSn: String) {
        GlobalScope.launch(Dispatchers.Default) {
            // Rows for the serial are deleted under both the account-scoped id and the bare domain
            // id. GlobalScope lets the delete finish after the fragment is gone.
            deviceDao.deleteByDeviceSnUserId(deviceSn, listOf(PreferenceStore.getInt("domainIndex",
                1000
            ).toString() + PreferenceStore.getString("f_acc"),
                PreferenceStore.getInt("domainIndex", 1000).toString()))
        }
    }

    /**
     * 每3 s尝试上报一次 pushId，上报成功后停止
     */
    suspend fun uploadPushToken() {
        withContext(Dispatchers.Default) {
            // Each pass waits 3 s before trying. A missing push id skips the call, and a non-200
            // answer simply tries again, so the loop ends only on a 200 or on cancellation.
            // Exceptions from updatePushId reach the caller.
            while (!notifyEnabled) {
                delay(3000)
                if (canReportDevice()) {
                    val response = fourthApiService.updatePushId(
                        CommonController.pathVariable, buildPushIdEntity()
                    )
                    AppLogger.logDebug("onRegister a = ${response.code}")
                    Log.i(logTag, "修改推送ID的接口上报结果:${response.code}")
                    // A 200 sets notifyEnabled, which ends this loop. It also cancels refreshJob,
                    // the job that normally runs this call.
                    if (response.code == 200) {
                        notifyEnabled = true
                        refreshJob?.cancel()
                    }
                    AppLogger.logDebug("code stalk:${response.code}")
                }
            }
        }
    }

    /**
     * 显示重新登录提示弹窗
     */
    fun showLoginExpiredTip() {
        // Confirming opens the login route and finishes the host activity. The cast requires the
        // fragment's context to be an Activity.
        val tipsPopup = TipPopupWithoutCancel(
            requireContext(),
            getString(R.string.four_dialog_title),
            getString(R.string.dialog_token_expired)
        ) {
            PageRouter.getInstance().build("/app/login").navigate()
            (requireContext() as Activity).finish()
        }
        XPopup.Builder(requireContext())
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(tipsPopup)
            .show()
    }

    /**
     * 网络变化时刷新设备状态
     */
    override fun onNetworkChanged(isConnected: Boolean) {
        AdLog.log("xxx netWorkChange isConnected = $isConnected , dataList = ${dataList.size}")
        // Requires that initView has already assigned adapter. An empty list has no statuses to
        // refresh.
        if (adapter.data.isEmpty()) return
        val currWifiSSid = NetworkUtils2.getWifiSsid(AppHolder.application)
        if (adapter.data.isNotEmpty()) {
            adapter.data.forEach {
                AppLogger.logDebug("xxx netWorkChange currWifiSSid = $currWifiSSid")
                AppLogger.logDebug("xxx netWorkChange currWifiSSid  it= $it")
                // For types 0 and 1, the status is forced offline (0) only when there is no token.
                // A signed-in session leaves these statuses alone.
                if (it.deviceNetworkingType == 0 || it.deviceNetworkingType == 1) {
                    val token = PreferenceStore.getString("token")!!
                    if (token.isBlank()) {
                        lifecycleScope.launch(Dispatchers.Default) {
                            deviceDao.updateStatus(it.deviceSn!!, 0)
                        }
                    }
                } else {
                    lifecycleScope.launch(Dispatchers.Default) {
                        // For any other type, the device counts as online when the current SSID
                        // contains its wifiSSID. For example, SSID "CAM_01_5G" with device SSID
                        // "CAM_01" gives 1. Each device needs a non-null serial.
                        deviceDao.updateStatusIfChanged(
                            it.deviceSn!!,
                            if (currWifiSSid.contains(it.wifiSSID.toString())) 1 else 0
                        )
                    }
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
        super.initData()
        // The first status pass depends on real internet access, not on whether a Wi‑Fi link is
        // up.
        lifecycleScope.launch {
            val hasInternet = NetworkUtil.hasInternet()
            if (!hasInternet) {
                AppLogger.logDebug("NetworkUtil.hasInternet(): $hasInternet")
                onNetworkChanged(false)
            } else {
                AppLogger.logDebug("NetworkUtil.hasInternet(): $hasInternet")
                onInternetAvailable()
            }
        }
        // Start info is uploaded only when one of these four flags is set.
        if (CommonController.mIsKaCam || CommonController.mIsCarLife || CommonController.mIsAzDome
            || CommonController.mIsLingDu) {
            uploadStartInfo()
        }
    }

    private var isNoDevBgShown = false
    private var isWifi = false

    /**
     * Resolves to the class's simple name, "DeviceFragment", and is used as the tag for most log
     * lines.
     */
    internal val logTag: String = DeviceFragment::class.java.simpleName

    /**
     * The same list instance is given to DevAdapter. The getList observer clears and refills it
     * and passes a separate copy to updateData.
     */
    internal val dataList: MutableList<DeviceListItemEntity> = mutableListOf()

    /** Set by syncDeviceList when a plate name changed; cleared by refreshAdapterAndPending. */
    internal var pendingUpdateOnResume = false
    val deviceList: MutableList<DeviceListItemEntity> = mutableListOf()
    private val handler by lazy { FragmentHandler(this) }
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val isCarLifeMode: Boolean = CommonController.mIsCarLife
    /**
     * The serials from the last server list. They are the input to the unread-event query.
     */
    private val pendingSns: MutableList<String> = mutableListOf()


    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        super.initView()
        // The ad loader and renderer are created before setupAdObserver, which relies on adLoader.
        adLoader = AdLoaderFactory.create(requireContext(), requireActivity())
        adHelper = DomesticAdRenderer()
        // 根据配置决定是否显示问候背景和通知图标
        if (CommonController.mIsShowGreetingBgIcon) {
            binding?.clGreetingBg?.visibility = View.VISIBLE
        } else {
            binding?.clGreetingBg?.visibility = View.GONE
        }
        if (CommonController.mIsShowDevNotificationIcon) {
            binding?.ivDevNotification?.visibility = View.VISIBLE
        } else {
            binding?.ivDevNotification?.visibility = View.GONE
        }

        animateBell()
        if (isDtlincApp()) {
            hideImageViews()
        }

        // CarLife模式下不自动请求权限
        if (!isCarLifeMode) {
            LogHelper.logDebug("device page auto permission request enabled")
            checkHuaweiPermission()
        } else {
            LogHelper.logDebug("device page auto permission request skipped for CarLife")
        }

        // 所有品牌都需要请求通知权限
        checkNotificationPermission()

        if (CommonController.mIsCarLife) {
            startTokenReporting()
        }

        // 检查更新
        if (CommonController.mIsCheckUpdate) {
            // An empty account name is sent as null.
            val accountName = getAccountName()
            viewModel.checkAppUpdate(
                CheckUpdateEntity(
                    getAppVersionName(),
                    if (accountName.isNullOrEmpty()) null else accountName,
                )
            )
        }

        // Another screen can set this to true to ask for a new server list, which still goes
        // through the 5 s throttle.
        sharedViewModel.deviceDataRefresh.observe(this) { isRefresh ->
            if (isRefresh) {
                Log.i(logTag, "requestDevData")
                requestDeviceData()
            }
        }

        viewModel.getList().observe(this) {
            LogHelper.logDebug("")

            // 设备列表为空，展示空界面
            if (it.isEmpty()) {
                binding?.clNoDevice?.visibility = View.VISIBLE
                binding?.llGotDevice?.visibility = View.GONE

                if (!isNoDevBgShown) {
                    Glide.with(this).load(R.mipmap.no_dev_bg_show).into(binding?.ivNoDevShow!!)
                    isNoDevBgShown = true
                }

                binding?.ivAddDevice?.setImageResource(R.mipmap.add_device_icon_empty)
                binding?.ivDevNotification?.setImageResource(R.mipmap.icon_dev_notification_empty)
                binding?.clGreetingBg?.setBackgroundResource(R.mipmap.greetings_bg_empty)
                var colorWhiteId = R.color.fourth_white
                // Under these brand flags the greeting text is dark on the empty layout; otherwise
                // it is white.
                if (CommonController.mIsCarLife
                    || CommonController.mIsLingDu
                    || CommonController.mIsKaCam
                    || CommonController.mIsBOAT
                ) {
                    colorWhiteId = R.color.black_333
                }
                binding?.robotGreetings?.setTextColor(resources.getColor(colorWhiteId, null))
                sharedViewModel.deviceListEmpty.postValue(true)
            } else {
                isNoDevBgShown = false
                // 设备列表非空，展示设备列表
                binding?.clNoDevice?.visibility = View.GONE
                binding?.llGotDevice?.visibility = View.VISIBLE
                binding?.ivAddDevice?.setImageResource(R.mipmap.add_device_icon)
                binding?.ivDevNotification?.setImageResource(R.mipmap.icon_dev_notification)
                binding?.clGreetingBg?.setBackgroundResource(R.mipmap.greetings_bg)
                binding?.robotGreetings?.setTextColor(resources.getColor(R.color.black_333, null))
                sharedViewModel.deviceListEmpty.postValue(false)
            }

            // 先按deviceSn去重，再同步dataList
            val newList: MutableList<DeviceListItemEntity> = ArrayList()
            // distinctBy keeps the first row for each serial. Rows with a null serial collapse
            // into a single entry.
            val uniqueList = it.distinctBy { item -> item.deviceSn }
            newList.addAll(uniqueList)
            dataList.clear()
            dataList.addAll(uniqueList)
            // adapter must already be assigned, further down in this method, before this observer
            // first delivers.
            adapter.updateData(newList)
            saveDeviceListState(newList)

            Glide.with(this).load(R.mipmap.robot).into(binding?.ivRobot!!)
        }

        setupAdObserver()
        startTokenUpdate()
        bindRobotMessage()

        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        LogHelper.logDebug("dataList.size = ${dataList.size}")
        // Four callbacks are given to the adapter in order: item tap, connect, OTA update and
        // find.
        adapter = (DevAdapter(dataList, { item ->
            onItemClick(item)
        }, { item ->
            LogHelper.logDebug("it.deviceNetworkingType:" + item.deviceNetworkingType)
            LogHelper.logDebug("connect stalker:" + item.deviceSn)
            when (item.deviceNetworkingType) {
                // The connect action depends on the networking type. 0 opens the home page after a
                // login check. 1 opens the 4G/Wi‑Fi page with the item and cachedDeviceList as
                // JSON. 2, 3 and 4 show progress and go through handleDeviceItemClick. Any other
                // type does nothing.
                0 -> {
                    lifecycleScope.launch {
                        checkLoginAndOpenHome(item)
                    }
                }
                1 -> {
                    SpUtils.put(getActivity(), "open_link_num", 1)
                    val activity: Context? = getActivity()
                    if (activity != null) {
                        val bundle = Bundle().apply {
                            // 设备信息
                            putString("dev_info", Gson().toJson(item))
                            // 设备列表
                            putString("dev_list", Gson().toJson(cachedDeviceList))
                        }
                        val intent = Intent(activity, FourGAndWifiActivity::class.java)
                        intent.putExtras(bundle)
                        if (activity is Application) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        activity.startActivity(intent)
                    }
                }
                2, 3, 4 -> {
                    Log.i(logTag, "301 click item")
                    progressDialog?.show()
                    lifecycleScope.launch {
                        handleDeviceItemClick(this@DeviceFragment, item)
                    }
                }
            }
        }, { item ->
            if (item.deviceNetworkingType != 0) {
                val intent = Intent(context, NewVersionDetailAty::class.java)
                val appType: Int = when {
                    CommonController.mIsDtLinc -> OtaModel.AppType.DTLINC.id
                    context?.packageName == "com.directed.dtlinc" -> OtaModel.AppType.DTLINC.id
                    context?.packageName == "cn.com.jalnenor.azdome" -> OtaModel.AppType.AZDOME.id
                    context?.packageName == "com.jzones.dashcam.global" -> OtaModel.AppType.JZONES.id
                    CommonController.mIsLingDu -> OtaModel.AppType.LINGDU.id
                    CommonController.mIsProViewCam -> OtaModel.AppType.PROVIEWCAM.id
                    else -> OtaModel.AppType.LINDUCARLIFE.id
                }
                // The serial and the local-only flag are kept here because the OTA page's later
                // unbind broadcast relies on them. The SSID extra falls back from wifiSSID to
                // wifiPrefix to deviceModel.
                currentSsid = item.deviceSn.toString()
                intent.putExtra("AppType", appType)
                intent.putExtra("protocolType", item.protocol)
                intent.putExtra("userAccount", getAccountName())
                isWifi = item.mIsLocalAddDevice
                intent.putExtra("isWifi", isWifi)
                intent.putExtra("deviceWifiSSID", item.wifiSSID ?: item.wifiPrefix ?: item.deviceModel)
                startActivity(intent)
            }
        }, { item ->
            //查找
            val activity: Context? = getActivity()
            if (activity != null) {
                val intent = Intent(activity, FindMyActivity::class.java)
                if (activity is Application) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                activity.startActivity(intent)
            }
        }))

        binding?.recyclerView?.adapter = adapter
        binding?.pullRefreshLayout?.run {
            setOnRefreshListener { onRefreshRequested() }
        }

        // A null list skips the unread query but is still passed to syncDeviceList on IO.
        viewModel.deviceListData.observe(this) {
            println("retrofit deviceList监听返回 ${it?.size.toString()}")
            Log.i("bieji", " 610 it:${it}")
            if (it != null) {
                Log.i("bieji", " 610 it:${it.size}")
                pendingSns.clear()
                pendingSns.addAll(it.mapNotNull { item -> item.deviceSn })
                println("retrofit deviceList监听返回 请求未读数量 ${pendingSns.size.toString()}")
                reportPendingSns()
            }
            lifecycleScope.launch(Dispatchers.IO) {
                syncDeviceList(it)
            }
        }

        // After the cloud unbind answers, the row saved in currentSsid is deleted locally.
        viewModel.sn.observe(this) {
            Log.e(logTag, "unbindDevice : $it")
            println("retrofit 调用4g解绑接口返回后删除本地数据库卡片${currentSsid}")
            unbindDevice(currentSsid)
        }

        viewModel.errorStatus.observe(this) {
            if (it == 100777) {
                binding?.pullRefreshLayout?.setRefreshing(false)
            }
        }
    }



    private var isPermissionPending = false
    
    /**
     * Used both as the heartbeat period and, through getReportInterval, as the push-info report
     * period.
     */
    private val heartbeatInterval = 60_000L // 心跳间隔（毫秒）
    private val HEARTBEAT_MESSAGE = 0

    
    /**
     * 申请通知权限
     */
    fun requestNotificationPermission() {
        // The result clears isPermissionPending, the flag that decides in onResume whether banners
        // are loaded. Apart from that, the outcome is only logged.
        XXPermissions.with(requireContext())
            .permission(Manifest.permission.POST_NOTIFICATIONS)
            .request { grantedList, isAll ->
                isPermissionPending = false

                grantedList.forEach { permission ->
                    AppLogger.logDebug("权限申请的结果是：【${permission.substringAfterLast(".")}】权限状态是：true")
                }

                if (isAll) {
                    AppLogger.logDebug("用户已授予通知权限")
                    return@request
                }

                AppLogger.logDebug("用户已拒绝通知权限")
            }
    }


    /**
     * Works like NetworkHandler but with a 60 s period. Each tick calls forwardD3, which asks for
     * the device list, and then re-posts HEARTBEAT_MESSAGE.
     */
    private class FragmentHandler(fragment: DeviceFragment) : Handler(Looper.getMainLooper()) {
        private val fragmentRef = WeakReference(fragment)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            if (fragment != null && !fragment.isRemoving && fragment.activity != null && !fragment.isDetached) {
                fragment.forwardD3()
                sendEmptyMessageDelayed(fragment.HEARTBEAT_MESSAGE, fragment.heartbeatInterval)
            }
        }
    }


    private var connectListener: AbNetworkChangeListener? = null




    override fun onDestroy() {
        // The dialog and the guide receiver are released before super.onDestroy. The main receiver
        // is unregistered after it, while context is still non-null. unregisterReceiver throws if
        // setListener never registered it.
        dismissDialog()
        unregisterWifiGuideReceiver()
        super.onDestroy()
        context?.unregisterReceiver(receiver)
        connectListener?.release()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Removing every message stops the heartbeat, because handleMessage would otherwise keep
        // re-posting while the fragment stays attached.
        fragmentHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        AppLogger.logDebug("guide guide onPause")
        //不需要了就把监听器停止
        NetworkUtil.listener = null
        BleWifiUtil.getInstance(AppHolder.application).setActivityResume(false)
        // 全局广播
        requireContext().sendBroadcast(Intent("com.cn.ld.stop.ble"))

        // Setting isFirstLoad lets the next onTokenChanged restart the push upload. The heartbeat
        // stops until onResume posts it again.
        isFirstLoad =true
        fragmentHandler.removeMessages(HEARTBEAT_MESSAGE)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        BleWifiUtil.getInstance(AppHolder.application).setActivityResume(true)
        Log.i("bieji", "DeviceFragment onResume mIsAdExposure:$isLoading")
        
        try{
            // Unless mIsDriveCam is set, both stored networks are cleared and then rebuilt by
            // NetworkBindCoordinator. Failures there are printed and skipped.
            if(!CommonController.mIsDriveCam){
                AppRuntime.INSTANCE.setCellularNetwork(null)
                AppRuntime.INSTANCE.setWifiNetwork(null)
                val context: Context = requireContext()
                NetworkBindCoordinator.refreshOtaDualChannelNetworks(
                    context,
                    { network -> AppLogger.logDebug("Connected to WiFi") },
                    { network -> AppLogger.logDebug("Disconnected from WiFi") }
                )
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        // The local table is shown at once, and then a server fetch is requested, subject to the 5
        // s throttle.
        viewModel.refreshDeviceList()
        AppLogger.logDebug("guide guide onResume")
        System.out.println("retrofit devicefragment onResume \u83b7\u53d6\u8bbe\u5907\u5217\u8868")
        requestDeviceData()
        // The 600 ms wait gives the network refresh time before device statuses are checked again.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(600)
            val isDeviceConnectedWifi = NetworkUtil.hasInternet()
            onNetworkChanged(isDeviceConnectedWifi)
        }

        // Removing first means resuming twice cannot leave two heartbeat chains running.
        fragmentHandler.removeMessages(HEARTBEAT_MESSAGE)
        fragmentHandler.sendEmptyMessageDelayed(HEARTBEAT_MESSAGE, heartbeatInterval)
        refreshTokenIfChanged()
        lifecycleScope.launch(Dispatchers.Main) {
            delay(200)
            // Banners are loaded 200 ms after resuming, and only when mIsHaveDevBanner is set and
            // isPermissionPending is true.
            if (CommonController.mIsHaveDevBanner && isPermissionPending) {
                viewModel.getBannerData()
                isLoading = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        AppLogger.logDebug("guide guide onStart")
    }

    override fun onStop() {
        super.onStop()
        AppLogger.logDebug("guide guide onStop")
        // Set on every stop. onResume only logs it and the banner load clears it.
        isLoading = true
    }

    suspend fun add4GDevByBle() {
        withContext(Dispatchers.IO) {
            AppLogger.logDebug("WifiConnectTool.guideTail")
            // A lookup that returns nothing or has exist == 0 takes its count back off, so the
            // fallback below runs only when no matched type returned a device.
            var forEachCount = 0
            // Only types with a networking type other than 0 and a prefix that matches the current
            // SSID, ignoring case, are queried. For prefixes "CAM_" and "DVR_" with SSID "CAM_77",
            // only the first is queried. A result whose exist is not 0 is added as a 4G card.
            loadDevTypes().forEach {
                if (it.deviceNetworkingType != 0) {
                    if (!it.wifiPrefix.isNullOrBlank()) {
                        AppLogger.logDebug("wifi name = ${NetworkUtils2.getWifiSsid(requireContext())}，it.wifiPrefix：${it.wifiPrefix}")
                        if (NetworkUtils2.getWifiSsid(requireContext())
                                .startsWith(it.wifiPrefix!!, true)
                        ) {
                            forEachCount++
                            AppLogger.logDebug("it.deviceModel = ${it.devModel}")

                            val primaryRequest =
                                RequestWifiDevProxy(it.devModel!!)
                            val monetEntity: MonetEntity? = primaryRequest.getWifiDevInfo()

                            AppLogger.logDebug("device stalk: ${monetEntity?.deviceSn}")
                            Log.i("bieji", "xxxmonet = $monetEntity")
                            if (monetEntity != null && monetEntity.exist != 0) {
                                addCard(monetEntity, true)
                            } else {
                                forEachCount--
                            }
                        }
                    }
                }
            }
            // When no type produced a device, the protocol is detected directly from the connected
            // Wi‑Fi. A known protocol is added as a non-4G card under the current SSID.
            if (forEachCount == 0) {
                Log.d("TypeRecognitionUtil", "xxxb start")
                // 在 IO 线程中检测 type
                val type = TypeRecognitionUtil.getInstance().whichType()
                Log.d("TypeRecognitionUtil", "type:$type ")
                if (type != TypeRecognitionUtil.Protocols.UN_KNOWN) {
                    RequestWifiDevProxy("")
                    val monetEntity = MonetEntity(
                        0,
                        "",
                        "",
                        NetworkUtils2.getWifiSsid(requireContext()),
                        "",
                        NetworkUtils2.getWifiSsid(requireContext()),
                        "",
                        "",
                        type.toString(),
                        type.toString(),
                    )
                    addCard(monetEntity, false)
                }
            }
            // The progress dialog is dismissed on every path, whether or not a card was added.
            progressDialog?.dismiss()

        }
    }

    var isReceiverRegistered = false


    override fun setListener() {
        super.setListener()
        //注册所有需要监听的Action
        val intentFilter = IntentFilter()
        // 蓝牙
        intentFilter.addAction("com.cn.ld.scan.ble")
        intentFilter.addAction("com.cn.ld.stop.ble")
        // wifi修改
        intentFilter.addAction("com.ld.change.wifi_name")
        intentFilter.addAction("com.ld.jump.connectErrorAct")
        intentFilter.addAction("com.ld.change.wifi_pass")
        intentFilter.addAction("cn.com.jalnenor.ota.unbind.device")
        intentFilter.addAction("com.cn.ld.guide.checkmobile")
        // 网络变化
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")

        //注册广播，Android 8.0及以上带flag注册
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26, the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
            // from other apps are not delivered to it. Earlier versions use the plain call.
            context?.let { ContextCompat.registerReceiver(it, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED) }
        } else {
            context?.registerReceiver(receiver, intentFilter)
        }

        //权限点击
        binding?.btnAddDevice?.onClick { triggerShowPermission() }
        //刷新按钮
        binding?.ivAddDevice?.setOnClickListener { onRefreshClick(it) }
        //通知按钮
        binding?.ivDevNotification?.setOnClickListener { onNotificationClick(it) }
        //ConnectProcessListener 监听器
        val connectProcessListener =


            object : ConnectProcessListener {
                override fun connectWifiSuccess() {
                    // Events that arrive while the screen is not resumed are ignored.
                    if (!isResumed) {
                        return
                    }
                    LogUtil.log("ConnectProcessListener stalk connectWifiSuccess")
                    val wifiName = WifiUtils.getWifiName(activity) // 获取当前连接的WiFi SSID

                    Log.i("bieji", "connectWifiSuccess:$wifiName")
                    // No Wi‑Fi after a reported success is tracked as a failure. The checkmobile
                    // broadcast then makes the receiver show the mobile-data prompt.
                    if ("Not connected" == wifiName) {
                        EventReporter.track(
                            "ble_quick_wifi_connect_fail",
                            "DeviceFragment.connectWifiSuccess",
                            "err=not_connected"
                        )
                        requireContext().sendBroadcast(Intent("com.cn.ld.guide.checkmobile"))
                        return
                    }

                    // Reconnecting to the SSID already stored in currentSsid is not a new device,
                    // so pendingSn is cleared and nothing else happens.
                    if (currentSsid == wifiName) {
                        pendingSn = ""
                        return
                    }

                    // pendingSn holds the new SSID until clearPendingSnAfterDelay clears it.
                    pendingSn = WifiUtils.getWifiName(activity)

                    lifecycleScope.launch {
                        clearPendingSnAfterDelay(this@DeviceFragment)
                    }

                    // 不是四代设备
                    if (!isFourGDevice(WifiUtils.getWifiName(activity))) {
                        lifecycleScope.launch {
                            connectWifiSuccess3()
                        }
                        //是四代设备
                    } else {
                        lifecycleScope.launch {
                            add4GDevByBleAfterConnect(this@DeviceFragment)
                        }
                    }
                }

                override fun connectWifiFail() {
                    LogUtil.log("ConnectProcessListener stalk connectWifiFail")
                    // The failure is tracked even when the screen is not resumed; only the
                    // on-screen handling needs isResumed.
                    EventReporter.track(
                        "ble_quick_wifi_connect_fail",
                        "DeviceFragment.connectWifiFail"
                    )
                    //是否显示
                    if (!isResumed) {
                        LogUtil.log("connectWifiFail isResumed = false")
                        return
                    }
                    lifecycleScope.launch(Dispatchers.IO){
                        onConnectWifiFail(this@DeviceFragment)
                    }
                }

                override fun connectBleSuccess() {
                    LogUtil.log("ConnectProcessListener stalk connectBleSuccess")
                }

                override fun startConnectWifi() {
                    LogUtil.log("ConnectProcessListener stalk startConnectWifi")
                    activity
                }

                override fun startBleScan() {
                    LogUtil.log("ConnectProcessListener stalk startBleScan")
                }

                override fun startConnectBle() {
                    LogUtil.log("ConnectProcessListener stalk startConnectBle")
                    activity?.runOnUiThread{
                    }
                }

                override fun connectBleFail() {
                    LogUtil.log("ConnectProcessListener stalk connectBleFail")
                }
            }
        //注册监听器
        BleWifiUtil.getInstance(AppHolder.application)
            .setConnectProcessListener(connectProcessListener)
    }


    suspend fun addCard(monet: MonetEntity, isFourDev: Boolean) {
        // addCard2 runs on Main, so IO callers such as add4GDevByBle can call addCard directly.
        withContext(Dispatchers.Main) {
            addCard2(monet, isFourDev)
        }
    }

    override fun onTokenChanged() {
        super.onTokenChanged()
        isLoading = true
        isReceiverRegistered = true
        // Only a token change after a pause or a pull-to-refresh restarts the push upload.
        // Resetting isFirstLoad stops repeated changes from restarting it again before the next
        // pause.
        if (isFirstLoad) {//token有变化
            Log.i("bieji", "token发生改变,重新上报推送token")
            isFirstLoad = false
            startTokenUpdate()
        }
    }

    fun changeWifiName(oldName: String, newName: String) {
        Log.i(logTag, "oldName:$oldName")
        Log.i(logTag, "newName:$newName")
        // 遍历设备列表
        for (device in adapter.data) {
            // 查找包含旧名称的设备
            if (device.deviceSn.orEmpty().contains(oldName, ignoreCase = true) ||  // 忽略大小写
                device.wifiSSID.orEmpty().contains(oldName, ignoreCase = true)
            ) {
                // 修改设备名称
                device.wifiSSID = newName //修改WIFI名称
                if (device.deviceSn.orEmpty().contains(oldName, ignoreCase = true)) {
                    device.deviceSn = newName //修改设备SN
                }

                // Each changed device is written to the table on Default. The adapter is not
                // notified here.
                lifecycleScope.launch(Dispatchers.Default) {
                    Log.i(logTag, "WifiSSID:" + device.wifiSSID)
                    scanManager.updateDevice(device)
                }
            }
        }
    }

    /**
     * SSID the phone was last switched to by the BLE quick-connect flow; cleared once that
     * connection has settled.
     */
    var pendingSn: String = ""

    /**
     * The device list table, used for every local device change.
     */
    val scanManager: DeviceListItemDao
        get() = mDeviceDao

    /**
     * Serial of the device whose OTA/detail page was opened last; null when none.
     */
    private fun currentDeviceSn(): String? = currentSsid.ifEmpty { null }

    /**
     * Whether that device was only added locally (Wi-Fi), so no cloud unbind is needed.
     */
    private fun isLocalOnlyDevice(): Boolean = isWifi

    /**
     * The page counts as active while the fragment is added, not detached, and has a host
     * activity. checkGoToWifiModifyActivity uses it before starting the modify page.
     */
    private fun isPageActive(): Boolean = isAdded && !isDetached && activity != null

    /**
     * A device was just added: its SSID joins the saved list, so getSsidList no longer answers
     * empty (which opens the Bluetooth dialog).
     */
    internal fun onNewDeviceAdded(ssid: String?) {
        // Empty SSIDs and SSIDs already saved are ignored, so the list holds each SSID once.
        if (!ssid.isNullOrEmpty() && !savedSsidList.contains(ssid)) {
            savedSsidList.add(ssid)
        }
    }

    /**
     * Whether this phone can take the Bluetooth quick-connect path (BLE), where a saved Wi-Fi
     * password connects directly and a failure opens the Wi-Fi error page.
     */
    internal fun forwardG3(): Boolean =
        AppHolder.application.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    /**
     * Only logs the position; selecting a banner item has no other effect.
     */
    private fun onDeviceItemSelected(position: Int) {
        LogHelper.logDebug("banner item selected: $position")
    }

    /**
     * Reloads the device list from the local table.
     */
    internal suspend fun onInitDeviceList() {
        // Switches to Main before refreshing, so IO callers such as dtlincWifiTailCall can use it.
        withContext(Dispatchers.Main) {
            viewModel.refreshDeviceList()
        }
    }

    /**
     * Forgets the device that was connected over Wi-Fi.
     */
    private fun clearMainDevice() {
        currentSsid = ""
    }

    private fun confirmAlreadyConnected(fragment: DeviceFragment) {
        // Closes the progress dialog of the given fragment.
        fragment.dismissDialog()
    }

    private suspend fun addWifiFromGuide(
        fragment: DeviceFragment,
        activity: android.app.Activity,
        loadingContainer: android.widget.FrameLayout
    ) {
        // Adding from the guide is the same as adding after a BLE connection: the current Wi‑Fi is
        // matched against the known device types.
        fragment.add4GDevByBle()
    }

    /**
     * Reports use the heartbeat period, 60 000 ms.
     */
    private fun getReportInterval(fragment: DeviceFragment): Long = fragment.heartbeatInterval

    /**
     * The context is not used. The saved in-memory SSID list is returned as it is.
     */
    private fun getSsidList(context: Context): List<String> = savedSsidList

    private fun onBluetoothDialogRequested() {
        // Starts the Bluetooth scan, which runs only for apps that isSupportedApp accepts.
        startBleScan()
    }

    private fun unbindDeviceAfterConfirm(fragment: DeviceFragment, device: DeviceListItemEntity) {
        // A null serial ends the unbind. currentSsid and isWifi are set first so that the
        // viewModel.sn observer deletes the right row once the cloud unbind answers. Local-only
        // devices are deleted without a server call.
        val sn = device.deviceSn ?: return
        fragment.currentSsid = sn
        fragment.isWifi = device.mIsLocalAddDevice
        if (!device.mIsLocalAddDevice) {
            fragment.viewModel.unbindDevice(sn)
        } else {
            fragment.unbindDevice(sn)
        }
    }

    private fun onInternetAvailable() {
        // Reachable internet is handled as a connected network change.
        onNetworkChanged(true)
    }

    private fun onItemClick(item: DeviceListItemEntity) {
        // Each tap runs handleDeviceItemClick in its own coroutine on lifecycleScope.
        lifecycleScope.launch {
            handleDeviceItemClick(this@DeviceFragment, item)
        }
    }

    private suspend fun connectWifiSuccess3() {
        // Used when the connected Wi‑Fi is not a 4G device; it runs the same type matching as the
        // guide path.
        add4GDevByBle()
    }

    private fun triggerShowPermission() {
        // The empty-state button leads to the same add-device flow as the header icon.
        onAddDeviceClick()
    }

    /**
     * One heartbeat: asks the server for the device list again.
     */
    private fun forwardD3() {
        requestDeviceData()
    }
}

package com.jalnenor.fourth.fragment

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.jalnenor.common_base.fragment.BaseMVFragment
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.fourth.R
import com.jalnenor.fourth.TypeRecognitionUtil
import com.jalnenor.fourth.activity.NotificationCenterActivity
import com.jalnenor.fourth.ad.UniversalBannerAdapter
import com.jalnenor.fourth.adapter.MyCusCircleIndicator
import com.jalnenor.fourth.areNotificationsEnabled
import com.jalnenor.fourth.createNotificationChannels
import com.jalnenor.fourth.databinding.FragmentDeviceBinding
import com.jalnenor.fourth.entity.BannerClickEntity
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.model.DeviceFragmentModel
import com.jalnenor.fourth.popup.AddDevicePermissionPopup
import com.jalnenor.fourth.showNoLoginTip
import com.hjq.permissions.b0
import com.ld.ble_wifi_util.utils.PreferencesUtil
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdData
import unnamed.AdLoader
import unnamed.AdRenderer
import unnamed.AppLogger
import unnamed.BannerAdData
import unnamed.LoginManager
import unnamed.NetworkUtils2
import unnamed.isHuaweiOrVivoDevice
import unnamed.showToast

/**
 * 设备
 */
class DeviceFragment : BaseMVFragment<FragmentDeviceBinding, DeviceFragmentModel>() {
    /**
     * Marked volatile so that writes are visible across threads without locking.
     */
    @Volatile
    private var isStopped: Boolean = false
    private val delayMs: Long
    private val bluetoothPermissions: List<String>
    private var isGuideShown: Boolean = false
    /**
     * Created on first access and may be null.
     */
    private val refreshJob: AdLoader? by lazy { requestAdLoader() }
    private val locationPermission: String
    private var hasLoaded: Boolean = false
    private var isFirstLoad: Boolean = false
    private var huaweiChecked: Boolean = false
    private var adHelper: AdRenderer? = null
    private var isScanning = false
    private val logTag: String
    private lateinit var currentSsid: String
    private val fragmentHandler: FragmentHandler by lazy { FragmentHandler(this@DeviceFragment) }
    private var permissionChecked = false
    private var isLoading = false
    private var loadJob: Job? = null
    private var pollJob: Job? = null
    private lateinit var deviceList: List<DeviceListItemEntity>

    /**
     * 以弱引用持有 Fragment 的轮询 Handler
     */
    private class FragmentHandler(fragment: DeviceFragment) : Handler(Looper.getMainLooper()) {
        private val fragmentRef = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The fragment is only weakly held, so a queued message does not keep it alive. If it
            // is gone, removing or detached, no further message is sent and polling ends.
            val fragment = fragmentRef.get()?.takeIf {
                !it.isRemoving && it.activity != null && !it.isDetached
            } ?: return
            // 执行一次轮询并安排下一次
            fragment.postInit()
            // Each message queues the next one, so polling continues for as long as the check
            // above passes. The first argument becomes the message's what value and the second is
            // the delay in milliseconds.
            sendEmptyMessageDelayed(fragment.getHandlerDelay(), fragment.getPollDelay())
        }
    }

    private fun onRefreshClick(view: View) {
        onAddDeviceClick()
    }

    /**
     * 检查网络状态
     */
    private fun checkNetworkStatus() {
        // This state is read on the calling thread before switching to Dispatchers.Default, so the
        // background task receives a fixed snapshot instead of reading fragment state from another
        // thread.
        val shouldCheck = isAdded && !isRemoving && !isDetached && view != null && userVisibleHint
        lifecycleScope.launch(Dispatchers.Default) {
            checkNetworkStatusTask(shouldCheck, this@DeviceFragment)
        }
    }

    /**
     * 打开通知中心，未登录时提示登录
     */
    private fun onNotificationClick(view: View) {
        if (LoginManager.isLoggedIn()) {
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
        // The manufacturer match ignores case. On Huawei the flag is set on the first call, so the
        // notification check runs only once per install and every later call returns early.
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
        // This runs at most once per fragment instance, whether or not the device is Huawei or
        // Vivo.
        if (!huaweiChecked) {
            huaweiChecked = true

            // Only Huawei and Vivo devices honour a stored refusal. Other devices always go on to
            // the request.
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
        mViewModel.bannerPages.observe(this, Observer { ads ->
            // 无设备页面显示时，隐藏广告
            if (getBinding()?.clNoDevice?.visibility == View.VISIBLE) {
                getBinding()?.cvBanner?.visibility = View.GONE
                return@Observer
            }
            // 转换广告数据
            val bannerData: List<AdData> = ads.map { page ->
                BannerAdData(
                    page.adId,
                    page.id,
                    page.imageUrl,
                    page.linkTitle,
                    page.linkUrl,
                    0,
                    activity
                )
            }

            // With ads enabled the pages go through the lazily created loader, and nothing happens
            // if requestAdLoader returned null. Otherwise they are passed straight to
            // onDeviceSave.
            if (CommonController.mDevIsShowAd) {
                refreshJob?.load(BannerAdCallback(this, bannerData))
            } else {
                onDeviceSave(bannerData)
            }
        })
    }

    /**
     * 是否为 DtLinc 应用
     */
    private fun isDtlincApp() = CommonController.mIsDtLinc ||
        AppHolder.getApplication().packageName == "com.directed.dtlinc"

    /**
     * 是否切换过密码
     */
    private fun needsWifiPasswordChange(): Boolean {
        return CommonController.mHasModifyWifiPassword && isEuropeanLanguage()
    }

    /**
     * 设置轮播图
     */
    private fun setupBanner(bannerData: List<AdData>) {
        val binding = getBinding() ?: return
        // 轮播已翻页时不重新设置
        if (binding.itemBanner.currentItem > 0) return

        val adapter = UniversalBannerAdapter(bannerData, adHelper).apply {
            setListener(object : UniversalBannerAdapter.OnItemClickListener {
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
            setOnBannerListener { _, position ->
                val banner = bannerData[position]
                openBannerWeb(banner.linkUrl, banner.linkTitle)
                mViewModel.reportAdClick(BannerClickEntity(banner.adId, banner.id))
            }
            getBinding()?.itemBanner?.start()
        }
    }

    /**
     * 关闭加载弹窗
     */
    private fun dismissDialog() {
        getProgressDialog()?.dismiss()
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
        // The popup is told separately whether location and any Bluetooth permission are still
        // pending.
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
                        // The same permission list is handed on unchanged.
                        onPermissionChecked(permissions)
                    },
                    {
                        AppLogger.logDebug("add device permission popup cancelled")
                        this@DeviceFragment.showToast(getString(R.string.permission_not_enabled))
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
        // This runs on Dispatchers.IO. The context can be null here once the fragment has been
        // detached.
        withContext(Dispatchers.IO) {
            val ctx = context
            if (ctx == null) {
                onInitDeviceList()
                return@withContext
            }

            val ssid = NetworkUtils2.getWifiSsid(ctx)
            // A blank SSID and the literal "Not connected" are both treated as having no WiFi.
            if (ssid.isBlank() || ssid == "Not connected") {
                clearMainDevice()
                onInitDeviceList()
                return@withContext
            }

            val protocol = TypeRecognitionUtil.getInstance().detectProtocol()
            if (protocol == TypeRecognitionUtil.Protocols.UN_KNOWN) {
                clearMainDevice()
                onInitDeviceList()
                return@withContext
            }

            // The SSID and the protocol name each fill two fields. Every other field is zero or
            // empty.
            dispatchMonetEntity(
                MonetEntity(0, "", "", ssid, "", ssid, "", "", protocol.toString(), protocol.toString())
            )
        }
    }

    /**
     * 显示引导到系统权限设置的弹窗
     */
    private fun showAddDevicePermissionSettingsPopup(permissions: List<String>) {
        val permissionsText = formatPermissionNames(permissions)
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
                    // This runs on confirm and does nothing if the fragment no longer has an
                    // activity.
                    activity?.let { activity ->
                        b0.z(activity, permissions.toMutableList())
                    }
                }
            )
            .show()
    }
}

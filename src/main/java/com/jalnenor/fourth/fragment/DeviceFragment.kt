package com.jalnenor.fourth.fragment

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import cn.com.jalnenor.ota_tool.util.BroadcastUtils
import com.jalnenor.common_base.fragment.BaseMVFragment
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_constant.ContextProvider
import com.jalnenor.fourth.GuideManager
import com.jalnenor.fourth.TypeRecognitionUtil
import com.jalnenor.fourth.activity.LiveActivity
import com.jalnenor.fourth.activity.WifiConnectErrorActivity
import com.jalnenor.fourth.activity.WifiModifyActivity
import com.jalnenor.fourth.adapter.DevAdapter
import com.jalnenor.fourth.adapter.MyCusCircleIndicator
import com.jalnenor.fourth.dao.DatabaseSingleton
import com.jalnenor.fourth.databinding.FragmentDeviceBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.isKnownProtocol
import com.jalnenor.fourth.middleware.impl.DeviceManagerMiddlewareImpl
import com.jalnenor.fourth.model.DeviceFragmentModel
import com.jalnenor.fourth.model.SharedViewModel
import com.ld.ble_wifi_util.BleWifiUtil
import java.lang.ref.WeakReference
import kotlinx.coroutines.d0
import kotlinx.coroutines.launch
import kotlinx.coroutines.n
import unnamed.AdLoader
import unnamed.AdRenderer
import unnamed.BannerItem
import unnamed.DebugLog
import unnamed.DeviceListItemDao
import unnamed.DeviceManagerMiddleware
import unnamed.LanguageChecker
import unnamed.LogHelper
import unnamed.PreferenceStore
import unnamed.kc2

class DeviceFragment : BaseMVFragment<FragmentDeviceBinding, DeviceFragmentModel>() {

    /**
     * Re-runs the network check and schedules the next one while the fragment is still attached.
     */
    private class NetworkHandler(fragment: DeviceFragment) : Handler(Looper.getMainLooper()) {
        private val fragmentRef = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            if (fragment != null && !fragment.isRemoving && fragment.activity != null && !fragment.isDetached) {
                fragment.checkNetworkState()
                sendEmptyMessageDelayed(fragment.networkMessageWhat, fragment.networkCheckInterval)
            }
        }
    }

    private val TAG = "DeviceFragment"
    lateinit var adapter: DevAdapter
    private var deviceList: MutableList<DeviceListItemEntity> = ArrayList()
    private var cachedDeviceList: MutableList<DeviceListItemEntity> = ArrayList()
    private val mDeviceDao: DeviceListItemDao by lazy {
        DatabaseSingleton.getDatabase(requireActivity()).deviceDao()
    }
    private var isRefreshing = false
    private var isVisibleToUser = false
    private val languageChecker = LanguageChecker()
    private var isFirstResume = true
    private var isNetworkAvailable = false
    private val sharedViewModel by activityViewModels<SharedViewModel>()
    private var scanJob: d0? = null
    private var lastClickTime = 0L
    private val scanTimeout = 5000
    private var currentSsid = ""
    private var isUnbinding = false
    private var indicator: MyCusCircleIndicator? = null
    private var refreshJob: d0? = null
    private var isScanning = false
    private val isCarLife = CommonController.mIsCarLife
    private var isConnecting = false
    private var savedSsidList: MutableList<String> = ArrayList()
    private val scanInterval = 3000L
    private var checkJob: d0? = null
    private var retryCount = 0
    @Volatile
    private var isCheckingNetwork = false
    private var isFirstLoad = false
    private var adLoader: AdLoader? = null
    private var adRenderer: AdRenderer? = null
    private val deviceManagerMiddleware: DeviceManagerMiddleware = DeviceManagerMiddlewareImpl()
    private var networkReceiver: BroadcastReceiver? = null
    private var isPermissionRequested = false
    private var selectedSsid = ""
    private var isDialogShowing = false
    private val networkCheckInterval = 3000L
    private val networkMessageWhat = 1001
    private val mNetworkHandler by lazy { NetworkHandler(this) }
    private val locationPermission = "android.permission.ACCESS_FINE_LOCATION"
    private val nearbyPermissions = listOf(
        "android.permission.NEARBY_WIFI_DEVICES",
        "android.permission.BLUETOOTH_SCAN",
        "android.permission.BLUETOOTH_CONNECT"
    )
    private val allPermissions = listOf("android.permission.ACCESS_FINE_LOCATION") + nearbyPermissions

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogHelper.logDebug("Broadcast received!")
            Log.i("bieji", "onReceive onReceive :" + intent?.action)
            if (intent == null) {
                return
            }
            when (intent.action) {
                "com.cn.ld.stop.ble" -> {
                    val appContext = ContextProvider.appContext
                    BleWifiUtil.getInstance(appContext as Application).stopScan()
                }
                "android.net.conn.CONNECTIVITY_CHANGE" -> {
                    n.b().launch(kc2.a()) {
                        this@DeviceFragment.checkNetworkState()
                    }
                }
                "com.ld.change.wifi_name" -> {
                    val oldName = intent.getStringExtra("old_name") ?: return
                    val newName = intent.getStringExtra("new_name") ?: return
                    this@DeviceFragment.changeWifiName(oldName, newName)
                }
                "com.ld.change.wifi_pass" -> {
                    val wifiName = intent.getStringExtra("wifi_name") ?: return
                    val wifiPass = intent.getStringExtra("wifi_pass") ?: return
                    PreferenceStore.put("WIFI:$wifiName", wifiPass)
                    this@DeviceFragment.lifecycleScope.launch(kc2.c()) {
                        mDeviceDao.updateWifiPass(wifiName, wifiPass)
                    }
                }
                "cn.com.jalnenor.ota.unbind.device" -> {
                    val deviceSn = currentDeviceSn()
                    if (deviceSn != null) {
                        if (!isLocalOnlyDevice()) {
                            println("retrofit 调用4g解绑接口$deviceSn")
                            getViewModel().unbindDevice(context!!, deviceSn)
                            unbindDevice(deviceSn)
                        } else {
                            unbindDevice(deviceSn)
                            val map = mapOf("result_key" to "unbind_device")
                            BroadcastUtils.sendBroadcast(context!!, "cn.com.jalnenor.ota.unbind.deviceSuccess", map)
                        }
                    }
                }
                "com.cn.ld.scan.ble" -> this@DeviceFragment.startScanBle()
                "com.cn.ld.guide.checkmobile" -> {
                    val activity = requireActivity()
                    val layout = getBinding()?.flGuide
                    GuideManager.showCheckMobileGuide(activity, layout!!)
                }
                "com.ld.jump.connectErrorAct" -> {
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

    private fun isEuropeanLanguage(): Boolean {
        val context = context ?: return false
        val result = languageChecker.isEuropeanLanguage(context)
        LogHelper.logError("是否为欧洲语言环境: $result")
        return result
    }

    /**
     * Shows or hides the banner depending on the network state and the banner data.
     */
    private fun updateBannerVisibility(bannerData: List<BannerItem>, hasNetwork: Boolean?) {
        var binding: FragmentDeviceBinding? = null
        try {
            binding = getBinding()
        } catch (e: Exception) {
            // the view may already be destroyed
        }
        if (binding == null) {
            return
        }
        if (isAdded && !isDetached) {
            if (hasNetwork!!) {
                DebugLog.log("setBannerData - 有网络")
                if (bannerData.isNotEmpty()) {
                    binding.cvBanner?.visibility = View.VISIBLE
                    showBanner(bannerData)
                } else {
                    binding.cvBanner?.visibility = View.GONE
                }
            } else {
                DebugLog.log("setBannerData - 没网络")
                binding.cvBanner?.visibility = View.GONE
            }
        }
    }

    private fun checkGoToLiveActivity(
        protocol: Int,
        wifiSSID: String
    ) {
        lifecycleScope.launch(kc2.e()) {
            try {
                PreferenceStore.put("CLICK_DEVICE_SSID", "")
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

    private fun checkGoToWifiModifyActivity(str: String) {
        lifecycleScope.launch(kc2.e()) {
            try {
                if (isPageActive()) {
                    LogHelper.logDebug("设备绑定成功，进入wifi设置页面，修改默认wifi密码")
                    PreferenceStore.put("CLICK_DEVICE_SSID", "")
                    val util = TypeRecognitionUtil.getInstance()
                    val protocols = util.recognizeProtocol()
                    val isKnownProtocol = isKnownProtocol(protocols?.toString())
                    LogHelper.logDebug("检查设备是否在协议内：$isKnownProtocol")
                    if (isKnownProtocol) {
                        val intent = Intent(this@DeviceFragment.context, WifiModifyActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("wifiSSID", str)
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
}

package com.jalnenor.fourth.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jalnenor.commen_tools.netutil.NetworkBindCoordinator
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.common_base.fragment.BaseMVFragment
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_constant.CommonController
import com.jalnenor.fourth.TypeRecognitionUtil
import com.jalnenor.fourth.databinding.FragmentDeviceBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.loadDevTypes
import com.jalnenor.fourth.model.DeviceFragmentModel
import com.jalnenor.fourth.wifi.RequestWifiDevProxy
import com.hjq.permissions.XXPermissions
import com.ld.ble_wifi_util.BleWifiUtil
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AbNetworkChangeListener
import unnamed.AppLogger
import unnamed.AppRuntime
import unnamed.NetworkUtils2

class DeviceFragment : BaseMVFragment<FragmentDeviceBinding, DeviceFragmentModel>() {

    private val logTag = DeviceFragment::class.java.simpleName

    private var deviceList: MutableList<DeviceListItemEntity> = mutableListOf()
    private val deviceDao by lazy {
    }

    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    private var isLoading = false
    private var isPermissionPending = false
    private val sharedViewModel: AsyncPairingViewModel by lazy {
        ViewModelProvider(requireActivity()).get(AsyncPairingViewModel::class.java)
    }
    private val isCarLifeMode = CommonController.getIsCarLifeMode()
    private var pendingSns = listOf<String>()
    
    /**
     * 60_000 ms, one heartbeat a minute.
     */
    private val heartbeatInterval = 60_000L // 心跳间隔（毫秒）
    private val HEARTBEAT_MESSAGE = 0

    private var isFirstLoad = false
    
    /**
     * 申请通知权限
     */
    fun requestNotificationPermission() {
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

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the D3 action triggers a forward; other actions are ignored.
            when (intent?.action) {
                "com.jalnenor.fourth.D3" -> forwardD3()
            }

        }
    }

    /**
     * Holds the fragment only weakly, so a queued heartbeat never keeps a destroyed fragment in
     * memory.
     */
    private class FragmentHandler(fragment: DeviceFragment) : Handler(Looper.getMainLooper()) {
        private val fragmentRef = WeakReference(fragment)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            // Each heartbeat reschedules the next one, so the chain stops by itself once the
            // fragment is removing, detached or has no activity.
            if (fragment != null && !fragment.isRemoving && fragment.activity != null && !fragment.isDetached) {
                fragment.forwardD3()
                sendEmptyMessageDelayed(fragment.HEARTBEAT_MESSAGE, fragment.heartbeatInterval)
            }
        }
    }

    private val fragmentHandler by lazy {
        FragmentHandler(this)
    }
    private var adJob: Job? = null

    private var connectListener: AbNetworkChangeListener? = null

    private var intervalMillis = 0L

    private var refreshJob: Job? = null


    override fun onDestroy() {
        dismissDialog()
        unregisterWifiGuideReceiver()
        super.onDestroy()
        context?.unregisterReceiver(receiver)
        connectListener?.release()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops every queued message when the view goes, not only heartbeats.
        fragmentHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        AppLogger.logDebug("guide guide onPause")
        //不需要了就把监听器停止
        NetworkUtil.setListener(null)
        BleWifiUtil.getInstance(AppHolder.application).activityResumed = false
        // 全局广播
        requireContext().sendBroadcast(Intent("com.cn.ld.stop.ble"))

        isFirstLoad =true
        // Stops the heartbeat while paused; onResume starts it again.
        fragmentHandler.removeMessages(HEARTBEAT_MESSAGE)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        BleWifiUtil.getInstance(AppHolder.application).activityResumed = true
        Log.i("bieji", "DeviceFragment onResume mIsAdExposure:$isLoading")
        
        // Runs only when mIsDriveCam is false. The stored cellular and Wi-Fi networks are cleared
        // before the refresh, and any exception is caught so the rest of onResume still runs.
        try{
            if(!CommonController.mIsDriveCam){
                AppRuntime.setCellularNetwork(null)
                AppRuntime.setWifiNetwork(null)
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

        getViewModel().refreshDeviceList()
        AppLogger.logDebug("guide guide onResume")
        System.out.println("retrofit devicefragment onResume \u83b7\u53d6\u8bbe\u5907\u5217\u8868")
        requestDeviceData()
        // Both delayed checks run on lifecycleScope, so they are cancelled if the fragment is
        // destroyed before the delay ends.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(600)
            val isDeviceConnectedWifi = NetworkUtil.hasInternet()
            onNetworkChanged(isDeviceConnectedWifi)
        }

        // Clearing any queued heartbeat first keeps a single chain running; without it every
        // resume would add another one-minute chain.
        fragmentHandler.removeMessages(HEARTBEAT_MESSAGE)
        fragmentHandler.sendEmptyMessageDelayed(HEARTBEAT_MESSAGE, heartbeatInterval)
        refreshTokenIfChanged()
        lifecycleScope.launch(Dispatchers.Main) {
            delay(200)
            // The banner loads only when the banner flag is set and a permission request is
            // pending.
            if (CommonController.mIsHaveDevBanner && isPermissionPending) {
                getFragmentModel().loadBannerData()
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
        isLoading = true
    }

    suspend fun add4GDevByBle() {
        withContext(Dispatchers.IO) {
            AppLogger.logDebug("WifiConnectTool.guideTail")
            // A lookup that returns nothing or has exist == 0 resets this count to zero. The
            // fallback below therefore runs when no type matched, or when no match after the last
            // failed lookup succeeded.
            var forEachCount = 0
            loadDevTypes().forEach {
                // Only types with a non-zero networking type and a non-blank prefix are tried; the
                // prefix match on the current Wi-Fi name ignores case.
                if (it.deviceNetworkingType != 0) {
                    if (!it.wifiPrefix.isNullOrBlank()) {
                        AppLogger.logDebug("wifi name = ${NetworkUtils2.getWifiName(requireContext())}，it.wifiPrefix：${it.wifiPrefix}")
                        if (NetworkUtils2.getWifiName(requireContext())
                                .startsWith(it.wifiPrefix!!, true)
                        ) {
                            forEachCount++
                            AppLogger.logDebug("it.deviceModel = ${it.devModel}")

                            val primaryRequest =
                                RequestWifiDevProxy(it.devModel!!)
                            val monetEntity: MonetEntity? = primaryRequest.fetchMonetEntity()

                            AppLogger.logDebug("device stalk: ${monetEntity?.deviceSn}")
                            Log.i("bieji", "xxxmonet = $monetEntity")
                            if (monetEntity != null && monetEntity.exist != 0) {
                                addCard(monetEntity, true)
                            } else {
                                forEachCount = 0
                            }
                        }
                    }
                }
            }
            // Fallback: if the protocol is recognised, a card is built from the current Wi-Fi name
            // (also used as deviceMac), with md and ma set to the protocol.
            if (forEachCount == 0) {
                Log.d("TypeRecognitionUtil", "xxxb start")
                // 在 IO 线程中检测 type
                val type = TypeRecognitionUtil.getInstance().recognizeProtocols()
                Log.d("TypeRecognitionUtil", "type:$type ")
                if (type != TypeRecognitionUtil.Protocols.UN_KNOWN) {
                    RequestWifiDevProxy("")
                    val monetEntity = MonetEntity(
                        exist = 0,
                        deviceSn = "",
                        customerPrefix = "",
                        wifiName = NetworkUtils2.getWifiName(requireContext()),
                        deviceWifi = "",
                        deviceMac = NetworkUtils2.getWifiName(requireContext()),
                        sn = "",
                        pwd = "",
                        md = type.toString(),
                        ma = type.toString(),
                    )
                    addCard(monetEntity)
                }
            }
            // Runs whether or not any card was added, so the progress dialog closes on every path.
            getProgressDialog()?.dismiss()

        }
    }

}

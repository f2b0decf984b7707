package com.jalnenor.fourth.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.jalnenor.common_base.fragment.BaseMVFragment
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.fourth.adapter.DevAdapter
import com.jalnenor.fourth.databinding.FragmentDeviceBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.isFourthGenDevice
import com.jalnenor.fourth.model.DeviceFragmentModel
import com.jalnenor.fourth.setOnSingleClickListener
import com.ld.ble_wifi_util.BleWifiManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ConnectProcessListener
import unnamed.EventReporter
import unnamed.LogUtil
import unnamed.WifiUtils
import unnamed.kc2
import unnamed.qn0
import unnamed.zf5

class DeviceFragment : BaseMVFragment<FragmentDeviceBinding, DeviceFragmentModel>() {
    var isReceiverRegistered = false
    private var isFirstLoad = false
    lateinit var adapter: DevAdapter
    var hasLoaded = false
    private val logTag: String
    private var deviceList: List<DeviceListItemEntity> = emptyList() // 原始设备列表
    private val deviceDao: zf5
    private val coroutineScope: qn0 //协程作用域
    private var isLoading = false
    private val sharedViewModel: zf5
    private val fragmentHandler: zf5
    private val locationPermission: String
    private val receiver: BroadcastReceiver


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
            // Not exported, so only this app and the system can deliver these actions to the
            // receiver; the flagged overload is used only from Android 8.0 upward.
            context?.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context?.registerReceiver(receiver, intentFilter)
        }

        //权限点击
        binding?.permissionLayout?.setOnSingleClickListener { triggerShowPermission() }
        //刷新按钮
        binding?.refreshView?.setOnClickListener { onRefreshClick(it) }
        //通知按钮
        binding?.notificationView?.setOnClickListener { onNotificationClick(it) }
        //ConnectProcessListener 监听器
        val connectProcessListener =


            object : ConnectProcessListener {
                override fun connectWifiSuccess() {
                    // Callbacks arriving while the fragment is not in the foreground are dropped,
                    // so no UI work or coroutine starts from the background.
                    if (!isResumed) {
                        return
                    }
                    LogUtil.log("ConnectProcessListener stalk connectWifiSuccess")
                    val str = WifiUtils.getWifiName(activity) // 获取当前连接的WiFi SSID

                    Log.i("bieji", "connectWifiSuccess:$str")
                    // This value from WifiUtils means no Wi-Fi is connected. The checkmobile
                    // broadcast goes to this fragment's own receiver, since that action is
                    // registered above.
                    if ("Not connected" == str) {
                        EventReporter.track(
                            "ble_quick_wifi_connect_fail",
                            "DeviceFragment.connectWifiSuccess",
                            "err=not_connected"
                        )
                        requireContext().sendBroadcast(Intent("com.cn.ld.guide.checkmobile"))
                        return
                    }

                    // Already on the SSID held in currentSn2: the pending SN is cleared and no
                    // coroutine is launched.
                    if (currentSn2 == str) {
                        pendingSn = ""
                        return
                    }

                    // pendingSn is set before the coroutines below start, so they can read it.
                    pendingSn = WifiUtils.getWifiName(activity)

                    // Each step runs in its own lifecycleScope coroutine, which is cancelled with
                    // the lifecycle. connectWifiSuccess2/3 do not wait for connectWifiSuccess1
                    // once it suspends.
                    lifecycleScope.launch {
                        connectWifiSuccess1()
                    }

                    // 不是四代设备
                    if (!isFourthGenDevice(WifiUtils.getWifiName(activity))) {
                        lifecycleScope.launch {
                            connectWifiSuccess3()
                        }
                        //是四代设备
                    } else {
                        lifecycleScope.launch {
                            connectWifiSuccess2()
                        }
                    }
                }

                override fun connectWifiFail() {
                    LogUtil.log("ConnectProcessListener stalk connectWifiFail")
                    EventReporter.track(
                        "ble_quick_wifi_connect_fail",
                        "DeviceFragment.connectWifiFail"
                    )
                    //是否显示
                    if (!isResumed) {
                        LogUtil.log("connectWifiFail isResumed = false")
                        return
                    }
                    lifecycleScope.launch(kc2.c()){
                        connectWifiFail1()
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
        BleWifiManager.getInstance(AppHolder.getContext())
            .setConnectProcessListener(connectProcessListener)
    }


    suspend fun addCard(monet: MonetEntity, isFourDev: Boolean) {
        withContext(kc2.e()) {
            addCard2(monet, isFourDev)
        }
    }

    override fun onTokenChanged() {
        super.onTokenChanged()
        isLoading = true
        isReceiverRegistered = true
        // isFirstLoad is cleared first, so one set flag triggers only one startTokenUpdate.
        if (isFirstLoad) {//token有变化
            Log.i("bieji", "token发生改变,重新上报推送token")
            isFirstLoad = false
            startTokenUpdate()
        }
    }

    /**
     * Matching is a case-insensitive substring test. An empty oldName matches every device.
     */
    fun changeWifiName(oldName: String, newName: String) {
        Log.i(logTag, "oldName:$oldName")
        Log.i(logTag, "newName:$newName")
        // 遍历设备列表
        for (device in adapter.data) {
            // 查找包含旧名称的设备
            if (device.getDeviceSn().contains(oldName, ignoreCase = true) ||  // 忽略大小写
                device.getWifiSSID().contains(oldName, ignoreCase = true)
            ) {
                // 修改设备名称
                device.setWifiSSID(newName) //修改WIFI名称
                // The whole SN is replaced, not just the matched part. For example, with SN
                // "dev_AB12", oldName "ab12" and newName "cam", the SN becomes "cam".
                if (device.getDeviceSn().contains(oldName, ignoreCase = true)) {
                    device.setDeviceSn(newName) //修改设备SN
                }

                // Each matched device is saved in its own coroutine, so saves are not ordered
                // against one another.
                lifecycleScope.launch(kc2.a()) {
                    Log.i(logTag, "WifiSSID:" + device.getWifiSSID())
                    scanManager.updateDevice(device)
                }
            }
        }
    }

    /**
     * A weak reference lets pending messages outlive the fragment without keeping it in memory.
     */
    private class FragmentHandler(fragment: DeviceFragment) : Handler(Looper.getMainLooper()) {

        private val fragmentRef: WeakReference<DeviceFragment> = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            // Once the fragment is gone or detached, no new message is posted, which ends the
            // refresh loop.
            if (fragment != null && !fragment.isRemoving && fragment.activity != null && !fragment.isDetached) {
                //后台循环刷新设备
                fragment.refreshDevices()
                // Each refresh schedules the next one, so one initial message starts a loop.
                sendEmptyMessageDelayed(
                    fragment.refreshMessageWhat,
                    fragment.refreshDelay
                )
            }
        }
    }


}

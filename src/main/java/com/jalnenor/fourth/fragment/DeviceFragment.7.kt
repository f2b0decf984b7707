package com.jalnenor.fourth.fragment

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.common_base.fragment.BaseMVFragment
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.fourth.R
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.databinding.FragmentDeviceBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.model.DeviceFragmentModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.n
import kotlinx.coroutines.withContext
import unnamed.AdLog
import unnamed.AppLogger
import unnamed.NetworkUtils2
import unnamed.PreferenceStore
import unnamed.TipsDialog
import unnamed.a1
import unnamed.kc2

class DeviceFragment : BaseMVFragment<FragmentDeviceBinding, DeviceFragmentModel>() {
var hasLoaded: Boolean = false
    private set

private var isFirstLoad = false

private var lastUpdateTime: Long = 0L

var isLoading = false
    private set

private var dataList: List<DeviceListItemEntity> = emptyList()

private var deviceList: List<DeviceListItemEntity> = emptyList()

    @Volatile
    var notifyEnabled: Boolean = false

    private var needRefresh = false

    private var permissionTipsDialog: TipsDialog? = null

    private lateinit var currentSn: String

    private val logTag: String = javaClass.simpleName

    /**
     * 定时触发刷新的 Handler
     */
    private class FragmentHandler(fragment: DeviceFragment) : Handler(Looper.getMainLooper()) {
        /**
         * Holding the fragment weakly keeps pending messages from keeping it alive; once it is
         * gone, removed, detached or without an activity, the message is dropped and not
         * re-posted, which ends the loop.
         */
        private val fragmentRef = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            if (fragment != null && !fragment.isRemoving && fragment.activity != null && !fragment.isDetached) {
                fragment.onRefreshTimer()
                // Re-posting from inside the check keeps the refresh repeating every
                // refreshInterval for as long as the fragment stays attached.
                sendEmptyMessageDelayed(
                    fragment.handlerDelay,
                    fragment.refreshInterval
                )
            }
        }
    }

    /**
     * 解绑设备
     * @param deviceSn 设备SN码
     */
    fun unbindDevice(deviceSn: String) {
        n.b().launch(kc2.a()) {
            // Rows are deleted for two user ids: domainIndex (default 1000) joined with f_acc, and
            // domainIndex alone, e.g. 2 and "abc" give "2abc" and "2".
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
        withContext(kc2.a()) {
            // Each pass waits 3000 ms before trying, so the first report goes out at least 3 s
            // after the call. Only a 200 code ends the loop; a disallowed report just waits again.
            while (!notifyEnabled) {
                delay(3000)
                if (isReportAllowed()) {
                    val response = getFourthApiService().updatePushId(
                        CommonController.pathVariable, getPushId()
                    )
                    AppLogger.logDebug("onRegister a = ${response.code}")
                    Log.i(logTag, "修改推送ID的接口上报结果:${response.code}")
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
        val tipsPopup = TipPopupWithoutCancel(
            requireContext(),
            getString(R.string.four_dialog_title),
            getString(R.string.dialog_token_expired)
        ) {
            // The confirm action needs requireContext() to be an Activity, because it finishes it
            // after routing to login.
            a1.j().d("/app/login").K()
            (requireContext() as Activity).finish()
        }
        XPopup.Builder(requireContext())
            .H(false)
            .I(false)
            .s(tipsPopup)
            .v()
    }

    /**
     * 网络变化时刷新设备状态
     */
    fun onNetworkChanged(isConnected: Boolean) {
        AdLog.log("xxx netWorkChange isConnected = $isConnected , dataList = ${dataList.size}")
        if (adapter.s().isEmpty()) return
        val currWifiSSid = NetworkUtils2.getWifiSsid(AppHolder.instance)
        if (adapter.s().isNotEmpty()) {
            adapter.s().forEach {
                AppLogger.logDebug("xxx netWorkChange currWifiSSid = $currWifiSSid")
                AppLogger.logDebug("xxx netWorkChange currWifiSSid  it= $it")
                // Types 0 and 1 only get status 0 when the stored token is blank; other types get
                // wifi connected 1 when the current SSID contains the device's SSID, else 0.
                if (it.deviceNetworkingType == 0 || it.deviceNetworkingType == 1) {
                    val token = PreferenceStore.getString("token")!!
                    if (token.isBlank()) {
                        lifecycleScope.launch(kc2.a()) {
                            deviceDao.updateStatus(it.deviceSn!!, 0)
                        }
                    }
                } else {
                    lifecycleScope.launch(kc2.a()) {
                        deviceDao.updateWifiConnected(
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
        // This check runs in a coroutine, so uploadStartInfo below does not wait for it.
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
        if (CommonController.mIsKaCam || CommonController.mIsCarLife || CommonController.mIsAzDome
            || CommonController.mIsLingDu) {
            uploadStartInfo()
        }
    }

}

package com.jalnenor.fourth.fragment

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Network
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.common_base.fragment.BaseMVFragment
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_repository.entity.ReportedEntity
import com.jalnenor.common_xpopup.UnbindTipPopup
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.fourth.R
import com.jalnenor.fourth.activity.WifiConnectErrorActivity
import com.jalnenor.fourth.databinding.FragmentDeviceBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.getAppVersionName
import com.jalnenor.fourth.createNotificationChannels
import com.jalnenor.fourth.model.DeviceFragmentModel
import com.jalnenor.logmanager.guide.PowerGuideAty
import com.jalnenor.logmanager.guide.WifiGuideAty
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.n
import unnamed.a1
import unnamed.AppRuntime
import unnamed.ConnectWifiListener
import unnamed.DeviceMiddleware
import unnamed.LogHelper
import unnamed.NetworkTypeHelper
import unnamed.PreferenceStore
import unnamed.getDeviceLanguage
import unnamed.getLocaleCountry
import unnamed.kc2

class DeviceFragment : BaseMVFragment<FragmentDeviceBinding, DeviceFragmentModel>() {

    private val logTag: String
    private var deviceList = mutableListOf<DeviceListItemEntity>()
    private var connectListener: ConnectWifiListener? = null
    private var statusReceiver: BroadcastReceiver? =null
    private var isScanning = false
    private var isFirstLoad = false
    private var handlerDelay = 0
    private var delayMillis = 0L
    private val isCarLifeMode: Boolean
    private val deviceMiddleware: DeviceMiddleware
    private var currentSn   = ""
    private var currentSsid = ""

    private fun getRegistrationId(): String {
        val clientId = PreferenceStore.getString("mixRegId") ?: ""
        val fcmToken = PreferenceStore.getString("fcmToken") ?: ""
        // Prefers the mixRegId value, then the FCM token; whitespace-only values end up as an
        // empty string.
        return clientId.ifBlank { fcmToken.ifBlank { "" } }
    }


    private fun handleDeviceItemClick(position: Int) {

    }

    private fun unbindDev(
        device: DeviceListItemEntity,
    ) {
        val unbindTipPopup = UnbindTipPopup(
            requireContext(),
            getString(R.string.dev_info),
            getString(R.string.dev_detail_info_4) + ":" + device.wifiSSID,
            getString(R.string.unbind_dev)
        ) {
            // Unbinding runs only after the user confirms the popup.
            n.b().launch(kc2.a()) {
                unbindDeviceAfterConfirm(this@DeviceFragment, device)
            }
        }
        XPopup.Builder(activity)
            .H(true)
            .I(false)
            .s(unbindTipPopup)
            .v()
    }

    private fun canReportDevice(): Boolean {
        val clientId = PreferenceStore.getString("mixRegId") ?: ""
        val fcmToken = PreferenceStore.getString("fcmToken") ?: ""
        // Same rule as getRegistrationId: reporting needs at least one non-blank id.
        return clientId.isNotBlank() || fcmToken.isNotBlank()
    }

    /**
     * 注销扫描完成的广播
     */
    private fun unregisterWifiGuideReceiver() {
        val receiver = statusReceiver ?: return
        // Nothing to unregister unless a registration succeeded.
        if (!isScanning) {
            return
        }
        val ctx = activity ?: return
        runCatching {
            WifiGuideAty.unregisterFinishReceiver(ctx, receiver)
        }.onFailure {
            LogHelper.logError("DT-LINC unregister wifi guide receiver failed: ${it.message}")
        }
        // Cleared even when unregistering failed, so a later register can run again.
        isScanning = false
    }

    private fun saveDeviceListState(deviceList: List<DeviceListItemEntity>) {
        val bindTime: String = findEarliestBindTime(deviceList)

        PreferenceStore.put("device_bind_time", bindTime)
        var isEmpty = false
        // Emptiness is read from the no-device view's visibility, so this must run after that view
        // is updated; with no binding it stays false.
        binding?.clNoDevice?.run {
            isEmpty = this.visibility == View.VISIBLE
        }
        PreferenceStore.put("device_is_empty", isEmpty)
    }

    /**
     * 绑定机器人提示语
     */
    private fun bindRobotMessage(){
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
        val networkType = NetworkTypeHelper.getNetworkType(requireContext())
        val regionCode = getLocaleCountry()
        val language = getDeviceLanguage()
        val accountId = PreferenceStore.getAccountId()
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
        getViewModel().report(reported)
    }
    private fun onRefreshRequested() {
        // The DT-LINC app does not load the list on pull; it only stops the spinner.
        if (isDtlincApp()) {
            isFirstLoad = false
            binding?.pullRefreshLayout?.isRefreshing = false
        }else{
            val tk = PreferenceStore.getString("token")
            // isFirstLoad is true only when a list load actually starts; a blank token just stops
            // the spinner.
            if (tk!!.isNotBlank()) {
                isFirstLoad = true
                getViewModel().loadDeviceList()
            } else {
                isFirstLoad = false
                binding?.pullRefreshLayout?.isRefreshing = false
            }
        }

    }

    private fun openHelpFeedback() {
       if (CommonController.mIsCarLife) {
            val clazz = Class.forName("cn.com.jalnenor.community.ui.activity.HelpAndFeedbackAty")
            startActivity(Intent(context, clazz))
        }else{
            a1.j().d("/app/help_feedback")
                .K()
        }
    }
    private suspend fun invokeAfterGetDtlincWifiDevInfo(monet: MonetEntity) {
        // Without a context the dialog is dismissed and the flow stops.
        val ctx = context ?: run {
            dismissDialog()
            return
        }
        // Uses the serial number unless it is blank or "0", then falls back to the SSID.
        val dai = if(monet.deviceSn.isNotBlank() && monet.deviceSn != "0") monet.deviceSn else monet.wifiSSID
        // domainIndex defaults to 1000 when unset; faccId prefixes it to f_acc, e.g. "1000" +
        // "abc" gives "1000abc".
        val domainIndex = PreferenceStore.getInt("domainIndex", 1000).toString()
        val faccId = domainIndex + PreferenceStore.getString("f_acc")
        val hitchhikerArray = listOf(faccId, domainIndex)
        // 1 when a vendor id is present, otherwise 2.
        val uv:Int = if (monet.vendorId.isNotBlank()) 1 else 2
        withContext(kc2.c()) {
            invokeAfterGetDtlincWifiDevInfo(ctx, dai, hitchhikerArray, monet, uv, faccId, this@DeviceFragment)
        }
    }
    private fun onAddDeviceClick() {
        if (isDtlincApp()) {
            LogHelper.logDebug("add device click uses DT-LINC wifi guide")
            openPowerGuide()
            return
        }

        // Outside car-life mode the add page opens directly; in car-life mode missing permissions
        // must be granted first.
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
    private fun onNetworkAvailable(network: Network) {
        AppRuntime.setCellularNetwork(network)
    }

    private fun onNetworkLost(network: Network) {
        AppRuntime.setWifiNetwork(network)
    }
    private fun openAddDeviceViaMiddleware() {
        val ctx = getContext() ?: return
        LogHelper.logDebug("open add device page via wifi middleware")
        deviceMiddleware.openAddDevice(ctx)
    }

    //打开wifi报错页面
    private fun openWifiConnectErrorPage() {
        val ctx = activity ?: return
        val extras = Bundle().apply {
            // Opens the error page with an empty SSID as a first connection.
            putString("wifiSSID", "")
            putBoolean("isFirstConnect", true)
        }
        val intent = Intent(ctx, WifiConnectErrorActivity::class.java).apply {
            putExtras(extras)
            // A new-task flag is required when starting an activity from a non-Activity context.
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
        // Registers before starting the guide so the finish broadcast sent when the guide closes
        // is not missed. Registration is skipped outside the DT-LINC app.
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
        // Notification channels are created only when every requested permission was granted.
        if (!allGranted) {
            LogHelper.logDebug("*** allGranted ***")
        } else {
            createNotificationChannels(requireContext())
        }
    }

    private fun registerWifiGuideReceiver() {
        if (!isDtlincApp()) return
        // isScanning is set only after a successful register and cleared on unregister, so this
        // prevents registering the same receiver twice.
        if (isScanning) return
        val ctx = activity ?: return
        // The receiver is created once and reused for every later registration.
        if (statusReceiver == null) {
            statusReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if ("WIFI_ACTIVITY_FINISH" == intent.action) {
                        // 仅在页面未结束时处理
                        val act = activity ?: return
                        // Ignores the finish broadcast if the host activity is already finishing
                        // or destroyed.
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

    /**
     * 在页面仍然存在时检测网络状态，并继续下一次轮询
     */
    private class FragmentHandler(fragment: DeviceFragment) : Handler(Looper.getMainLooper()) {
        /**
         * Holds the fragment weakly so queued messages do not keep it alive after it is gone.
         */
        private val fragmentRef = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val f = fragmentRef.get()
            // Polling stops once the fragment is removing, detached or has no activity, because no
            // further message is posted then.
            if (f != null && !f.isRemoving && f.activity != null && !f.isDetached) {
                f.checkNetworkStatus()
                // Reposts itself with handlerDelay as the message code and delayMillis as the
                // delay, so each check schedules the next one.
                sendEmptyMessageDelayed(f.handlerDelay, f.delayMillis)
            }
        }
    }

}

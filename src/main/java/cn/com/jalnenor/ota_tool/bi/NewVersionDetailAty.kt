/*
 * Screen that finds which protocol the connected device Wi-Fi speaks, reads its firmware version,
 * asks the cloud for matching updates and routes to the protocol's own upgrade page. onResume
 * calls getDeviceVersionInfo. That method probes the protocol once, when deviceProtocolType is -1,
 * and then schedules startDelayedFetch. startDelayedFetch either replays jsonCache or queries the
 * device through fetchVersionByProtocol. Each setXxxViews parser fills currentVersion and
 * deviceInfo, then calls requestVersionInfo, whose callback setUpdateInfo stores updateEntity and
 * shows tvDot when an item matches. The update click relies on that shared state. Unbinding works
 * through a broadcast sent out and a success broadcast received back, which closes the page.
 */
package cn.com.jalnenor.ota_tool.bi

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import cn.com.jalnenor.ota_tool.CommonPop
import cn.com.jalnenor.ota_tool.OtaModel
import cn.com.jalnenor.ota_tool.R
import cn.com.jalnenor.ota_tool.bean.UpdateEntity
import cn.com.jalnenor.ota_tool.bean.UpdateInfoItem
import cn.com.jalnenor.ota_tool.bean.VersionInfoBean
import cn.com.jalnenor.ota_tool.databinding.ActivityVersionDetailBinding
import cn.com.jalnenor.ota_tool.hi.HiVersionInfoAty
import cn.com.jalnenor.ota_tool.jieli.JieLiVersionInfoAty
import cn.com.jalnenor.ota_tool.jieli.service.CommunicationService
import cn.com.jalnenor.ota_tool.ota.GSMstarVersionInfoAty
import cn.com.jalnenor.ota_tool.ota.MstarVersionInfoAty
import cn.com.jalnenor.ota_tool.ota.VersionInfoAty
import cn.com.jalnenor.ota_tool.theme.OtaThemedActivity
import cn.com.jalnenor.ota_tool.util.BroadcastUtils
import cn.com.jalnenor.ota_tool.util.findWifiNetwork
import cn.com.jalnenor.ota_tool.util.hasAnyInternetNetwork
import cn.com.jalnenor.ota_tool.util.hasWifiNetwork
import com.jalnenor.fourth.getDeviceProtocol
import cn.com.jalnenor.ota_tool.util.TypeRecognitionUtil
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener
import com.jieli.lib.dv.control.utils.Constants
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.DeviceInfoParser
import unnamed.JieLiClient
import unnamed.OtaLog
import unnamed.OtaTracker
import unnamed.SpUtil
import unnamed.ThemeHelper
import unnamed.getWifiSsid
import unnamed.OtaUtils

/**
 * OTA升级 固件版本页面详情页
 */
class NewVersionDetailAty : OtaThemedActivity<ActivityVersionDetailBinding, OtaModel>() {

    companion object {
        // 持久化固件版本信息，在面板升级页面使用UpdateInfoItem
        const val VERSION_INFO_KEY = "fw_version_info"
        /**
         * Written together with VERSION_INFO_KEY by saveUpdateInfo and setUpdateInfo; this key
         * holds the matched cloud item's ver, the other its full JSON.
         */
        const val FW_VERSION_KEY = "fw_version"
        const val DETAIL_INFO_KEY = "fw_detail_info"

        const val FW_PATH_KEY = "fw_path"
    }

    /**
     * Time of the last accepted update click, in milliseconds; a click within clickIntervalMs of
     * it is dropped.
     */
    private var lastClickTime: Long = 0
    private val clickIntervalMs: Long = 1500

    /**
     * Cloud answer stored by setUpdateInfo, even when no item matches. While it is null, an update
     * click re-runs getDeviceVersionInfo instead of routing.
     */
    private var updateEntity: UpdateEntity? = null

    private var popup: CommonPop? = null
    /**
     * Numeric firmware build taken from the last "-" token of the device version and sent with the
     * cloud request. Each parser leaves the old value when the token is not a number.
     */
    private var currentVersion = 0
    /**
     * Rebuilt by every protocol parser. Its otaver is matched against each cloud item's
     * fwIdentifi, and its ssid is the name shown on screen.
     */
    private var deviceInfo: BiDeviceInfo? = null
    private var appType: OtaModel.AppType? = null
    /**
     * Set to the matched cloud item's ver in setUpdateInfo and passed as "softversion" to the Hi
     * and Bi pages; requestVersionInfo uses a local of the same name instead.
     */
    private var softVersion: String? = null


    /**
     * Filled with the app version from OtaUtils on every requestVersionInfo call, right before it
     * is passed to the cloud request.
     */
    private var deviceKey: String? = null
    /**
     * From the launch extras. When true, unbinding skips the internet check.
     */
    private var isWifi = false


    private var logTag: String="NewVersionDetailAty"
    // app版本号
    private var appVersionCode: String = ""

    // 缓存
    private var jsonCache = ""

    /**
     * Hi model parsed by setHiViews, passed as "model" only to the Hi upgrade page.
     */
    private var deviceModel=""
    private var deviceWifiSSID=""
    /**
     * Stays -1 until the probe in getDeviceVersionInfo succeeds. Once set, later resumes skip the
     * probe and go straight to restartDelayedFetch.
     */
    private var deviceProtocolType=-1 // 0：Hi协议,1:Nova协议,2:JMStar协议,3:GSMStar协议,4:Bi协议,6:杰理协议
    /**
     * From the launch extras, defaulting to empty; forwarded unchanged to
     * fetchFirmwareVersionList.
     */
    private var userAccount = ""



    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityVersionDetailBinding {
        return ActivityVersionDetailBinding.inflate(layoutInflater)
    }

    override fun onResumeTheme() {
        ThemeHelper.applyTheme(binding)
    }

    /**
     * Reads the launch extras. Without a bundle, deviceWifiSSID stays empty and appType stays
     * null, so the Wi-Fi check compares against an empty name.
     */
    override fun initExtra() {
        getDefaultTitleBar().setTitleText(getString(R.string.device_detail_title))
        val bundle: Bundle? = intent?.extras
        if (bundle != null) {
            val atType = bundle.getInt("AppType")
            userAccount = bundle.getString("userAccount", "")
            // Falls back to the SSID connected at launch when the caller passes none.
            deviceWifiSSID = bundle.getString("deviceWifiSSID", getWifiSsid())
            isWifi = bundle.getBoolean("isWifi", false)
            // Maps the int id back to the enum; an unknown id gives null, which turns off the LNDU
            // routing calls.
            appType= OtaModel.AppType.values().firstOrNull {  it.id==atType }
        }

        binding.tvDeviceName.text = deviceWifiSSID
        LogUtils.e("deviceWifiSSID:$deviceWifiSSID  AppType:${appType?.id}")
        Log.e(logTag, "SpUtil.removeKey($deviceWifiSSID")
        // Clears any value stored under the device SSID itself, so nothing from a previous visit
        // is read under that key.
        SpUtil.removeKey(deviceWifiSSID)


    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        val packageManager: PackageManager = this.packageManager

        // Stores versionCode as a string; on NameNotFoundException appVersionCode stays empty.
        try {
            val packInfo = packageManager.getPackageInfo(packageName, 0)
            appVersionCode = packInfo.versionCode.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Android throws IllegalArgumentException for a receiver that was never registered, so
        // this relies on setListener having run.
        unregisterReceiver(unbindReceiver)

        releaseDashcamWifi("ota_destroy")

        val intent = Intent(applicationContext, CommunicationService::class.java)
        val context = applicationContext
        // The service and its listeners are torn down only if startCommunicationService left it
        // running.
        if (isServiceRunning(context, CommunicationService::class.java)) {
            stopService(intent)
            JieLiClient.get(context).unregisterNotifyListener(notifyListener)
            JieLiClient.get(context).unregisterConnectStateListener(connectStateListener)
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the Wi-Fi or network prompt so it is not left over a paused screen;
        // showConnectPop reuses the same instance later.
        popup?.dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Hides the new-version marker until setUpdateInfo finds a match again on this resume.
        binding.tvDot.visibility = View.GONE
        prepareDashcamWifi("ota_resume")
        getDeviceVersionInfo()
    }

    /**
     * 0：Hi协议
     * 1：Nova协议
     * 2：JMStar协议
     * 3：GSMStar协议
     * 4：Bi协议
     * 6：杰理协议
     * 默认-1，此时先识别设备协议
     */
    private fun getDeviceVersionInfo() {
        // For LNDU, onResume already called prepareDashcamWifi, so the route is prepared twice per
        // resume with different reasons.
        prepareDashcamWifi("ota_version_info")
        if (deviceProtocolType == -1) {
            val currentSsid = getWifiSsid()
            var expectSsid = deviceWifiSSID
            // Only the part before the first "_" must appear in the current SSID, e.g. "CAM_01"
            // expects "CAM".
            if (expectSsid.isNotEmpty() && deviceWifiSSID.contains("_")) {
                expectSsid = deviceWifiSSID.split("_").first()
            }
            // An empty expectSsid is contained in any SSID, so the check passes when no device
            // SSID is known.
            if (!currentSsid.contains(expectSsid)) {
                OtaTracker.failure(
                    "ota_wifi_check_fail",
                    "getDeviceVersionInfo",
                    "curr=$currentSsid expect=$expectSsid",
                    deviceWifiSSID,
                    deviceProtocolType
                )
                showConnectPop(true)
                return
            }
            // The probe runs only when the SSID check passes; the network lookup runs on a
            // background dispatcher, and the type recognition that follows runs after it on the
            // coroutine's own dispatcher.
            lifecycleScope.launch{
                viewModel.showLoading()
                val deviceNetwork = withContext(AppDispatchers.background()) {
                    // Waits up to 4000 ms for the device Wi-Fi network; the result is only logged,
                    // and the probe continues either way.
                    findWifiNetwork(applicationContext, 4000L)
                }
                OtaLog.d("OTA device wifi network refreshed:$deviceNetwork")


                val type = TypeRecognitionUtil.getInstance(applicationContext)
                    .whichType()

                // getDeviceProtocol turns the recognised type into the same codes as
                // deviceProtocolType; -1 means unsupported and ends the flow with a toast.
                deviceProtocolType = getDeviceProtocol(type.toString())
                viewModel.hideLoading()
                if (deviceProtocolType == -1) {
                    OtaTracker.failure(
                        "ota_protocol_probe_fail",
                        "getDeviceVersionInfo",
                        "type=$type",
                        deviceWifiSSID,
                        deviceProtocolType
                    )
                    ToastUtils.showShort(getString(R.string.not_support_ota))
                    return@launch
                }
                OtaTracker.success(
                    "ota_protocol_probe_ok",
                    "getDeviceVersionInfo",
                    "protocol=$deviceProtocolType",
                    deviceWifiSSID,
                    deviceProtocolType
                )
                restartDelayedFetch()
            }
            // The fetch is scheduled inside the coroutine, so the synchronous path must stop here.
            return
        }
        restartDelayedFetch()

    }

    // LNDU 应用时通过反射调用可选的 Wi-Fi 路由模块
    private fun prepareDashcamWifi(reason: String) {
        // Only LNDU builds use the dashcam route. The class is found by reflection, so a build
        // without it just logs the failure.
        if (appType != OtaModel.AppType.LNDU) return
        runCatching {
            val method = Class.forName("com.ld.wifi.dashcam.network.DashcamNetworkRoute")
                .getMethod("prepareLocalWifi", Context::class.java, String::class.java, String::class.java)
            // A non-Boolean or null return is logged as false; the result does not change the
            // flow.
            val prepared = method.invoke(null, applicationContext, deviceWifiSSID, reason) as? Boolean ?: false
            OtaLog.d("DashcamNetworkRoute prepare reason=$reason prepared=$prepared ssid=$deviceWifiSSID")
        }.onFailure {
            OtaLog.d("DashcamNetworkRoute prepare failed reason=$reason err=${it.message}")
        }
    }

    private fun releaseDashcamWifi(reason: String) {
        if (appType != OtaModel.AppType.LNDU) return
        // Mirrors prepareDashcamWifi and is called from onDestroy; a missing class or method is
        // logged and ignored.
        runCatching {
            Class.forName("com.ld.wifi.dashcam.network.DashcamNetworkRoute")
                .getMethod("release", Context::class.java, String::class.java)
                .invoke(null, applicationContext, reason)
            OtaLog.d("DashcamNetworkRoute release reason=$reason ssid=$deviceWifiSSID")
        }.onFailure {
            OtaLog.d("DashcamNetworkRoute release failed reason=$reason err=${it.message}")
        }
    }

    override fun setListener() {
        binding.layoutUpdate.setOnClickListener {
            // Debounce: with lastClickTime 10000 and a click at 11000, 1000 < 1500, so the click
            // is ignored and lastClickTime stays 10000.
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime < clickIntervalMs) {
                return@setOnClickListener
            }
            lastClickTime = currentTime
            onUpdateClick()
        }

        // 显示解绑确认框
        binding.tvUnbindDevice.setOnClickListener {
            binding.layoutUnbind.visibility = View.VISIBLE
        }
        // Tapping the dim overlay behaves like cancel.
        binding.layoutUnbind.setOnClickListener {
            binding.layoutUnbind.visibility = View.GONE
        }
        binding.tvConfirm.setOnClickListener {
            this.onUnbindClick()
        }

        binding.tvCancel.setOnClickListener {
            binding.layoutUnbind.visibility = View.GONE
        }

        // 生成IntentFilter实例，并指定解绑成功的广播
        val intentFilter = IntentFilter()
        // The success broadcast that unbindReceiver waits for; performUnbind sends a different
        // action.
        intentFilter.addAction("cn.com.jalnenor.ota.unbind.deviceSuccess")

        // 注册广播接收者
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(unbindReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(unbindReceiver, intentFilter)
        }
    }

    // 定义广播接收者
    private val unbindReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            OtaLog.v("Broadcast received!")
            Log.i("bieji","onReceive onReceive :${intent?.action}" )
            // Drops broadcasts that arrive after the activity is destroyed but before onDestroy
            // unregistered the receiver.
            if (isDestroyed) return
            when (intent?.action) {
                "cn.com.jalnenor.ota.unbind.deviceSuccess" -> {
                    println("retrofit 解绑成功，接收到广播通知解绑成功，关闭ota页面")
                    // Shows loading for 2 seconds before closing the page after a successful
                    // unbind.
                    lifecycleScope.launch {
                        viewModel.showLoading()
                        delay(2000)
                        viewModel.hideLoading()
                        this@NewVersionDetailAty.finish()
                    }
                }
            }
        }
    }


    private fun requestVersionInfo(cb: (entity: UpdateEntity?) -> Unit) {
        deviceKey = OtaUtils.getAppVersion(this)
        // With no deviceInfo or otaver, split is null and softVersion falls through to "".
        val split = try {
            deviceInfo?.otaver?.split("-")
        } catch (e: Exception) {
            mutableListOf()
        }
        // Uses the second and third "-" parts, e.g. otaver "D600-525A-230620-100000" sends
        // "525A-230620"; with three or fewer parts it sends "".
        val softVersion = if ((split?.size ?: 0) > 2) {
            "${split!![1]}-${split[2]}"
        } else {
            ""
        }

        viewModel.showLoading()
        // Loading stays on until cb runs. Every shown caller hides it in the callback and then
        // passes the result to setUpdateInfo.
        viewModel.fetchFirmwareVersionList(
            this,
            null,
            appType,
            deviceKey!!,
            softVersion,
            currentVersion,
            userAccount,
            cb
        )

    }

    // 判断 `CommunicationService` 是否已经运行
    private fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches by class name among the running services the system reports.
        for (service in activityManager.getRunningServices(Int.MAX_VALUE)) {

            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * 跳转面板升级页面，需要传递一些数据，参看bundle
     */
    private fun moveToPanelUpdate(): Boolean {

        // The matched cloud item is persisted again before the protocol check, even when routing
        // later fails.
        val origin = findCurrentUpdateItem()

        origin?.let {
            saveUpdateInfo(it)
        }

        // Runs after the item is saved, so a failed route still leaves the cloud item stored.
        if (deviceProtocolType < 0) {
            viewModel.showToast(getString(R.string.not_support_ota))
            OtaTracker.failure(
                "ota_route_fail",
                "navigateToProtocolUpdatePage",
                "err=unsupported_protocol",
                deviceWifiSSID,
                deviceProtocolType
            )
            return false
        }

        // Each protocol opens its own page. Every page gets AppType when known and deviceWifiSSID.
        // Hi also gets deviceModel and softVersion; Bi gets the device ssid as model plus
        // softVersion.
        when (deviceProtocolType) {
            0 -> {
                val bundle = Bundle()
                appType?.let { appType ->
                    bundle.putInt("AppType", appType.id)
                }
                bundle.putString("model", deviceModel)
                bundle.putString("softversion", softVersion)
                bundle.putString("deviceWifiSSID", deviceWifiSSID)
                OtaLog.d("跳转页面到：${HiVersionInfoAty::class.simpleName}")
                val intent = Intent(this, HiVersionInfoAty::class.java)
                intent.putExtras(bundle)
                if ((this as Context) is Application) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                return true

            }

            1 -> {
                val bundle = Bundle()
                appType?.let { appType ->
                    bundle.putInt("AppType", appType.id)
                }
                bundle.putString("deviceWifiSSID", deviceWifiSSID)

                OtaLog.d("跳转页面到：${VersionInfoAty::class.simpleName}")
                val intent = Intent(this, VersionInfoAty::class.java)
                intent.putExtras(bundle)
                if ((this as Context) is Application) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                return true

            }

            2 -> {
                val bundle = Bundle()
                appType?.let { appType ->
                    bundle.putInt("AppType", appType.id)
                }
                bundle.putString("deviceWifiSSID", deviceWifiSSID)

                OtaLog.d("跳转页面到：${MstarVersionInfoAty::class.simpleName}")
                val intent = Intent(this, MstarVersionInfoAty::class.java)
                intent.putExtras(bundle)
                if ((this as Context) is Application) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                return true

            }

            3 -> {
                val bundle = Bundle()
                appType?.let { appType ->
                    bundle.putInt("AppType", appType.id)
                }
                bundle.putString("deviceWifiSSID", deviceWifiSSID)

                OtaLog.d("跳转页面到：${GSMstarVersionInfoAty::class.simpleName}")
                val intent = Intent(this, GSMstarVersionInfoAty::class.java)
                intent.putExtras(bundle)
                if ((this as Context) is Application) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                return true

            }

            4 -> {
                val bundle = Bundle()
                appType?.let { appType ->
                    bundle.putInt("AppType", appType.id)
                }
                // For Bi the "model" extra is the parsed device ssid, not deviceModel.
                bundle.putString("model", deviceInfo?.ssid)
                bundle.putString("softversion", softVersion)
                bundle.putString("deviceWifiSSID", deviceWifiSSID)

                OtaLog.d("跳转页面到：${BiVersionInfoAty::class.simpleName}")
                val intent = Intent(this, BiVersionInfoAty::class.java)
                intent.putExtras(bundle)
                if ((this as Context) is Application) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                return true
            }

            6 -> {
                val bundle = Bundle()
                appType?.let { appType ->
                    bundle.putInt("AppType", appType.id)
                }
                bundle.putString("deviceWifiSSID", deviceWifiSSID)

                OtaLog.d("跳转页面到：${JieLiVersionInfoAty::class.simpleName}")
                val intent = Intent(this, JieLiVersionInfoAty::class.java)
                intent.putExtras(bundle)
                if ((this as Context) is Application) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                return true
            }
            else->{
                // Codes other than 0, 1, 2, 3, 4 and 6, with no negative codes reaching here, only
                // show the toast, without the failure tracking used above.
                viewModel.showToast(getString(R.string.not_support_ota))
                return false
            }
        }

    }

    /**
     * Also bails out when the fragment manager is gone, because show would fail after state is
     * lost.
     */
    private fun showNoNetPop() {
        if (isFinishing || isDestroyed) return
        if (supportFragmentManager.isDestroyed) return
        val noNetPop = CommonPop(getString(R.string.no_net_tip))
        noNetPop.setCloseVisible(false)
        noNetPop.show(supportFragmentManager, "noNetPop")
        // The only action is dismissing, so the close button is hidden and confirm does nothing.
        noNetPop.setListener(EmptyPopCallback())
    }


    /**
     * 缓存wifi设备版本信息
     */
    private fun saveUpdateInfo(bean: UpdateInfoItem) {
        // Stores the item under the same two keys that setUpdateInfo writes.
        val json = Gson().toJson(bean)
        SpUtil.put(VERSION_INFO_KEY, json)
        SpUtil.put(FW_VERSION_KEY, bean.ver)
        Log.e(logTag, "persist FW_VERSION_INFO ver=${bean.ver} fw=${bean.fwName}")
    }

    private fun findCurrentUpdateItem(): UpdateInfoItem? {
        // Picks the last non-null item whose fwIdentifi is found in otaver, the same last-match
        // rule setUpdateInfo uses, but null items are skipped here, not treated as a stop.
        return updateEntity?.data?.lastOrNull { item ->
            item != null && deviceInfo?.otaver?.contains(item.fwIdentifi) == true
        }
    }

    private fun onUpdateClick() {
        // hasCloud only records whether a cloud answer exists; a non-null entity without a match
        // still counts.
        val hasCloud = updateEntity != null
        OtaTracker.success(
            "ota_update_click",
            "onUpdate",
            "hasCloud=$hasCloud",
            deviceWifiSSID,
            deviceProtocolType
        )
        // 还没有云端升级信息时，重新获取设备版本信息
        if (updateEntity == null) {
            // With no cloud answer yet, the whole probe and fetch run again, including the SSID
            // check.
            getDeviceVersionInfo()
            return
        }
        // tvDot 可见说明有新版本
        if (binding.tvDot.isVisible) {
            // 有可用更新：携带云端更新项和当前协议跳转到协议对应的升级页。
            if (moveToPanelUpdate()) {
                OtaTracker.success(
                    "ota_route_ok",
                    "navigateToProtocolUpdatePage",
                    "protocol=$deviceProtocolType",
                    deviceWifiSSID,
                    deviceProtocolType
                )
            } else {
                OtaTracker.failure(
                    "ota_route_fail",
                    "navigateToProtocolUpdatePage",
                    "protocol=$deviceProtocolType",
                    deviceWifiSSID,
                    deviceProtocolType
                )
            }
        } else {
            // 云端没有新版本，提示当前固件已是最新
            OtaTracker.success(
                "ota_cloud_no_update",
                "onUpdate",
                "cur=$currentVersion",
                deviceWifiSSID,
                deviceProtocolType
            )
            viewModel.showToast(getString(R.string.cur_version_fw_is_new))
        }
    }

    private fun onUnbindClick() {

        // The internet check is skipped only when the caller launched with isWifi = true.
        if (isWifi) {
            performUnbind()
        } else {
            viewModel.showLoading()
            if (hasAnyInternetNetwork(this)) {
                // Loading started above stays on, and the 1 s delay in performUnbind then hides
                // it.
                performUnbind(true)
            } else {
                viewModel.hideLoading()
                binding.layoutUnbind.visibility = View.GONE
                showNoNetPop()
            }
        }
    }

    private fun performUnbind(keepLoading: Boolean = false) {
        OtaTracker.success(
            "ota_unbind_ok",
            "performUnbind",
            "isWifi=$isWifi",
            deviceWifiSSID,
            deviceProtocolType
        )
        // The actual unbind is left to whoever receives this broadcast; success comes back as the
        // deviceSuccess action handled by unbindReceiver.
        val eventData = mapOf("result_key" to "unbind_device")
        BroadcastUtils.sendBroadcast(
            this,
            "cn.com.jalnenor.ota.unbind.device",
            eventData
        )
        binding.layoutUnbind.visibility = View.GONE
        // Only a short loading period; the page closes only when the success broadcast arrives.
        lifecycleScope.launch {
            if (!keepLoading) viewModel.showLoading()
            delay(1000)
            viewModel.hideLoading()
        }
    }

    private fun startDelayedFetch() {
        // Any exception in the fetch is swallowed, leaving loading hidden and the screen
        // unchanged.
        runCatching {
            viewModel.hideLoading()
            val json = jsonCache
            println("$logTag" + "onResume:deviceWifiSSID" + deviceWifiSSID + "  存储的设备固件信息： " + json)

            // After the first successful read, later resumes replay the cached device answer
            // through the protocol parser instead of querying the device again.
            if (json.isNotEmpty()) {
                OtaTracker.success(
                    "ota_version_fetch_ok",
                    "getDeviceInfo",
                    "source=cache",
                    deviceWifiSSID,
                    deviceProtocolType
                )
                dispatchVersionInfo(json)
            } else {
                // 当前连接的 Wi-Fi 不是目标设备时不拉取版本信息
                val isWifiNetworkAvailable = hasWifiNetwork(this)
                val wifiSSID = getWifiSsid()
                // Same prefix rule as getDeviceVersionInfo: the part before the first "_", or the
                // whole SSID.
                val compareSSID =
                    if (deviceWifiSSID.isNotEmpty() && deviceWifiSSID.contains("_")) {
                        deviceWifiSSID.split("_").first()
                    } else {
                        deviceWifiSSID
                    }
                OtaLog.d("判断设备连接 ssid: $wifiSSID，compareSSID: $compareSSID, hasWifiNet: $isWifiNetworkAvailable")
                // Only blocks when Wi-Fi is up on another SSID; with no Wi-Fi network at all the
                // device request still goes out.
                if (isWifiNetworkAvailable && !wifiSSID.contains(compareSSID)) {
                    OtaTracker.failure(
                        "ota_wifi_check_fail",
                        "getDeviceInfo",
                        "ssid=$wifiSSID compare=$compareSSID hasNet=$isWifiNetworkAvailable",
                        deviceWifiSSID,
                        deviceProtocolType
                    )
                    showConnectPop(true)
                } else {
                    OtaTracker.success(
                        "ota_wifi_check_ok",
                        "getDeviceInfo",
                        "ssid=$wifiSSID",
                        deviceWifiSSID,
                        deviceProtocolType
                    )
                    fetchVersionByProtocol()
                }
            }
        }
    }

    private fun restartDelayedFetch() {
        // Loading shows during the 2 s wait and is hidden at the start of startDelayedFetch.
        viewModel.showLoading()
        // Posting on a view ties the delayed call to that view's handler; nothing cancels it if
        // the page closes first.
        binding.tvFwVersion.postDelayed(
            { startDelayedFetch() }, 2000
        )
    }

    private fun fetchVersionByProtocol() {
        Log.e(logTag, "获取设备 $deviceWifiSSID 固件信息 deviceProtocolType：$deviceProtocolType")

        // Each request answers through its callback into the matching parser; an unknown code does
        // nothing.
        when (deviceProtocolType) {
            0 -> {
                OtaUtils.requestHiVersion(deviceWifiSSID) { info ->
                    setHiViews(info)
                }
            }

            1 -> {
                OtaUtils.requestVersionInfo(deviceWifiSSID) { info ->
                    setNovaViews(info)
                }
            }

            2 -> {
                OtaUtils.requestMstarVersion(deviceWifiSSID) { info ->
                    setJmStarViews(info)
                }
            }

            3 -> {
                OtaUtils.requestGsVersion(deviceWifiSSID) { info ->
                    setGSmViews(info)
                }
            }

            4 -> {
                OtaUtils.requestBiVersion(deviceWifiSSID) { info ->
                    setBiViews(info)
                }
            }

            // For protocol 6 the version arrives later through notifyListener instead of a
            // callback.
            6 -> startCommunicationService()
        }
    }



    private fun startCommunicationService() {
        val intent = Intent(applicationContext, CommunicationService::class.java)
        val context = applicationContext
        // Stops a running instance and drops the old listeners first, so a restart never leaves
        // listeners registered twice.
        if (isServiceRunning(context, CommunicationService::class.java)) {
            stopService(intent)
            JieLiClient.get(context).unregisterNotifyListener(notifyListener)
            JieLiClient.get(context).unregisterConnectStateListener(connectStateListener)
        }
        JieLiClient.get(context).disconnect()
        // Command 1 with an empty connect_ip is what this screen passes to start the service.
        intent.putExtra("service_command", 1)
        intent.putExtra("connect_ip", "")
        OtaLog.i("连接 启动杰理服务CommunicationService")
        startService(intent)

        // Listeners are added only after startService; they are removed again in onDestroy or on
        // the next restart.
        JieLiClient.get(context).registerNotifyListener(notifyListener)
        JieLiClient.get(context).registerConnectStateListener(connectStateListener)
    }

    private val connectStateListener = OnConnectStateListener { state ->
        Log.i(
            "杰理",
            "--onStateChanged-- " + Constants.getConnectDescription(state)
        )
        // The listener only logs the state; the version comes through notifyListener.
        if (isDestroyed) return@OnConnectStateListener
    }

    private val notifyListener = OnNotifyListener { notifyInfo ->
        if (isDestroyed) return@OnNotifyListener
        // Only error-free notifications on the "FW_VERSION" topic are used; the "ver" param must
        // be present and a String.
        if (notifyInfo.errorType == 0 && "FW_VERSION" == notifyInfo.topic) {
            val fwVersion = notifyInfo.params["ver"]!! as String
            if (!TextUtils.isEmpty(fwVersion)) {
                Log.e(logTag, "fwVersion$fwVersion")
                setJLViews(fwVersion)
            }
        }
    }

    private fun showConnectPop(isWifi: Boolean) {
        if (isFinishing || isDestroyed) return
        if (supportFragmentManager.isDestroyed) return
        val msg = if (isWifi) {
            getString(R.string.please_connect_device_wifi)
        } else getString(R.string.please_use_network)

        // One popup instance is kept and its message replaced, so repeated prompts reuse it.
        if (popup == null) popup = CommonPop(msg) else popup?.setMessage(msg)
        if (supportFragmentManager.isDestroyed) return
        popup?.show(supportFragmentManager, "comm_update2")
        // Confirm opens the system Wi-Fi settings so the user can join the device network.
        popup?.setListener(object : CommonPop.ConfirmListener {
            override fun onConfirm() {
                val intent = Intent("android.settings.WIFI_SETTINGS")
                startActivity(intent)
            }
        })
    }

    /**
     * 使用JMStar协议升级
     */
    private fun setJmStarViews(jsonString: String?) {
        // Callbacks may come off the main thread, so parsing and view updates run on the UI
        // thread.
        runOnUiThread {
            if (jsonString.isNullOrEmpty()) {
                showConnectPop(true)
                return@runOnUiThread
            }
            try {
                jsonCache = jsonString
                var version = ""
                var token = ""
                // Example "x=CVD600-525A-230620-100000": version becomes
                // "D600-525A-230620-100000", token "100000", currentVersion 100000.
                if (jsonString.contains("=")) {
                    version = jsonString.split("=").last()
                }
                if (version.contains("CV")) {
                    version = version.replace("CV", "")
                }
                if (version.contains("-")) {
                    token = version.split("-").last()
                } else {
                    token = ""
                }

                // A non-numeric token leaves currentVersion unchanged; the text view still shows
                // the raw token.
                try {
                    currentVersion = token.toInt()
                } catch (e: Exception) {
                    // 版本号不是数字时保留原值
                }
                binding.tvDeviceName.text = if (deviceWifiSSID.isEmpty()) version else deviceWifiSSID
                binding.tvFwVersion.text = token
                deviceInfo = BiDeviceInfo().apply {
                    otaver = version
                }
                deviceInfo?.ssid = binding.tvDeviceName.text.toString()
            } catch (e: Exception) {
                // 解析失败时仍然请求云端版本信息
            }
            // Called even when parsing threw, so the cloud is still asked with whatever deviceInfo
            // and currentVersion already hold.
            requestVersionInfo {
                viewModel.hideLoading()
                setUpdateInfo(it)
            }
        }

    }

    /**
     * 使用Nova协议升级
     */
    @SuppressLint("SetTextI18n")
    private fun setNovaViews(bean: VersionInfoBean?) {
        runOnUiThread {
            if (bean == null) {
                showConnectPop(true)
                return@runOnUiThread
            }
            var currentVer = ""
            try {

                // The bean is cached as JSON so dispatchVersionInfo can rebuild it later.
                val infoStr = Gson().toJson(bean)   //实体类转jsonString方法
                jsonCache = infoStr
                LogUtils.e("current_version:${bean.string}")
                // Example string "D600-525A-230620-CV100000" gives "CV100000", then "100000";
                // without "-" toInt on "" throws and currentVersion is kept.
                if (bean.string?.contains("-") == true) {
                    currentVer = bean.string.split("-").last()
                } else {
                    currentVer = ""
                }
                if (currentVer.contains("CV")) {
                    currentVer = currentVer.replace("CV", "")
                }
                LogUtils.e("current_ver:$currentVer")
                currentVersion = currentVer.toInt()
            } catch (e: Exception) {
                // 版本号不是数字时保留原值
            }

            // With no SSID, the name is the second "-" part, or the whole string when there is
            // none.
            binding.tvDeviceName.text = if (deviceWifiSSID.isEmpty()) (bean.string?.split("-")?.getOrNull(1) ?: bean.string.orEmpty()) else deviceWifiSSID
            binding.tvFwVersion.text = currentVer
            deviceInfo = BiDeviceInfo().apply {
                otaver = bean.string
            }
            deviceInfo?.ssid = binding.tvDeviceName.text.toString()

            requestVersionInfo {
                viewModel.hideLoading()
                setUpdateInfo(it)
            }
        }
    }

    /**
     * 使用杰理升级
     */
    private fun setJLViews(jsonString: String?) {
        // The whole firmware string becomes otaver. The shown name stays as it was, because this
        // parser never sets tvDeviceName.
        runOnUiThread {
            if (jsonString.isNullOrEmpty()) {
                showConnectPop(true)
                return@runOnUiThread
            }
            jsonCache = jsonString
            deviceInfo = BiDeviceInfo().apply {
                otaver = jsonString
            }
            deviceInfo?.ssid = binding.tvDeviceName.text.toString()
            deviceInfo?.let { deviceInfo ->

                var currentVerStr = ""
                try {
                    // The last "-" part is the build, e.g. "A-B-120" gives 120.
                    currentVerStr = deviceInfo.otaver?.split("-")!!.last()
                    currentVersion = currentVerStr.toInt()
                } catch (e: Exception) {
                    // 版本号不是数字时保留原值
                }
                binding.tvFwVersion.text = currentVerStr

                requestVersionInfo {
                    viewModel.hideLoading()
                    setUpdateInfo(it)
                }

            }
        }

    }

    /**
     * 使用GSMStar协议升级
     */
    private fun setGSmViews(jsonString: String?) {
        // Same parsing as setJmStarViews: text after the last "=", with "CV" removed, and the last
        // "-" part as build.
        runOnUiThread {
            if (jsonString.isNullOrEmpty()) {
                showConnectPop(true)
                return@runOnUiThread
            }
            try {
                jsonCache = jsonString
                var version = ""
                var token = ""

                if (jsonString.contains("=")) {
                    version = jsonString.split("=").last()
                }
                if (version.contains("CV")) {
                    version = version.replace("CV", "")
                }
                if (version.contains("-")) {
                    token = version.split("-").last()
                } else {
                    token = ""
                }

                try {
                    currentVersion = token.toInt()
                } catch (e: Exception) {
                    // 版本号不是数字时保留原值
                }
                binding.tvDeviceName.text = if (deviceWifiSSID.isEmpty()) version else deviceWifiSSID
                binding.tvFwVersion.text = token
                deviceInfo = BiDeviceInfo().apply {
                    otaver = version
                }
                deviceInfo?.ssid = binding.tvDeviceName.text.toString()
            } catch (e: Exception) {
                // 解析失败时仍然请求云端版本信息
            }
            requestVersionInfo {
                viewModel.hideLoading()
                setUpdateInfo(it)
            }
        }
    }

    /**
     * 使用Bi协议升级
     */
    private fun setBiViews(jsonString: String?) {
        runOnUiThread {
            if (jsonString.isNullOrEmpty()) {
                showConnectPop(true)
                return@runOnUiThread
            }
            jsonCache = jsonString
            var token = ""
            // The Bi answer is parsed into a full device info; its ssid is used when no device
            // SSID is known.
            deviceInfo = DeviceInfoResponse.parseBiDeviceInfo(jsonString)
            val info = deviceInfo
            // If parsing gives null, no cloud request is made and tvDot stays hidden.
            if (info != null) {
                try {
                    token = info.otaver?.split("-")!!.last()
                    currentVersion = token.toInt()
                } catch (e: Exception) {
                    OtaLog.d("getBiVersion Exception :$e")
                }
                binding.tvDeviceName.text = if (deviceWifiSSID.isEmpty()) deviceInfo!!.ssid else deviceWifiSSID
                binding.tvFwVersion.text = token
                requestVersionInfo {
                    viewModel.hideLoading()
                    setUpdateInfo(it)
                }
            }
        }
    }

    /**
     * 使用Hi协议升级
     */
    private fun setHiViews(jsonString: String?) {
        runOnUiThread {
            if (jsonString.isNullOrEmpty()) {
                showConnectPop(true)
                return@runOnUiThread
            }
            // A response with neither model nor version counts as no device, and the Wi-Fi prompt
            // is shown.
            val deviceInfo = DeviceInfoParser.parseHiDeviceInfo(jsonString)
            val fwModel = deviceInfo.model ?: ""
            val fwVersion = deviceInfo.version ?: ""


            if (fwModel.isEmpty() && fwVersion.isEmpty()) {
                showConnectPop(true)
                return@runOnUiThread
            }
            // Only cached once the response has parsed into a model or version.
            jsonCache = jsonString

            deviceModel = fwModel
            // Example "D600-525A-230620-100000" gives token "100000" and currentVersion 100000.
            if (fwVersion.contains("-")) {
                val token = fwVersion.split("-").lastOrNull()
                try {
                    currentVersion = if (token != null) token.toInt() else 0
                } catch (e: Exception) {
                    // 版本号不是数字时保留原值
                }
                LogUtils.e("current_ver:$token")
                binding.tvDeviceName.text = if (deviceWifiSSID.isNotEmpty()) deviceWifiSSID else fwModel
                binding.tvFwVersion.text = token.toString()
            } else if (deviceWifiSSID.contains("D600")) {
                // D600 的固件版本号不带 "-"，使用固定版本号
                currentVersion = 241213
                // D600 versions have no "-", so a fixed build 241213 is used for both the text and
                // the cloud request.
                binding.tvDeviceName.text = if (deviceWifiSSID.isNotEmpty()) deviceWifiSSID else fwModel
                binding.tvFwVersion.text = "241213"

            } else {
                // In this branch currentVersion and the device name keep their previous values.
                binding.tvFwVersion.text = fwVersion
            }
            // Builds the shared deviceInfo from the Hi version; the local deviceInfo above only
            // holds the parsed response.
            this.deviceInfo = BiDeviceInfo().apply {
                otaver = fwVersion
            }
            this.deviceInfo!!.ssid = binding.tvDeviceName.text.toString()
            requestVersionInfo {
                viewModel.hideLoading()
                setUpdateInfo(it)
            }
        }
    }

    /**
     * Replays cached text through the same parser that first read it, chosen by
     * deviceProtocolType.
     */
    private fun dispatchVersionInfo(jsonString: String?) {
        when (deviceProtocolType) {
            0 -> setHiViews(jsonString)
            1 -> {
                // For Nova the cache holds the bean serialised by setNovaViews, so it is rebuilt
                // here.
                val versionInfoBean = Gson().fromJson<VersionInfoBean>(
                    jsonString,
                    VersionInfoBean::class.java
                )
                setNovaViews(versionInfoBean)
            }

            2 -> setJmStarViews(jsonString!!)
            3 -> setGSmViews(jsonString!!)
            4 -> setBiViews(jsonString!!)
            6 -> setJLViews(jsonString)
        }
    }

    /**
     * 按设备当前固件标识筛选云端升级信息
     */
    private fun setUpdateInfo(updateEntity: UpdateEntity?) {
        // Stored before the null check, so a failed request leaves updateEntity null and the next
        // click re-fetches.
        this.updateEntity = updateEntity
        if (updateEntity == null) {
            // isWifi = false selects the "use network" message, since a null answer means the
            // cloud request failed.
            showConnectPop(false)
            return
        }
        var targetItem: UpdateInfoItem? = null
        val data = updateEntity.data
        if (data != null) {
            for (i in data) {
                // A null item stops the whole scan, so matches after it are lost and tvDot stays
                // hidden.
                if (i == null) return
                if (this.deviceInfo == null) continue
                // Later matches overwrite earlier ones, so the last item whose fwIdentifi appears
                // in otaver is kept.
                if (this.deviceInfo?.otaver?.contains(i.fwIdentifi) == true) { //fwIdentifi:525A   otaver:D600-525A-230620-100000
                    targetItem = i
                }
            }
        }


        if (targetItem != null) {
            val json = Gson().toJson(targetItem)

            SpUtil.put(VERSION_INFO_KEY, json)
            SpUtil.put(FW_VERSION_KEY, targetItem.ver)

            softVersion = targetItem.ver

            // This marker is what lets an update click route to the upgrade page.
            binding.tvDot.isVisible = true

            OtaTracker.success(
                "ota_cloud_check_ok",
                "setUpdateInfo",
                "newVer=${targetItem.ver} cur=$currentVersion",
                deviceWifiSSID,
                deviceProtocolType
            )

        }
    }


}

package com.jalnenor.fourth.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.com.jalnenor.common_ar.ArLicenseEntity
import cn.com.jalnenor.common_ar.ArReportUploader
import com.jalnenor.common_base.fragment.BaseMVFragment
import com.jalnenor.common_constant.CommonController
import com.jalnenor.fourth.R
import com.jalnenor.fourth.apn.ApnReportUtil
import com.jalnenor.fourth.databinding.FragmentDeviceBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.model.DeviceFragmentModel
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.ld.ble_wifi_util.utils.PreferencesUtil
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.OnPermissionCallback
import unnamed.PreferenceStore
import unnamed.ToastUtil

/**
 * @ Description：设备列表页面
 */
class DeviceFragment : BaseMVFragment<FragmentDeviceBinding, DeviceFragmentModel>() {
    private var currentSsid: String = ""

    private var deviceList: List<DeviceListItemEntity> = emptyList()

    private var pendingSns: MutableList<String> = mutableListOf()

    private val TT = "DeviceFragment"

    // 两次请求设备列表的最小间隔
    private val requestIntervalMs = 5000

    private var isLoading = false

    // AR结果补报是否正在进行
    @Volatile
    private var isArReporting = false

    private class FragmentHandler(fragment: DeviceFragment) : Handler(Looper.getMainLooper()) {
        /**
         * Held weakly so delayed messages do not keep a removed fragment alive.
         */
        private val fragmentRef: WeakReference<DeviceFragment> = WeakReference(fragment)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()

            // 检查 Fragment 是否还有效
            if (fragment != null && !fragment.isRemoving && fragment.activity != null && !fragment.isDetached) {
                fragment.refreshOnSchedule()
                // Each message queues the next one, so refreshing stops once the fragment is
                // removed, detached or has no activity.
                sendEmptyMessageDelayed(fragment.refreshMessageWhat, fragment.refreshIntervalMs)
            }
        }
    }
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

            // Clear the cache only if it still holds the record just uploaded, so a newer failure
            // saved during the upload is not wiped.
            if (PreferenceStore.getString("ar_report_fail_key", "") != arJson) {
                AppLogger.logInfo("$TT AR结果补报成功，但缓存已更新，保留新记录")
                return@uploadLicense
            }

            PreferenceStore.putString("ar_report_fail_key", "")
            // The log key is cleared only if it held a value when this report started.
            if (shouldClearLog) {
                PreferenceStore.putString("ar_report_fail_log_key", "")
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
                override fun onResult(
                    grantedPermissionList: MutableList<String>,
                    allPermissionsGranted: Boolean
                ) {
                    AppLogger.logDebug("add device permission result, granted=$grantedPermissionList all=$allPermissionsGranted")
                    // The result can arrive after the fragment is detached; there is no context
                    // then, so nothing more is done.
                    val safeContext = context ?: return
                    if (allPermissionsGranted) {
                        // The Bluetooth dialog opens only when getSsidList returns an empty list.
                        if (getSsidList(safeContext).isEmpty()) {
                            AppLogger.logDebug("all add device permissions granted, continue")
                            onBluetoothDialogRequested()
                        }
                    }
                }

                override fun onDenial(
                    deniedPermissionList: MutableList<String>,
                    hasPermanentlyDenied: Boolean
                ) {
                    AppLogger.logDebug("add device permission denied=$deniedPermissionList never=$hasPermanentlyDenied")
                    ToastUtil.showToast(
                        this@DeviceFragment,
                        getString(R.string.permission_not_enabled)
                    )
                    // The settings guide is shown only for permanent denial with a non-empty list;
                    // other denials show just the toast.
                    if (hasPermanentlyDenied && deniedPermissionList.isNotEmpty()) {
                        AppLogger.logDebug("add device permission permanently denied, show settings guide")
                        showPermissionSettingsGuide(deniedPermissionList)
                    }
                }
            }
        )
    }

    private fun requestDeviceData() {

        val now2 = SystemClock.elapsedRealtime()
        // elapsedRealtime is not changed by clock changes. With the last request at 10000 and now
        // 13000, the gap of 3000 is below 5000, so the call is dropped. CarLife mode skips this
        // limit.
        if (now2 - intervalMillis < requestIntervalMs && !CommonController.mIsCarLife) {
            Log.i(TT, "请等待5秒再进行下一次请求")
            println("retrofit 获取设备列表过快，本次无效")
            return
        }
        // The time is stored before the token check, so a call without a token still starts a new
        // 5-second window.
        intervalMillis = now2

        lifecycleScope.launch {
            Log.i(TT, "进行请求")

            //请求设备列表
            println("retrofit 调用viewMode 获取设备列表判断")
            val token = PreferenceStore.getString("token")!!
            if (token.isNotBlank()) {
                Log.i(TT, "getDeviceList")
                println("retrofit 调用viewMode 获取设备列表 getDeviceList()")
                getViewModel().getDeviceList()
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
        // Runs on the IO dispatcher. The result is only logged and not shown to the user.
        lifecycleScope.launch(Dispatchers.IO) {
            AppLogger.logDebug("$TT apnUploadRecord: try pending apn report")
            val apnUploadResult = ApnReportUtil.tryReportPending()
            AppLogger.logDebug("$TT apnUploadRecord: result=$apnUploadResult")
        }
    }

    private fun reportPendingSns() {

        // Unread events are loaded only for devices waiting in pendingSns.
        if (pendingSns.size > 0) {
            println("retrofit 请求未读消息 sn：${pendingSns.size}")
            getViewModel().loadUnreadEvents(pendingSns)
        } else {
            // 没有待查询的设备时隐藏未读小圆点
            if (getBindingNonNull()?.ivRedDot?.visibility == View.VISIBLE) {
                getBindingNonNull()?.ivRedDot?.visibility = View.GONE
            }
        }
    }

    private fun hideImageViews() {
        getBindingNonNull()?.ivRobot?.visibility = View.GONE
        getBindingNonNull()?.clGreetingBg?.visibility = View.GONE
        getBindingNonNull()?.ivDevNotification?.visibility = View.GONE
        getBindingNonNull()?.ivRedDot?.visibility = View.GONE
    }

    private var adJob: Job? = null
    private var refreshJob: Job? = null
    private var hasLoaded = false

    @SuppressLint("CheckResult")
    private fun requestBlePermissions() {
        // Returns when the activity is missing, destroyed or finishing, before requireContext or a
        // permission dialog is used.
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
            override fun onResult(
                grantedPermissionList: MutableList<String>,
                allPermissionsGranted: Boolean
            ) {
                AppLogger.logError("全部赋予：" + grantedPermissionList)
            }

            override fun onDenial(
                deniedPermissionList: MutableList<String>,
                hasPermanentlyDenied: Boolean
            ) {
                AppLogger.logError("没有全部赋予：" + deniedPermissionList + "  never:" + hasPermanentlyDenied)
                // Only Huawei devices store this refusal flag.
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

        // An empty or missing cache still resets the flag, so a later report is not blocked.
        if (arJson.isNullOrBlank()) {
            isArReporting = false
            AppLogger.logInfo("$TT 没有待补报的AR记录")
            return
        }

        try {
            // A cache that cannot be parsed throws here; the catch resets the flag and leaves the
            // cache in place.
            val videoInfo = ArReportUploader.extractData(arJson)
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

}

package com.jalnenor.fourth.fragment

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import cn.com.jalnenor.common_ar.ArLicenseEntity
import cn.com.jalnenor.common_ar.ArReportUploader
import com.jalnenor.common_base.fragment.BaseMVFragment
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_repository.entity.AppUpdateResponse
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithCustomBtn
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.fourth.R
import com.jalnenor.fourth.isSupportedPackage
import com.jalnenor.fourth.navigateToWifiPreview
import com.jalnenor.fourth.adapter.DevAdapter
import com.jalnenor.fourth.databinding.FragmentDeviceBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.PushIdEntity
import com.jalnenor.fourth.model.DeviceFragmentModel
import com.ld.ble_wifi_util.BleWifiUtil
import com.google.gson.Gson
import com.hjq.permissions.XXPermissions
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.AdData
import unnamed.CoroutineContext2
import unnamed.DeviceListItemDao
import unnamed.LogHelper
import unnamed.NetworkStateCallback
import unnamed.NetworkUtils2
import unnamed.PreferenceStore
import unnamed.VersionComparator

class DeviceFragment : BaseMVFragment<FragmentDeviceBinding, DeviceFragmentModel>() {
    lateinit var adapter: DevAdapter
    val defaultValue: String = "100000"

    private var pollJob: Job? = null
    private var pollCount: Int = 1

    private lateinit var pendingSns: List<String>
    var arReady = false
    var intervalMillis = 0L
    var checkPending = false
    private var isCarLifeMode = false
    private var isLoading = false
    private var hasLoaded = false
    private var refreshJob: Job? = null
    private var isDeviceListEmpty = false
    var notifyEnabled: Boolean
        get() = isDeviceListEmpty
        set(pass) {
            isDeviceListEmpty = pass
        }

    private var currentSn: String = ""

    private val sharedViewModel: SharedViewModel by activityViewModels()
    private lateinit var deviceDao: Lazy<DeviceListItemDao>
    private lateinit var coroutineScope: CoroutineContext2
    var deviceList: List<DeviceListItemEntity> = emptyList()
    private val logTag: String = "DeviceFragment"
    private var delayMs: Long = 3000L
    private lateinit var dataList: List<DeviceListItemEntity>

    private class FragmentHandler(
        fragment: DeviceFragment,
    ) : Handler(Looper.getMainLooper()) {
        // Held weakly so queued messages do not keep a closed fragment alive.
        private val fragmentRef: WeakReference<DeviceFragment> = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            // Returning here without re-posting is what ends the loop once the fragment is
            // removed, detached or has no activity.
            if (fragment == null || fragment.isRemoving || fragment.activity == null || fragment.isDetached) return

            fragment.onHandlerTick()
            // Re-posts itself, so the tick repeats every delayMs (3000 ms unless changed) until
            // the fragment is gone.
            sendEmptyMessageDelayed(fragment.handlerWhat, fragment.delayMs)
        }
    }

    private fun retryFailedArResult(
        arUtil: ArReportUploader,
        videoInfo: ArLicenseEntity,
        cachedRecord: String,
        recordFailLog: String?
    ) {
        // A record that already carries a log reference is reported straight away, without
        // uploading the log again.
        if (!videoInfo.errorLog.isNullOrBlank()) {
            LogHelper.logInfo("$logTag 失败AR记录已有日志标识，直接补报平台结果")
            reportCachedArResult(arUtil, videoInfo, cachedRecord, clearFailureLog = true)
            return
        }

        LogHelper.logInfo("$logTag 失败AR记录缺少日志标识，开始补传失败日志")
        // The flag is true only when there is a non-empty log to send.
        arUtil.uploadFailureLog(recordFailLog, !recordFailLog.isNullOrEmpty()) { success, logUrl ->
            if (success && !logUrl.isNullOrBlank()) {
                val updatedRecord = videoInfo.copy(errorLog = logUrl)
                val updatedJson = Gson().toJson(updatedRecord)
                // The updated record is saved before reporting, so a later retry already has the
                // log URL and skips the upload.
                PreferenceStore.putString("ar_report_fail_key", updatedJson)
                LogHelper.logInfo("$logTag 失败日志补传成功，继续补报AR结果到平台")
                reportCachedArResult(arUtil, updatedRecord, updatedJson, clearFailureLog = true)
            } else {
                // A failed upload does not block the report; the original record is reported
                // unchanged.
                LogHelper.logInfo("$logTag 失败日志补传失败，继续补报AR结果到平台")
                reportCachedArResult(arUtil, videoInfo, cachedRecord, clearFailureLog = true)
            }
        }
    }

    private fun buildPushIdEntity(): PushIdEntity {
        // Missing ids become empty strings instead of nulls.
        val mixId = PreferenceStore.getString("mixRegId") ?: ""
        val fcmToken = PreferenceStore.getString("fcmToken") ?: ""
        return PushIdEntity(mixId, fcmToken)
    }

    private fun showBanners(bannerData: List<AdData>) {
        // Reading the binding can throw once the view is gone; that case is treated like no
        // binding.
        val binding = try {
            bindingNonNull
        } catch (e: Exception) {
            null
        } ?: return

        // The fragment must still be attached before a network callback is set up for it.
        if (!isAdded || isDetached || context == null) return

        // Constructed only for its side effect; the instance is not kept
        NetworkStateCallback { isAvailable ->
            initBanner(
                bannerData,
                !isAvailable
            )
        }
    }

    suspend fun checkWifiName(sn: String): Boolean {
        return withContext(Dispatchers.Default) {
            // The device is looked up under two keys, one with the account and one without. With
            // no stored domainIndex both begin with "1000".
            val deviceEntity =
                deviceDao.value.getDeviceByDeviceSn(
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

            val wifiName = NetworkUtils2.getWifiName(activity)
            LogHelper.logDebug("xxx wifiName = $wifiName")
            // Without a prefix the result is false, even for a device where exist is 1.
            if (wifiPrefix == null) {
                LogHelper.logDebug("wifiPrefix == null")
                return@withContext false
            }
            val currentWifiName = NetworkUtils2.getWifiName(activity)
            // A case-insensitive prefix match, so "ABC_123" matches the prefix "abc".
            val isMatch = currentWifiName.startsWith(wifiPrefix, true)
            if (isMatch) {
                LogHelper.logDebug("wifi 名匹配")
            }

            // Either a matching network or exist == 1 is enough.
            isMatch || isTouristMode == 1
        }
    }

    suspend fun sendTailCall(
        protocol: Int,
        model: String
    ) {
        withContext(Dispatchers.IO) {
            LogHelper.logDebug("tailCall()")
            // context!! throws if the fragment is already detached when this runs.
            navigateToWifiPreview(
                context!!,
                protocol,
                model,
                rep
            )
        }
    }

    fun showPermissionPopup(permissions: List<String>) {
        // This is null when there is no activity. Its action opens the permission settings for the
        // given permissions.
        val tipPopup = activity?.let { fragmentActivity ->
            TipPopupWithoutCancel(
                fragmentActivity,
                title = getString(R.string.four_dialog_title),
                contentText = getString(R.string.location_permission_tip),
                cancelAction = { XXPermissions.startPermissionActivity(fragmentActivity, permissions) }
            )
        }
        XPopup.Builder(getActivity())
            .H(true)
            .I(false)
            .s(tipPopup)
            .v()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.eventUnread.observe(this) { isHasUnReadMsg: Boolean ->
            if (isHasUnReadMsg) {
                Log.i("bieji", "有未读消息")
                bindingNonNull?.ivRedDot?.visibility = View.VISIBLE
            } else {
                Log.i("bieji", "没有未读")
                bindingNonNull?.ivRedDot?.visibility = View.GONE
            }
        }
        viewModel.pushReported.observe(this) { pushReported: Boolean ->
            if (pushReported) {
                Log.i("bieji", "上報成功取消任務")
                pollJob?.cancel()
            } else {
                Log.i("bieji", "上報失敗不取消任務")
                // Success does not reset the count. Starting from 1, the ninth failure sees 9 > 8,
                // cancels the job and leaves the count at 1.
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
                bindingNonNull?.pullRefreshLayout?.setRefreshing(false)
            }
        }
        viewModel.appUpdate.observe(this) { appUpdateResponse: AppUpdateResponse ->
            try {
                // A negative result means the installed version is older than latestVersion.
                val localVersionCode = VersionComparator.compare(
                    AppHolder.application,
                    appUpdateResponse.latestVersion
                )
                if (localVersionCode < 0) {
                    sharedViewModel.newVersionAvailable
                        .postValue(true)
                }
                // The response is stored even when no update is needed. A failure anywhere in this
                // block is only printed.
                PreferenceStore.putString(
                    "app_update_info_key",
                    Gson().toJson(appUpdateResponse)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun showNotificationTip() {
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
            .s(tipPopup)
            .v()
    }

    fun startBleScan() {
        LogHelper.logDebug("startBleScan xxx")
        // The Bluetooth check runs only for supported packages; otherwise this method only logs.
        if (isSupportedPackage()) {
            BleWifiUtil.getInstance(AppHolder.application)
                .checkBluetoothEnable(activity)
        }
    }
}

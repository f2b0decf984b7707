package com.jalnenor.fourth.fragment

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jalnenor.common_base.fragment.BaseMVFragment
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancelV2
import com.jalnenor.fourth.R
import com.jalnenor.fourth.activity.BannerWebActivity
import com.jalnenor.fourth.databinding.FragmentDeviceBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.ReportPushInfoEntity
import com.jalnenor.fourth.getAppVersionName
import com.jalnenor.fourth.model.DeviceFragmentModel
import com.jalnenor.fourth.model.SharedViewModel
import com.hjq.permissions.XXPermissions
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.DeviceInfoHelper
import unnamed.DeviceListItemDao
import unnamed.LogHelper
import unnamed.PreferenceStore

class DeviceFragment : BaseMVFragment<FragmentDeviceBinding, DeviceFragmentModel>() {

    private var reportJob: Job? = null

    // Set once the AR report cache check has started, so it only runs once
    @Volatile
    private var isReportStopped = false

    private var isDeviceListEmpty = false
    private var refreshJob: Job? = null
    private val logTag: String
    private val deviceDao: Lazy<DeviceListItemDao>
    private val heartbeatInterval: Long
    private val locationPermission: String
    private val bluetoothPermissions: List<String>
    private val requiredPermissions: List<String>
    private val defaultValue: String

    /**
     * Main-looper handler that keeps ticking the fragment while it is attached.
     */
    private class FragmentHandler(fragment: DeviceFragment) : Handler(Looper.getMainLooper()) {
        /**
         * Held weakly so pending messages do not keep a finished fragment alive.
         */
        private val fragmentRef = WeakReference<DeviceFragment>(fragment)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            fragmentRef.get()?.let { fragment ->
                if (fragment.isRemoving || fragment.activity == null || fragment.isDetached) return
                onHandlerTick(fragment)
                // Reposts itself heartbeatInterval ms later, so ticks continue while the fragment
                // stays attached.
                sendEmptyMessageDelayed(
                    getHandlerDelay(fragment),
                    fragment.heartbeatInterval
                )
            }
        }
    }


    /**
     * Shows a tip that the device is already connected.
     */
    private fun showDtLincAlreadyConnected() {
        val ctx: Context = activity ?: return
        val tipPopup = TipPopupWithoutCancelV2(
            context = ctx,
            title = getString(R.string.already_connected_already),
            desc = getString(R.string.already_connected_device),
            right = getString(R.string.already_connected_OK),
            onRightClick = {
                confirmAlreadyConnected(this)
            }
        )
        XPopup.Builder(ctx)
            .H(false)
            .I(false)
            .s(tipPopup)
            .v()
    }


    /**
     * Formats permission names into a user-friendly string.
     */
    private fun buildPermissionNames(permissions: List<String>): String {
        // Adds one name per group, so several missing Bluetooth permissions still give a single
        // line; with no match the result is an empty string.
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
        if (!isDtlincApp()) return
        getProgressDialog()?.show()
    }


    /**
     * Returns the earliest valid bind time of the devices, or the earliest of the fallback times.
     */
    private fun findEarliestBindTime(deviceList: List<DeviceListItemEntity>): String {
        // 获取本地默认时间
        val localTime = PreferenceStore.getLocalTime()

        // 收集有效 bindTime
        val candidates = deviceList.mapNotNull { it.bindTime }


        // 尝试从 bindTime 中找最小时间
        val earliestFromList = candidates.minByOrNull {
            // Unparsable or null-parsing times rank as Long.MAX_VALUE so they sort after every
            // real time.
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
        if(!CommonController.mIsHaveBell){
            // INVISIBLE keeps the icon's layout space while hiding it.
            mBinding?.ivDevNotification?.visibility = View.INVISIBLE
            return
        }

        ObjectAnimator.ofFloat(
            mBinding?.ivDevNotification, "rotation",
            -15f, 15f, -10f, 10f, -5f, 5f, 0f
        ).apply {
            duration = 1000
            interpolator = AccelerateDecelerateInterpolator()
            // Three repeats give four one-second swings, about four seconds in all, each decaying
            // from 15 degrees back to 0.
            repeatCount = 3
            start()
        }
    }


    private fun pickEarliestTime(vararg times: String?): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        // Null and unparsable entries are dropped; the winning string is returned as given, not
        // reformatted, and defaultValue is used when none parse.
        return times.mapNotNull { timeStr ->
            if (timeStr == null) return@mapNotNull null
            try {
                formatter.parse(timeStr)?.time?.let { timeStr to it }
            } catch (e: Exception) {
                null
            }
        }.minByOrNull { it.second }?.first ?: defaultValue
    }



    private fun getDeviceViewModel(): DeviceListItemDao = deviceDao.value
    private fun startWifiAddFromGuide() {
        requestLocationPermission {
            val activity = activity ?: return@requestLocationPermission
            mBinding?.layoutMainIndex?.let { loadingContainer ->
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
     * Created on first use, then reused for the life of the fragment.
     */
    private val fragmentHandler: FragmentHandler by lazy { FragmentHandler(this) }

    /**
     * Restarts the loop that periodically reports the push info while reporting is allowed.
     */
    private fun startTokenReporting() {
        // Cancels any earlier loop so only one reporting loop runs at a time.
        reportJob?.cancel()
        reportJob = lifecycleScope.launch {
            while (isActive) {
                if (canReportDevice()) {
                    // A failed report is only logged so the loop keeps running.
                    try {
                        val pushInfo = getPushInfo(this@DeviceFragment)
                        mViewModel.reportPushInfo(pushInfo)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The interval is read again on every pass, so a change takes effect on the next
                // wait.
                val currentInterval = getReportInterval(this@DeviceFragment)
                delay(currentInterval)
            }
        }
    }

    /**
     * Returns the required permissions that are not granted yet.
     */
    private fun filterMissingPermissions(currentContext: Context): List<String> {
        // An empty result means every required permission is already granted.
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
        // Cancels any earlier refresh loop before starting a new one.
        isDeviceListEmpty = false
        refreshJob?.cancel()

        refreshJob = lifecycleScope.launch {
            if (!isActive) return@launch
            // The loop stops as soon as notifications report enabled, before and between passes.
            if(getNotifyEnabled()) return@launch
            delay(3000)
            while (true) {
                val token = PreferenceStore.getString("token")!!

                LogHelper.logDebug( "viewModel.updateTrigger()"+token)
                Log.i(logTag,"token: ${token}")
                // The device list is refreshed on every pass, even when the token turns out blank.
                mViewModel.refreshDeviceList()

                if (token.isBlank()) {
                    // Cancelling its own job makes isActive false, so the check below ends the
                    // loop on this pass.
                    refreshJob?.cancel()
                } else {
                    try {
                        uploadPushToken()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (!isActive) return@launch
                if(getNotifyEnabled()) return@launch
                delay(3000)
            }
        }
    }

    /**
     * Builds the push info that is reported for this client.
     */
    private fun buildReportPushInfo(): ReportPushInfoEntity {
        Log.i(logTag, "uploadStartInfo:${DeviceInfoHelper.describe(requireContext())}")
        val appVersion = getAppVersionName()

        val packageName = this.getContext()?.packageName.toString()
        val androidVersion = "Android ${Build.VERSION.RELEASE}"
        val registrationId = getRegistrationId()
        // Overseas builds always report "google"; others use the stored manufacturer type.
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
        // Nothing opens without a URL; the title may still be null.
        if (url.isNullOrEmpty()) return
        startActivity(Intent(context, BannerWebActivity::class.java).apply {
            putExtra("web_url", url)
            putExtra("web_title", title)
        })
    }


    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Starts the AR report cache check once; later calls are ignored.
     */
    @Synchronized
    private fun checkArReportCache() {
        // 1. 互斥锁：如果已经开始检查过了，直接丢弃新请求
        if (isReportStopped) return

        // The flag is set before loading, and the method is synchronized, so concurrent or
        // repeated calls return early and the load starts at most once per instance.
        isReportStopped = true
        LogHelper.logInfo("$logTag 开始检查AR补报缓存")
        loadArReportCache()
    }

}

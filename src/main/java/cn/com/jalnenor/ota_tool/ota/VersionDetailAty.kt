/*
 * Shows a device's current firmware version and whether newer firmware is available, and offers
 * update and unbind actions. On resume it calls the network manager's Wi-Fi and cellular requests
 * and shows loading. Two seconds later it starts a firmware detail fetch on whichever network
 * hasInternetCapability reports ready. It then reads the current version from a cache keyed by the
 * Wi-Fi SSID, or asks the device for it. loadUpdateInfo and applyUpdateInfo read the stored update
 * JSON, pick the matching entry and show a dot when that entry's version is higher. The dot
 * decides what tapping the update row does.
 */
package cn.com.jalnenor.ota_tool.ota

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import cn.com.jalnenor.baselib.base.BaseActivity
import cn.com.jalnenor.ota_tool.CommonPop
import cn.com.jalnenor.ota_tool.OtaModel
import cn.com.jalnenor.ota_tool.R
import cn.com.jalnenor.ota_tool.bean.UpdateEntity
import cn.com.jalnenor.ota_tool.bean.UpdateInfoItem
import cn.com.jalnenor.ota_tool.bean.VersionInfoBean
import cn.com.jalnenor.ota_tool.databinding.ActivityVersionDetailBinding
import cn.com.jalnenor.ota_tool.util.BroadcastUtils
import cn.com.jalnenor.ota_tool.util.hasInternetCapability
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppRuntime
import unnamed.SpUtil
import unnamed.LogHelper
import unnamed.MobileNetworkManager
import unnamed.OtaUtils
import unnamed.getWifiSsid

class VersionDetailAty : BaseActivity<ActivityVersionDetailBinding, OtaModel>() {
    override fun addLifecycleObserver() {
        super.addLifecycleObserver()
    }

    companion object {
        /**
         * Preference key for the update list JSON that loadUpdateInfo and applyUpdateInfo read.
         */
        const val DETAIL_INFO_KEY = "fw_detail_info"
        /**
         * Preference keys written by applyUpdateInfo with the matched entry as JSON and its
         * version string.
         */
        const val VERSION_INFO_KEY = "fw_version_info"
        const val PATH_KEY = "fw_path"
        const val VERSION_KEY = "fw_version"
    }

    /**
     * One dialog instance is kept and reused; later calls only replace its message.
     */
    var commonPop: CommonPop? = null

    /**
     * True selects the connect-to-device-Wi-Fi message and false the general network message;
     * confirming opens the system Wi-Fi settings.
     */
    private fun showNetworkDialog(cur_version: Boolean) {
        val msg = if (cur_version) {
            getString(R.string.please_connect_device_wifi)
        } else {
            getString(R.string.please_use_network)
        }
        if (commonPop == null) {
            commonPop = CommonPop(msg)
        } else {
            commonPop?.setMessage(msg)
        }
        commonPop?.show(supportFragmentManager, "comm_update2")
        commonPop?.setListener(object : CommonPop.ConfirmListener {
            override fun onConfirm() {
                val intent = Intent(android.provider.Settings.ACTION_WIFI_SETTINGS)
                startActivity(intent)
            }
        })
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityVersionDetailBinding {
        return ActivityVersionDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {

    }

    var appType: OtaModel.AppType? = null
    var wifiSsid = ""
    /**
     * A missing "AppType" extra reads as 0, and appType stays null when no AppType entry has that
     * id. The SSID extra falls back to getWifiSsid() when absent.
     */
    override fun initExtra() {
        defaultTitleBar.setTitleText(getString(R.string.device_detail_title))
        intent?.extras?.let {
            val appId = it.getInt("AppType")
            wifiSsid = it.getString("deviceWifiSSID", getWifiSsid())
            appType = appId.let { id ->
                OtaModel.AppType.entries.find { type -> type.id == id }
            }
        }
        LogUtils.d("deviceWifiSSID:$wifiSsid")
        LogUtils.d("AppType:${appType?.id}")
        binding.tvDeviceName.text = "$wifiSsid"
    }


    @SuppressLint("MissingPermission")
    fun applyUpdateInfo() {
        val jsonStr = SpUtil.read(DETAIL_INFO_KEY)
        val mUpdateEntity = Gson().fromJson(jsonStr, UpdateEntity::class.java)
        var mDetailInfo: UpdateInfoItem? = null
        mUpdateEntity?.data?.forEach {
            if (versionInfo?.string?.contains(it.fwIdentifi) == true) {
                mDetailInfo = it
            }
        }
        mDetailInfo?.apply {
            SpUtil.write(VERSION_INFO_KEY, Gson().toJson(this))
            SpUtil.write(VERSION_KEY, this.ver)

            // A currentVersion of 0 means the device version is unknown, so the dot is left as it
            // was. For example, current 12 with entry ver "15" shows the dot, and ver "12" hides
            // it.
            if (this@VersionDetailAty.currentVersion != 0) {
                binding.tvDot.visibility = if (currentVersion < this.ver.toInt()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the network dialog whenever the screen leaves the foreground.
        commonPop?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        MobileNetworkManager.requestWifiNetwork()
        MobileNetworkManager.requestCellularNetwork()
        viewModel.showLoading()
        // The network check runs two seconds after resume, with loading shown in the meantime.
        // runCatching absorbs any exception thrown inside the block, including a failed toInt on a
        // cached version.
        binding.tvFwVersion.postDelayed({
            runCatching {
                viewModel.hideLoading()
                val cellularReady = hasInternetCapability(this, AppRuntime.INSTANCE.cellularNetwork)
                val wifiReady = hasInternetCapability(this, AppRuntime.INSTANCE.wifiNetwork)
                LogUtils.d("dd1:$cellularReady")
                LogUtils.d("dd2:$wifiReady")
                // The three conditions exclude each other, so at most one fetch starts. Cellular
                // is used when both networks are ready, and nothing is fetched when neither is.
                if (cellularReady && wifiReady) {
                    AppRuntime.INSTANCE.cellularNetwork?.let { url ->
                        viewModel.fetchFirmwareDetail(this@VersionDetailAty, url, appType)
                    }
                }
                if (cellularReady && !wifiReady) {
                    AppRuntime.INSTANCE.cellularNetwork?.let { url ->
                        viewModel.fetchFirmwareDetail(this@VersionDetailAty, url, appType)
                    }
                }
                if (wifiReady && !cellularReady) {
                    AppRuntime.INSTANCE.wifiNetwork?.let { url ->
                        viewModel.fetchFirmwareDetail(this@VersionDetailAty, url, appType)
                    }
                }
                // Cached version info is stored under the SSID itself as the key.
                val cachedInfo = SpUtil.read(wifiSsid)
                if (!cachedInfo.isNullOrEmpty()) {
                    versionInfo = Gson().fromJson(cachedInfo, VersionInfoBean::class.java)
                    LogUtils.d("版本信息 有缓存:$cachedInfo")
                    versionInfo?.let { info ->
                        var fwVersionStr = info.string.split("-").last()
                        if (fwVersionStr.contains("CV")) {
                            fwVersionStr = fwVersionStr.replace("CV", "")
                        }
                        // Unlike the uncached path, a non-numeric value throws here instead of
                        // falling back to 0.
                        currentVersion = fwVersionStr.toInt()
                        if (wifiSsid.isEmpty()) {
                            binding.tvDeviceName.text = info.string.split("-")[1]
                        } else {
                            binding.tvDeviceName.text = "$wifiSsid"
                        }
                        binding.tvFwVersion.text = "$fwVersionStr"
                        loadUpdateInfo()
                    }
                } else {
                    LogUtils.d("版本信息 没有缓存")
                    // The device is queried only when cellular is not ready. Otherwise the device
                    // Wi-Fi dialog is shown straight away.
                    if (!cellularReady) {
                        viewModel.showLoading()
                        OtaUtils.requestVersionInfo(wifiSsid) { status ->
                            runOnUiThread {
                                status?.let {
                                    versionInfo = it
                                    LogUtils.d("current_version:${it.string}")
                                    var fwVersionStr = it.string.split("-").last()
                                    if (fwVersionStr.contains("CV")) {
                                        fwVersionStr = fwVersionStr.replace("CV", "")
                                    }
                                    LogUtils.d("current_ver:$fwVersionStr")
                                    currentVersion = fwVersionStr.toIntOrNull() ?: 0
                                    if (wifiSsid.isEmpty()) {
                                        // When the string has no second dash-separated part, the
                                        // whole string is shown as the device name.
                                        binding.tvDeviceName.text = it.string.split("-").getOrNull(1) ?: it.string
                                    } else {
                                        binding.tvDeviceName.text = "$wifiSsid"
                                    }
                                    binding.tvFwVersion.text = "$fwVersionStr"
                                    viewModel.hideLoading()
                                    loadUpdateInfo()
                                } ?: run {
                                    viewModel.hideLoading()
                                    showNetworkDialog(true)
                                }
                            }
                        }
                    } else {
                        showNetworkDialog(true)
                    }
                }
            }
        }, 2_000)

    }

    /**
     * Stays 0 until a version string is parsed; applyUpdateInfo treats 0 as unknown.
     */
    private var currentVersion = 0
    /**
     * Set from the cache or the device reply; applyUpdateInfo matches update entries against its
     * string.
     */
    private var versionInfo: VersionInfoBean? = null

    /**
     * 加载更新信息
     */
    fun loadUpdateInfo() {
        // If update details are already stored they are applied at once. Otherwise loading is
        // shown, the preference is read once more after two seconds, and the general network
        // dialog appears only if it is still empty.
        SpUtil.read(DETAIL_INFO_KEY)?.takeIf { it.isNotEmpty() }?.let {
            applyUpdateInfo()
        }
            ?: kotlin.run {
                LogUtils.d("新版本信息 没有信息")
                lifecycleScope.launch {
                    viewModel.showLoading()
                    delay(2_000)
                    viewModel.hideLoading()
                    SpUtil.read(DETAIL_INFO_KEY)?.takeIf { it.isNotEmpty() }?.let {
                        applyUpdateInfo()
                    } ?: kotlin.run {
                        // Showing a DialogFragment after the activity has saved its state would
                        // throw, so the dialog is skipped in that case.
                        if (!supportFragmentManager.isStateSaved) showNetworkDialog(false)
                    }
                }
            }
    }


    override fun setListener() {
        binding.layoutUpdate.setOnClickListener {
            // Dot visibility acts as the "update available" flag set by applyUpdateInfo. The app
            // type id and SSID are passed on so the next screen targets the same device.
            if (binding.tvDot.isVisible) {
                val bundle = Bundle().apply {
                    appType?.let {
                        putInt("AppType", it.id)
                    }
                    putString("deviceWifiSSID", this@VersionDetailAty.wifiSsid)
                }
                LogHelper.logError("跳转页面到：${VersionInfoAty::class.simpleName}")
                val intent = Intent(this@VersionDetailAty, VersionInfoAty::class.java)
                intent.putExtras(bundle)
                if ((this@VersionDetailAty as Any) is Application) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
            } else {
                viewModel.showMessage(getString(R.string.cur_version_fw_is_new))
            }
        }
        binding.tvUnbindDevice.setOnClickListener {
            // The unbind overlay is shown here; tapping the overlay or cancel hides it again.
            binding.layoutUnbind.isVisible = true
        }
        binding.layoutUnbind.setOnClickListener {
            binding.layoutUnbind.isVisible = false
        }
        binding.tvConfirm.setOnClickListener {
            // Confirming sends the unbind broadcast with its result extra, then closes this
            // screen.
            BroadcastUtils.sendBroadcast(
                this, "cn.com.jalnenor.ota.unbind.device",
                mapOf("result_key" to "unbind_device")
            )
            finish()
        }
        binding.tvCancel.setOnClickListener {
            binding.layoutUnbind.isVisible = false
        }

    }

}

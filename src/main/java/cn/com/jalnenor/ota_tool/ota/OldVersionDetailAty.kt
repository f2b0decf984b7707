/*
 * Shows the firmware details of a device and marks with a dot when a newer firmware exists.
 * initExtra reads the app type id and the device Wi-Fi SSID from the intent. Each onResume
 * requests Wi-Fi and cellular networks, then refreshVersionInfo runs 2 s later. It reads the
 * current version from an SpUtil cache keyed by the SSID, or fetches it through OtaUtils when
 * cellular has no internet, and keeps the parsed number in currentVersion. setUpdateInfo and
 * refreshUpdateDot compare that number with the "fw_detail_info" cache. A shared CommonPop asks
 * the user to fix connectivity.
 */
package cn.com.jalnenor.ota_tool.ota

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.com.jalnenor.baselib.base.BaseActivity
import cn.com.jalnenor.ota_tool.CommonPop
import cn.com.jalnenor.ota_tool.OtaModel
import cn.com.jalnenor.ota_tool.R
import cn.com.jalnenor.ota_tool.bean.UpdateEntity
import cn.com.jalnenor.ota_tool.bean.VersionInfoBean
import cn.com.jalnenor.ota_tool.databinding.LayoutOldDetailBinding
import cn.com.jalnenor.ota_tool.util.hasInternetCapability
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppRuntime
import unnamed.LogHelper
import unnamed.MobileNetworkManager
import unnamed.OtaUtils
import unnamed.SpUtil
import unnamed.getWifiSsid

class OldVersionDetailAty : BaseActivity<LayoutOldDetailBinding, OtaModel>() {
    /**
     * Parsed firmware number from the version string; 0 means not known, and refreshUpdateDot then
     * leaves the dot as it is.
     */
    private var currentVersion = 0
    private var versionInfo: VersionInfoBean? = null
    var appType: OtaModel.AppType? = null
    var commonPop: CommonPop? = null

    /**
     * Used both as the SpUtil key for the cached version JSON and as the shown device name.
     */
    var deviceWifiSsid: String = ""

    override fun inflateBinding(layoutInflater: LayoutInflater): LayoutOldDetailBinding {
        return LayoutOldDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {

    }

    override fun setListener() {
        binding.layoutUpdate.setOnClickListener(this::onUpdateDotClick)
    }

    override fun addLifecycleObserver() {
        super.addLifecycleObserver()
    }


    override fun initExtra() {
        defaultTitleBar.setTitleText(getString(R.string.device_detail_title))
        with(intent) {
            this?.extras?.let { bundle ->
                val appTypeId = bundle.getInt("AppType")
                // The getWifiSsid() result is used only when the bundle has no "deviceWifiSSID"
                // entry.
                deviceWifiSsid = bundle.getString("deviceWifiSSID", getWifiSsid())
                // getInt gives 0 for a missing key; appType stays null when no AppType has the id,
                // and onUpdateDotClick then sends no "AppType" extra.
                appType = OtaModel.AppType.values().firstOrNull { it.id == appTypeId }
            }
        }
        LogUtils.d("deviceWifiSSID:$deviceWifiSsid")
        LogUtils.d("AppType:" + appType?.id)
        binding.tvDeviceName.setText("" + deviceWifiSsid)
    }

    override fun onResume() {
        super.onResume()
        MobileNetworkManager.requestWifiNetwork()
        MobileNetworkManager.requestCellularNetwork()
        viewModel.showLoading()
        // The refresh is posted 2 s after the network requests and repeats on every resume;
        // onPause removes a pending one.
        binding.tvFwVersion.removeCallbacks(checkRunnable)
        binding.tvFwVersion.postDelayed(checkRunnable, 2000)

    }

    /**
     * A single Runnable instance, so that removeCallbacks in onResume and onPause can match the
     * posted one.
     */
    private val checkRunnable = Runnable { refreshVersionInfo() }

    override fun onPause() {
        super.onPause()
        // Drops a refresh that has not run yet, so it cannot fire while the activity is paused.
        binding.tvFwVersion.removeCallbacks(checkRunnable)
        commonPop?.dismiss()
    }


    /**
     * 获取版本信息
     */
    @SuppressLint("MissingPermission")
    private fun refreshVersionInfo() {
        // runCatching catches any exception thrown in the block, such as from toInt or
        // split("-")[1] on cached data, and discards the result.
        kotlin.runCatching {
            viewModel.hideLoading()
            // dd1 reports internet capability on the cellular network and dd2 on the Wi-Fi
            // network, both taken from AppRuntime.
            val dd1 = hasInternetCapability(this, AppRuntime.INSTANCE.cellularNetwork)
            val dd2 = hasInternetCapability(this, AppRuntime.INSTANCE.wifiNetwork)
            LogUtils.d("dd1:$dd1")
            LogUtils.d("dd2:$dd2")
            // If both have internet, or only cellular has, the detail fetch goes over cellular; if
            // only Wi-Fi has, it goes over Wi-Fi; if neither has, nothing is fetched.
            if (dd1 && dd2) {
                //双绑
                AppRuntime.INSTANCE.cellularNetwork?.let {
                    viewModel.fetchFirmwareDetail(this, it, appType)
                }
            }
            if (dd1 && !dd2) {
                //流量
                AppRuntime.INSTANCE.cellularNetwork?.let {
                    viewModel.fetchFirmwareDetail(this, it, appType)
                }
            }
            if (dd2 && !dd1) {
                AppRuntime.INSTANCE.wifiNetwork?.let {
                    viewModel.fetchFirmwareDetail(this, it, appType)
                }
            }
            val ver_info = SpUtil.get(deviceWifiSsid)
            if (ver_info?.isNotEmpty() == true) {
                LogUtils.d("版本信息 有缓存")
                val versionInfoBean = Gson().fromJson(ver_info, VersionInfoBean::class.java)
                versionInfo = versionInfoBean
                versionInfoBean?.let {
                    // The version is the last dash-separated field with "CV" removed, e.g.
                    // "X-Y-CV12" gives "12" and then 12.
                    var current_version = it.string.split("-").last()
                    if (current_version.contains("CV")) {
                        current_version = current_version.replace("CV", "")
                    }
                    // Unlike the uncached path, which falls back to 0, this throws on a
                    // non-numeric field.
                    currentVersion = current_version.toInt()
                    if (deviceWifiSsid.isEmpty()) {
                        binding.tvDeviceName.setText(it.string.split("-")[1])
                    } else {
                        binding.tvDeviceName.setText("" + deviceWifiSsid)
                    }
                    binding.tvFwVersion.setText("" + current_version)
                    setUpdateInfo()
                }
            } else {
                LogUtils.d("版本信息 没有缓存")
                // With no cached version, it asks OtaUtils only when cellular lacks internet;
                // otherwise it asks the user to join the device Wi-Fi.
                if (!dd1) {
                    viewModel.showLoading()
                    OtaUtils.requestVersionInfo { it ->
                        runOnUiThread {
                            if (it == null) {
                                viewModel.hideLoading()
                                showNetworkDialog(true)
                            } else {
                                versionInfo = it
                                LogUtils.d("current_version:" + it.string)
                                var current_version = it.string.split("-").last()
                                if (current_version.contains("CV")) {
                                    current_version = current_version.replace("CV", "")
                                }
                                LogUtils.d("current_ver:$current_version")
                                // A non-numeric field becomes 0 here, and refreshUpdateDot then
                                // does not change the dot.
                                currentVersion = current_version.toIntOrNull() ?: 0
                                if (deviceWifiSsid.isEmpty()) {
                                    binding.tvDeviceName.setText(it.string.split("-").getOrNull(1) ?: "")
                                } else {
                                    binding.tvDeviceName.setText("" + deviceWifiSsid)
                                }
                                binding.tvFwVersion.setText("" + current_version)
                                viewModel.hideLoading()
                                setUpdateInfo()
                            }
                        }

                    }
                } else {
                    showNetworkDialog(true)
                }
            }
        }
    }


    fun setUpdateInfo() {
        // Same key as FW_DETAIL_INFO; if the cache is already filled, the dot is set at once.
        val fw_detail_info = SpUtil.get("fw_detail_info")
        if (fw_detail_info?.isNotEmpty() == true) {
            refreshUpdateDot()
        } else {
            LogUtils.d("新版本信息 没有信息")
            // Shows loading for 2 s and reads the cache again; lifecycleScope cancels this if the
            // activity is destroyed.
            lifecycleScope.launch {
                viewModel.showLoading()
                delay(2000) // 2秒
                viewModel.hideLoading()
                val fw_detail = SpUtil.get("fw_detail_info")
                if (fw_detail?.isNotEmpty() == true) {
                    refreshUpdateDot()
                } else if (!supportFragmentManager.isStateSaved) {
                    showNetworkDialog(false)
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun refreshUpdateDot() {
        val fw_detail_info = SpUtil.get("fw_detail_info")
        val updateEntity = Gson().fromJson(fw_detail_info, UpdateEntity::class.java)
        LogUtils.d("新版本信息 有信息0")
        updateEntity?.let { entity ->
            entity.data?.let { list ->
                for (i in list) {
                    LogUtils.d("新版本信息 有信息1")
                    versionInfo?.string?.let { ver_info ->
                        if (ver_info.contains(i.fwIdentifi)) {
                            SpUtil.put("fw_version_info", Gson().toJson(i))
                            SpUtil.put("fw_version", i.ver)
                            if (currentVersion != 0) {
                                // With currentVersion 12, a ver of "13" shows the dot and "12"
                                // hides it; a non-numeric ver throws here.
                                binding.tvDot.visibility =
                                    if (currentVersion < i.ver.toInt()) View.VISIBLE else View.GONE
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * true asks the user to connect to the device Wi-Fi, false asks them to use a network;
     * confirming either opens the system Wi-Fi settings.
     */
    private fun showNetworkDialog(bindingWifi: Boolean) {
        val msg: String
        if (bindingWifi) {
            msg = getString(R.string.please_connect_device_wifi)
        } else {
            msg = getString(R.string.please_use_network)
        }
        // One CommonPop is kept for the activity and only its message changes; onPause dismisses
        // it.
        if (commonPop == null) {
            commonPop = CommonPop(msg)
        } else {
            commonPop?.setMessage(msg)
        }
        commonPop?.show(supportFragmentManager, "comm_update2")
        // The listener is set after show and replaces any listener set before.
        commonPop?.setListener(object : CommonPop.ConfirmListener {
            override fun onConfirm() {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivity(intent)
            }
        })
    }

    private fun onUpdateDotClick(it: View?) {
        // The dot's visibility is the only test for whether an update exists, so the dot must be
        // current before this runs.
        if (binding.tvDot.visibility == View.VISIBLE) {
            val extras = Bundle()
            appType?.let { type ->
                extras.putInt("AppType", type.id)
            }
            LogHelper.logError("跳转页面到：" + VersionInfoAty::class.simpleName)
            val intent = Intent(this, VersionInfoAty::class.java)
            intent.putExtras(extras)
            if ((this as Any) is Application) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        } else {
            // With no dot, a message says the firmware is already current.
            viewModel.showMessage(getString(R.string.cur_version_fw_is_new))
        }
    }

    /**
     * These names hold the same strings the code above uses as SpUtil keys.
     */
    companion object {
        const val FW_DETAIL_INFO = "fw_detail_info"
        const val FW_VERSION_INFO = "fw_version_info"
        const val FW_PATH = "fw_path"
        const val FW_VERSION = "fw_version"
    }
}

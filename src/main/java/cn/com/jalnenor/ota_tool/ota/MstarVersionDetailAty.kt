/*
 * An activity that shows a device's firmware version, flags when a newer firmware exists and lets
 * the user unbind the device. On each resume it requests Wi-Fi and cellular networks, shows
 * loading and posts a check after 2000 ms. The check asks the view model for firmware detail over
 * whichever network has internet. It then gets the device's firmware string from the SSID-keyed
 * cache or from the device, parses it into localVersion and calls loadUpdateInfoDelayed. That
 * waits for detail JSON under DETAIL_INFO_KEY, and loadUpdateInfo compares it with cachedFwInfo
 * and localVersion to toggle the dot. Pausing cancels the pending check and closes the popup.
 */
package cn.com.jalnenor.ota_tool.ota

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import cn.com.jalnenor.baselib.base.BaseActivity
import cn.com.jalnenor.ota_tool.CommonPop
import cn.com.jalnenor.ota_tool.OtaModel
import cn.com.jalnenor.ota_tool.R
import cn.com.jalnenor.ota_tool.bean.UpdateEntity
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

class MstarVersionDetailAty : BaseActivity<ActivityVersionDetailBinding, OtaModel>() {

    /**
     * Keys into SpUtil: loadUpdateInfo reads DETAIL_INFO_KEY and writes the matched entry and its
     * version under VERSION_INFO_KEY and VERSION_KEY.
     */
    companion object {
        const val VERSION_KEY = "fw_version"
        const val DETAIL_INFO_KEY = "fw_detail_info"
        const val VERSION_INFO_KEY = "fw_version_info"
        const val PATH_KEY = "fw_path"
    }

    /**
     * Created on the first showNetworkHint and reused after that with a new message; dismissed in
     * onPause.
     */
    var commonPop: CommonPop? = null

    /**
     * 设备当前固件版本号
     */
    private var localVersion = 0

    /**
     * Resolved in initExtra from the "AppType" extra, and null when no enum id matches; passed to
     * fetchFirmwareDetail and forwarded to the info screen.
     */
    var appType: OtaModel.AppType? = null

    /**
     * Raw firmware string of the device; loadUpdateInfo treats an entry as this device's when its
     * fwIdentifi is a substring of it.
     */
    var cachedFwInfo: String? = null
    /**
     * Serves both as the SpUtil cache key for the firmware string and as the displayed device
     * name.
     */
    var deviceWifiSsid: String = ""

    /**
     * Kept as one instance so removeCallbacks in onResume and onPause cancels exactly the posting
     * made earlier.
     */
    private val checkRunnable = Runnable { checkNetworkAndLoad() }

    override fun onPause() {
        super.onPause()
        binding.tvFwVersion.removeCallbacks(checkRunnable)
        commonPop?.dismiss()
    }

    /**
     * runCatching ends the check quietly on any exception, and its Result is discarded.
     */
    private fun checkNetworkAndLoad() = runCatching {
        viewModel.hideLoading()
        val cellularOnline = hasInternetCapability(this@MstarVersionDetailAty, AppRuntime.INSTANCE.cellularNetwork)
        val wifiOnline = hasInternetCapability(this@MstarVersionDetailAty, AppRuntime.INSTANCE.wifiNetwork)
        LogUtils.d("dd1:" + cellularOnline); LogUtils.d("dd2:" + wifiOnline)
        // Both networks online prefers cellular, and only one online uses that one. With neither
        // online nothing is fetched.
        if (cellularOnline && wifiOnline) {
            AppRuntime.INSTANCE.cellularNetwork?.let {
                viewModel.fetchFirmwareDetail(this@MstarVersionDetailAty, it, appType)
            }
        }
        if (cellularOnline && !wifiOnline) {
            AppRuntime.INSTANCE.cellularNetwork?.let {
                viewModel.fetchFirmwareDetail(this@MstarVersionDetailAty, it, appType)
            }
        }
        if (wifiOnline && !cellularOnline) {
            AppRuntime.INSTANCE.wifiNetwork?.let {
                viewModel.fetchFirmwareDetail(
                    this@MstarVersionDetailAty,
                    it, appType
                )
            }
        }

        // An empty cached value counts the same as no cache.
        val info = SpUtil.get(deviceWifiSsid)?.takeIf { it.isNotEmpty() }
        // version holds the Unit from the else block, so it is non-null exactly when a cache hit
        // was handled; it only acts as the flag tested below.
        val version = if (info == null) null else {
            LogUtils.d("版本信息 有缓存")
            cachedFwInfo = info
            // 取“=”后的最后一段并去掉“CV”，再取“-”后的最后一段作为版本号
            var version1 = cachedFwInfo?.split("=")?.last()
            version1?.apply { version1 = if (contains("CV")) replace("CV", "") else this }
            // For "a=CV1-23": the part after "=" is "CV1-23", dropping "CV" gives "1-23", and the
            // part after "-" gives localVersion 23. toInt throws on a non-numeric tail, which
            // runCatching catches, so the rest of the check is skipped.
            localVersion = version1?.split("-")?.last()?.toInt() ?: 0
            if (deviceWifiSsid.isEmpty()) binding.tvDeviceName.text = "$version1" else binding.tvDeviceName.text =
                "$deviceWifiSsid"
            binding.tvFwVersion.text = "$version1"
            loadUpdateInfoDelayed()
        }
        if (version == null) {
            LogUtils.d("版本信息 没有缓存")
            // The device is queried only while cellular is not online; otherwise the user is asked
            // to join the device's Wi-Fi.
            if (!cellularOnline) {
                viewModel.showLoading()
                OtaUtils.requestMstarVersion(deviceWifiSsid) {
                    // UI is touched only through runOnUiThread here; a null result means no
                    // firmware string came back.
                    runOnUiThread {
                        if (it == null) {
                            viewModel.hideLoading()
                            showNetworkHint(true)
                        } else {
                            cachedFwInfo = it
                            var version1 = cachedFwInfo?.split("=")?.last()
                            version1?.apply { version1 = if (contains("CV")) replace("CV", "") else this }
                            // A non-numeric tail falls back to 0 here, which loadUpdateInfo treats
                            // as an unknown version.
                            localVersion = version1?.split("-")?.last()?.toIntOrNull() ?: 0
                            if (deviceWifiSsid.isEmpty()) binding.tvDeviceName.text = "$version1" else binding.tvDeviceName.text =
                                "$deviceWifiSsid"
                            binding.tvFwVersion.text = "$version1"
                            viewModel.hideLoading()
                            loadUpdateInfoDelayed()
                        }
                    }
                }
            } else {
                showNetworkHint(true)
            }
        }
    }


    private fun onVersionClick(view: View) {
        // The dot is visible only after loadUpdateInfo found a higher version, so only then is the
        // info screen opened.
        if (binding.tvDot.isVisible) {
            val bundle = Bundle()
            appType?.let { bundle.putInt("AppType", it.id) }
            LogHelper.logError("跳转页面到：${MstarVersionInfoAty::class.simpleName}")
            Intent(this, MstarVersionInfoAty::class.java).apply {
                putExtras(bundle)
                (this@MstarVersionDetailAty as Context).takeIf { it is Application }?.run { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            }.also { startActivity(it) }
        } else viewModel.showMessage(getString(R.string.cur_version_fw_is_new))
    }

    private fun showUnbindLayer(view: View) {
        binding.layoutUnbind.isVisible = true
    }

    /**
     * Tapping the dimmed layer itself closes it.
     */
    private fun hideUnbindLayer(view: View) {
        binding.layoutUnbind.isVisible = false
    }

    /**
     * Announces the unbind through a broadcast carrying result_key, then closes this screen.
     */
    private fun unbindDevice(view: View) {
        mapOf("result_key" to "unbind_device").run {
            BroadcastUtils.sendBroadcast(this@MstarVersionDetailAty, "cn.com.jalnenor.ota.unbind.device", this)
        }
        finish()
    }

    private fun dismissUnbindLayer(view: View) {
        binding.layoutUnbind.isVisible = false
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityVersionDetailBinding {
        return ActivityVersionDetailBinding.inflate(layoutInflater)
    }

    override fun addLifecycleObserver() {
        super.addLifecycleObserver()
    }


    override fun initView() {
    }

    override fun initExtra() {
        defaultTitleBar.setTitleText(getString(R.string.device_detail_title))
        intent?.extras?.run {
            // getInt returns 0 when the extra is absent, so the enum entry with id 0 is picked if
            // one exists.
            appType = getInt("AppType").let { id -> OtaModel.AppType.values().firstOrNull { it.id == id } }
            // Falls back to the phone's current Wi-Fi SSID when no SSID extra was passed.
            deviceWifiSsid = getString("deviceWifiSSID", getWifiSsid())
        }
        LogUtils.d("deviceWifiSSID:$deviceWifiSsid");LogUtils.d("AppType:${appType?.id}")
        binding.tvDeviceName.text = "$deviceWifiSsid"
    }

    override fun setListener() {
        binding.layoutUpdate.setOnClickListener { onVersionClick(it) }
        binding.tvUnbindDevice.setOnClickListener(::showUnbindLayer)
        binding.layoutUnbind.setOnClickListener(::hideUnbindLayer)
        binding.tvCancel.setOnClickListener(::dismissUnbindLayer)
        binding.tvConfirm.setOnClickListener(::unbindDevice)
    }

    @SuppressLint("MissingPermission")
    fun loadUpdateInfo() {
        val mstarFwInfo = SpUtil.get(DETAIL_INFO_KEY)
        // Gson returns null for a null string, which the check below handles.
        val firmwareInfo = Gson().fromJson(mstarFwInfo, UpdateEntity::class.java)
        LogUtils.d("新版本信息 有信息0")
        if (firmwareInfo != null) firmwareInfo.data?.let { data ->
            for (info in data) {
                LogUtils.d("新版本信息 有信息1")
                if (cachedFwInfo?.contains(info.fwIdentifi) == true) {
                    SpUtil.put(VERSION_INFO_KEY, Gson().toJson(info))
                    SpUtil.put(VERSION_KEY, info.ver)
                    // With localVersion 0, continue leaves the dot unchanged. Otherwise
                    // localVersion 23 and ver "24" show it, and a later matching entry overrides
                    // an earlier one.
                    binding.tvDot.isVisible = if (localVersion == 0) continue else (localVersion < info.ver.toInt())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Network requests come first so the check posted 2000 ms later can find both networks;
        // the remove keeps one pending check.
        MobileNetworkManager.requestWifiNetwork();MobileNetworkManager.requestCellularNetwork()
        viewModel.showLoading()
        binding.tvFwVersion.removeCallbacks(checkRunnable)
        binding.tvFwVersion.postDelayed(checkRunnable, 2000)
    }

    fun loadUpdateInfoDelayed() {
        val detailInfo = SpUtil.get(DETAIL_INFO_KEY)
        // When the detail is missing, it waits 2000 ms once and rereads. If it is still empty, the
        // hint asks for a network instead of the device's Wi-Fi.
        if (detailInfo.isNullOrEmpty()) {
            LogUtils.d("新版本信息 没有信息")
            lifecycleScope.launch {
                viewModel.showLoading()
                delay(2000)
                viewModel.hideLoading()
                val info = SpUtil.get(DETAIL_INFO_KEY)
                if (info.isNullOrEmpty()) showNetworkHint(false)
                else loadUpdateInfo()
            }
        } else loadUpdateInfo()
    }

    /**
     * notFw true asks for the device's Wi-Fi and false asks for a working network; confirming
     * opens the system Wi-Fi settings.
     */
    private fun showNetworkHint(notFw: Boolean) {
        val msg = if (notFw) getString(R.string.please_connect_device_wifi) else getString(R.string.please_use_network)
        if (commonPop == null) commonPop = CommonPop(msg) else commonPop?.setMessage(msg)
        commonPop?.show(supportFragmentManager, "comm_update2")
        commonPop?.setListener(object : CommonPop.ConfirmListener {
            override fun onConfirm() {
                Intent(Settings.ACTION_WIFI_SETTINGS).run { startActivity(this) }
            }
        })
    }
}

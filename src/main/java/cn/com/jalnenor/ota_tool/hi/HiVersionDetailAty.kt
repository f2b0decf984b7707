/*
 * Shows a connected device's firmware version, marks whether a newer firmware is available, and
 * lets the user unbind the device. Each resume requests Wi-Fi and cellular networks, shows
 * loading, and runs checkNetworkAndLoadVersion 2000 ms later. That check starts a firmware-detail
 * fetch on the available network and gets device info from the SSID-keyed cache or from the
 * device. It then sets currentVersionCode and calls loadUpdateInfo, which hands off to
 * findMatchingUpdate to compare against the update list and toggle tvDot. openVersionInfo reads
 * tvDot's visibility to decide whether to open HiVersionInfoAty, which receives softVersion and
 * the model.
 */
package cn.com.jalnenor.ota_tool.hi

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import cn.com.jalnenor.baselib.base.BaseActivity
import cn.com.jalnenor.ota_tool.CommonPop
import cn.com.jalnenor.ota_tool.OtaModel
import cn.com.jalnenor.ota_tool.bean.UpdateEntity
import cn.com.jalnenor.ota_tool.bean.UpdateInfoItem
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
import unnamed.DeviceInfoParser
import unnamed.getWifiSsid

/**
 * HiVersionDetailAty 实现固件信息界面
 */
class HiVersionDetailAty : BaseActivity<ActivityVersionDetailBinding, OtaModel>() {

    /**
     * Keys for SpUtil storage. The update list is read under detailInfoKey, and the matched item
     * and its version are written under versionInfoKey and versionKey.
     */
    companion object {
        const val detailInfoKey = "fw_detail_info"
        const val versionInfoKey = "fw_version_info"
        const val fwPathKey = "fw_path"
        const val versionKey = "fw_version"
    }

    /**
     * One popup instance is created lazily and reused by showWifiDialog, which only swaps its
     * message on later calls.
     */
    var commonPop: CommonPop? = null
    /**
     * Zero means the version code is unknown, and then findMatchingUpdate leaves tvDot untouched.
     */
    private var currentVersionCode: Int = 0
    private var versionInfo: DeviceInfoParser.HiDeviceInfo? = null
    var appType: OtaModel.AppType? = null
    /**
     * Filled by findMatchingUpdate with the matched item's version and forwarded to
     * HiVersionInfoAty as "softversion".
     */
    var softVersion: String? = null
    /**
     * Serves as the SpUtil key for cached device info, as the displayed name, and as the source
     * for the D600 checks.
     */
    var deviceWifiSsid: String = ""

    /**
     * With extras present, a missing "deviceWifiSSID" falls back to getWifiSsid(). A missing or
     * unknown "AppType" leaves appType null, because getInt returns 0 and firstOrNull finds no
     * match. Without extras the SSID stays empty.
     */
    override fun initExtra() {
        defaultTitleBar.setTitleText(getString(cn.com.jalnenor.ota_tool.R.string.device_detail_title))
        intent?.extras?.let {
            val type = it.getInt("AppType")
            deviceWifiSsid = it.getString("deviceWifiSSID", getWifiSsid())
            appType = OtaModel.AppType.values().firstOrNull { appType -> appType.id == type }
        }

        LogUtils.d("deviceWifiSSID:${deviceWifiSsid}")
        LogUtils.d("AppType:${appType?.id}")
        binding.tvDeviceName.text = "$deviceWifiSsid"
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityVersionDetailBinding {
        return ActivityVersionDetailBinding.inflate(layoutInflater)
    }

    override fun addLifecycleObserver() {
        super.addLifecycleObserver()
    }

    override fun initView() {
    }

    /**
     * The unbind panel is opened by tvUnbindDevice and closed by tapping the panel itself or
     * tvCancel. tvConfirm performs the unbind.
     */
    override fun setListener() {
        binding.layoutUpdate.setOnClickListener(this::openVersionInfo)
        binding.tvUnbindDevice.setOnClickListener(this::showUnbindLayout)
        binding.layoutUnbind.setOnClickListener(this::hideUnbindLayout)
        binding.tvCancel.setOnClickListener(this::closeUnbindLayout)
        binding.tvConfirm.setOnClickListener(this::unbindDevice)
    }

    /**
     * Runs from checkRunnable after onResume. Any exception thrown inside, such as a non-numeric
     * version prefix in the cached path, is swallowed by the surrounding catch, and the screen
     * keeps whatever it showed before.
     */
    private fun checkNetworkAndLoadVersion()
    {
        try {
            // Clears the loading indicator that onResume showed before posting this check.
            viewModel.hideLoading()

            // Each flag reports whether that AppRuntime network currently has internet capability.
            val hasNetWork = hasInternetCapability(this, AppRuntime.INSTANCE.cellularNetwork)
            val hasWifi = hasInternetCapability(this, AppRuntime.INSTANCE.wifiNetwork)

            LogUtils.d("dd1:${hasNetWork}")
            LogUtils.d("dd2:${hasWifi}")

            // 两个都开启，获取蜂窝网
            if (hasNetWork && hasWifi) {
                AppRuntime.INSTANCE.cellularNetwork?.let { viewModel.fetchFirmwareDetail(this, it, appType) }
            }
            // 手机网络，获取网络
            if (hasNetWork && !hasWifi) {
                AppRuntime.INSTANCE.cellularNetwork?.let { viewModel.fetchFirmwareDetail(this, it, appType) }
            }
            // wifi，获取wifi 的
            if (hasWifi && !hasNetWork) {
                AppRuntime.INSTANCE.wifiNetwork?.let { viewModel.fetchFirmwareDetail(this, it, appType) }
            }

            // Device info is cached per SSID. When a cached entry exists, the device is not asked
            // again.
            var jsonString = SpUtil.getString(deviceWifiSsid)
            if (!jsonString.isNullOrEmpty()) {
                LogUtils.d("版本信息 有缓存")
                versionInfo = DeviceInfoParser.parseHiDeviceInfo(jsonString)
                versionInfo?.let { info ->

                    val ver = info.version.orEmpty()

                    // A dashed version such as "241213-GC4663" yields the numeric prefix "241213",
                    // which becomes currentVersionCode and the shown version. Here toInt throws on
                    // a non-numeric prefix.
                    if (ver.contains("-"))
                    {
                        val parts = info.version.orEmpty().split("-").first()
                        currentVersionCode = parts.toInt()
                        if (deviceWifiSsid.isEmpty())
                        {
                            binding.tvDeviceName.text = info.model
                        }
                        else
                        {
                            binding.tvDeviceName.text = "$deviceWifiSsid"
                        }

                        binding.tvFwVersion.text = "${parts}"

                        loadUpdateInfo()
                    }
                    else if (deviceWifiSsid.contains("D600"))
                    {
                        // For a dashless version on a D600 SSID, a fixed code is both displayed
                        // and used for comparison.
                        currentVersionCode = 241213
                        if (deviceWifiSsid.isEmpty())
                        {
                            binding.tvDeviceName.text = "${versionInfo?.model ?: ""}"
                        }
                        else
                        {
                            binding.tvDeviceName.text = "$deviceWifiSsid"
                        }
                        binding.tvFwVersion.text = "241213"
                        viewModel.hideLoading()

                        loadUpdateInfo()
                    }
                    else{
                        // For any other dashless version, the raw string is shown and no update
                        // lookup runs, so tvDot keeps its prior state.
                        viewModel.hideLoading()
                        binding.tvFwVersion.text = "${versionInfo?.version}"
                    }
                }
            } else {
                LogUtils.d("版本信息 没有缓存")
                // Without cellular internet, the device itself is queried by SSID. Otherwise the
                // user is asked to connect to the device's Wi-Fi.
                if (hasNetWork == false) {
                    viewModel.showLoading()
                    OtaUtils.requestHiVersion( deviceWifiSsid
                    ) { json ->
                        runOnUiThread {
                            // A null result means the device did not answer, so the popup asks the
                            // user to join the device's Wi-Fi.
                            if (json == null) {
                                viewModel.hideLoading()
                                showWifiDialog(true)
                            } else {
                                versionInfo = DeviceInfoParser.parseHiDeviceInfo(json)
                                if (versionInfo?.version?.contains("-") == true)
                                {
                                    val parts = versionInfo?.version?.split("-")?.first()
                                    // Unlike the cached path, toIntOrNull maps a non-numeric
                                    // prefix to 0, which later stops findMatchingUpdate from
                                    // changing tvDot.
                                    currentVersionCode = parts?.toIntOrNull() ?: 0
                                    LogUtils.d("current_ver:${parts}")
                                    if (deviceWifiSsid.isEmpty())
                                    {
                                        binding.tvDeviceName.text = "${versionInfo?.model ?: ""}"
                                    }
                                    else
                                    {
                                        binding.tvDeviceName.text = "$deviceWifiSsid"
                                    }

                                    binding.tvFwVersion.text = "${parts}"
                                    viewModel.hideLoading()

                                    loadUpdateInfo()
                                }
                                else if (deviceWifiSsid.contains("D600"))
                                {

                                    currentVersionCode = 241213
                                    if (deviceWifiSsid.isEmpty())
                                    {
                                        binding.tvDeviceName.text = "${versionInfo?.model ?: ""}"
                                    }
                                    else
                                    {
                                        binding.tvDeviceName.text = "$deviceWifiSsid"
                                    }
                                    binding.tvFwVersion.text = "241213"
                                    viewModel.hideLoading()

                                    loadUpdateInfo()
                                }
                                else
                                {
                                    viewModel.hideLoading()
                                    binding.tvFwVersion.text = "${versionInfo?.version}"
                                }
                            }
                        }
                    }
                }
                else {
                    // 当前网络为手机网
                    showWifiDialog(
                        true
                    )
                }
            }
        }
        catch (e: Throwable)
        {
            // 加载失败时忽略
        }
    }

    private fun closeUnbindLayout(view: View) {
        binding.layoutUnbind.visibility = View.GONE
    }

    /**
     * 查看当前固件版本信息
     */
    private fun openVersionInfo(view: View)
    {
        // A visible tvDot is the only signal that a newer firmware was matched. Otherwise the user
        // sees the "already newest" message.
        if (binding.tvDot.isVisible)
        {
            val bundle = Bundle().apply {
                appType?.let { putInt("AppType", it.id) }
                putString("model", versionInfo?.model )
                putString("softversion", softVersion )
            }
            LogHelper.logError("跳转页面到：${HiVersionInfoAty::class.simpleName}")
            val intent = Intent(this, HiVersionInfoAty::class.java).apply {
                this.putExtras(bundle)
                if((this@HiVersionDetailAty as Any) is Application) this.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            this.startActivity(intent)
        }
        else
        {
            viewModel.showMessage(getString(cn.com.jalnenor.ota_tool.R.string.cur_version_fw_is_new))
        }
    }

    /**
     * 显示删除布局
     */
    private fun showUnbindLayout(view: View) {
        binding.layoutUnbind.visibility = View.VISIBLE
    }

    /**
     * 隐藏删除布局
     */
    private fun hideUnbindLayout(view: View) {
        binding.layoutUnbind.visibility = View.GONE
    }

    /**
     * 删除设备指聘
     */
    private fun unbindDevice(view: View) {

        // The unbind request leaves this screen as a broadcast carrying result_key=unbind_device,
        // then the activity finishes.
        val map = mapOf("result_key" to "unbind_device")
        BroadcastUtils.sendBroadcast(
            this,
            "cn.com.jalnenor.ota.unbind.device",
            map
        )

        finish()
    }

    /**
     * 显示切换wifi 的界面
     */
    private fun showWifiDialog(bol: Boolean)
    {
        // Passing true asks the user to connect to the device's Wi-Fi. Passing false asks them to
        // use a network, which is the case when the update list never arrived.
        val message = if (bol) {
            getString(cn.com.jalnenor.ota_tool.R.string.please_connect_device_wifi)
        } else {
            getString(cn.com.jalnenor.ota_tool.R.string.please_use_network)
        }
        if (commonPop == null) {
            commonPop = CommonPop(message)
        } else {
            commonPop?.setMessage(message)
        }
        commonPop?.show(supportFragmentManager, "comm_update2")
        // The listener is set again on every call. Confirming opens the system Wi-Fi settings.
        commonPop?.setListener(object : CommonPop.ConfirmListener{
            override fun onConfirm() {
                val setIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                this@HiVersionDetailAty.startActivity(setIntent)
            }
        })
    }

    /**
     * When the update list is not yet cached, this waits 2000 ms under loading inside
     * lifecycleScope and reads the cache once more. If it is still empty, the network prompt is
     * shown instead of matching.
     */
    fun loadUpdateInfo()
    {
        var updateJson = SpUtil.getString(detailInfoKey)

        if (updateJson.isNullOrEmpty())
        {
            LogUtils.d("新版本信息 没有信息")
            lifecycleScope.launch {
                viewModel.showLoading()
                delay(2000L)
                viewModel.hideLoading()

                updateJson = SpUtil.getString(detailInfoKey)
                if (updateJson.isNullOrEmpty().not())
                {
                    findMatchingUpdate()
                }
                else
                {
                    showWifiDialog(false)
                }
            }
        }
        else
        {
            findMatchingUpdate()
        }
    }

    @SuppressLint("MissingPermission")
    fun findMatchingUpdate() {
        // Gson returns null for a null JSON string, and the safe calls below then skip matching
        // entirely.
        val json = SpUtil.getString(detailInfoKey)
        var gson = Gson()
        val updateEntity = gson.fromJson(json, UpdateEntity::class.java)

        // 取最后一个匹配的固件信息
        var matched: UpdateInfoItem? = null
        // Every item is checked and a later match overwrites an earlier one, so the last match
        // wins. On D600 SSIDs only the fixed identifier matches. Otherwise an item matches when
        // its fwIdentifi is a substring of the device version, so "GC4663" matches
        // "241213-GC4663".
        updateEntity?.data?.forEach { info ->

            if (deviceWifiSsid.contains("D600"))
            {
                if (info.fwIdentifi == "D600 Pro-GC4663") matched = info
            }
            else
            {
                if (versionInfo?.version?.contains(info.fwIdentifi) == true) matched = info
            }
        }

        matched?.let { item ->
            SpUtil.putString(versionInfoKey, gson.toJson(item))
            SpUtil.putString(versionKey, item.ver)
            softVersion = item.ver
            if (currentVersionCode != 0)
            {
                // The dot is shown only when the available version is higher. For example, current
                // 241213 against item "241220" shows it, while against "241213" hides it.
                binding.tvDot.isGone = currentVersionCode >= item.ver.toInt()
            }
        }
    }

    /**
     * Keeping a single Runnable instance lets onPause and onResume cancel exactly the pending
     * check.
     */
    private val checkRunnable = Runnable { checkNetworkAndLoadVersion() }

    override fun onPause() {
        super.onPause()
        // Pausing cancels a check that has not run yet and closes the popup, so neither acts on a
        // hidden screen.
        binding.tvFwVersion.removeCallbacks(checkRunnable)
        commonPop?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Both networks are requested again on each resume, before the delayed check reads them
        // from AppRuntime.
        MobileNetworkManager.requestWifiNetwork()
        MobileNetworkManager.requestCellularNetwork()
        viewModel.showLoading()

        // Removing before posting keeps at most one check pending when resumes happen within 2000
        // ms of each other.
        binding.tvFwVersion.removeCallbacks(checkRunnable)
        binding.tvFwVersion.postDelayed(checkRunnable, 2000)
    }
}

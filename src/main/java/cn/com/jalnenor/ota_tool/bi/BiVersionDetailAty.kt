/*
 * Shows a device's name and firmware version, marks whether newer firmware exists, and lets the
 * user open the update screen or unbind the device. On every resume it asks MobileNetworkManager
 * for Wi-Fi and cellular networks. After 2000 ms it picks a network to fetch firmware details, and
 * it reads the device's version either from a cache keyed by the device SSID or by asking the
 * device directly. Once the device info is known, setUpdateInfo and matchUpdateInfo compare that
 * version with the matching entry of the cached firmware list and show a dot when they differ.
 * That dot decides whether tapping update navigates or only shows a message.
 */
package cn.com.jalnenor.ota_tool.bi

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
import cn.com.jalnenor.ota_tool.OtaModel.AppType
import cn.com.jalnenor.ota_tool.R
import cn.com.jalnenor.ota_tool.bean.UpdateEntity
import cn.com.jalnenor.ota_tool.bean.UpdateInfoItem
import cn.com.jalnenor.ota_tool.databinding.ActivityVersionDetailBinding
import cn.com.jalnenor.ota_tool.util.BroadcastUtils
import cn.com.jalnenor.ota_tool.util.hasInternetCapability
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.SpUtil
import unnamed.LogHelper
import unnamed.MobileNetworkManager
import unnamed.AppRuntime
import unnamed.OtaUtils
import unnamed.getWifiSsid

class BiVersionDetailAty:BaseActivity<ActivityVersionDetailBinding,OtaModel>() {
    private var appType: AppType? = null
    private var deviceInfo: BiDeviceInfo? = null
    private var softVersion: String?=null
    /**
     * Zero means the device version is not yet known or could not be parsed, and matchUpdateInfo
     * then leaves the dot unchanged.
     */
    private var currentVersion = 0
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityVersionDetailBinding {
        return ActivityVersionDetailBinding.inflate(layoutInflater)
    }

    companion object {
        const val DETAIL_INFO_KEY = "fw_detail_info"
        const val VERSION_INFO_KEY = "fw_version_info"
        const val PATH_KEY = "fw_path"
        const val VERSION_KEY = "fw_version"
    }



    override fun initExtra() {
        defaultTitleBar.setTitleText(getString(R.string.device_detail_title))
        intent?.extras?.let {
            // A missing extra is read as 0, and an id with no matching AppType leaves appType
            // null.
            it.getInt("AppType").also { type ->
                appType = AppType.values().firstOrNull { it.id == type }
            }
            // Without a deviceWifiSSID extra, the SSID of the currently joined Wi-Fi is used. This
            // value is also the cache key read in updateHasVersion.
            deviceWifiSSID = it.getString("deviceWifiSSID", getWifiSsid())
        }
        LogUtils.d("deviceWifiSSID:" + deviceWifiSSID+"")
        LogUtils.d("AppType:" + appType?.id)
        binding.tvDeviceName.text =""+deviceWifiSSID

    }
    override fun addLifecycleObserver() {
        super.addLifecycleObserver()
    }

    /**
     * Kept in a field so onResume and onPause remove the same instance from tvFwVersion's queue.
     */
    private val checkRunnable = Runnable { updateHasVersion() }

    override fun onPause() {
        super.onPause()
        binding.tvFwVersion.removeCallbacks(checkRunnable)
        commonPop?.dismiss()
    }
    override fun onResume() {
        super.onResume()
        MobileNetworkManager.requestWifiNetwork()
        MobileNetworkManager.requestCellularNetwork()

        viewModel .showLoading()
        // Every resume schedules the check 2000 ms later; onPause removes a pending one.
        binding.tvFwVersion.removeCallbacks(checkRunnable)
        binding.tvFwVersion.postDelayed(checkRunnable,2000)
    }
    private fun updateHasVersion(){
        // Any exception inside the block, for example toInt on a version prefix that is not
        // numeric, is caught and dropped, leaving the screen as it was.
        runCatching {
            viewModel.hideLoading()

            // dd1 tells whether the cellular network has internet capability and dd2 the same for
            // the Wi-Fi network; with neither, no firmware detail fetch is started.
            val dd1=hasInternetCapability(this,AppRuntime.INSTANCE.cellularNetwork)
            val dd2=hasInternetCapability(this,AppRuntime.INSTANCE.wifiNetwork)
            LogUtils.d("dd1:" + dd1)
            LogUtils.d("dd2:" + dd2)
            // 蜂窝网络可用时优先用它请求固件详情，否则用 wifi
            if(dd1&&dd2){
                AppRuntime.INSTANCE.cellularNetwork?.also {
                    viewModel.fetchFirmwareDetail(this,it, appType)
                }
            }
            if(dd1&&!dd2){
                AppRuntime.INSTANCE.cellularNetwork?.also {
                    viewModel.fetchFirmwareDetail(this,it, appType)
                }
            }
            if(!dd1&&dd2){
                AppRuntime.INSTANCE.wifiNetwork?.also {
                    viewModel.fetchFirmwareDetail(this,it, appType)
                }
            }
            val picVersion: String? = SpUtil.getString(deviceWifiSSID)

            if (picVersion.isNullOrEmpty()) {
                LogUtils.d("版本信息 没有缓存")
                // Without cellular internet, the device is asked for its version directly and
                // loading stays visible until handleDeviceInfo hides it. With cellular internet,
                // the user is instead prompted to connect to the device's Wi-Fi.
                if (!dd1) {
                    viewModel .showLoading()
                    // The reply is handed to handleDeviceInfo on the UI thread because that method
                    // updates views.
                    OtaUtils.requestBiVersion(deviceWifiSSID) { it ->
                        this@BiVersionDetailAty.runOnUiThread {
                            handleDeviceInfo(it)
                        }
                    }
                } else {
                    showWifiPrompt(true)
                }
            } else {
                LogUtils.d("版本信息 有缓存")
                val deviceInfo = DeviceInfoResponse.parseBiDeviceInfo(picVersion)
                this.deviceInfo = deviceInfo

                deviceInfo?.let {
                    // The version is the part of otaver before the first dash, e.g. "105-b2" gives
                    // "105" and currentVersion 105. An otaver with no dash is used whole.
                    val current_ver = it.otaver.split("-").first()
                    this@BiVersionDetailAty.currentVersion = current_ver.toInt()
                    if (deviceWifiSSID.isEmpty()) {
                        binding.tvDeviceName.text =  it.ssid
                    } else {
                        binding.tvDeviceName.text = "" + deviceWifiSSID
                    }
                    binding.tvFwVersion.text = ""+current_ver

                    setUpdateInfo();
                }
            }
        }
    }

    override fun initView() {
    }
    private fun setUpdateInfo() {
        val picVersion: String? = SpUtil.getString(DETAIL_INFO_KEY)
        // When the firmware list is not cached, the key is read once more after a 2000 ms delay
        // inside lifecycleScope, so the wait ends if the activity is destroyed. If it is still
        // empty, the user is asked to use a network.
        if (picVersion.isNullOrEmpty()) {
            LogUtils.d("新版本信息 没有信息")
            val count = 2000
            lifecycleScope.launch {
                viewModel .showLoading()
                delay(count.toLong())
                viewModel.hideLoading()
                val picVersion2 = SpUtil.getString(DETAIL_INFO_KEY)
                if (!picVersion2.isNullOrEmpty()) {
                    matchUpdateInfo()
                } else {
                    showWifiPrompt(false)
                }
            }
        } else {
            matchUpdateInfo()
        }
    }

    @SuppressLint("MissingPermission")
    fun matchUpdateInfo() {
        val picVersion2 = SpUtil.getString(DETAIL_INFO_KEY)
        val updateEntity: UpdateEntity? =
            Gson().fromJson(picVersion2, UpdateEntity::class.java)
        var updateInfoItem: UpdateInfoItem? = null
       // Every entry whose fwIdentifi occurs in the device's otaver matches, and because the loop
       // never stops early, the last match wins. With no deviceInfo, nothing matches.
       updateEntity?.data?.forEach{
           if(deviceInfo?.otaver?.contains(it.fwIdentifi)==true){
               updateInfoItem = it
           }
       }

        updateInfoItem?.let {
            // The chosen entry and its version are stored under VERSION_INFO_KEY and VERSION_KEY,
            // and softVersion is later passed on to BiVersionInfoAty.
            SpUtil.putString(VERSION_INFO_KEY, Gson().toJson(it))
            SpUtil.putString(VERSION_KEY, it.ver)
            this@BiVersionDetailAty.softVersion = it.ver
            // Example: device version 105 and entry ver "106" give versionDiffers 1 and a visible
            // dot, while equal versions hide it. A currentVersion of 0 leaves the dot as it was.
            if (currentVersion != 0) {
                val versionDiffers = if (currentVersion == it.ver.toInt()) 0 else 1
                binding.tvDot.visibility = if (versionDiffers == 0) View.GONE else View.VISIBLE
            }
        }
    }
    private var commonPop: CommonPop?=null
    private var deviceWifiSSID:String = ""
    private fun showWifiPrompt(needDeviceWifi: Boolean) {
        val message = if (needDeviceWifi) {
            getString(R.string.please_connect_device_wifi)
        } else {
            getString(R.string.please_use_network)
        }
       // One CommonPop is reused: the first call creates it with the message, and later calls only
       // replace the message before showing it again under the same tag.
       if( commonPop==null){
           commonPop =CommonPop(message)
       }else{
           commonPop?.setMessage(message)
       }
        commonPop?.show(supportFragmentManager, "comm_update2")
        // Whichever message is shown, confirming opens the system Wi-Fi settings.
        commonPop?.setListener(object: CommonPop.ConfirmListener{
            override fun onConfirm() {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivity(intent)
            }

        })
    }

    private fun handleDeviceInfo(deviceInfoJson: String?) {
        // A null reply means the device gave no info, so loading stops and the user is asked to
        // join the device's Wi-Fi.
        if (null == deviceInfoJson) {
            viewModel .hideLoading()
            showWifiPrompt(true)
            return
        }
        val deviceInfo = DeviceInfoResponse.parseBiDeviceInfo(deviceInfoJson)
        this.deviceInfo = deviceInfo
        val current_ver = deviceInfo?.otaver?.split("-")?.first()
        // Unlike the cached path, a missing or non-numeric version becomes 0 here instead of
        // throwing.
        this.currentVersion = current_ver?.toIntOrNull() ?: 0
        LogUtils.d("current_ver:"+current_ver)
        if (deviceWifiSSID.isEmpty()) {
            binding.tvDeviceName.text = deviceInfo?.ssid?:""
        } else {
            binding.tvDeviceName.text = "" + deviceWifiSSID
        }
        binding.tvFwVersion.text = ""+current_ver
        viewModel .hideLoading()
        setUpdateInfo()
    }

    private fun hideUnbindLayout(v: View) {
        binding.layoutUnbind.visibility = View.GONE
    }

    private fun onUpdateClick(v: View) {
        // The dot doubles as the update-available flag set in matchUpdateInfo. Only when it shows
        // does the tap open BiVersionInfoAty with the app type, device ssid and target version.
        if(binding.tvDot.visibility==View.VISIBLE){
            val bundle = Bundle()
            if(appType!=null){
                bundle.putInt("AppType",appType!!.id)
            }
            bundle.putString("model",deviceInfo?.ssid)
            bundle.putString("softversion",softVersion)
            LogHelper.logError("跳转页面到："+BiVersionInfoAty::class.simpleName)
            val intent = Intent(this@BiVersionDetailAty, BiVersionInfoAty::class.java)
            intent.putExtras(bundle)
            if ((this as Any) is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        }else{
            viewModel .showMessage(getString(R.string.cur_version_fw_is_new))
        }

    }

    private fun showUnbindLayout(v: View) {
        binding.layoutUnbind.visibility = View.VISIBLE
    }
    private fun dismissUnbindLayout(v: View) {
        binding.layoutUnbind.visibility = View.GONE
    }
    private fun onUnbindDeviceClick(v: View) {
        val extras = mapOf<String, Any>("result_key" to "unbind_device")
        // The unbind is reported only through this broadcast carrying result_key "unbind_device",
        // after which the screen closes.
        BroadcastUtils.sendBroadcast(this, "cn.com.jalnenor.ota.unbind.device", extras )
        finish()
    }

    override fun setListener() {
        binding.layoutUpdate.setOnClickListener { onUpdateClick(it) }
        binding.tvUnbindDevice.setOnClickListener { showUnbindLayout(it) }
        binding.layoutUnbind.setOnClickListener { dismissUnbindLayout(it) }

        binding.tvCancel.setOnClickListener { hideUnbindLayout(it) }
        binding.tvConfirm.setOnClickListener { onUnbindDeviceClick(it) }
    }
}

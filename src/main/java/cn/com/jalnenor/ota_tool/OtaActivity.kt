/*
 * Hosts the entry screen, which asks for fine location permission, listens for an unbind broadcast
 * and lets the user open Wi-Fi settings or VersionDetailAty. initExtra asks MobileNetworkManager
 * for Wi-Fi and cellular networks. The receiver registered in initView is released in onDestroy.
 * addLifecycleObserver reacts to showBinInfoLiveData: a null value shows a reused WifiDialogTips
 * telling the user to join the device Wi-Fi, while a non-null value shows the cached UpdateDialog
 * when the value's boolean flag is set.
 */
package cn.com.jalnenor.ota_tool

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.motion.widget.Debug
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.com.jalnenor.baselib.base.BaseActivity
import cn.com.jalnenor.ota_tool.databinding.ActivityOtaBinding
import cn.com.jalnenor.ota_tool.ota.VersionDetailAty
import cn.com.jalnenor.ota_tool.util.BroadcastUtils
import unnamed.MobileNetworkManager
import unnamed.getWifiSsid

class OtaActivity : BaseActivity<ActivityOtaBinding, OtaModel>() {
    // 注册广播接收器
    private lateinit var receiver: BroadcastReceiver
    var updateDialog: UpdateDialog? = null


    var commonPop: CommonPop? = null

    /**
     * 请求定位权限
     */
    fun requestLocationPermission(activity: Activity?) {
        // activity!! throws NullPointerException on a null argument; both callers here pass this
        // activity.
        if (ContextCompat.checkSelfPermission(
                activity!!,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // 1001 is the request code the system hands back with the permission result.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                1001
            )
        } else {
            Debug.getLocation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // receiver is lateinit, so this throws UninitializedPropertyAccessException if initView
        // never ran.
        BroadcastUtils.unregisterReceiver(this, receiver)
    }

    /**
     * 初始化view
     */
    override fun initView() {
        requestLocationPermission(this)
        // 注册广播接收器
        receiver = BroadcastUtils.registerReceiver(
            this, "cn.com.jalnenor.ota.unbind.device"
        ) { intent ->
            // 处理广播接收
            val result = intent?.getStringExtra("result_key")
            // result is null when the intent or its result_key extra is missing; it is only
            // logged.
            Log.d("AActivity", "收到来自BActivity的事件: $result")
        }
        binding.btnPermission.setOnClickListener {
            requestLocationPermission(this)
        }
        binding.btnLink.setOnClickListener {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
        binding.btnOta.setOnClickListener {
            val intent = Intent(this, VersionDetailAty::class.java)
            // The SSID is read when the button is clicked, so it reflects whatever network is
            // connected at that moment.
            intent.putExtra("AppType", OtaModel.AppType.AZDOME.id)
            intent.putExtra("deviceWifiSSID", getWifiSsid())
            startActivity(intent)
        }
    }

    /**
     * Kept between emissions so that repeated null values show the same dialog instance instead of
     * creating a new one each time.
     */
    private var wifiTips: WifiDialogTips? = null
    override fun addLifecycleObserver() {
        super.addLifecycleObserver()
        // Every emission hides the loading first. Then it either warns about the wrong Wi-Fi or offers
        // the update.
        viewModel.showBinInfoLiveData.observe(this) { bin ->
            //如果没有bin 表明不是该app的wifi 连接了 不是设备的wifi
            viewModel.hideLoading()
            if (bin == null) {
                if (this.wifiTips == null) {
                    this.wifiTips = WifiDialogTips()
                }
                this.wifiTips?.setDialogTitle("当前连接的WiFi不是设备WiFi，请连接设备WiFi")
                this.wifiTips?.show(supportFragmentManager, "wifiTips")
                // The listener is set again on every null emission; confirm opens Wi-Fi settings
                // and cancel does nothing.
                this.wifiTips?.setOnDialogClickListener(object : WifiDialogTips.WifiDialogClickListener {
                    override fun onConfirm() {
                        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                        startActivity(intent)
                    }

                    override fun onCancel() {
                    }

                })
            } else {
                // A non-null bin whose flag is false shows nothing beyond hiding the loading.
                if (bin.getBoolean()) {
                    // Created on first need and reused by later emissions, shown under the tag
                    // update_dialog1.
                    if (this.updateDialog == null) {
                        this.updateDialog = UpdateDialog(bin)
                    }
                    this.updateDialog?.show(supportFragmentManager, "update_dialog1")
                }
            }
        }
    }


    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityOtaBinding {
        return ActivityOtaBinding.inflate(layoutInflater)
    }

    override fun initExtra() {
        //设置请求WiFi网络
        MobileNetworkManager.requestWifiNetwork()
        //设置请求4G网络
        MobileNetworkManager.requestCellularNetwork()
    }

    /**
     * 设置监听
     */
    override fun setListener() {

    }
}

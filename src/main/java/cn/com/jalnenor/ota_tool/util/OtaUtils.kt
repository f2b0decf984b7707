/*
 * Fetches over-the-air firmware update information and compares it with the version a dash camera
 * reports over Wi-Fi, prompting the user when the two differ. The current Wi-Fi SSID steers the
 * flow, because substrings in it decide whether the camera or the update server is queried.
 * getOtaInfo stores the first update entry's file name and JSON in SpUtil under "file_name" and
 * "update_info". onCamCheck reads those keys later, so a fetch must have succeeded before it can
 * compare anything. The singleton also holds shared mutable state: deviceString, written by
 * getCurrentInfo, and commonPop, which comPop and onCamCheck reuse across calls.
 */
package cn.com.jalnenor.ota_tool.util

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import androidx.fragment.app.FragmentManager
import cn.com.jalnenor.baselib.BaseInitializer
import cn.com.jalnenor.baselib.http.HttpUtil
import cn.com.jalnenor.baselib.util.SpUtil
import cn.com.jalnenor.ota_tool.CommonPop
import cn.com.jalnenor.ota_tool.R
import cn.com.jalnenor.ota_tool.UpdateDialog
import cn.com.jalnenor.ota_tool.bean.UpdateEntity
import cn.com.jalnenor.ota_tool.bean.VersionInfoBean
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson

object OtaUtils {

    var updateDialog: UpdateDialog? = null
    /**
     * Route that the confirm action in comPop opens before it finishes the existing activities.
     */
    val ROUTER_MAIN_NEW_ACTIVITY: String = "/main/activity"

    val url_unidem: String =
        "https://ota.example/wifi-dashcam/model-a/ota-info.json"
    val url_oncam: String =
        "https://ota.example/wifi-dashcam/model-b/ota-info.json"

    /**
     * Substrings that isCheckDevice looks for anywhere in the SSID, so "X-NVT-01" matches.
     */
    val list = listOf("DashView60", "NVT")

    /**
     * Model, firmware version, build and file version joined with no separators; only
     * getCurrentInfo writes it, and only when result is "0", so after a failure it keeps its
     * previous value.
     */
    var deviceString = ""

    /**
     * Shared popup: comPop replaces it only when it is not added, and onCamCheck shows whichever
     * instance is held.
     */
    var commonPop: CommonPop? = null

    /**
     * 只保留版本号的前三段
     */
    private fun getShortVersion(version: String): String =
        version.split(".").take(3).joinToString(".")

    /**
     * Reads the app's own versionName; a name without a dot is returned whole, others are trimmed
     * to three segments, and on an exception the initial empty value is returned.
     */
    fun getVersionName(context: Context): String {
        var versionName = ""
        try {
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = pi.versionName.toString()
            if (!versionName.contains(".")) {
                return versionName
            }
            versionName = getShortVersion(versionName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * 根据传入的key来检测是否是DashView60或NVT设备
     */
    fun isCheckDevice(key: String = getCurrentWifiSSid()): Boolean {
        // The default key reads the SSID at call time; the check is case-sensitive and returns on
        // the first entry found inside key.
        for (s in list) {
            if (key.contains(s)) {
                return true
            }
        }
        return false
    }

    /**
     * 根据传入的key来获取当前DashView60设备的信息
     */
    fun getCheckCurrentInfo(key: String = getCurrentWifiSSid()) {
        // Only an SSID containing the first entry of list starts the fetch; one matching only
        // "NVT" passes isCheckDevice but does nothing here.
        if (key.contains("DashView60")) {
            getCurrentInfo()
        }
    }

    /**
     * 获取web端获取最新版本信息，先判断设备是否有联网-再获取最新版本信息
     */
    fun getCheckOtaInfo() {
        // Fetches the type 0 update information only when the connectivity check reports true;
        // otherwise nothing happens.
        InternetCheck {
            if (it!!) {
                getOtaInfo(0)
            }
        }
    }

    /**
     * Dashview60 硬件版本和文件名
     */
    fun getCurrentInfo() {
        // Sends command 3012 to the camera and parses the reply into VersionInfoBean; the result
        // only lands in deviceString, so callers must not read that field until the callback has
        // run.
        HttpUtil.requestGet(
            "?custom=1&cmd=3012",
            VersionInfoBean::class.java, object : HttpUtil.Callback {

                override fun OnSuccess(response: Any?) {

                    var data = response as VersionInfoBean
                    Log.e("ddd", "getCurrentInfo:$data")
                    if (data.result == "0") {        //有获取到当前设备信息
                        deviceString =
                            "" + data.model + data.fw_ver + data.fw_build + data.file_version
                        Log.e("ddd", deviceString)

                    } else {      //没有获取到当前设备信息
                        Log.e("ddd", "获取设备信息失败：数据为空")
                    }
                }

                override fun OnError(status_code: Int, message: String?) {
                    Log.e("ddd", "getCurrentInfo:status_code:Error:${status_code},$message")
                }
            })
    }

    /**
     * 获取最新版本信息
     * @param type : 0 或 1，选择对应的升级信息地址
     */
    fun getOtaInfo(type: Int) {
        Log.e("ddd", "获取最新版本信息")
        // type 0 comes from getCheckOtaInfo and type 1 from onCamCheck, each selecting its own
        // update-info address.
        HttpUtil.requestGetNo(
            when (type) {
                0 -> url_unidem
                1 -> url_oncam
                else -> ""
            }, object : HttpUtil.Callback {

                override fun OnSuccess(response: Any?) {
                    Log.e("ddd", "getOtaInfo:success")
                    // Removes every space and backslash before parsing so escaped quotes become
                    // plain quotes; spaces inside values, file names included, disappear too.
                    val replace = response.toString().replace(" ", "").replace("\\", "")
                    val updateEntity = Gson().fromJson(
                        replace.toString(),
                        UpdateEntity::class.java
                    )
                    // Only the first element of data is kept; a missing or empty list leaves the
                    // values stored by an earlier fetch in place.
                    if (updateEntity?.data != null && updateEntity.data.isNotEmpty()) {
                        val data = updateEntity.data[0]
                        Log.e("ddd升级文件名", data.fwName.toString())
                        Log.e("ddd升级文件资料：", Gson().toJson(data).toString())
                        // onCamCheck uses "update_info" as its gate and compares "file_name" with
                        // the name it builds from the device reply.
                        SpUtil.encode("file_name", data.fwName)
                        SpUtil.encode("update_info", Gson().toJson(data))
                    }
                }

                override fun OnError(status_code: Int, message: String?) {
                    Log.e("ddd", "getOtaInfo:Error:${message}")
                }
            })
    }

    /**
     * 获取连接的wifi名
     */
    fun getCurrentWifiSSid(): String {
        // Uses the application context, so no activity is needed to read the SSID.
        val wifiManager = BaseInitializer.instance.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        var ssid: String = wifiManager.connectionInfo.ssid
        // Android reports a readable SSID wrapped in quotes; stripping them lets the substring
        // checks match, e.g. "\"DC42_01\"" becomes DC42_01.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length - 1)
        }
        return ssid
    }

    fun onCamCheck(activity: Activity, manager: FragmentManager) {
        // Nothing stored means getOtaInfo has not succeeded yet, so the user is asked to use the
        // network and the check stops here.
        val s = SpUtil.decodeString("update_info")
        Log.e("ddd-updateVersionInfo:", s.toString())
        if (s.isNullOrEmpty()) {
            //提示检查网络去获取最新版本信息
            val string = activity.getString(R.string.please_use_network)
            comPop(activity, manager, string)
            return
        }

        val currentWifi = getCurrentWifiSSid()
        Log.e("ddd-当前连接的WiFi：", currentWifi)
        // An SSID containing "DC42" is taken to mean the phone is on the camera's Wi-Fi.
        if (currentWifi.contains("DC42")) {
            //获取当前连接的信息和已下载存在的文件名称进行对比
            HttpUtil.requestGet(
                "?custom=1&cmd=3012",
                VersionInfoBean::class.java,
                object : HttpUtil.Callback {
                    override fun OnSuccess(response: Any?) {
                        val data = response as VersionInfoBean
                        Log.e("ddd", "getCurrentInfo:$data")
                        if (data.result == "0") {        //有获取到当前设备信息
                            val fileVersion = data.file_version
                            // Builds the expected update file name: model "A B" with file_version
                            // "7" gives "A_B_ota_7.bin", which must equal the stored file_name
                            // exactly.
                            val replace = data.model.replace(" ", "_")
                            val currentVersion = "${replace}_ota_${fileVersion}.bin"
                            val strFileName = SpUtil.decodeString("file_name")
                            Log.e("ddd", "当前版本${currentVersion}，服务器获取的信息：$strFileName")
                            // equals on a nullable String never matches a null stored name, so a
                            // missing file_name counts as not the latest version.
                            if (currentVersion.equals(strFileName)) {
                                //当前版本是最新版本
                                Log.e("ddd", "当前版本是最新版本")
                                ToastUtils.showShort(R.string.cur_version_fw_is_new)
                            } else {
                                //当前版本不是最新版本
                                Log.e("ddd", "当前版本不是最新版本：$s")
                                // This path does not call comPop, so the held popup keeps whatever
                                // message it was last built with.
                                commonPop?.show(manager, "commonPop")
                            }
                        } else {
                            //没有获取到当前设备信息
                            Log.e("ddd", "获取设备信息失败:${Gson().toJson(data)}")
                        }
                    }

                    override fun OnError(status_code: Int, message: String?) {
                        Log.e("ddd", "getCurrentInfo:status_code:Error:${status_code},$message")
                    }
                })
        } else {
            //没有连接设备或连接的设备不对时，提示连接设备WiFi
            InternetCheck {
                if (it!!) {
                    Log.e("ddd", "有网络")
                    getOtaInfo(1)
                    val string = activity.getString(R.string.please_connect_device_wifi)
                    comPop(activity, manager, string)
                } else {
                    Log.e("ddd", "没网络")
                    ToastUtils.showShort(R.string.cur_version_fw_is_new)
                }
            }
        }
    }

    /**
     * 显示弹窗
     */
    private fun comPop(activity: Activity, manager: FragmentManager, s: String) {
        // Rebuilt with s unless one is still showing.
        if (commonPop?.isAdded != true) {
            commonPop = CommonPop(s)
        }
        // The confirm listener is set again on every call, so the latest activity argument wins;
        // confirming opens the main route and then finishes each activity in the stack read just
        // before navigating.
        commonPop?.show(manager, "commonPop")
        commonPop?.setConfirmClickListener {
            Log.e("ddd", "ConfirmListener:$it")
            // The guard ties the confirm action to the activity passed in; once that activity is
            // finishing, a tap does nothing.
            if (!activity.isFinishing) {
                val activityStack = ActivityUtils.getActivityStack()
                ARouter.getInstance()
                    .build(ROUTER_MAIN_NEW_ACTIVITY)
                    .navigation()
                for (i in activityStack) {
                    i?.finish()
                }
            }
        }
    }

    /**
     * Queries this camera endpoint and passes the raw response text to action only on success;
     * errors are only logged, so action never runs for them, and key appears only in log lines.
     */
    fun getBiVersion(key: String = getCurrentWifiSSid(), action: (String) -> Unit) {
        HttpUtil.requestGetNo(
            "http://192.168.169.1/app/getdeviceattr",
            object : HttpUtil.Callback {
                override fun OnSuccess(response: Any?) {
                    Log.e("ddd", "getBiVersion:$key:$response")
                    action(response.toString())
                }

                override fun OnError(status_code: Int, message: String?) {
                    Log.e("ddd", "getBiVersion:Error:$key:$message")
                }
            })
    }

    /**
     * Sends command 3012 through requestGetWifi and casts the reply to VersionInfoBean before
     * handing it to action; errors are only logged.
     */
    fun getNova3012(key: String = getCurrentWifiSSid(), action: (VersionInfoBean) -> Unit) {
        HttpUtil.requestGetWifi(
            "?custom=1&cmd=3012",
            object : HttpUtil.Callback {
                override fun OnSuccess(response: Any?) {
                    Log.e("ddd", "getNova3012:$key:$response")
                    action(response as VersionInfoBean)
                }

                override fun OnError(status_code: Int, message: String?) {
                    Log.e("ddd", "getNova3012:Error:$key:$message")
                }
            })
    }

    /**
     * Asks the camera for its OTA version property and hands the response text to action; failures
     * are only logged.
     */
    fun getMstarVersion(key: String = getCurrentWifiSSid(), action: (String) -> Unit) {
        HttpUtil.requestGetNo(
            " http://203.0.113.1/cgi-bin/Config.cgi?action=get&property=Camera.Menu.OTAversion",
            object : HttpUtil.Callback {
                override fun OnSuccess(response: Any?) {
                    Log.e("ddd", "getMstarVersion:$key:$response")
                    action(response.toString())
                }

                override fun OnError(status_code: Int, message: String?) {
                    Log.e("ddd", "getMstarVersion:Error:$key:$message")
                }
            })
    }

    /**
     * Reads device attributes from this camera endpoint and passes the response text to action;
     * failures are only logged.
     */
    fun getHiVersion(key: String = getCurrentWifiSSid(), action: (String) -> Unit) {
        HttpUtil.requestGetNo(
            "http://192.168.0.1/cgi-bin/hisnet/getdeviceattr.cgi?",
            object : HttpUtil.Callback {
                override fun OnSuccess(response: Any?) {
                    Log.e("ddd", "getHiVersion:$key:$response")
                    action(response.toString())
                }

                override fun OnError(status_code: Int, message: String?) {
                    Log.e("ddd", "getHiVersion:Error:$key:$message")
                }
            })
    }

    /**
     * This overload takes no callback and only logs the command 3012 reply or the error.
     */
    fun getNova3012() {
        HttpUtil.requestGetWifi(
            "?custom=1&cmd=3012",
            object : HttpUtil.Callback {
                override fun OnSuccess(response: Any?) {
                    Log.e("ddd", "getNova3012:$response")
                }

                override fun OnError(status_code: Int, message: String?) {
                    Log.e("ddd", "getNova3012:Error:${status_code},$message")
                }
            })
    }

    fun getJLVersion(key: String = getCurrentWifiSSid(), action: (String) -> Unit) {
    }
}

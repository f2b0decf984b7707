/*
 * Drives a dash-cam firmware update flow from a view model: it reads the camera's current version,
 * compares it with the newest version in a cloud OTA list or a stored copy, and publishes the
 * result through LiveData and one-shot events. loadCurrentVersion has to run first because it
 * fills currentVersion, which every later comparison reads; it then calls checkUpdate, which
 * chooses the network path or the cached path. Separate methods send the firmware size and then
 * the upgrade trigger over one of three camera channels, and each reports success or failure
 * through navigate with paired UIMessage2 codes. Fetched data is also written to a key-value store
 * under fixed keys so it can be reused when later requests fail.
 */
package cn.com.jalnenor.ota_tool

import android.net.Network

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

import cn.com.jalnenor.baselib.base.BaseViewModel
import cn.com.jalnenor.baselib.event.SingleLiveEvent
import cn.com.jalnenor.ota_tool.bean.CamListCmdBean
import cn.com.jalnenor.ota_tool.bean.ShowBinInfo
import cn.com.jalnenor.ota_tool.bean.UpdateEntity
import cn.com.jalnenor.ota_tool.bean.UpdateInfoItem
import cn.com.jalnenor.ota_tool.bean.VersionInfoBean
import cn.com.jalnenor.ota_tool.util.performCloudHttpRequest
import cn.com.jalnenor.ota_tool.util.requestHttpOnNetwork

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import java.net.URLEncoder

import unnamed.AppLogger
import unnamed.BoolObserver
import unnamed.SpUtil
import unnamed.HttpHelper
import com.blankj.utilcode.util.StringUtils
import unnamed.UIMessage2

/**
 * Holds the state shared by the nested callback classes below; those classes are not inner, so
 * they reach this state and the private parseVersionNum through an explicit model reference.
 */
class OtaModel : BaseViewModel() {
    /**
     * Brand-specific OTA info endpoints. fetchFirmwareDetail picks one by AppType id, while
     * processUpdateInfo uses only unidenUrl whatever the brand.
     */
    val unidenUrl = "https://ota-storage.example/wifi-dashcam/Uniden-Dash-Cam/ota-info.json"
    val azdomeUrl = "https://ota-storage.example/wifi-dashcam/AZDOME-FW-LIST/ota-info.json"
    val lingduCarLifeUrl = "https://ota-storage.example/wifi-dashcam/LingduCarLife/ota-info.json"
    val jzonesUrl = "https://ota-storage.example/wifi-dashcam/Jzones/ota-info.json"
    val lingduUrl = "https://ota-storage.example/wifi-dashcam/LINGDU/ota-info.json"
    val lnduUrl = "https://ota-storage.example/wifi-dashcam/LNDU/ota-info.json"
    /**
     * Set by loadCurrentVersion, either from the camera or from the stored copy. While it is still
     * null, the version checks post a null ShowBinInfo instead of comparing.
     */
    var currentVersion: VersionInfoBean? = null

    val updateInfoLiveData = MutableLiveData<UpdateInfoItem>()
    val versionInfoLiveData = MutableLiveData<VersionInfoBean>()
    /**
     * Receives a ShowBinInfo whose flag is true when the listed version is greater than the
     * camera's. It receives null when no comparison could be made.
     */
    var showBinInfoLiveData = MutableLiveData<ShowBinInfo?>()
    /**
     * Posted only by compareUpdateVersion; the other version checks report through
     * showBinInfoLiveData instead.
     */
    var updateAvailableEvent = SingleLiveEvent<Boolean>()
    /**
     * Posts true when the device is offline and no non-empty update_info is stored, and false when
     * a stored item exists.
     */
    var noCacheEvent = SingleLiveEvent<Boolean>()
    var pendingMessage = ""

    /**
     * Turns a version string into a comparable number. With a dash it keeps the piece after the
     * first dash, so "V1-45" gives 45; without one it removes every dot, so "1.2.3" gives 123. A
     * leftover non-digit throws NumberFormatException, which the callers catch.
     */
    private fun parseVersionNum(version: String): Int =
        if (version.contains("-")) version.split("-")[1].toInt() else version.replace(".", "").toInt()

    /**
     * Sends the firmware package size over the generic command channel. A CamListCmdBean with
     * Status 0 navigates with message 16; any other status, a response of another type, or a
     * transport error navigates with 17.
     */
    fun pushFirmwareSize(size: Long) {
        HttpHelper.sendCamCommand(
            "?custom=1&cmd=6822&str=$size",
            CamListCmdBean::class.java,
            object : HttpHelper.Callback {
                override fun onSuccess(response: Any) {
                    // 尝试类型转换
                    val cmdBean = response as? CamListCmdBean
                    AppLogger.logError("上传固件升级包大小 response: $cmdBean")

                    if (cmdBean?.Status == 0) {
                        navigate(UIMessage2(16))
                    } else {
                        navigate(UIMessage2(17))
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    AppLogger.logError("上传固件升级包大小失败 code=$code msg=$msg")
                    navigate(UIMessage2(17))
                }
            }
        )
    }

    /**
     * Reports the same size over the GMstar config channel. Success is detected by the text 0OK
     * appearing anywhere in the reply, not by a parsed status field, and the reply maps to the
     * same 16/17 codes.
     */
    fun pushSizeToGMstar(size: Long) {
        val url = "http://192.168.1.1/cgi-bin/Config.cgi?action=check&property=fw&value=$size"
        HttpHelper.sendGMstarConfig(url, object : HttpHelper.Callback {
            override fun onSuccess(response: Any) {
                LogUtils.e("pushSizeByGMstar:$response")
                // 假设返回0OK代表成功
                if (response.toString().contains("0OK")) {
                    navigate(UIMessage2(16))
                } else {
                    navigate(UIMessage2(17))
                }
            }

            override fun onError(code: Int, msg: String?) {
                navigate(UIMessage2(17))
            }
        })
    }

    /**
     * Counterpart of pushSizeToGMstar that goes through sendMstarConfig to a different camera
     * host; reply handling is identical.
     */
    fun pushSizeToMstar(size: Long) {
        val url = "http://192.72.1.1/cgi-bin/Config.cgi?action=check&property=fw&value=$size"
        HttpHelper.sendMstarConfig(url, object : HttpHelper.Callback {
            override fun onSuccess(response: Any) {
                LogUtils.e("pushSizeByMstar:$response")
                if (response.toString().contains("0OK")) {
                    navigate(UIMessage2(16))
                } else {
                    navigate(UIMessage2(17))
                }
            }

            override fun onError(code: Int, msg: String?) {
                navigate(UIMessage2(17))
            }
        })
    }

    /**
     * Triggers the upgrade on the generic command channel. It mirrors pushFirmwareSize but
     * navigates with 18 on Status 0 and 19 in every other case.
     */
    fun sendUpgradeCmd() {
        val url = "?custom=1&cmd=3013"
        HttpHelper.sendCamCommand(
            url,
            CamListCmdBean::class.java,
            object : HttpHelper.Callback {
                override fun onSuccess(response: Any) {
                    val cmdBean = response as? CamListCmdBean
                    AppLogger.logError("固件升级命令 response: $cmdBean")
                    // Status 为 0 表示成功
                    if (cmdBean?.Status == 0) {
                        navigate(UIMessage2(18))
                    } else {
                        navigate(UIMessage2(19))
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    AppLogger.logError("固件升级命令失败 code=$code msg=$msg")
                    navigate(UIMessage2(19))
                }
            }
        )
    }

    /**
     * Config-channel upgrade trigger for GMstar. A reply containing 0OK maps to 18; any other
     * reply or an error maps to 19, the same codes sendUpgradeCmd uses.
     */
    fun triggerUpdateGMstar() {
        val url = "http://192.168.1.1/cgi-bin/Config.cgi?action=set&property=updateFw"
        HttpHelper.sendGMstarConfig(url, object : HttpHelper.Callback {
            override fun onSuccess(response: Any) {
                LogUtils.e("updatePushByGMstar:$response")
                if (response.toString().contains("0OK")) {
                    navigate(UIMessage2(18))
                } else {
                    navigate(UIMessage2(19))
                }
            }

            override fun onError(code: Int, msg: String?) {
                navigate(UIMessage2(19))
            }
        })
    }

    /**
     * Mstar version of triggerUpdateGMstar, with the same 0OK test and the same 18/19 codes.
     */
    fun triggerUpdateMstar() {
        val url = "http://192.72.1.1/cgi-bin/Config.cgi?action=set&property=updateFw"
        HttpHelper.sendMstarConfig(url, object : HttpHelper.Callback {
            override fun onSuccess(response: Any) {
                LogUtils.e("updatePushByMstar:$response")
                if (response.toString().contains("0OK")) {
                    navigate(UIMessage2(18))
                } else {
                    navigate(UIMessage2(19))
                }
            }

            override fun onError(code: Int, msg: String?) {
                navigate(UIMessage2(19))
            }
        })
    }

    /**
     * Chooses an online or offline comparison. Online, it hands the Uniden OTA request to
     * UpdateListCallback, which caches and compares. Offline, it repeats that comparison here
     * using the stored update_info item.
     */
    private fun processUpdateInfo(isNetworkAvailable: Boolean) {
        when {
            // 有网络时直接请求网络
            isNetworkAvailable -> {
                HttpHelper.fetchOtaInfo(com.jalnenor.common_repository.CloudServer.url(unidenUrl), UpdateListCallback(this))
            }
            // 网络异常处理
            else -> {
                // 检查缓存数据
                SpUtil.getString("update_info")?.takeIf { it.isNotEmpty() }?.let { cacheString ->
                    noCacheEvent.postValue(false)
                    try {
                        val cacheItem = Gson().fromJson(cacheString, UpdateInfoItem::class.java)
                        updateInfoLiveData.postValue(cacheItem)

                        // Only an item whose pushAll is "1" produces a ShowBinInfo; any other
                        // value leaves showBinInfoLiveData unchanged.
                        if (cacheItem.pushAll == "1") {
                            if (currentVersion == null) {
                                showBinInfoLiveData.postValue(null)
                            } else {
                                AppLogger.logError("versionBean.String:${currentVersion?.String}")
                                // Parses inline rather than through parseVersionNum, with the same
                                // results. For example, "X-120" against ver "121" compares 121 >
                                // 120 and posts true, and the dotted form "1.2.0" becomes 120.
                                if (currentVersion?.String?.contains("-") == true) {
                                    val versionNum =
                                        currentVersion!!.String.split("-")[1].toInt()
                                    val binInfo = if (cacheItem.ver.toInt() > versionNum) {
                                        ShowBinInfo(true, cacheItem, currentVersion!!)
                                    } else {
                                        ShowBinInfo(false, cacheItem, currentVersion!!)
                                    }
                                    showBinInfoLiveData.postValue(binInfo)
                                } else {
                                    if (currentVersion?.String?.contains(".") == true) {
                                        val versionStr =
                                            currentVersion!!.String.replace(".", "")
                                        val versionNum = versionStr.toInt()
                                        val binInfo = if (cacheItem.ver.toInt() > versionNum) {
                                            ShowBinInfo(true, cacheItem, currentVersion!!)
                                        } else {
                                            ShowBinInfo(false, cacheItem, currentVersion!!)
                                        }
                                        showBinInfoLiveData.postValue(binInfo)
                                    } else {
                                        AppLogger.logError("Error:${GsonUtils.toJson(currentVersion)}")
                                    }
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        // Malformed cached JSON or non-numeric version parts land here and clear
                        // the shown bin info with null.
                        AppLogger.logError("Error:${e.message}")
                        showBinInfoLiveData.postValue(null)
                    }
                } ?: run {
                    noCacheEvent.postValue(true)
                }
            }
        }
    }

    /**
     * 版本更新处理回调
     */

    private class UpdateListCallback(
        private val model: OtaModel
    ) : HttpHelper.Callback {
        /**
         * Treats the first entry of the returned data list as the newest item, stores it,
         * publishes it and compares it as the offline path does. A null response or an empty or
         * missing list posts nothing at all.
         */
        override fun onSuccess(response: Any?) {
            response?.let { res ->
                val entity = Gson().fromJson(res.toString(), UpdateEntity::class.java)
                entity?.data?.takeIf { it.isNotEmpty() }?.let { dataList ->
                    try {
                        val item = dataList[0]
                        // The item is stored before the comparison runs, so a later offline check
                        // or failed request sees this latest item even if the comparison below
                        // throws.
                        SpUtil.putString("update_info", Gson().toJson(item))
                        model.updateInfoLiveData.postValue(item)

                        if (item.pushAll == "1") {
                            if (model.currentVersion == null) {
                                model.showBinInfoLiveData.postValue(null)
                            } else {
                                val versionNum =
                                    model.parseVersionNum(model.currentVersion!!.String)
                                val binInfo = if (item.ver.toInt() > versionNum) {
                                    ShowBinInfo(
                                        true,
                                        item,
                                        model.currentVersion!!
                                    )
                                } else {
                                    ShowBinInfo(
                                        false,
                                        item,
                                        model.currentVersion!!
                                    )
                                }
                                model.showBinInfoLiveData.postValue(binInfo)
                            }
                        }
                    } catch (e: Throwable) {
                        model.showBinInfoLiveData.postValue(null)
                    }
                }
            }
        }

        /**
         * 请求失败时用缓存的更新信息对比版本
         */

        override fun onError(code: Int, msg: String?) {
            // Falls back to the stored item when the cloud request fails. Unlike the offline
            // branch, this path does not post noCacheEvent, so a missing cache simply produces no
            // output.
            SpUtil.getString("update_info")?.let { cacheString ->
                try {
                    val cacheItem = Gson().fromJson(cacheString, UpdateInfoItem::class.java)
                    model.updateInfoLiveData.postValue(cacheItem)

                    if (cacheItem.pushAll == "1") {
                        if (model.currentVersion == null) {
                            model.showBinInfoLiveData.postValue(null)
                        } else {
                            val versionNum = model.parseVersionNum(model.currentVersion!!.String)
                            val binInfo = if (cacheItem.ver.toInt() > versionNum) {
                                ShowBinInfo(true, cacheItem, model.currentVersion!!)
                            } else {
                                ShowBinInfo(false, cacheItem, model.currentVersion!!)
                            }
                            model.showBinInfoLiveData.postValue(binInfo)
                        }
                    }
                } catch (e: Throwable) {
                    model.showBinInfoLiveData.postValue(null)
                }
            }
        }
    }

    /**
     * 对比最新版本与当前版本
     */

    fun compareUpdateVersion(
        updateInfoItem: UpdateInfoItem,
        versionInfoBean: VersionInfoBean
    ) {
        // Compares without touching showBinInfoLiveData and assumes the dash form of the version.
        // A dotted or dashless version throws inside the try and posts false, and a pushAll other
        // than "1" posts nothing.
        try {
            if (updateInfoItem.pushAll == "1") {
                // 获取当前版本号中'-'后的数字
                val currentVersionNumber = versionInfoBean.String.split("-")[1]
                val currentVersionInt = currentVersionNumber.toInt()
                // 获取最新版本号
                val latestVersionInt = updateInfoItem.ver.toInt()
                if (latestVersionInt > currentVersionInt) {
                    // 有新版本可用
                    updateAvailableEvent.postValue(true)
                } else {
                    // 不需要更新
                    updateAvailableEvent.postValue(false)
                }
            }
        } catch (e: Throwable) {
            // 解析错误，默认为不需要更新
            updateAvailableEvent.postValue(false)
        }
    }

    /**
     * 按 App 类型请求固件 OTA 信息并缓存
     */
    fun fetchFirmwareDetail(activity: AppCompatActivity, network: Network, appType: OtaModel.AppType?){
        // Maps the AppType id to a brand endpoint and sends the request over the given Network
        // through requestHttpOnNetwork. DTLINC shares the AZDOME file, and PROVIEWCAM has no entry
        // in this mapping.
        AppLogger.logError("network:$network")
        val fwApp = appType?.id
        val url = when (fwApp) {
            OtaModel.AppType.AZDOME.id -> azdomeUrl
            OtaModel.AppType.LNDU.id -> lnduUrl
            OtaModel.AppType.LINDUCARLIFE.id -> lingduCarLifeUrl
            OtaModel.AppType.LINGDU.id -> lingduUrl
            OtaModel.AppType.JZONES.id -> jzonesUrl
            OtaModel.AppType.DTLINC.id -> azdomeUrl
            else -> ""
        }
        LogUtils.e("url:$url")

        // The response goes to AzDomeFwCallback, which only stores it, so callers have to read
        // fw_detail_info afterwards to see the result.
        requestHttpOnNetwork(activity,network,com.jalnenor.common_repository.CloudServer.url(url),AzDomeFwCallback())
    }

    /**
     * Stores the parsed UpdateEntity under fw_detail_info and logs errors without publishing
     * anything. FwDetailCallback writes the same key, so whichever callback finishes last wins.
     */
    private class AzDomeFwCallback() : HttpHelper.Callback {
        override fun onSuccess(response: Any?) {
                AppLogger.logError("getAzDomeFwInfo Success:$response")
                response?.let { res ->
                    val entity = Gson().fromJson(res.toString(), UpdateEntity::class.java)
                    SpUtil.putString("fw_detail_info", Gson().toJson(entity))
                }
            }

            override fun onError(code: Int, msg: String?) {
                AppLogger.logError("getAzDomeFwInfo Error:$msg")
            }
        }

    /**
     * Asks the camera for its version. On success it stores a JSON copy under current_info; on
     * error it restores currentVersion from that copy. In both paths checkUpdate runs only after
     * currentVersion is set, which the comparisons depend on.
     */
    fun loadCurrentVersion() {
        showLoading()
        val cmd = "?custom=1&cmd=3012"

        HttpHelper.sendCamCommand(
            cmd,
            VersionInfoBean::class.java,
            object : HttpHelper.Callback {
                override fun onSuccess(response: Any) {
                    currentVersion = response as VersionInfoBean
                    SpUtil.putString("current_info", Gson().toJson(currentVersion))
                    versionInfoLiveData.postValue(currentVersion)
                    checkUpdate()
                }

                override fun onError(code: Int, msg: String?) {
                    // When no copy is stored, neither versionInfoLiveData nor checkUpdate is
                    // reached, so no update check happens on this path.
                    SpUtil.getString("current_info")
                        ?.let { dataString ->
                            currentVersion = Gson().fromJson(dataString, VersionInfoBean::class.java)
                            versionInfoLiveData.postValue(currentVersion)
                            checkUpdate()
                        }
                }
            }
        )
    }

    /**
     * 发送请求获取固件版本列表
     * @param appType 决定请求使用的 appKey
     * @param fwIdentify 固件特征
     * @param currentVer 固件当前版本, 不为0时附加到请求参数
     */


    fun fetchFirmwareVersionList(
        activity: AppCompatActivity,
        network: Network?,
        appType: AppType?,
        appver: String,
        fwIdentify: String,
        currentVer: Int,
        userAccount: String,
        action: (UpdateEntity?) -> Unit,
    ) {
        // Builds the list query. appKey defaults to AZDOME for a null or unmatched type;
        // fwIdentify and a non-empty account are URL-encoded as UTF-8; ver is added only when
        // currentVer is non-zero. For example, JZONES with appver "2.0", fwIdentify "A B", an
        // empty account and currentVer 0 gives appKey=Jzones&appver=2.0&fwIdentifi=A+B.
        AppLogger.logError("network:$network")
        val fwApp = appType?.id
        var appKey = "AZDOME"
        when (fwApp) {
            AppType.JZONES.id -> {
                appKey = "Jzones"
            }

            AppType.LINGDU.id -> {
                appKey = "LINGDU"
            }

            AppType.LNDU.id -> {
                appKey = "LNDU"
            }

            AppType.LINDUCARLIFE.id -> {
                appKey = "LingduCarLife"
            }

            AppType.PROVIEWCAM.id -> {
                appKey = "ProViewCam"
            }

            AppType.DTLINC.id -> {
                appKey = "DT-LINC"
            }
        }
        var url = "http://ota-server.example:8013"
        url += "/wifi-ota/api/wifi-firmware-version/list?appKey=$appKey&appver=$appver&fwIdentifi=${URLEncoder.encode(fwIdentify, "UTF-8")}"
        if (!StringUtils.isEmpty(userAccount)) {
            url += "&account=${URLEncoder.encode(userAccount, "UTF-8")}"
        }
        if (currentVer != 0) {
            url += "&ver=$currentVer"
        }
        LogUtils.e("request ota URL: $url")

        // Unlike fetchFirmwareDetail, this request is not bound to a Network. FwDetailCallback
        // hands the result to action.
        performCloudHttpRequest(activity,com.jalnenor.common_repository.CloudServer.url(url),FwDetailCallback(action))
    }

    private class FwDetailCallback(
        private val action: (UpdateEntity?) -> Unit,
    ) : HttpHelper.Callback {
        /**
         * Stores the parsed entity under fw_detail_info and passes it on. A null parse result is
         * replaced by an UpdateEntity with null data, so action receives null only from onError; a
         * null response never calls action at all.
         */
        override fun onSuccess(response: Any?) {
                AppLogger.logError("getFwInfoNew Success:$response")
                response?.let { res ->
                    val entity = Gson().fromJson(res.toString(), UpdateEntity::class.java)
                    SpUtil.putString("fw_detail_info", Gson().toJson(entity))
                    action.invoke(entity ?: UpdateEntity(data = null))
                }
            }

        override fun onError(code: Int, msg: String?) {
            AppLogger.logError("getAzDomeFwInfo Error:$msg")
            action.invoke(null)
        }
        }

    /**
     * Wraps processUpdateInfo in a BoolObserver whose Boolean argument is used as the
     * network-available flag.
     */
    fun checkUpdate() {
        BoolObserver { isNetworkAvailable -> processUpdateInfo(isNetworkAvailable) }
    }

    /**
     * These ids are matched against appType?.id in both fetch methods; a type matched in neither
     * gets the default URL or the AZDOME key.
     */
    enum class AppType(val id: Int) {
        AZDOME(1), LINDUCARLIFE(2),
        JZONES(3), LINGDU(4),
        LNDU(5), PROVIEWCAM(6),DTLINC(8)
    }
}

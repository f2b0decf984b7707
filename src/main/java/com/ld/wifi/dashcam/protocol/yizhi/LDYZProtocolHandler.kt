/*
 * Implements the dashcam protocol for one device family by turning each UI request into repository
 * calls and each reply into callback results, cached values or a DashCamParamBean. Device info,
 * the parsed camera list and the accessory status live in companion fields that every instance
 * shares; the settings menu and its values are cached in GlobalApplication lists that later reads
 * and writes reuse. The settings flow is enter, fetch menu items, fetch values, then SD info, in
 * that order, and preview start-up runs its requests one after another with a pause between them.
 * SD formatting sends a command and then polls SD status until it settles, fails or runs out of
 * attempts. Device notifications and raw GPS strings are parsed into message types and signed
 * decimal coordinates.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.DashCamSDBean
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.data.bean.setting.ItemOption
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.data.bean.yizhi.YzBaseResponse
import com.ld.wifi.dashcam.data.bean.yizhi.YzCameraListInfo
import com.ld.wifi.dashcam.data.bean.yizhi.YzDeviceInfo
import com.ld.wifi.dashcam.data.bean.yizhi.YzMediaInfo
import com.ld.wifi.dashcam.data.bean.yizhi.YzParamItem
import com.ld.wifi.dashcam.data.bean.yizhi.YzParamValueItem
import com.ld.wifi.dashcam.data.bean.yizhi.YzSdInfo
import com.ld.wifi.dashcam.datacover.ILDDataConverter
import com.ld.wifi.dashcam.datacover.LDDataConverterHandlerFactory
import com.ld.wifi.dashcam.datacover.SettingSdCardDisplayUtil
import com.ld.wifi.dashcam.datacover.setting.SettingFunction
import com.ld.wifi.dashcam.datacover.sort.yzParamToCmd
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.ble_wifi_util.utils.PreferencesUtil
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.CoroutineContextProvider
import unnamed.DashcamRepository
import unnamed.FormatUtils
import unnamed.PlateUtils
import unnamed.ResponseSubscriber
import unnamed.TimeZoneFormat
import unnamed.formatSpeedText
import unnamed.getStringById

/**
 * Each override reports through IProtocolCallBack: onFail on a transport error or a rejected
 * reply, onSuccess otherwise. A reply counts as accepted only when isSuccessResponse says so. Most
 * setters write the new value into the shared value cache only after the device accepts it.
 */
class LDYZProtocolHandler : ILDDashCamProtocol {

    private val TAG = "LDYZProtocolHandler"
    private val repository: DashcamRepository = DashcamRepository()
    /**
     * The converter is picked once, when the handler is built, from AppConfig.currentProtocol. A
     * later change of protocol does not reach an existing instance.
     */
    private val dataConverter: ILDDataConverter = LDDataConverterHandlerFactory.createHandler(AppConfig.currentProtocol)
    /**
     * Holds the SD display text under YIZHI_SD_INFO and the automatic time-sync flag under
     * YIZHI_SYNC_DATE_TIME. Every read of that flag defaults to true.
     */
    private val preferencesUtil = PreferencesUtil(GlobalApplication.appContext, true)
    private val gson = Gson()
    /**
     * Set after an invalid GPS notice is logged and cleared by the next valid one. A run of bad
     * fixes therefore writes one log line, not one per notice.
     */
    private var invalidGpsLogged = false
    /**
     * Stops checkLegacyCameraCount from starting a second device-info request while one is
     * pending. Both callbacks clear it, so a failed request does not block later checks.
     */
    private var legacyCameraCheckInFlight = false

    /**
     * These fields belong to the companion, so every handler instance reads and writes the same
     * device info, camera list and accessory status.
     */
    companion object {
        private const val INIT_REQUEST_DELAY_MS = 500L
        /**
         * The first SD query waits 500 ms and each retry waits 2,000 ms. With at most 30 queries,
         * that is 500 + 29 × 2,000 = 58,500 ms of waiting, plus request time, before the timeout
         * failure.
         */
        private const val SD_FORMAT_QUERY_INTERVAL_MS = 2_000L
        private const val SD_FORMAT_INITIAL_QUERY_DELAY_MS = 500L
        private const val SD_FORMAT_MAX_QUERY_COUNT = 30
        /**
         * This status makes querySdFormatStatus poll again rather than stop.
         */
        private const val SD_FORMATTING_STATUS = 13
        /**
         * A status that ends the format wait at once with a failure.
         */
        private const val SD_FORMAT_FAILED_STATUS = 3

        /**
         * Replaced by every device-info reply that carries info. switchPip and onModifyWifiPass
         * also patch curcamid and ap_pwd into it.
         */
        private var currentDeviceInfo: YzDeviceInfo? = null
        private var currentMediaInfo: YzMediaInfo? = null
        /**
         * Null whenever the last camera-list reply was missing, failed or listed no online camera.
         * Null puts the handler into legacy mode, where lenses come from camnum.
         */
        private var currentCameraListInfo: YzCameraListInfo? = null
        /**
         * Written only by refreshAccStatusSilently and starts at 0 until the first reply arrives.
         */
        private var currentAccStatus: Int = 0

        fun isHardwireKitConnected(): Boolean = currentAccStatus == 1
    }

    /**
     * Keys are camera ids and values are lens codes. Online cameras are sorted by camid, so camids
     * [2, 0] named "rear" and "front" give {0: "1T1F", 2: "2T2F"}. With no camera list, keys run 0
     * until camnum, and camnum defaults to 1 when no device info exists. A parsed list always has
     * online cameras, so the else branch covers only the legacy case.
     */
    private fun buildPipMap(): Map<Int, String> {
        val pipMap = LinkedHashMap<Int, String>()
        val cameraListInfo = currentCameraListInfo
        val onlineCameras = (cameraListInfo?.online ?: emptyList()).sortedBy { it.camid }
        if (onlineCameras.isNotEmpty()) {
            // index is the position in the sorted list, not the camid. It picks the lens code only
            // when the camera name is not recognised.
            onlineCameras.forEachIndexed { index, camera ->
                pipMap[camera.camid] = resolvePreviewPipMapValue(index, camera.camName)
            }
        } else if (cameraListInfo == null) {
            // 没有摄像头列表时按设备上报的摄像头数量生成默认镜头
            for (camIndex in 0 until (currentDeviceInfo?.camnum ?: 1)) {
                // In legacy mode the camera id and the position are the same number. camnum 3
                // therefore gives {0: "1T1F", 1: "2T2F", 2: "3T3F"}.
                pipMap[camIndex] = resolvePreviewPipMapValue(camIndex, null)
            }
        }
        // Reached when camnum is 0 or negative, because the range above is then empty. Callers
        // always get at least one lens.
        if (pipMap.isEmpty()) {
            pipMap[0] = "1T1F"
        }
        // toMap returns a read-only copy that keeps insertion order, so later edits to the builder
        // map cannot reach callers.
        return pipMap.toMap()
    }

    /**
     * Options are sorted by camid, and each option's index is the camid. getSwitchPipList,
     * getSwitchPipCheckedPosition, switchPip and getPipResInfo all use positions in this one list,
     * so they agree. Camids [0, 2] give position 1 → index 2.
     */
    private fun buildPipOptions(): List<ItemOption> =
        buildPipMap().keys.sorted().map { camIndex ->
            val camName = currentCameraListInfo?.online?.firstOrNull { it.camid == camIndex }?.camName
            ItemOption(camIndex, camIndex.toString(), YzLensUiHelper.resolvePipOptionDisplayName(camIndex, camName))
        }

    /**
     * Returns null when either coordinate fails parseValidYzGpsCoordinates, and handDeviceNotify
     * treats that as an invalid notice. A missing satellite count becomes "0".
     */
    private fun buildYzGpsCamListCmdBean(info: JSONObject): CamListCmdBean? {
        val coordinates = parseValidYzGpsCoordinates(info.optString("Longitude"), info.optString("Latitude"))
            ?: return null
        return CamListCmdBean().apply {
            longitude = coordinates.longitude
            latitude = coordinates.latitude
            speed = formatSpeedText(info.optString("Speed"))
            satelliteNum = info.optInt("SatelliteNum", 0).toString()
        }
    }

    /**
     * Examples: free space alone, such as "12.0G", when the total is 0. Free and total joined by
     * "/" when the total is known.
     */
    private fun buildYzSdMenuDisplay(sdInfo: YzSdInfo?): String {
        // A null SdInfo (no reply, or a reply that did not parse) stores an empty display string.
        if (sdInfo == null) {
            return ""
        }
        // Any non-zero status shows the no-card text, whatever capacity the reply also carries.
        if (sdInfo.status != 0) {
            return getStringById(R.string.live_no_tf)
        }
        var display = FormatUtils.formatMegabyteSize(sdInfo.free) + FormatUtils.getMegabyteUnit(sdInfo.free)
        // A total of 0 or less leaves only the free-space text.
        if (sdInfo.total > 0L) {
            val totalDisplay = FormatUtils.formatMegabyteSize(sdInfo.total) + FormatUtils.getMegabyteUnit(sdInfo.total)
            display = "$display/$totalDisplay"
        }
        return display
    }

    /**
     * The one place where every SD-format path ends in failure. The reason is written to both logs
     * and becomes the Throwable's message.
     */
    private fun failSdFormat(callBack: IProtocolCallBack, reason: String) {
        AppLogger.logError("$TAG SD format failed: $reason")
        DashcamSettingOpLogger.logFailure("sd_format", "yizhi/getsdinfo", "key=sd_card name=format err=$reason")
        callBack.onFail(Throwable(reason))
    }

    /**
     * Last step of onEnterDeviceSetting. Both branches report success, so a failed SD query never
     * stops the settings screen from opening. On error the stored display text keeps whatever
     * value it held before.
     */
    private fun fetchSdInfoForSettingMenu(callback: IProtocolCallBack) {
        repository.getYizhiSdInfo2(object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                AppLogger.logError("$TAG fetchSdInfoForSettingMenu error: ${throwable.message}")
                callback.onSuccess(ProtocolResult.success())
            }

            override fun onNextResponse(response: String) {
                AppLogger.logDebugTagged(TAG, "goSetting getYizhiSdInfo >>> onSuccess >>> $response")
                persistYzSdInfoForSettingMenu(response)
                callback.onSuccess(ProtocolResult.success())
            }
        })
    }

    /**
     * Alternate format command, used only when the model gives no format index and the first
     * command failed. When the device accepts it, the same status polling as the main path begins,
     * from attempt 1.
     */
    private fun formatSdFallback(callBack: IProtocolCallBack) {
        repository.yizhiStoreFormat2(object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                DashcamSettingOpLogger.logFailure("sd_format", "yizhi/storeformat", "key=sd_card name=format err=${throwable.message ?: "network error"}")
                callBack.onFail(throwable)
            }

            override fun onNextResponse(response: String) {
                if (isSuccessResponse(response)) {
                    AppLogger.logInfo("$TAG SD fallback format command accepted")
                    waitForSdFormatCompletion(callBack)
                } else {
                    DashcamSettingOpLogger.logFailure("sd_format", "yizhi/storeformat", "key=sd_card name=format err=device reject")
                    callBack.onFail(Throwable("format sd fail"))
                }
            }
        })
    }

    /**
     * Returns "" when no cached entry has the name or its value is null. Values stored as Double
     * print in Double form, so a stored 2.0 comes back as "2.0".
     */
    private fun getCachedValue(name: String): String =
        GlobalApplication.mYzSettingMenuValueList.firstOrNull { it.name == name }?.value?.toString() ?: ""

    /**
     * Status 0 alone is not enough for the format poll or getSDCardInfo: a card that reports zero
     * free and zero total space is treated as not ready.
     */
    private fun hasValidSdCapacity(sdInfo: YzSdInfo): Boolean = sdInfo.free > 0L || sdInfo.total > 0L

    /**
     * Case-insensitive match on either the Wi-Fi name or the model. When it matches, getPipResInfo
     * asks for a refresh after each lens switch.
     */
    private fun isPg17MaxDevice(): Boolean =
        AppConfig.ssid.contains("PG17-MAX", true) || AppConfig.model.contains("PG17-MAX", true)

    /**
     * Two accepted forms: any reply whose text contains "success" in any case, or JSON whose
     * "result" is 0. {"result":1}, JSON without "result" (read as -1), and text that is not JSON
     * all count as rejected.
     */
    private fun isSuccessResponse(data: String?): Boolean {
        if (data.isNullOrBlank()) {
            return false
        }
        if (data.contains("success", true)) {
            return true
        }
        return try {
            JSONObject(data).optInt("result", -1) == 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Called in refreshSettingCache before the items and values are published to
     * GlobalApplication. It passes the Wi-Fi name and the online cameras along with the lists.
     */
    private fun mergeSettingValue(menuItems: List<YzParamItem>, values: List<YzParamValueItem>) {
        YzParamValueMerger.merge(menuItems, values, AppConfig.ssid ?: "", currentCameraListInfo?.online)
    }

    /**
     * {"info":{"status":1}} gives 1. A missing info object, a missing or negative status, or text
     * that is not JSON gives null, and the caller turns that into 0.
     */
    private fun parseAccStatus(json: String?): Int? {
        if (json.isNullOrBlank()) {
            return null
        }
        return try {
            JSONObject(json).optJSONObject("info")?.optInt("status", -1)?.takeIf { it >= 0 }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns a value only when result is 0 and the online list is non-empty. Every other case,
     * parse errors included, gives null and so switches the handler into legacy camera-count mode.
     */
    private fun parseCameraListInfo(json: String?): YzCameraListInfo? {
        if (json.isNullOrBlank()) {
            return null
        }
        val type: Type = object : TypeToken<YzBaseResponse<YzCameraListInfo>>() {}.type
        return try {
            val response: YzBaseResponse<YzCameraListInfo>? = gson.fromJson(json, type)
            response?.takeIf { it.result == 0 }?.info?.takeIf { !it.online.isNullOrEmpty() }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Ignores the reply's result code: any info list is used, and blank input or a parse error
     * gives an empty menu.
     */
    private fun parseParamItems(json: String?): List<YzParamItem> {
        if (json.isNullOrBlank()) {
            return emptyList()
        }
        val type: Type = object : TypeToken<YzBaseResponse<List<YzParamItem>>>() {}.type
        return try {
            val response: YzBaseResponse<List<YzParamItem>>? = gson.fromJson(json, type)
            response?.info ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Same rules as parseParamItems. An empty list here later replaces the whole value cache with
     * nothing.
     */
    private fun parseParamValues(json: String?): List<YzParamValueItem> {
        if (json.isNullOrBlank()) {
            return emptyList()
        }
        val type: Type = object : TypeToken<YzBaseResponse<List<YzParamValueItem>>>() {}.type
        return try {
            val response: YzBaseResponse<List<YzParamValueItem>>? = gson.fromJson(json, type)
            response?.info ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Returns info whatever the result code says. Callers judge readiness by sdInfo.status.
     */
    private fun parseSdInfo(json: String?): YzSdInfo? {
        if (json.isNullOrBlank()) {
            return null
        }
        val type: Type = object : TypeToken<YzBaseResponse<YzSdInfo>>() {}.type
        return try {
            val response: YzBaseResponse<YzSdInfo>? = gson.fromJson(json, type)
            response?.info
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Marks the card ready only for a parsed reply with status 0. It always overwrites the stored
     * display text, with "" when parsing failed.
     */
    private fun persistYzSdInfoForSettingMenu(json: String) {
        val sdInfo = parseSdInfo(json)
        AppConfig.sdCardReady = sdInfo != null && sdInfo.status == 0
        preferencesUtil.putString("YIZHI_SD_INFO", buildYzSdMenuDisplay(sdInfo))
    }

    /**
     * Decides one poll: status 0 with capacity succeeds; status 0 with no capacity, the formatting
     * status, an unparsable reply or a transport error polls again; the failed status or any other
     * non-zero status fails at once. Every retry goes through retrySdFormatQuery, so the attempt
     * limit holds on every path.
     */
    private fun querySdFormatStatus(callBack: IProtocolCallBack, attempt: Int) {
        repository.getYizhiSdInfo2(object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                AppLogger.logError("$TAG SD format query error: attempt=$attempt, error=${throwable.message}")
                retrySdFormatQuery(callBack, attempt)
            }

            override fun onNextResponse(response: String) {
                val sdInfo = parseSdInfo(response)
                AppLogger.logInfo("$TAG SD format query: attempt=$attempt, status=${sdInfo?.status}, free=${sdInfo?.free}, total=${sdInfo?.total}")
                if (sdInfo != null && sdInfo.status == 0 && hasValidSdCapacity(sdInfo)) {
                    AppConfig.sdCardReady = true
                    persistYzSdInfoForSettingMenu(response)
                    DashcamSettingOpLogger.logSuccess("sd_format", "yizhi/getsdinfo", "key=sd_card name=format status=0 attempt=$attempt")
                    callBack.onSuccess(ProtocolResult.success())
                } else if (sdInfo != null && sdInfo.status == SD_FORMAT_FAILED_STATUS) {
                    failSdFormat(callBack, "device format failed")
                } else if (sdInfo != null && sdInfo.status != SD_FORMATTING_STATUS && sdInfo.status != 0) {
                    failSdFormat(callBack, "unexpected sd status: ${sdInfo.status}")
                } else {
                    retrySdFormatQuery(callBack, attempt)
                }
            }
        })
    }

    /**
     * Fire-and-forget: no callback, and the result lands only in currentAccStatus. An error sets
     * the status to 1, so isHardwireKitConnected then reports true. A parsed reply with no usable
     * status sets 0.
     */
    private fun refreshAccStatusSilently() {
        repository.getYizhiAccStatus2(object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                currentAccStatus = 1
                AppLogger.logError("$TAG get acc status error: ${throwable.message}")
            }

            override fun onNextResponse(response: String) {
                currentAccStatus = parseAccStatus(response) ?: 0
                AppLogger.logDebugTagged(TAG, "Yizhi acc status=$currentAccStatus")
            }
        })
    }

    /**
     * Used after preview start-up fails. It sends two independent requests in parallel and ignores
     * their errors. The camera-list reply always overwrites the cached list, so a reply that does
     * not parse puts the handler back into legacy mode.
     */
    private fun refreshDeviceInfoSilently() {
        repository.getYizhiDeviceInfo2(object : ResponseSubscriber<YzBaseResponse<YzDeviceInfo>>() {
            override fun onNextResponse(response: YzBaseResponse<YzDeviceInfo>) {
                currentDeviceInfo = response.info
                response.info?.let { updateDeviceContext(it) }
            }

            override fun onErrorResponse(throwable: Throwable) {
            }
        })
        repository.getYizhiCameraListInfo2(object : ResponseSubscriber<String>() {
            override fun onNextResponse(response: String) {
                currentCameraListInfo = parseCameraListInfo(response)
            }

            override fun onErrorResponse(throwable: Throwable) {
            }
        })
    }

    /**
     * Used only in legacy mode. It rebuilds the lens map from camnum, turns on PiP when more than
     * one lens exists, and takes resource info for curcamid, or camera "0" when no device info
     * exists.
     */
    private fun refreshLegacyPreviewLens(previewBean: DashCamParamBean) {
        val pipMap = buildPipMap()
        previewBean.mPipMap = pipMap
        previewBean.isPipEnable = pipMap.size > 1
        val pipInfo = dataConverter.onTransformPipInfo(pipMap, (currentDeviceInfo?.curcamid ?: 0).toString())
        previewBean.isPipResVisible = pipInfo.isPipResVisible
        previewBean.mPipResId = pipInfo.mPipResId
    }

    /**
     * A name the helper normalises to one of these aliases decides the code, whatever the camera's
     * position. The left and right codes can come only from a name.
     */
    private fun resolvePreviewPipMapValue(index: Int, camName: String?): String {
        when (YzLensUiHelper.normalizeDeviceCamName(camName)) {
            "front", "front_camera", "camera_front", "cam_front" -> return "1T1F"
            "rear", "back", "backcam", "rear_camera", "camera_rear", "cam_rear" -> return "2T2F"
            "left", "left_camera", "camera_left", "cam_left" -> return "3T3L"
            "right", "right_camera", "camera_right", "cam_right" -> return "4T4R"
            "interior", "inside", "middle", "interior_camera", "camera_interior", "cam_interior", "middle_camera" -> return "3T3F"
        }
        // 名称无法识别时按镜头顺序回落
        return when (index) {
            // Unrecognised names fall back by position: index 1 gives "2T2F", and index 3 or more
            // gives "1T1F" again.
            0 -> "1T1F"
            1 -> "2T2F"
            2 -> "3T3F"
            else -> "1T1F"
        }
    }

    /**
     * attempt counts from 1. After the 30th query this fails instead of scheduling a 31st. Earlier
     * attempts schedule attempt + 1 after the 2,000 ms interval.
     */
    private fun retrySdFormatQuery(callBack: IProtocolCallBack, attempt: Int) {
        if (attempt >= SD_FORMAT_MAX_QUERY_COUNT) {
            failSdFormat(callBack, "format status query timeout")
            return
        }
        waitForSdFormatCompletion(callBack, attempt + 1, SD_FORMAT_QUERY_INTERVAL_MS)
    }

    /**
     * Sends the phone's current local time as a 14-digit year-month-day-hour-minute-second string.
     * source defaults to a label derived from callBack, and onSyncDateTime passes one worked out
     * before its own request. With a null callBack the outcome is only logged.
     */
    private fun syncSystemTime(callBack: IProtocolCallBack?, source: String = DashcamSettingOpLogger.sourceLabel(callBack)) {
        val format: DateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        repository.setYizhiSystemTime2(format.format(Date(System.currentTimeMillis())), object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                DashcamSettingOpLogger.logFailure("sync_time", "yizhi/setsystemtime", "key=sync_time $source err=${throwable.message ?: "network error"}")
                callBack?.onFail(throwable)
            }

            override fun onNextResponse(response: String) {
                if (isSuccessResponse(response)) {
                    DashcamSettingOpLogger.logSuccess("sync_time", "yizhi/setsystemtime", "key=sync_time $source resp=${DashcamSettingOpLogger.toResultText(response)}")
                    callBack?.onSuccess(ProtocolResult.success())
                } else {
                    DashcamSettingOpLogger.logFailure("sync_time", "yizhi/setsystemtime", "key=sync_time $source err=device reject")
                    callBack?.onFail(Throwable("sync time fail"))
                }
            }
        })
    }

    /**
     * Used only by the preview start-up chain. Both branches emit the current bean and complete,
     * so a failed time sync never fails start-up.
     */
    private fun syncYizhiSystemTime(emitter: ObservableEmitter<DashCamParamBean>, previewBean: DashCamParamBean) {
        val format: DateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        repository.setYizhiSystemTime2(format.format(Date(System.currentTimeMillis())), object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                emitter.onNext(previewBean)
                emitter.onComplete()
            }

            override fun onNextResponse(response: String) {
                emitter.onNext(previewBean)
                emitter.onComplete()
            }
        })
    }

    private fun updateCachedValue(name: String, value: String) {
        GlobalApplication.mYzSettingMenuValueList.firstOrNull { it.name == name }?.let {
            GlobalApplication.mYzSettingMenuValueList.remove(it)
        }
        val typedValue: Any = value.toDoubleOrNull() ?: value.toIntOrNull() ?: value
        GlobalApplication.mYzSettingMenuValueList.add(YzParamValueItem(typedValue, name))
        GlobalApplication.mYzSettingMenuDataList.firstOrNull { it.name == name }?.let { item ->
            YzParamValueMerger.applyValue(item, typedValue, AppConfig.ssid ?: "", currentCameraListInfo?.online)
        }
    }

    /**
     * Null fields in the reply keep the previous AppConfig values. The device ssid is written both
     * as the current ssid and as DF_WIFI_NAME.
     */
    private fun updateDeviceContext(deviceInfo: YzDeviceInfo) {
        AppConfig.ssid = deviceInfo.ssid ?: AppConfig.ssid
        AppConfig.firmwareVersion = deviceInfo.softver ?: AppConfig.firmwareVersion
        AppConfig.DF_WIFI_NAME = deviceInfo.ssid ?: AppConfig.DF_WIFI_NAME
        AppLogger.logDebugTagged(TAG, "Yizhi context ssid=${AppConfig.ssid} model=${AppConfig.model} soc=${AppConfig.soc}")
    }

    /**
     * The default arguments start the format wait at attempt 1 after 500 ms, and
     * retrySdFormatQuery passes the 2,000 ms interval. The subscription is not kept, so a started
     * poll runs until it succeeds, fails or times out.
     */
    private fun waitForSdFormatCompletion(
        callBack: IProtocolCallBack,
        attempt: Int = 1,
        delayMs: Long = SD_FORMAT_INITIAL_QUERY_DELAY_MS,
    ) {
        // The query runs when the timer fires. The error handler sends a scheduling failure
        // straight to onFail, without going through failSdFormat.
        Observable.timer(delayMs, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe({ querySdFormatStatus(callBack, attempt) }, { e ->
                AppLogger.logError("$TAG schedule SD format query failed: ${e.message}")
                callBack.onFail(e)
            })
    }

    /**
     * Free and total are formatted separately with their own units. The last argument is true only
     * when a total is known, and the percentage comes from free against total.
     */
    private fun yzSdInfoToDashCamBean(sdInfo: YzSdInfo): DashCamSDBean =
        DashCamSDBean(
            FormatUtils.formatMegabyteSize(sdInfo.free),
            FormatUtils.getMegabyteUnit(sdInfo.free),
            FormatUtils.formatMegabyteSize(sdInfo.total),
            FormatUtils.getMegabyteUnit(sdInfo.total),
            SettingSdCardDisplayUtil.calculateRemainingPercent(sdInfo.free, sdInfo.total),
            sdInfo.total > 0L
        )

    /**
     * Does anything only in legacy mode with no check pending. onChanged runs when camnum differs
     * from the cached value, including the first reply after no device info (null → 1 counts as a
     * change). Replies with a non-zero result are dropped after the pending flag is cleared, so
     * the next call can try again.
     */
    fun checkLegacyCameraCount(onChanged: () -> Unit) {
        if (usesLegacyCameraCount() && !legacyCameraCheckInFlight) {
            legacyCameraCheckInFlight = true
            repository.getYizhiDeviceInfo2(object : ResponseSubscriber<YzBaseResponse<YzDeviceInfo>>() {
                override fun onErrorResponse(throwable: Throwable) {
                    legacyCameraCheckInFlight = false
                    AppLogger.logInfo("$TAG legacy camera count check failed: ${throwable.message}")
                }

                override fun onNextResponse(response: YzBaseResponse<YzDeviceInfo>) {
                    // The copy with ap_pwd set to null keeps the Wi-Fi password out of the log
                    // line.
                    AppLogger.logInfo("$TAG getYizhiDeviceInfo every 6S response: ${response.info?.copy(ap_pwd = null)}")
                    legacyCameraCheckInFlight = false
                    val deviceInfo = response.info?.takeIf { response.result == 0 } ?: return
                    val previousCamNum = currentDeviceInfo?.camnum
                    // The cached info is replaced even when camnum is unchanged, so curcamid and
                    // other fields follow the device.
                    currentDeviceInfo = deviceInfo
                    if (previousCamNum != deviceInfo.camnum) {
                        AppLogger.logInfo("$TAG legacy camera count changed: $previousCamNum -> ${deviceInfo.camnum}")
                        onChanged()
                    }
                }
            })
        }
    }

    /**
     * True whenever the last camera-list reply gave nothing usable, or none has arrived yet.
     */
    fun usesLegacyCameraCount(): Boolean = currentCameraListInfo == null

    /**
     * Reloads menu items and values without sending the setting-mode enter command and without the
     * SD query that onEnterDeviceSetting adds.
     */
    override fun getDeviceSettingInfo(callback: IProtocolCallBack) {
        refreshSettingCache(callback)
    }

    /**
     * position selects an option, and the device receives that option's index, not the position.
     * If position 2 holds an option with index 5, "5" is sent. A position with no option fails
     * without any request.
     */
    override fun onMenuSwitch(
        itemBean: SettingItemBean,
        position: Int,
        callback: IProtocolCallBack
    ) {
        val option = itemBean.itemOptions.getOrNull(position)
        if (option == null) {
            callback.onFail(Throwable("invalid switch position"))
            return
        }

        repository.setYizhiParamValue2(itemBean.itemName, option.index.toString(), object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                DashcamSettingOpLogger.logItemFailure("setting_menu", itemBean, "yizhi/setparamvalue", "param=${itemBean.itemName} value=${option.index} err=${throwable.message ?: "network error"}")
                callback.onFail(throwable)
            }

            override fun onNextResponse(response: String) {
                if (isSuccessResponse(response)) {
                    updateCachedValue(itemBean.itemName, option.index.toString())
                    DashcamSettingOpLogger.logItemSuccess("setting_menu", itemBean, "yizhi/setparamvalue", "param=${itemBean.itemName} value=${option.index} label=${option.itemValueName} resp=${DashcamSettingOpLogger.toResultText(response)}")
                    callback.onSuccess(ProtocolResult.success())
                } else {
                    DashcamSettingOpLogger.logItemFailure("setting_menu", itemBean, "yizhi/setparamvalue", "param=${itemBean.itemName} value=${option.index} err=device reject")
                    callback.onFail(Throwable("menu switch fail"))
                }
            }
        })
    }

    /**
     * The time zone is sent first, named by FormatUtils.getTimeZoneName, and the system time
     * follows whatever that reply was. Only the system-time step reaches callBack. Preview
     * start-up sends a zone from TimeZoneFormat.formatDefaultOffset instead.
     */
    override fun onSyncDateTime(callBack: IProtocolCallBack?) {
        val source = DashcamSettingOpLogger.sourceLabel(callBack)
        repository.setYizhiTimeZone2(FormatUtils.getTimeZoneName(), object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                // 时区同步失败不影响后续系统时间同步。
                syncSystemTime(callBack, source)
            }

            override fun onNextResponse(response: String) {
                syncSystemTime(callBack, source)
            }
        })
    }

    /**
     * A model with a format index sends that index and fails directly on error or rejection. When
     * sdFormatIndex gives null, both of those outcomes move on to formatSdFallback.
     */
    override fun onFormatSDCard(callBack: IProtocolCallBack) {
        val formatIndex = YzM550ModelUtil.sdFormatIndex()
        AppLogger.logInfo("$TAG onFormatSDCard ......")
        repository.yizhiSdFormat2(formatIndex, object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                AppLogger.logInfo("$TAG SD format command yizhiSdFormat: index=${formatIndex} , onErrorResponse : $throwable")
                DashcamSettingOpLogger.logFailure("sd_format", "yizhi/sdformat", "key=sd_card name=format index=$formatIndex err=${throwable.message ?: "network error"}")
                if (formatIndex == null) {
                    formatSdFallback(callBack)
                } else {
                    callBack.onFail(throwable)
                }
            }

            override fun onNextResponse(response: String) {
                AppLogger.logInfo("$TAG SD format command yizhiSdFormat: index=${formatIndex} , onNextResponse : $response")
                if (isSuccessResponse(response)) {
                    // 命令被接受后轮询 SD 状态，确认卡已可用。
                    waitForSdFormatCompletion(callBack)
                } else {
                    DashcamSettingOpLogger.logFailure("sd_format", "yizhi/sdformat", "key=sd_card name=format index=$formatIndex err=device reject")
                    if (formatIndex == null) {
                        formatSdFallback(callBack)
                    } else {
                        callBack.onFail(Throwable("format sd fail"))
                    }
                }
            }
        })
    }

    /**
     * After the device accepts the reset, automatic time sync is switched back on, matching the
     * default that every read of the flag uses.
     */
    override fun onFactoryDataReset(callBack: IProtocolCallBack) {
        repository.yizhiReset(object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                DashcamSettingOpLogger.logFailure("factory_reset", "yizhi/reset", "key=factory_reset err=${throwable.message ?: "network error"}")
                callBack.onFail(throwable)
            }

            override fun onNextResponse(response: String) {
                if (isSuccessResponse(response)) {
                    preferencesUtil.putBoolean("YIZHI_SYNC_DATE_TIME", true)
                    DashcamSettingOpLogger.logSuccess("factory_reset", "yizhi/reset", "key=factory_reset resp=${DashcamSettingOpLogger.toResultText(response)}")
                    callBack.onSuccess(ProtocolResult.success())
                } else {
                    DashcamSettingOpLogger.logFailure("factory_reset", "yizhi/reset", "key=factory_reset err=device reject")
                    callBack.onFail(Throwable("factory reset fail"))
                }
            }
        })
    }

    /**
     * goSetting 必须走双段接口：
     * 1. `getparamitems` 提供菜单元数据。
     * 2. `getparamvalue` 提供当前开关值。
     */
    private fun refreshSettingCache(callback: IProtocolCallBack) {
        // The value request starts only after the item reply arrives, so the two lists come from
        // back-to-back reads. An error in either request calls onFail and leaves the existing
        // cache untouched.
        repository.getYizhiParamItems2("all", object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                callback.onFail(throwable)
            }

            override fun onNextResponse(items: String) {
                AppLogger.logDebugTagged(TAG, "goSetting getYizhiParamItems >>> onSuccess >>> $items")
                // A mutable copy is taken so mergeSettingValue and the cache own a list that the
                // parser no longer holds.
                val paramItems = parseParamItems(items).toMutableList()
                repository.getYizhiParamValue2("all", object : ResponseSubscriber<String>() {
                    override fun onErrorResponse(throwable: Throwable) {
                        callback.onFail(throwable)
                    }

                    override fun onNextResponse(values: String) {
                        AppLogger.logDebugTagged(TAG, "goSetting getYizhiParamValue >>> onSuccess >>> $values")
                        val paramValues = parseParamValues(values)
                        // Merging happens before publishing, so readers of mYzSettingMenuDataList
                        // never see items without their current values.
                        mergeSettingValue(paramItems, paramValues)

                        // Both lists are cleared and refilled together, so the menu and the value
                        // cache always describe the same reply pair.
                        GlobalApplication.mYzSettingMenuDataList.clear()
                        GlobalApplication.mYzSettingMenuValueList.clear()
                        GlobalApplication.mYzSettingMenuDataList.addAll(paramItems)
                        GlobalApplication.mYzSettingMenuValueList.addAll(paramValues)
                        callback.onSuccess(ProtocolResult.success())
                    }
                })
            }
        })
    }

    /**
     * Returns nothing until refreshSettingCache has filled the menu cache. Each call converts
     * afresh, so later cache updates show up on the next call.
     */
    override fun getSettingData(): List<SettingItemBean> {
        if (GlobalApplication.mYzSettingMenuDataList.isEmpty()) {
            return emptyList()
        }

        // The converter receives copies of the items and of their itemsValue lists, so changes it
        // makes to those do not reach the cached entries.
        val settingData = dataConverter.onTransformSettingData(GlobalApplication.mYzSettingMenuDataList.map {
            it.copy(itemsValue = it.itemsValue?.toMutableList())
        })
            .toMutableList()

        // The item with cmd 200015 shows the local sync-date-time preference, "1" by default, not
        // a device value.
        val syncTimeIndex = settingData.indexOfFirst { it.cmd == 200015 }
        if (syncTimeIndex >= 0) {
            settingData[syncTimeIndex].itemValue =
                if (preferencesUtil.getBoolean("YIZHI_SYNC_DATE_TIME", true)) "1" else "0"
        }

        return settingData
    }

    /**
     * selectPosition indexes buildPipOptions, and the chosen option's camid is what the converter
     * receives. Camids [0, 2] and position 1 give "2"; an out-of-range position gives "0".
     */
    override fun getPipResInfo(pipMap: Map<Int, String>, selectPosition: Int): DashCamParamBean {
        val itemIndex = buildPipOptions().getOrNull(selectPosition)?.index?.toString() ?: "0"
        return dataConverter.onTransformPipInfo(pipMap, itemIndex).apply {
            needRefreshBySwitch = isPg17MaxDevice()
        }
    }

    /**
     * Order: install the background monitor, send enter, reload menu items and values, then fetch
     * SD info, and that last step reports success. The enter reply is not checked with
     * isSuccessResponse; only a transport error or a cache failure reaches onFail.
     */
    override fun onEnterDeviceSetting(callback: IProtocolCallBack) {
        YzM200sSettingBackgroundMonitor.install()
        repository.setYizhiSetting("enter", object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                DashcamSettingOpLogger.logFailure("setting_enter", "yizhi/enter", "key=setting err=${throwable.message ?: "network error"}")
                callback.onFail(throwable)
            }

            override fun onNextResponse(response: String) {
                AppLogger.logDebugTagged(TAG, "goSetting setYizhiSetting >>> enter")
                refreshSettingCache(object : IProtocolCallBack {
                    override fun onSuccess(result: ProtocolResult) {
                        DashcamSettingOpLogger.logSuccess("setting_enter", "yizhi/enter", "key=setting resp=${DashcamSettingOpLogger.toResultText(response)}")
                        fetchSdInfoForSettingMenu(callback)
                    }

                    override fun onFail(throwable: Throwable) {
                        callback.onFail(throwable)
                    }
                })
            }
        })
    }

    /**
     * The monitor is disarmed before the exit request, whatever that request returns. Any reply
     * counts as success.
     */
    override fun onExitDeviceSetting(callback: IProtocolCallBack) {
        YzM200sSettingBackgroundMonitor.disarm()
        repository.setYizhiSetting("exit",
            object : ResponseSubscriber<String>() {
                override fun onErrorResponse(throwable: Throwable) {
                    DashcamSettingOpLogger.logFailure("setting_exit", "yizhi/exit", "key=setting err=${throwable.message ?: "network error"}")
                    callback.onFail(throwable)
                }

                override fun onNextResponse(response: String) {
                    DashcamSettingOpLogger.logSuccess("setting_exit", "yizhi/exit", "key=setting resp=${DashcamSettingOpLogger.toResultText(response)}")
                    callback.onSuccess(ProtocolResult.success())
                }
            }
        )
    }

    /**
     * On success the callback gets the phone's own clock as "yyyy-MM-dd HH:mm:ss", not a time read
     * back from the device. On failure it gets "".
     */
    override fun onSyncDeviceTime(callback: (String) -> Unit) {
        onSyncDateTime(object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                callback(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date()))
            }

            override fun onFail(throwable: Throwable) {
                callback("")
            }
        })
    }

    /*
    * ----------------------------------------------------------------------
    * ---------------------------------视频页面相关------------------------------------
    * ----------------------------------------------------------------------
    * */
    override fun initDashParam(scope: CoroutineContextProvider, callBack: IProtocolCallBack) =
        initDashParam(scope, callBack, enterRecorder = false)

    /**
     * The action runs after 500 ms on either the timer's success or its error path, so it is never
     * skipped.
     */
    private fun runAfterInitDelay(action: () -> Unit) {
        Observable.timer(INIT_REQUEST_DELAY_MS, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe({ action() }, { action() })
    }

    /**
     * Returns at once when the scope's Job is already inactive. Otherwise it runs time sync,
     * device info, camera list, parameter values, SD info and, if enterRecorder is set, recorder
     * entry, one after another. Only device info and parameter values can fail the whole chain. An
     * error skips the later steps, schedules a silent device-info refresh and calls onFail;
     * completion delivers the bean.
     */
    fun initDashParam(
        scope: CoroutineContextProvider,
        callBack: IProtocolCallBack,
        enterRecorder: Boolean,
    ) {
        if (scope.coroutineContext[Job]?.isActive == false) {
            AppLogger.logInfo("$TAG initDashParam skip inactive scope")
            return
        }

        // A var because buildPreviewWithValues may swap in the converter's bean. Each step's
        // lambda reads the variable when it runs, so later steps and the completion callback see
        // the replacement.
        var previewBean = DashCamParamBean()

        // Replaces the value cache with these values, then fills the lens map from the camera
        // list, which the earlier step has already stored. The converter may return a new bean. If
        // anything throws, the fields set before the throw stay and the rest keep their defaults.
        fun buildPreviewWithValues(values: List<YzParamValueItem>) {
            try {
                GlobalApplication.mYzSettingMenuValueList.clear()
                GlobalApplication.mYzSettingMenuValueList.addAll(values)
                previewBean.mPipMap = buildPipMap()
                previewBean.isPipEnable = (previewBean.mPipMap?.size ?: 0) > 1
                // hasAdas depends only on whether a value named "adas" exists, not on its setting.
                previewBean.hasAdas = values.any { it.name.equals("adas", ignoreCase = true) }
                previewBean.hasScreenMirror = false
                val transformed = dataConverter.onTransformDeviceData(previewBean, values)
                if (transformed is DashCamParamBean) {
                    previewBean = transformed
                }
            } catch (e: Exception) {
                // 解析失败时保留默认预览参数
            }
        }

        // Order matters: the camera list is stored before the parameter step, so buildPipMap there
        // sees it. Device info also comes before both steps, so legacy camnum is known.
        val initCalls = mutableListOf<Observable<DashCamParamBean>>(
            Observable.create { emitter ->
                if (!preferencesUtil.getBoolean("YIZHI_SYNC_DATE_TIME", true)) {
                    emitter.onNext(previewBean)
                    emitter.onComplete()
                    return@create
                }

                repository.setYizhiTimeZone2(
                    TimeZoneFormat.formatDefaultOffset(),
                    object : ResponseSubscriber<String>() {
                        override fun onErrorResponse(throwable: Throwable) {
                            syncYizhiSystemTime(emitter, previewBean)
                        }

                        override fun onNextResponse(response: String) {
                            syncYizhiSystemTime(emitter, previewBean)
                        }
                    }
                )
            },
            Observable.create { emitter ->
                repository.getYizhiDeviceInfo2(object : ResponseSubscriber<YzBaseResponse<YzDeviceInfo>>() {
                    override fun onErrorResponse(throwable: Throwable) {
                        // A device-info error ends the whole chain here. This is one of the two
                        // steps whose failure reaches callBack.onFail.
                        emitter.onError(throwable)
                    }

                    override fun onNextResponse(response: YzBaseResponse<YzDeviceInfo>) {
                        currentDeviceInfo = response.info
                        response.info?.let { updateDeviceContext(it) }
                        // The accessory status is requested 500 ms later outside the chain, so its
                        // result never delays or fails start-up.
                        runAfterInitDelay { refreshAccStatusSilently() }
                        emitter.onNext(previewBean)
                        emitter.onComplete()
                    }
                })
            },
            Observable.create { emitter ->
                repository.getYizhiCameraListInfo2(object : ResponseSubscriber<String>() {
                    // A camera-list error is ignored and the previously cached list stays in
                    // place.
                    override fun onErrorResponse(throwable: Throwable) {
                        emitter.onNext(previewBean)
                        emitter.onComplete()
                    }

                    override fun onNextResponse(response: String) {
                        currentCameraListInfo = parseCameraListInfo(response)
                        // Legacy mode also fills the PiP resource fields from curcamid. The
                        // parameter step later rewrites only the map and the enable flag.
                        if (usesLegacyCameraCount()) {
                            refreshLegacyPreviewLens(previewBean)
                        }
                        emitter.onNext(previewBean)
                        emitter.onComplete()
                    }
                })
            },
            Observable.create { emitter ->
                repository.getYizhiParamValue2("all", object : ResponseSubscriber<String>() {
                    override fun onErrorResponse(throwable: Throwable) {
                        // Without parameter values the preview has no recording or mic state, so
                        // this error fails start-up.
                        emitter.onError(throwable)
                    }

                    override fun onNextResponse(response: String) {
                        buildPreviewWithValues(parseParamValues(response))
                        emitter.onNext(previewBean)
                        emitter.onComplete()
                    }
                })
            },
            Observable.create { emitter ->
                repository.getYizhiSdInfo2(object : ResponseSubscriber<String>() {
                    override fun onErrorResponse(throwable: Throwable) {
                        emitter.onNext(previewBean)
                        emitter.onComplete()
                    }

                    override fun onNextResponse(response: String) {
                        persistYzSdInfoForSettingMenu(response)
                        emitter.onNext(previewBean)
                        emitter.onComplete()
                    }
                })
            },
        ).apply {
            // Recorder entry is appended last, only when requested, and its reply is ignored.
            if (enterRecorder) {
                add(Observable.create { emitter ->
                    repository.enterYizhiRecorder2(object : ResponseSubscriber<String>() {
                        override fun onErrorResponse(throwable: Throwable) {
                            emitter.onNext(previewBean)
                            emitter.onComplete()
                        }

                        override fun onNextResponse(response: String) {
                            emitter.onNext(previewBean)
                            emitter.onComplete()
                        }
                    })
                })
            }
        }

        // concat subscribes to each step only after the previous one completes. Every step after
        // the first waits another 500 ms, so six steps add 5 × 500 = 2,500 ms beyond request time.
        val initChain = Observable.concat(initCalls.mapIndexed { index, call ->
            if (index == 0) {
                call
            } else {
                // 除第一个请求外，每个初始化请求都延迟后再订阅。
                call.delaySubscription(INIT_REQUEST_DELAY_MS, TimeUnit.MILLISECONDS, Schedulers.io())
            }
        })
        // Requests start on the IO scheduler, and both final callbacks run on the Android main
        // thread. Per-step emissions are ignored because each step emits the same bean.
        val disposable = initChain.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { throwable ->
                AppLogger.logError("$TAG initDashParam error: ${throwable.message}")
                runAfterInitDelay { refreshDeviceInfoSilently() }
                callBack.onFail(throwable)
            }, {
                DashcamPreviewOpLogger.logSuccess("preview_init", "yizhi/setparamvalue", "key=preview recording=${previewBean.isRecording} mic=${previewBean.isMicOn} pip=${previewBean.mPipResId}")
                // The success result always asks the caller to refresh its lens view.
                previewBean.needRefreshBySwitch = true
                callBack.onSuccess(ProtocolResult.success(previewBean))
            })

        // The chain is disposed when the caller's Job completes, so no callback fires after its
        // scope ends. If the Job is already complete, this handler runs at once.
        scope.coroutineContext[Job]?.invokeOnCompletion {
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

    /**
     * Success changes nothing in the local caches. AppConfig.ssid moves only with the next
     * device-info reply.
     */
    override fun onModifyWifiName(wifiName: String, callBack: IProtocolCallBack) {
        repository.setYizhiWifiName2(wifiName, object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                DashcamSettingOpLogger.logFailure("wifi_rename", "yizhi/setwifi.ssid", "key=wifi_name err=${throwable.message ?: "network error"}")
                callBack.onFail(throwable)
            }

            override fun onNextResponse(response: String) {
                if (isSuccessResponse(response)) {
                    DashcamSettingOpLogger.logSuccess("wifi_rename", "yizhi/setwifi.ssid", "key=wifi_name ssid=$wifiName resp=${DashcamSettingOpLogger.toResultText(response)}")
                    callBack.onSuccess(ProtocolResult.success())
                } else {
                    DashcamSettingOpLogger.logFailure("wifi_rename", "yizhi/setwifi.ssid", "key=wifi_name err=device reject")
                    callBack.onFail(Throwable("modify wifi name fail"))
                }
            }
        })
    }

    /**
     * On success the cached password is patched so getWifiInfo can answer without a request. With
     * no cached device info, nothing is patched. The log shows only the masked password.
     */
    override fun onModifyWifiPass(wifiPass: String, callBack: IProtocolCallBack) {
        repository.setYizhiWifiPass2(wifiPass, object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                DashcamSettingOpLogger.logFailure("wifi_pass", "yizhi/setwifi.pwd", "key=wifi_pass err=${throwable.message ?: "network error"}")
                callBack.onFail(throwable)
            }

            override fun onNextResponse(response: String) {
                if (isSuccessResponse(response)) {
                    currentDeviceInfo = currentDeviceInfo?.copy(ap_pwd = wifiPass)
                    DashcamSettingOpLogger.logSuccess("wifi_pass", "yizhi/setwifi.pwd", "key=wifi_pass pwd=${DashcamSettingOpLogger.maskPassword(wifiPass)} resp=${DashcamSettingOpLogger.toResultText(response)}")
                    callBack.onSuccess(ProtocolResult.success())
                } else {
                    DashcamSettingOpLogger.logFailure("wifi_pass", "yizhi/setwifi.pwd", "key=wifi_pass err=device reject")
                    callBack.onFail(Throwable("modify wifi pass fail"))
                }
            }
        })
    }

    /**
     * A non-blank cached password answers at once. Otherwise device info is fetched, a non-null
     * reply replaces the cache, and a blank or missing password fails.
     */
    override fun getWifiInfo(callBack: IProtocolCallBack) {
        val pwd = currentDeviceInfo?.ap_pwd
        if (!pwd.isNullOrBlank()) {
            callBack.onSuccess(ProtocolResult.success(pwd))
            return
        }

        repository.getYizhiDeviceInfo2(object : ResponseSubscriber<YzBaseResponse<YzDeviceInfo>>() {
            override fun onErrorResponse(throwable: Throwable) {
                callBack.onFail(throwable)
            }

            override fun onNextResponse(response: YzBaseResponse<YzDeviceInfo>) {
                val deviceInfo = response.info
                if (deviceInfo != null) {
                    currentDeviceInfo = deviceInfo
                }
                val password = deviceInfo?.ap_pwd
                if (password.isNullOrBlank()) {
                    callBack.onFail(Throwable("empty wifi password"))
                } else {
                    callBack.onSuccess(ProtocolResult.success(password))
                }
            }
        })
    }

    /**
     * Rejects, in order, a reply that does not parse, a non-zero status and a zero capacity. Only
     * a ready card with some capacity updates the stored display text and returns a DashCamSDBean.
     */
    override fun getSDCardInfo(callBack: IProtocolCallBack) {
        repository.getYizhiSdInfo2(object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                callBack.onFail(throwable)
            }

            override fun onNextResponse(response: String) {
                val sdInfo = parseSdInfo(response)
                if (sdInfo == null) {
                    callBack.onFail(Throwable("empty sd info"))
                    return
                }
                if (sdInfo.status != 0) {
                    AppLogger.logError("$TAG ignore SD card info: status=${sdInfo.status}")
                    callBack.onFail(Throwable("sd card is not ready: ${sdInfo.status}"))
                    return
                }
                if (!hasValidSdCapacity(sdInfo)) {
                    AppLogger.logError("$TAG ignore invalid SD capacity: free=${sdInfo.free}, total=${sdInfo.total}")
                    callBack.onFail(Throwable("invalid sd capacity"))
                    return
                }
                AppConfig.sdCardReady = true
                persistYzSdInfoForSettingMenu(response)
                callBack.onSuccess(ProtocolResult.success(yzSdInfoToDashCamBean(sdInfo)))
            }
        })
    }

    /**
     * Succeeds for any reply, passing the raw status, or -1 when it does not parse. Only a
     * transport error fails.
     */
    override fun getSDCardStatus(callBack: IProtocolCallBack) {
        repository.getYizhiSdInfo2(object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                callBack.onFail(throwable)
            }

            override fun onNextResponse(response: String) {
                val sdInfo = parseSdInfo(response)
                AppConfig.sdCardReady = sdInfo != null && sdInfo.status == 0
                callBack.onSuccess(ProtocolResult.success(sdInfo?.status ?: -1))
            }
        })
    }

    /**
     * Labels come out in the same camid order as buildPipOptions, so a list position here means
     * the same lens in switchPip.
     */
    override fun getSwitchPipList(callback: IProtocolCallBack) {
        val pipNames = ArrayList<String>()
        for (option in buildPipOptions()) {
            pipNames.add(option.itemValueName)
        }
        callback.onSuccess(ProtocolResult.success(pipNames))
    }

    override fun getSwitchPipCheckedPosition(callBack: IProtocolCallBack) {
        // The device's curcamid wins over the cached "switchcam" value, and 0 is the last
        // fallback. A camid with no matching option also gives position 0.
        val currentIndex = currentDeviceInfo?.curcamid ?: getCachedValue("switchcam").toIntOrNull() ?: 0
        val position = buildPipOptions().indexOfFirst { it.index == currentIndex }.takeIf { it >= 0 } ?: 0
        callBack.onSuccess(ProtocolResult.success(position))
    }

    /**
     * position indexes buildPipOptions and the device receives that option's camid. On success
     * both the value cache and curcamid are updated, with a default device info created when none
     * is cached, so getSwitchPipCheckedPosition follows at once.
     */
    override fun switchPip(position: Int, callback: IProtocolCallBack) {
        val pip = buildPipOptions().getOrNull(position)
        if (pip == null) {
            callback.onFail(Throwable("invalid pip index"))
            return
        }

        repository.setYizhiParamValue2("switchcam", pip.index.toString(), object : ResponseSubscriber<String>() {
            override fun onNextResponse(response: String) {
                if (isSuccessResponse(response)) {
                    updateCachedValue("switchcam", pip.index.toString())
                    currentDeviceInfo = (currentDeviceInfo ?: YzDeviceInfo()).copy(curcamid = pip.index)
                    DashcamPreviewOpLogger.logSuccess("preview_switch_pip", "yizhi/setparamvalue", "key=preview position=$position index=${pip.index} resp=${DashcamPreviewOpLogger.toResultText(response)}")
                    callback.onSuccess(ProtocolResult.success(position))
                } else {
                    DashcamPreviewOpLogger.logFailure("preview_switch_pip", "yizhi/setparamvalue", "key=preview position=$position index=${pip.index} err=device reject resp=${DashcamPreviewOpLogger.toResultText(response)}")
                    callback.onFail(Throwable("switch pip fail"))
                }
            }

            override fun onErrorResponse(throwable: Throwable) {
                DashcamPreviewOpLogger.logFailure("preview_switch_pip", "yizhi/setparamvalue", "key=preview position=$position index=${pip.index} err=${throwable.message ?: "network error"}")
                callback.onFail(throwable)
            }
        })
    }

    /**
     * Success needs an accepted reply. The callback carries no file or path.
     */
    override fun takeSnapshot(callBack: IProtocolCallBack) {
        repository.yizhiSnapshot2(object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                DashcamPreviewOpLogger.logFailure("preview_snapshot", "yizhi/snapshot", "key=preview err=${throwable.message ?: "network error"}")
                callBack.onFail(throwable)
            }

            override fun onNextResponse(response: String) {
                if (isSuccessResponse(response)) {
                    DashcamPreviewOpLogger.logSuccess("preview_snapshot", "yizhi/snapshot", "key=preview resp=${DashcamPreviewOpLogger.toResultText(response)}")
                    callBack.onSuccess(ProtocolResult.success())
                } else {
                    DashcamPreviewOpLogger.logFailure("preview_snapshot", "yizhi/snapshot", "key=preview err=device reject resp=${DashcamPreviewOpLogger.toResultText(response)}")
                    callBack.onFail(Throwable("snapshot fail"))
                }
            }
        })
    }

    /**
     * Both branches report success, so the gallery opens even when the device refuses playback
     * mode; the error is logged as an ignored error.
     */
    override fun onEnterDeviceGallery(callBack: IProtocolCallBack) {
        repository.setYizhiPlayback2("enter", object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                AppLogger.logErrorTagged(TAG, "onEnterDeviceGallery playback enter error: ${throwable.message}")
                DashcamPreviewOpLogger.logSuccess("gallery_enter", "yizhi/playback", "key=preview action=enter ignored_error err=${throwable.message ?: "network error"}")
                callBack.onSuccess(ProtocolResult.success())
            }

            override fun onNextResponse(response: String) {
                AppLogger.logDebugTagged(TAG, "onEnterDeviceGallery playback enter result=$response")
                DashcamPreviewOpLogger.logSuccess("gallery_enter", "yizhi/playback", "key=preview action=enter resp=${DashcamPreviewOpLogger.toResultText(response)}")
                callBack.onSuccess(ProtocolResult.success())
            }
        })
    }

    /**
     * As on entry, a failed exit still reports success.
     */
    override fun onExitDeviceGallery(callBack: IProtocolCallBack) {
        repository.setYizhiPlayback2("exit", object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                AppLogger.logErrorTagged(TAG, "onExitDeviceGallery playback exit error: ${throwable.message}")
                DashcamPreviewOpLogger.logSuccess("gallery_exit", "yizhi/playback", "key=preview action=exit ignored_error err=${throwable.message ?: "network error"}")
                callBack.onSuccess(ProtocolResult.success())
            }

            override fun onNextResponse(response: String) {
                AppLogger.logDebugTagged(TAG, "onExitDeviceGallery playback exit result=$response")
                DashcamPreviewOpLogger.logSuccess("gallery_exit", "yizhi/playback", "key=preview action=exit resp=${DashcamPreviewOpLogger.toResultText(response)}")
                callBack.onSuccess(ProtocolResult.success())
            }
        })
    }

    /**
     * Sends "rec" as "1" or "0". The cache keeps 1.0 or 0.0 after the device accepts.
     */
    override fun toggleRecording(recording: Boolean, callBack: IProtocolCallBack) {
        repository.setYizhiParamValue2("rec", if (recording) "1" else "0", object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                DashcamPreviewOpLogger.logFailure("preview_record", "yizhi/setparamvalue", "key=preview recording=$recording err=${throwable.message ?: "network error"}")
                callBack.onFail(throwable)
            }

            override fun onNextResponse(response: String) {
                if (isSuccessResponse(response)) {
                    updateCachedValue("rec", if (recording) "1" else "0")
                    DashcamPreviewOpLogger.logSuccess("preview_record", "yizhi/setparamvalue", "key=preview recording=$recording resp=${DashcamPreviewOpLogger.toResultText(response)}")
                    callBack.onSuccess(ProtocolResult.success())
                } else {
                    DashcamPreviewOpLogger.logFailure("preview_record", "yizhi/setparamvalue", "key=preview recording=$recording err=device reject resp=${DashcamPreviewOpLogger.toResultText(response)}")
                    callBack.onFail(Throwable("toggle recording fail"))
                }
            }
        })
    }

    /**
     * Same flow as toggleRecording, but for the "mic" parameter.
     */
    override fun toggleAudioRecording(recording: Boolean, callback: IProtocolCallBack) {
        repository.setYizhiParamValue2("mic", if (recording) "1" else "0", object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                DashcamPreviewOpLogger.logFailure("preview_mic", "yizhi/setparamvalue", "key=preview mic=$recording err=${throwable.message ?: "network error"}")
                callback.onFail(throwable)
            }

            override fun onNextResponse(response: String) {
                if (isSuccessResponse(response)) {
                    updateCachedValue("mic", if (recording) "1" else "0")
                    DashcamPreviewOpLogger.logSuccess("preview_mic", "yizhi/setparamvalue", "key=preview mic=$recording resp=${DashcamPreviewOpLogger.toResultText(response)}")
                    callback.onSuccess(ProtocolResult.success())
                } else {
                    DashcamPreviewOpLogger.logFailure("preview_mic", "yizhi/setparamvalue", "key=preview mic=$recording err=device reject resp=${DashcamPreviewOpLogger.toResultText(response)}")
                    callback.onFail(Throwable("toggle mic fail"))
                }
            }
        })
    }

    override fun openStream(back: IProtocolCallBack) {
        // 设备没有单独的开流/关流接口，这里统一按 noop 成功返回。
        DashcamPreviewOpLogger.logSuccess("preview_open_stream", "noop", "key=preview noop=yizhi_no_api")
        back.onSuccess(ProtocolResult.success())
    }

    /**
     * Like openStream, this sends nothing and reports success.
     */
    override fun closeStream(back: IProtocolCallBack) {
        DashcamPreviewOpLogger.logSuccess("preview_close_stream", "noop", "key=preview noop=yizhi_no_api")
        back.onSuccess(ProtocolResult.success())
    }

    /**
     * Returns a bean whose mSocketMsgType is set only for recognised messages with recognised
     * values. Blank input, unknown message ids, unexpected values and JSON errors all return a
     * default bean.
     */
    override fun handDeviceNotify(data: String?): DashCamParamBean {
        val parseBean = DashCamParamBean()
        if (data.isNullOrBlank()) {
            return parseBean
        }

        try {
            val root = JSONObject(data)
            val msgId = root.optString("msgid")
            val info = root.optJSONObject("info")
            when (msgId) {
                "gps", "gps_info" -> {
                    // A valid fix sets message type 1 with the GPS bean. An invalid one sets no
                    // type, so callers receive a default bean.
                    val gpsBean = info?.let { buildYzGpsCamListCmdBean(it) }
                    if (gpsBean != null) {
                        invalidGpsLogged = false
                        parseBean.mSocketMsgType = 1
                        parseBean.mGPSDataBean = gpsBean
                    } else if (!invalidGpsLogged) {
                        invalidGpsLogged = true
                        AppLogger.logInfo("$TAG ignore invalid GPS notification: longitude=${info?.optString("Longitude")}, latitude=${info?.optString("Latitude")}, value=${info?.optString("value")}")
                    }
                }

                "mic" -> when (info?.optInt("value", -1)) {
                    0 -> parseBean.mSocketMsgType = 8
                    1 -> parseBean.mSocketMsgType = 7
                }

                "rear", "cam_plugin" -> {
                    // The reported count is compared with the camera list's camnum first, then the
                    // device info's. Known 1 with a notice of 2 sets type 9. A notice without
                    // camnum gives -1 and is ignored. When nothing is known, any count of 0 or
                    // more triggers it.
                    val targetCamNum = info?.optInt("camnum", -1) ?: -1
                    val currentCamNum = currentCameraListInfo?.camnum ?: currentDeviceInfo?.camnum ?: -1
                    if (targetCamNum >= 0 && targetCamNum != currentCamNum) {
                        parseBean.mSocketMsgType = 9
                    }
                }

                "rec" -> when (info?.optInt("value", -1)) {
                    0 -> parseBean.mSocketMsgType = 22
                    1 -> parseBean.mSocketMsgType = 21
                }

                "sd" -> when (info?.optInt("status", -1)) {
                    // The SD notice also updates AppConfig.sdCardReady, so state read elsewhere
                    // follows the device without a query.
                    0 -> {
                        AppConfig.sdCardReady = true
                        parseBean.mSocketMsgType = 19
                    }
                    2 -> {
                        AppConfig.sdCardReady = false
                        parseBean.mSocketMsgType = 20
                    }
                    3 -> {
                        AppConfig.sdCardReady = false
                        parseBean.mSocketMsgType = 18
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.logError("LDYZProtocolHandler handDeviceNotify error: ${e.message}")
        }

        return parseBean
    }

    /**
     * True only for cmd 200018.
     */
    override fun getMenuItemListIntercept(cmd: Int?): Boolean =
        cmd == 200018

    /**
     * Sends "rec" as the heartbeat argument and ignores both outcomes.
     */
    override fun sendBeatHeart() {
        repository.sendLiveBicycleHeartBeat2("rec", object : ResponseSubscriber<String>() {
            override fun onNextResponse(response: String) {
            }

            override fun onErrorResponse(throwable: Throwable) {
            }
        })
    }

    /**
     * True only for cmd 200029.
     */
    override fun checkOperateParkMenu(cmd: Int): Boolean =
        cmd == 200029

    override fun getDeviceMenuInfo() = Unit

    override fun getScreenMirrorSupport(): Boolean = false

    /**
     * Nothing starts or stops with the service for this device.
     */
    override fun initServiceStart(context: Context) {
    }

    override fun initServiceStop(context: Context) {
    }

    /**
     * Returns the chosen value unchanged.
     */
    override fun onMenuPopListOperate(itemBean: SettingItemBean, itemValue: String): String = itemValue

    /**
     * index is an option position, handled exactly as in onMenuSwitch.
     */
    override fun onADASSwitch(itemBean: SettingItemBean, index: Int, callback: IProtocolCallBack) {
        onMenuSwitch(itemBean, index, callback)
    }

    /**
     * Any position other than 0 counts as on.
     */
    override fun getADASSwitch(checkedIndex: Int, itemList: List<ItemOption>): Boolean = checkedIndex != 0

    /**
     * Keys are option positions as strings, and only the option whose itemValue equals the item's
     * current value maps to true. Values ["0", "1", "2"] with current "1" give {"0": false, "1":
     * true, "2": false}, kept in order by the LinkedHashMap.
     */
    override fun getADASSwitchMap(itemBean: SettingItemBean): Map<String, Boolean> =
        itemBean.itemOptions.mapIndexed { index, option -> index.toString() to (option.itemValue == itemBean.itemValue) }
            .toMap(LinkedHashMap())

    /**
     * The first true entry's key becomes the position, and with none true position 0 is sent. This
     * depends on the map's iteration order, which getADASSwitchMap keeps.
     */
    override fun onADASSubListSwitch(itemBean: SettingItemBean, switchMap: Map<String, Boolean>, callback: IProtocolCallBack) {
        onMenuSwitch(itemBean, switchMap.entries.firstOrNull { it.value }?.key?.toIntOrNull() ?: 0, callback)
    }

    override fun onMenuChecked(itemBean: SettingItemBean, checked: Boolean, callback: IProtocolCallBack) {
        // The sync-time switch never reaches the device parameters. The preference is saved first,
        // so even if the sync then fails, the switch stays as the user set it.
        if (itemBean.itemFunction == SettingFunction.MENU_SYNC_TIME) {
            preferencesUtil.putBoolean("YIZHI_SYNC_DATE_TIME", checked)
            if (checked) {
                onSyncDateTime(callback)
            } else {
                DashcamSettingOpLogger.logItemSuccess("sync_time", itemBean, "local_pref", "enabled=0")
                callback.onSuccess(ProtocolResult.success())
            }
            return
        }

        // Every other switch sends its parameter as "1" or "0".
        repository.setYizhiParamValue2(itemBean.itemName, if (checked) "1" else "0", object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                DashcamSettingOpLogger.logItemFailure("setting_switch", itemBean, "yizhi/setparamvalue", "param=${itemBean.itemName} value=${if (checked) "1" else "0"} err=${throwable.message ?: "network error"}")
                callback.onFail(throwable)
            }

            override fun onNextResponse(response: String) {
                if (isSuccessResponse(response)) {
                    updateCachedValue(itemBean.itemName, if (checked) "1" else "0")
                    DashcamSettingOpLogger.logItemSuccess("setting_switch", itemBean, "yizhi/setparamvalue", "param=${itemBean.itemName} value=${if (checked) "1" else "0"} resp=${DashcamSettingOpLogger.toResultText(response)}")
                    callback.onSuccess(ProtocolResult.success())
                } else {
                    DashcamSettingOpLogger.logItemFailure("setting_switch", itemBean, "yizhi/setparamvalue", "param=${itemBean.itemName} value=${if (checked) "1" else "0"} err=device reject")
                    callback.onFail(Throwable("menu checked fail"))
                }
            }
        })
    }

    override fun setCarPlateNumber(carPlateNumber: String, callBack: IProtocolCallBack) {
        // The device receives the encoded plate, and the cache stores that same encoded form.
        val encoded = PlateUtils.encodeChineseToUnicode(carPlateNumber)
        // The parameter name is taken from the cached menu item that yzParamToCmd maps to 200013.
        // "car_plate" is used when no such item is cached.
        val paramName = GlobalApplication.mYzSettingMenuDataList.firstOrNull { yzParamToCmd(it.name) == 200013 }?.name
            ?: "car_plate"
        AppLogger.logInfo("$TAG YiZhi plate request: param=$paramName encodedLength=${encoded.length}")
        repository.setYizhiCarPlateValue2(paramName, encoded, object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                DashcamSettingOpLogger.logFailure("car_plate", "yizhi/setparamvalue", "key=car_plate param=$paramName err=${throwable.message ?: "network error"}")
                callBack.onFail(throwable)
            }

            override fun onNextResponse(response: String) {
                if (isSuccessResponse(response)) {
                    updateCachedValue(paramName, encoded)
                    DashcamSettingOpLogger.logSuccess("car_plate", "yizhi/setparamvalue", "key=car_plate param=$paramName resp=${DashcamSettingOpLogger.toResultText(response)}")
                    // The callback returns the plate as entered, not the encoded form.
                    callBack.onSuccess(ProtocolResult.success(carPlateNumber))
                } else {
                    DashcamSettingOpLogger.logFailure("car_plate", "yizhi/setparamvalue", "key=car_plate param=$paramName err=device reject")
                    callBack.onFail(Throwable("set car plate fail"))
                }
            }
        })
    }

    /**
     * Ignores both outcomes, so callers learn nothing about whether the exit worked.
     */
    override fun exitRecorder() {
        repository.exitYizhiRecorder2(object : ResponseSubscriber<String>() {
            override fun onNextResponse(response: String) {
            }

            override fun onErrorResponse(throwable: Throwable) {
            }
        })
    }
}

/**
 * Normalize a raw GPS coordinate value to a signed decimal string.
 * Supports:
 *  - prefixed format: index 0 is the N / S / E / W direction, optionally followed by ':'
 *  - plain decimal format: 38.122487 (without a direction the value keeps its own sign)
 * Applies N/S/E/W sign at last, guaranteeing the result is never a
 * direction-prefixed raw string.
 */
internal fun normalizeYzGpsCoord(raw: String?): String? {
    if (raw == null) return null
    var value = raw.trim()
    if (value.isEmpty()) return null
    // The direction check ignores case, so "n38.1" counts as north.
    val first = value.firstOrNull()?.uppercaseChar()
    val direction = if (first == 'N' || first == 'S' || first == 'E' || first == 'W') first else null
    if (direction != null) {
        // Removes the letter and one optional colon: "S:33.5" becomes "33.5", and a bare "E"
        // becomes "", which fails the number parse below.
        value = value.substring(1).removePrefix(":").trim()
    }
    // Text that is not a number, along with NaN and infinite values, gives null.
    val number = value.toDoubleOrNull() ?: return null
    if (number.isNaN() || number.isInfinite()) return null
    val abs = Math.abs(number)
    // A letter overrides any sign in the number: "S-33.5" and "S33.5" both give "-33.5", and
    // "N-10" gives "10.0". The letter is not checked against the axis, so "N" on a longitude just
    // means positive.
    return (if (direction == null) number else if (direction == 'S' || direction == 'W') -abs else abs).toString()
}

/**
 * Returns the normalised strings, not the raw input: "E:113.9" and "N22.5" give ("113.9", "22.5").
 * A null or unparsable side gives null.
 */
internal fun parseValidYzGpsCoordinates(longitudeRaw: String?, latitudeRaw: String?): YzGpsCoordinates? {
    val longitude = normalizeYzGpsCoord(longitudeRaw) ?: return null
    val latitude = normalizeYzGpsCoord(latitudeRaw) ?: return null
    val lon = longitude.toDoubleOrNull() ?: return null
    val lat = latitude.toDoubleOrNull() ?: return null
    // A zero on either axis is rejected
    if (lon == 0.0 || lat == 0.0) return null
    // Both bounds are inclusive, so 180.0 and -90.0 pass while 180.5 gives null.
    if (lon in -180.0..180.0 && lat in -90.0..90.0) {
        return YzGpsCoordinates(longitude, latitude)
    }
    return null
}

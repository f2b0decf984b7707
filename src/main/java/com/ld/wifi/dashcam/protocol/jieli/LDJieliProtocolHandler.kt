/*
 * Adapts the app's generic dash-cam protocol interface to a JieLi device client, turning each
 * request into a client command and reporting the device's reply code to an IProtocolCallBack.
 * Code 1 counts as success and any other code fails. Device state is cached in JieliRuntime and
 * AppConfig: setters update that cache only after success, and preview, SD and picture-in-picture
 * answers are read back from it. Incoming notify JSON is mapped to numeric message types by
 * handDeviceNotify. M2X models take extra paths: a stream-open handshake that finishes on a notify
 * topic, periodic GPS polling, and setting topics sent with parameter names read from the device
 * menu.
 */
package com.ld.wifi.dashcam.protocol.jieli

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.collection.ArrayMap
import com.google.gson.Gson
import com.jieli.lib.dv.control.DeviceClient
import com.jieli.lib.dv.control.connect.response.SendResponse
import com.jieli.lib.dv.control.json.bean.NotifyInfo
import com.jieli.lib.dv.control.json.bean.RequestCmd
import com.jieli.lib.dv.control.json.bean.SettingCmd
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener
import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.data.bean.setting.ItemOption
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.datacover.impl.LDJieliDataConverter
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.protocol.jieli.support.JieliRealtimeStreamManager
import com.ld.wifi.dashcam.protocol.jieli.support.JieliRtsUtils
import com.ld.wifi.dashcam.protocol.jieli.support.JieliRuntime
import com.ld.wifi.dashcam.service.JieliMessageService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.CoroutineContextProvider
import unnamed.DashcamRepository
import unnamed.formatSpeedText
import unnamed.getStringById

/**
 * Keeps only stream-open, polling and camera-selection state per instance; device settings are
 * read from and written to the shared JieliRuntime and AppConfig objects.
 */
class LDJieliProtocolHandler : ILDDashCamProtocol {
    /**
     * Used only by requestTfCapacityAndMenu to fetch the device menu description.
     */
    private val repository = DashcamRepository()
    private val dataConverter = LDJieliDataConverter()
    /**
     * Guards streamOpenListener, streamOpenCallback and activeStreamCamera, which are written from
     * openStream, from notify and response callbacks, and from close or cancel calls.
     */
    private val streamOpenLock = Any()
    /**
     * Holds at most one pending open request; finishM2xStreamOpen completes it only if the
     * listener that fires is still the one stored here.
     */
    private var streamOpenListener: OnNotifyListener? = null
    private var streamOpenCallback: IProtocolCallBack? = null
    /**
     * Set only after the device confirms an open; closeStream uses it in preference to cameraType,
     * so the close goes to the camera that was actually opened.
     */
    private var activeStreamCamera: Int? = null
    /**
     * Replaced on each initDashParam call, with the previous job cancelled first, so at most one
     * delayed record-state check is pending.
     */
    private var recordStateQueryJob: Job? = null
    private var liveGpsPollingJob: Job? = null

    /**
     * Resolved on each access rather than stored, so after JieliClientManager.release a later
     * access asks the manager again.
     */
    private val context: Context
        get() = GlobalApplication.appContext
    private val client: DeviceClient
        get() = JieliClientManager.get(context)

    /**
     * Camera in use for preview: 1 is front and 2 is rear. Only deliverPreviewParamFromRuntime and
     * switchPip change it.
     */
    private var cameraType = 1
    /**
     * Maps list position to camera id ("f" front, "r" rear). It is rebuilt from runtime capability
     * before every use; the initial single-front entry applies only until the first rebuild.
     */
    private var pipMap: LinkedHashMap<Int, String> = linkedMapOf(0 to "f")

    @Volatile
    private var isRecordStateQueryPending = false

    /**
     * The runtime stores 1 for recording; toggleRecording writes 2 for stopped, and any other
     * value also counts as not recording.
     */
    private fun isRecordingFromRuntime(): Boolean {
        return JieliRuntime.deviceSettingInfo.recordState == 1
    }

    /**
     * Builds a DashCamParamBean from cached runtime state and reports it. initDashParam calls it
     * up to three times with the same callback, so the receiver must accept repeated results.
     */
    private fun deliverPreviewParamFromRuntime(
        callBack: IProtocolCallBack,
        stage: String,
        fetchRecordState: Boolean = true
    ) {
        val setting = JieliRuntime.deviceSettingInfo
        val camType = setting.cameraType
        // Values other than 1 or 2 are ignored, so an unknown runtime camera type keeps the
        // current selection.
        if (camType == 1 || camType == 2) {
            cameraType = camType
        }
        // When fetchRecordState is false the state is null, so the log shows "waiting_notify" and
        // isRecording is reported as false.
        val recording = isRecordingFromRuntime().takeIf { fetchRecordState }
        val mic = setting.isVideoMic
        rebuildPipMapFromCapability()
        // Falls back to the front camera when no rear view exists, and writes that back to the
        // runtime so later reads agree.
        if (cameraType == 2 && !setting.isExistRearView) {
            cameraType = 1
            setting.cameraType = 1
        }
        val hasPip = pipMap.size > 1
        val pipCamId = if (cameraType == 2) "r" else "f"
        // Finds the position of the selected camera id. For example, ids ["f","r"] give
        // {0:"f",1:"r"}, so cameraType 2 selects position 1. If the id is missing the position is
        // 0.
        val selectPipPos = pipMap.entries.firstOrNull { it.value == pipCamId }?.key ?: 0
        val recordLabel = recording ?: "waiting_notify"
        AppLogger.logDebug(
            "JL initDashParam stage=$stage record=$recordLabel " +
                "mic=$mic sd=${AppConfig.sdCardReady} jlSd=${AppConfig.Flags.jlSdPresent} " +
                "jlErr=${AppConfig.Flags.jlSdError} pip=$hasPip cams=${pipMap.values} " +
                "cap=${JieliRuntime.cameraCapabilityRaw} rear=${setting.isExistRearView} cam=$cameraType"
        )
        // mPipResId falls back to "f" only when pipMap is empty, because selectPipPos defaults to
        // 0.
        callBack.onSuccess(
            ProtocolResult.success(
                DashCamParamBean(
                    isRecording = recording == true,
                    isMicOn = mic,
                    isPipEnable = hasPip,
                    mPipMap = pipMap,
                    mPipResId = pipMap[selectPipPos] ?: "f"
                )
            )
        )
    }

    /**
     * The card is ready only if it is present with no error: present and no error gives true, and
     * a missing card or an error flag gives false.
     */
    private fun syncSdFlagFromJl() {
        AppConfig.sdCardReady = AppConfig.Flags.jlSdPresent && !AppConfig.Flags.jlSdError
    }

    /**
     * Left as a no-op because the connect flow starts the message service; initServiceStop still
     * stops it.
     */
    override fun initServiceStart(context: Context) {
        AppLogger.logDebug("JL initServiceStart ignored; service is owned by connect flow")
    }

    override fun initServiceStop(context: Context) {
        // Stops polling before stopping the service, so GPS GETs are no longer sent while the
        // service is going down.
        stopLiveGpsPolling("service_stop")
        context.stopService(Intent(context, JieliMessageService::class.java))
    }

    /**
     * Cancels any pending open, forgets the opened camera and releases the realtime stream before
     * the client disconnects, so no open callback outlives the connection.
     */
    fun disconnected() {
        stopLiveGpsPolling("disconnect")
        cancelPendingStreamOpen("disconnect")
        synchronized(streamOpenLock) {
            activeStreamCamera = null
        }
        JieliRealtimeStreamManager.release("disconnect")
        client.disconnect()
    }

    /**
     * Tears down every layer after an M2X Wi-Fi credential change, in order: stream, the Wi-Fi
     * monitor service, the message service, the connection, and finally the DeviceClient itself.
     */
    fun disconnectAfterM2xWifiCredentialChange() {
        if (!JieliModelUtil.isM2x(AppConfig.model)) {
            return
        }
        AppLogger.logDebug("JL M2X WiFi credential strong reset start")
        cancelPendingStreamOpen("wifi_credential_change")
        JieliRealtimeStreamManager.release("wifi_credential_change")
        // By class name: the LD WiFiMonitorService joins the build with the settings screens.
        context.stopService(Intent().setClassName(context, "com.ld.wifi.dashcam.service.WiFiMonitorService"))
        // Stops polling as well, so the following disconnected() call finds no job and
        // stopLiveGpsPolling returns early without logging again.
        initServiceStop(context)
        // Disconnect errors are caught, so the DeviceClient release below still runs.
        try {
            disconnected()
        } catch (throwable: Throwable) {
            AppLogger.logError("JL M2X WiFi credential disconnect failed: ${throwable.message}")
        }
        try {
            JieliClientManager.release()
            AppLogger.logDebug("JL M2X WiFi credential DeviceClient released")
        } catch (throwable: Throwable) {
            AppLogger.logError("JL M2X WiFi credential DeviceClient release failed: ${throwable.message}")
        }
    }

    /**
     * Polls the device every LIVE_GPS_POLL_INTERVAL_MS while the given scope is active; non-M2X
     * models never poll.
     */
    fun startLiveGpsPolling(scope: CoroutineScope) {
        if (!JieliModelUtil.isM2x(AppConfig.model)) {
            return
        }
        // Prevents a second loop; a finished or cancelled job can be replaced.
        if (liveGpsPollingJob?.isActive == true) {
            AppLogger.logDebug("JL GPS polling already active")
            return
        }
        liveGpsPollingJob = scope.launch {
            AppLogger.logDebug("JL GPS polling started interval=${LIVE_GPS_POLL_INTERVAL_MS}ms")
            try {
                // Runs until the job is cancelled; delay is the suspension point where
                // cancellation takes effect, and then the finally block logs.
                while (true) {
                    // When the client is disconnected the iteration is skipped rather than ending
                    // the loop, so polling resumes once the client connects again.
                    if (client.isConnected) {
                        val cmd = RequestCmd().apply {
                            topic = TOPIC_LIVE_GPS
                            operation = "GET"
                        }
                        try {
                            // The response only logs the send code; position data is taken from
                            // notifications of the same topic in handDeviceNotify.
                            client.tryToGet(cmd) { code ->
                                AppLogger.logDebug("JL GPS request code=$code")
                            }
                        } catch (throwable: Throwable) {
                            // Catches a throwing request so a single failure does not end the
                            // polling loop.
                            AppLogger.logError("JL GPS request failed: ${throwable.message}")
                        }
                    } else {
                        AppLogger.logDebug("JL GPS request skipped: client disconnected")
                    }
                    delay(LIVE_GPS_POLL_INTERVAL_MS)
                }
            } finally {
                AppLogger.logDebug("JL GPS polling coroutine finished")
            }
        }
    }

    /**
     * Clears the field before cancelling, so a following startLiveGpsPolling can launch a fresh
     * job.
     */
    fun stopLiveGpsPolling(reason: String) {
        val job = liveGpsPollingJob ?: return
        liveGpsPollingJob = null
        job.cancel()
        AppLogger.logDebug("JL GPS polling stopped reason=$reason")
    }

    override fun sendBeatHeart() {
        client.tryToKeepAlive { }
    }

    override fun getDeviceMenuInfo() {
    }

    /**
     * Reports success once the TF capacity request answers, whatever its code.
     */
    override fun getDeviceSettingInfo(callback: IProtocolCallBack) {
        client.tryToRequestTFCardCapacity {
            callback.onSuccess(ProtocolResult.success())
        }
    }

    /**
     * Answers from cached flags without contacting the device.
     */
    override fun getSDCardStatus(callBack: IProtocolCallBack) {
        syncSdFlagFromJl()
        callBack.onSuccess(ProtocolResult.success(AppConfig.sdCardReady))
    }

    override fun getSDCardInfo(callBack: IProtocolCallBack) {
        // Refreshes the SD flag before judging the code, so the cached flag is updated even when
        // the request fails.
        client.tryToRequestTFCardCapacity { code ->
            syncSdFlagFromJl()
            if (code != 1) {
                callBack.onFail(IllegalStateException("tf capacity request failed: $code"))
            } else {
                callBack.onSuccess(ProtocolResult.success())
            }
        }
    }

    override fun getADASSwitch(checkedIndex: Int, itemList: List<ItemOption>): Boolean = false

    override fun getADASSwitchMap(itemBean: SettingItemBean): Map<String, Boolean> = LinkedHashMap()

    override fun getScreenMirrorSupport(): Boolean = false

    override fun toggleAudioRecording(recording: Boolean, callback: IProtocolCallBack) {
        // The runtime mic flag changes only after the device confirms with code 1.
        client.tryToSetVideoMic(recording) { code ->
            if (code != 1) {
                callback.onFail(IllegalStateException("mic failed"))
            } else {
                JieliRuntime.deviceSettingInfo.setVideoMic(recording)
                callback.onSuccess(ProtocolResult.success())
            }
        }
    }

    /**
     * Returns display names in pipMap order, so list index i matches position i in switchPip and
     * getSwitchPipCheckedPosition.
     */
    override fun getSwitchPipList(callback: IProtocolCallBack) {
        rebuildPipMapFromCapability()
        val names = pipMap.values.map { id -> cameraDisplayName(id) }.toCollection(ArrayList())
        AppLogger.logDebug(
            "JL getSwitchPipList cams=${pipMap.values} cap=${JieliRuntime.cameraCapabilityRaw} " +
                "rear=${JieliRuntime.deviceSettingInfo.isExistRearView}"
        )
        callback.onSuccess(ProtocolResult.success(names))
    }

    override fun getSwitchPipCheckedPosition(callBack: IProtocolCallBack) {
        rebuildPipMapFromCapability()
        val pipCamId = if (cameraType == 2) "r" else "f"
        val position = pipMap.entries.firstOrNull { it.value == pipCamId }?.key ?: 0
        callBack.onSuccess(ProtocolResult.success(position))
    }

    override fun getWifiInfo(callBack: IProtocolCallBack) {
        // Prefers the password in the device settings and falls back to the runtime copy, then to
        // empty. Only its length is logged.
        val pwd = JieliRuntime.deviceSettingInfo.wifiPwd ?: JieliRuntime.jlWifiPwd.orEmpty()
        AppLogger.logDebug("JL getWifiInfo passLen=${pwd.length}")
        callBack.onSuccess(ProtocolResult.success(pwd))
    }

    /**
     * Uses the map passed in, not the pipMap field. A position missing from the map gives a null
     * mPipResId.
     */
    override fun getPipResInfo(pipMap: Map<Int, String>, selectPosition: Int): DashCamParamBean {
        val resolution = pipMap[selectPosition]
        return DashCamParamBean(
            mPipMap = pipMap,
            mPipResId = resolution,
            needRefreshBySwitch = true
        )
    }

    /**
     * Turns a notify JSON string into a bean whose mSocketMsgType tells the caller which event
     * happened. Blank data, "jlState" payloads, non-zero errorType, unknown topics and parse
     * errors all give an empty bean.
     */
    override fun handDeviceNotify(data: String?): DashCamParamBean {
        val result = DashCamParamBean()
        if (data.isNullOrBlank()) {
            return result
        }
        return try {
            if (data.contains("jlState")) {
                result
            } else {
                val notifyInfo = Gson().fromJson(data, NotifyInfo::class.java)
                if (notifyInfo.errorType != 0) {
                    return result
                }
                // Except for GPS and SD status, the message type is taken from cached runtime
                // state rather than from the notify params.
                when (notifyInfo.topic) {
                    // A malformed or out-of-range GPS string leaves the bean empty instead of
                    // setting type 1.
                    TOPIC_LIVE_GPS -> {
                        val gpsBean = buildJieliGpsBean(notifyInfo.params?.get("info"))
                        if (gpsBean != null) {
                            result.mSocketMsgType = 1
                            result.mGPSDataBean = gpsBean
                        }
                    }
                    "VIDEO_CTRL" -> result.mSocketMsgType =
                        if (!isRecordingFromRuntime()) 22
                        else 21

                    "SD_STATUS" -> {
                        // "1" means present and usable (19); "2" means present with an error;
                        // anything else, including a missing key, means no card. Both of the last
                        // two give 20.
                        when (notifyInfo.params?.get("online")) {
                            "1" -> {
                                AppConfig.Flags.jlSdPresent = true
                                AppConfig.Flags.jlSdError = false
                                AppConfig.sdCardReady = true
                                result.mSocketMsgType = 19
                            }
                            "2" -> {
                                AppConfig.Flags.jlSdPresent = true
                                AppConfig.Flags.jlSdError = true
                                AppConfig.sdCardReady = false
                                result.mSocketMsgType = 20
                            }
                            else -> {
                                AppConfig.Flags.jlSdPresent = false
                                AppConfig.Flags.jlSdError = false
                                AppConfig.sdCardReady = false
                                result.mSocketMsgType = 20
                            }
                        }
                    }

                    // Accepted only as the reply to the GET that initDashParam sent. Clearing the
                    // flag makes later unsolicited notifies of this topic be ignored. Gives 21
                    // while recording and 24 otherwise.
                    VIDEO_RECORD_STATE_TOPIC -> {
                        if (!isRecordStateQueryPending) {
                            AppLogger.logDebug("JL ignore VIDEO_RECORD_STATE without preview query")
                            return result
                        }
                        isRecordStateQueryPending = false
                        result.mSocketMsgType = if (!isRecordingFromRuntime()) {
                            24
                        } else {
                            21
                        }
                    }

                    "VIDEO_MIC" -> {
                        // Gives 7 when the runtime mic flag is on and 8 when it is off.
                        result.mSocketMsgType = if (JieliRuntime.deviceSettingInfo.isVideoMic) {
                            7
                        } else {
                            8
                        }
                    }
                }
                result
            }
        } catch (_: Exception) {
            result
        }
    }

    override fun setCarPlateNumber(carPlateNumber: String, callBack: IProtocolCallBack) {
        callBack.onFail(UnsupportedOperationException("JL plate unsupported"))
    }

    /**
     * Sends the option at position for a list setting. Runtime values are updated only after the
     * device accepts. Non-numeric option values become 0 wherever an int is needed.
     */
    override fun onMenuSwitch(
        itemBean: SettingItemBean,
        position: Int,
        callback: IProtocolCallBack
    ) {
        // An out-of-range position fails without sending anything.
        val option = itemBean.itemOptions.getOrNull(position)
        if (option == null) {
            callback.onFail(IllegalArgumentException("invalid option"))
            return
        }
        val value = option.itemValue
        val intValue = value.toIntOrNull() ?: 0
        val setting = JieliRuntime.deviceSettingInfo
        val menu = JieliRuntime.settingMenuBean
        // Raw menu entry from the device JSON whose topic matches the setting item
        val menuItem = menu?.menuList?.asSequence()
            ?.flatMap { menuList -> menuList.itemList.orEmpty() }
            ?.firstOrNull { it.topic == itemBean.itemName }
        // Option entry at the same position in the raw menu, used by VIDEO_PARAM for width and
        // height.
        val menuListItem = menuItem?.optionsList?.getOrNull(position)

        // On M2X these topics always take this path, so SCREEN_PRO never reaches its branch below.
        // The parameter name comes from the device menu, and the runtime cache is not updated.
        if (JieliModelUtil.isM2x(AppConfig.model) && itemBean.itemName in M2X_SETTING_TOPICS) {
            val param = menuItem?.param?.takeIf { it.isNotBlank() }
            if (param == null) {
                AppLogger.logError(
                    "JL M2X setting PUT missing param topic=${itemBean.itemName}"
                )
                callback.onFail(
                    IllegalStateException("JL ${itemBean.itemName} missing menu param")
                )
                return
            }
            AppLogger.logDebug(
                "JL M2X setting PUT topic=${itemBean.itemName} param=$param value=$value"
            )
            send(itemBean.itemName, mapOf(param to value), callback)
            return
        }

        // Each topic uses the short parameter key the device expects; topics not listed send the
        // value under "value" without updating the runtime.
        when (itemBean.itemName) {
            "DATE_SHOW" -> send("DATE_SHOW", mapOf("dati" to value), callback) {
                setting.dateIndex = value
            }

            "SPEAKER_VOLUME" -> send("SPEAKER_VOLUME", mapOf("vol" to value), callback) {
                setting.volume = value
            }

            "VIDEO_LOOP" -> send("VIDEO_LOOP", mapOf("cyc" to value), callback) {
                setting.videoLoop = intValue
            }

            "VIDEO_RDER" -> send("VIDEO_RDER", mapOf("rder" to value), callback) {
                setting.rder = value
            }

            "LANGUAGE" -> client.tryToSetLanguage(
                intValue,
                callbackFor("lan", callback) { setting.lanIndex = value }
            )

            "LIGHT_FRE" -> send("LIGHT_FRE", mapOf("fre" to value), callback) {
                setting.lightFrequece = intValue
            }

            "MONITOR_MODE" -> send("MONITOR_MODE", mapOf("pgm" to value), callback) {
                setting.pgm = value
            }

            "MONITOR_TIME" -> send("MONITOR_TIME", mapOf("pgt" to value), callback) {
                setting.pgt = value
            }

            "VIDEO_EXP" -> send("VIDEO_EXP", mapOf("exp" to value), callback) {
                setting.videoExp = intValue
            }

            "VIDEO_PAR_CAR" -> send("VIDEO_PAR_CAR", mapOf("par" to value), callback) {
                setting.videoParCarIndex = value
            }

            "PHOTO_RESO" -> send("PHOTO_RESO", mapOf("res" to value), callback) {
                setting.photoReso = intValue
            }

            "SCREEN_PRO" -> send("SCREEN_PRO", mapOf("pro" to value), callback) {
                setting.screenOn = intValue
            }

            "VIDEO_PARAM" -> {
                // Falls back to 1920x1080 when the option lacks width or height, and to 30 fps
                // when the stored front rate is not positive. Only the height is cached on
                // success.
                val width = menuListItem?.w?.toIntOrNull() ?: 1920
                val height = menuListItem?.h?.toIntOrNull() ?: 1080
                val format = setting.frontFormat
                val fps = setting.frontRate.takeIf { it > 0 } ?: 30
                client.tryToSetFrontVideoParams(
                    width,
                    height,
                    format,
                    fps,
                    callbackFor("res", callback) { setting.currentH = height }
                )
            }

            "VIDEO_ROTATE" -> send("VIDEO_ROTATE", mapOf("rota" to value), callback) {
                setting.videoRotate = intValue
            }

            "VIDEO_TIMEZONE" -> send("VIDEO_TIMEZONE", mapOf("timezone" to value), callback) {
                setting.timezone = value
            }

            "GRA_SEN" -> client.tryToSetGravitySenor(
                intValue,
                callbackFor("gra", callback) { setting.gravitySensor = intValue }
            )

            else -> send(itemBean.itemName, mapOf("value" to value), callback)
        }
    }

    override fun onMenuPopListOperate(itemBean: SettingItemBean, itemValue: String): String {
        return itemValue
    }

    /**
     * Toggle settings send "1" or "0", or call a dedicated client method with a boolean, and
     * update the runtime flag only after success.
     */
    override fun onMenuChecked(
        itemBean: SettingItemBean,
        checked: Boolean,
        callback: IProtocolCallBack
    ) {
        val setting = JieliRuntime.deviceSettingInfo
        val boolText = if (checked) "1" else "0"
        when (itemBean.itemName) {
            "VIDEO_MIC" -> client.tryToSetVideoMic(
                checked,
                callbackFor("mic", callback) { setting.setVideoMic(checked) }
            )

            "VIDEO_DATE" -> client.tryToSetTimeWatermark(
                checked,
                callbackFor("dat", callback) { setting.isVideoDate = checked }
            )

            "VIDEO_PAR_CAR" -> client.tryToSetVideoParkCar(
                if (checked) 1 else 0,
                callbackFor("par", callback) { setting.videoParCarIndex = if (checked) "1" else "0" }
            )

            "BOARD_VOICE" -> client.tryToToggleBootSound(
                checked,
                callbackFor("bvo", callback) { setting.isOpenBootSound = checked }
            )

            "KEY_VOICE" -> send("KEY_VOICE", mapOf("kvo" to boolText), callback) {
                setting.isKeyVoice = checked
            }

            "VIDEO_EDOG" -> send("VIDEO_EDOG", mapOf("edog" to boolText), callback) {
                setting.isEdog = checked
            }

            "VIDEO_SYNC" -> send("VIDEO_SYNC", mapOf("statesync" to boolText), callback) {
                setting.isStatesync = checked
            }

            "VIDEO_REAR_MIRROR" -> {
                // Fails without contacting the device when the runtime reports no rear camera.
                if (!setting.isExistRearView) {
                    callback.onFail(IllegalStateException("no rear camera"))
                } else {
                    send("VIDEO_REAR_MIRROR", mapOf("rear" to boolText), callback) {
                        setting.isRear = checked
                    }
                }
            }

            else -> {
                send(itemBean.itemName, mapOf("value" to boolText), callback)
            }
        }
    }

    override fun getMenuItemListIntercept(cmd: Int?): Boolean = false

    /**
     * Requests AP info and firmware version and, on M2X, the setting topics, without waiting on
     * any of them. Only the menu chain below reports to the callback.
     */
    override fun onEnterDeviceSetting(callback: IProtocolCallBack) {
        // The device's address on its Wi-Fi (the gateway the JieLi connect used; AppConfig.deviceIp is
        // the phone's own address), with a fixed default host when it is null or blank.
        val deviceIp = AppConfig.gatewayIp?.takeIf { it.isNotBlank() } ?: "192.168.1.1"
        val apJsonUrl = com.jalnenor.common_repository.DeviceHost.url("http://$deviceIp:8080/mnt/spiflash/res/dev_desc.txt")
        client.tryToRequestApInfo { code ->
            AppLogger.logDebug("JL request AP info before setting code=$code")
        }
        val fwVersionCmd = RequestCmd().apply {
            topic = "FW_VERSION"
        }
        client.tryToGet(fwVersionCmd) { code ->
            AppLogger.logDebug("JL request firmware version before setting code=$code")
        }
        // The current M2X setting values are requested here so the device can report them before
        // the menu is built.
        if (JieliModelUtil.isM2x(AppConfig.model)) {
            requestM2xSettingValues()
        }
        // The menu is fetched only after the TF capacity request answers.
        requestTfCapacityAndMenu(apJsonUrl, callback)
    }

    override fun getSettingData(): List<SettingItemBean> {
        // Built from the menu stored in JieliRuntime, so it is empty or stale until the menu fetch
        // has filled the runtime.
        return dataConverter.onTransformSettingData(JieliRuntime.settingMenuBean)
    }

    override fun onEnterDeviceGallery(callBack: IProtocolCallBack) {
        AppLogger.logDebug("JL gallery enter playback")
        val cmd = SettingCmd().apply {
            topic = "ENTER_PLAYBACK"
            operation = "PUT"
        }
        // The media lists are requested only after the device accepts playback mode.
        client.tryToPut(cmd) { code ->
            if (code != 1) {
                AppLogger.logError("JL gallery enter playback failed code=$code")
                callBack.onFail(IllegalStateException("JL enter playback failed: $code"))
            } else {
                requestGalleryMediaFiles(callBack)
            }
        }
    }

    override fun onExitDeviceGallery(callBack: IProtocolCallBack) {
        val cmd = SettingCmd().apply {
            topic = "EXIT_PLAYBACK"
            operation = "PUT"
        }
        // Reports success right away without waiting for the device's reply code.
        client.tryToPut(cmd) {
            AppLogger.logDebug("JL gallery exit playback callback")
        }
        callBack.onSuccess(ProtocolResult.success())
    }

    // Requests rear then front media lists; succeeds if either request was accepted
    private fun requestGalleryMediaFiles(callBack: IProtocolCallBack) {
        // Each request waits 700 ms on the main looper after the previous response, so the
        // callback comes at least 1400 ms after the rear reply. For example, rear code 0 and front
        // code 1 still succeed.
        client.tryToRequestMediaFiles(2) { rearCode ->
            AppLogger.logDebug("JL gallery rear media request code=$rearCode")
            Handler(Looper.getMainLooper()).postDelayed({
                client.tryToRequestMediaFiles(1) { frontCode ->
                    AppLogger.logDebug("JL gallery front media request code=$frontCode")
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (rearCode == 1 || frontCode == 1) {
                            callBack.onSuccess(ProtocolResult.success())
                        } else {
                            callBack.onFail(IllegalStateException("JL media list request failed"))
                        }
                    }, 700)
                }
            }, 700)
        }
    }

    /**
     * Nothing to undo on the device; setting changes are sent one by one as they are made.
     */
    override fun onExitDeviceSetting(callback: IProtocolCallBack) {
        callback.onSuccess(ProtocolResult.success())
    }

    override fun onSyncDeviceTime(callback: (String) -> Unit) {
        // A 14-digit local timestamp. The callback receives it on code 1, otherwise an empty
        // string.
        val date = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        client.tryToSyncDevDate(date) { code ->
            callback(if (code != 1) "" else date)
        }
    }

    /**
     * Sends the same timestamp format as onSyncDeviceTime; a null callBack means the result is
     * ignored.
     */
    override fun onSyncDateTime(callBack: IProtocolCallBack?) {
        val date = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        client.tryToSyncDevDate(date) { code ->
            if (code != 1) {
                callBack?.onFail(IllegalStateException("sync time failed: $code"))
            } else {
                callBack?.onSuccess(ProtocolResult.success())
            }
        }
    }

    override fun onADASSwitch(
        itemBean: SettingItemBean,
        index: Int,
        callback: IProtocolCallBack
    ) {
        callback.onFail(UnsupportedOperationException("JL ADAS unsupported"))
    }

    override fun onADASSubListSwitch(
        itemBean: SettingItemBean,
        switchMap: Map<String, Boolean>,
        callback: IProtocolCallBack
    ) {
        callback.onFail(UnsupportedOperationException("JL ADAS unsupported"))
    }

    override fun checkOperateParkMenu(cmd: Int): Boolean = false

    /**
     * Keeps the current SSID and falls back from the device settings to the runtime copy. If both
     * are null it fails without sending. Both cached copies are updated on success.
     */
    override fun onModifyWifiPass(wifiPass: String, callBack: IProtocolCallBack) {
        val name = JieliRuntime.deviceSettingInfo.wifiName
            ?: JieliRuntime.jlWifiName
            ?: run {
                callBack.onFail(IllegalStateException("wifi name empty"))
                return
            }
        client.tryToSetApAccount(
            name,
            wifiPass,
            true,
            callbackFor("pwd", callBack) {
                JieliRuntime.deviceSettingInfo.setWifiPwd(wifiPass)
                JieliRuntime.jlWifiPwd = wifiPass
            }
        )
    }

    /**
     * Keeps the current password, taken first from the device settings and then from the runtime
     * copy.
     */
    override fun onModifyWifiName(wifiName: String, callBack: IProtocolCallBack) {
        val pwd = JieliRuntime.deviceSettingInfo.wifiPwd ?: JieliRuntime.jlWifiPwd
        client.tryToSetApAccount(
            wifiName,
            pwd,
            true,
            callbackFor("ssid", callBack) {
                JieliRuntime.deviceSettingInfo.setWifiName(wifiName)
                JieliRuntime.jlWifiName = wifiName
            }
        )
    }

    override fun onFactoryDataReset(callBack: IProtocolCallBack) {
        client.tryToFactoryReset { code ->
            if (code != 1) {
                callBack.onFail(IllegalStateException("reset failed"))
            } else {
                callBack.onSuccess(ProtocolResult.success())
            }
        }
    }

    override fun onFormatSDCard(callBack: IProtocolCallBack) {
        client.tryToFormatTFCard { code ->
            if (code != 1) {
                callBack.onFail(IllegalStateException("format failed"))
            } else {
                callBack.onSuccess(ProtocolResult.success())
            }
        }
    }

    /**
     * Opens the device's realtime stream on M2X in three steps: prepare the local stream manager,
     * register a notify listener for the open topic, then send the open command. The callback
     * completes when the topic arrives or when the send fails.
     */
    override fun openStream(callback: IProtocolCallBack) {
        if (!JieliModelUtil.isM2x(AppConfig.model)) {
            AppLogger.logDebug("JL openStream ignored for legacy model; preview pulls RTSP directly")
            callback.onSuccess(ProtocolResult.success())
            return
        }
        val setting = JieliRuntime.deviceSettingInfo
        val camera = cameraType
        val isRear = camera == 2
        // Per-camera values come from the runtime. A non-positive frame rate falls back to 25 and
        // a non-positive sample rate to 8000.
        val level = if (isRear) setting.rearLevel else setting.frontLevel
        val resolution = JieliRtsUtils.getRtsResolution(level)
        val format = if (isRear) setting.rearFormat else setting.frontFormat
        val fps = if (isRear) setting.rearRate else setting.frontRate
        val rate = fps.takeIf { it > 0 } ?: 25
        val audioSample = if (isRear) {
            setting.rearSampleRate
        } else {
            setting.frontSampleRate
        }.takeIf { it > 0 } ?: 8000
        AppLogger.logDebug(
            "JL M2X open stream camera=$camera level=$level format=$format " +
                "width=${resolution[0]} height=${resolution[1]} fps=$rate sample=$audioSample"
        )
        // Cancels any previous pending open, so its callback is dropped and only the newest
        // request can complete.
        cancelPendingStreamOpen("replace_open_request")
        val prepared = JieliRealtimeStreamManager.prepare(
            camera,
            format,
            resolution[0],
            resolution[1],
            rate,
            audioSample
        )
        // Fails before anything is registered or sent if local preparation fails.
        if (!prepared) {
            callback.onFail(IllegalStateException("JL M2X realtime stream prepare failed"))
            return
        }
        // The rear camera answers on a different topic than the front camera.
        val expectedTopic = if (isRear) "OPEN_PULL_RT_STREAM" else "OPEN_RT_STREAM"
        // lateinit lets the lambda pass its own listener instance to finishM2xStreamOpen, which
        // uses it to check identity.
        lateinit var listener: OnNotifyListener
        listener = OnNotifyListener { notifyInfo ->
            if (notifyInfo == null || notifyInfo.topic != expectedTopic) {
                return@OnNotifyListener
            }
            AppLogger.logDebug(
                "JL M2X open stream notify topic=${notifyInfo.topic} " +
                    "error=${notifyInfo.errorType} params=${notifyInfo.params}"
            )
            if (notifyInfo.errorType == 0) {
                synchronized(streamOpenLock) {
                    activeStreamCamera = camera
                }
                finishM2xStreamOpen(listener, true, null)
            } else {
                finishM2xStreamOpen(listener, false, "notify error=${notifyInfo.errorType}")
            }
        }
        // Stored before registering and sending, so a notify that arrives quickly finds its
        // callback.
        synchronized(streamOpenLock) {
            streamOpenListener = listener
            streamOpenCallback = callback
        }
        client.registerNotifyListener(listener)
        client.tryToOpenRTStream(camera, format, resolution[0], resolution[1], rate) { code ->
            AppLogger.logDebug("JL M2X open stream response camera=$camera code=$code")
            if (code != 1) {
                // A success code only means the command was sent; completion waits for the notify.
                finishM2xStreamOpen(listener, false, "send code=$code")
            } else {
                AppLogger.logDebug("JL M2X open stream command sent, await topic=$expectedTopic")
            }
        }
    }

    /**
     * Closes the camera that was opened last, or the current cameraType if none is recorded. On
     * M2X it reports success without a device call when the client is disconnected.
     */
    override fun closeStream(callback: IProtocolCallBack) {
        if (!JieliModelUtil.isM2x(AppConfig.model)) {
            AppLogger.logDebug("JL closeStream ignored for legacy model; preview stops the local player only")
            callback.onSuccess(ProtocolResult.success())
            return
        }
        // Drops any open still pending, so a late open notify cannot report success after the
        // close.
        cancelPendingStreamOpen("close_stream")
        val camera = synchronized(streamOpenLock) {
            (activeStreamCamera ?: cameraType).also {
                activeStreamCamera = null
            }
        }
        if (!client.isConnected) {
            callback.onSuccess(ProtocolResult.success())
            return
        }
        client.tryToCloseRTStream(camera) { code ->
            AppLogger.logDebug("JL M2X close stream response camera=$camera code=$code")
            if (code != 1) {
                callback.onFail(IllegalStateException("JL M2X close stream failed: $code"))
            } else {
                callback.onSuccess(ProtocolResult.success())
            }
        }
    }

    /**
     * Detaches the pending listener and drops its callback without notifying it, then closes the
     * local stream manager even if nothing was pending.
     */
    fun cancelPendingStreamOpen(reason: String) {
        val listenerToRemove = synchronized(streamOpenLock) {
            streamOpenListener.also {
                streamOpenListener = null
                streamOpenCallback = null
            }
        }
        listenerToRemove?.let { listener ->
            runCatching { client.unregisterNotifyListener(listener) }.onFailure {
                AppLogger.logError("JL M2X unregister open listener failed: ${it.message}")
            }
        }
        JieliRealtimeStreamManager.close(reason)
    }

    /**
     * Completes a pending open at most once. The first of the notify path and the send-failure
     * path to arrive wins; later calls, or calls for a cancelled or replaced listener, return
     * without effect.
     */
    private fun finishM2xStreamOpen(
        expectedListener: OnNotifyListener,
        success: Boolean,
        error: String?
    ) {
        val callbackToNotify = synchronized(streamOpenLock) {
            if (streamOpenListener != expectedListener) {
                return
            }
            streamOpenListener = null
            streamOpenCallback.also { streamOpenCallback = null }
        }
        runCatching { client.unregisterNotifyListener(expectedListener) }.onFailure {
            AppLogger.logError("JL M2X unregister open listener failed: ${it.message}")
        }
        if (success) {
            callbackToNotify?.onSuccess(ProtocolResult.success())
        } else {
            // On failure the prepared local stream is closed before the caller is told.
            JieliRealtimeStreamManager.close("open_failed")
            callbackToNotify?.onFail(
                IllegalStateException("JL M2X open stream failed: $error")
            )
        }
    }

    override fun toggleRecording(recording: Boolean, callBack: IProtocolCallBack) {
        client.tryToRecordVideo(recording) { code ->
            if (code != 1) {
                callBack.onFail(IllegalStateException("record failed"))
            } else {
                // Caches 1 for recording and 2 for stopped, and marks the state as known for this
                // session, which the M2X branch of initDashParam checks.
                JieliRuntime.deviceSettingInfo.recordState =
                    if (recording) 1 else 2
                JieliRuntime.hasRecordState = true
                callBack.onSuccess(ProtocolResult.success())
            }
        }
    }

    override fun takeSnapshot(callBack: IProtocolCallBack) {
        client.tryToTakePhoto { code ->
            if (code != 1) {
                callBack.onFail(IllegalStateException("snapshot failed"))
            } else {
                callBack.onSuccess(ProtocolResult.success())
            }
        }
    }

    override fun exitRecorder() {
        exitRecorder {}
    }

    /**
     * On M2X, onComplete runs after the device replies, whatever the code; other models complete
     * at once.
     */
    fun exitRecorder(onComplete: () -> Unit) {
        if (!JieliModelUtil.isM2x(AppConfig.model)) {
            onComplete()
            return
        }
        val cmd = SettingCmd().apply {
            topic = "CTP_CLI_DISCONNECT"
            operation = "PUT"
        }
        client.tryToPut(cmd) { code ->
            AppLogger.logDebug("JL M2X exitRecorder CTP_CLI_DISCONNECT code=$code")
            onComplete()
        }
    }

    /**
     * Selects the camera at a list position. The caller hears success before the media list for
     * that camera is requested, and the result of that request is only logged.
     */
    override fun switchPip(position: Int, callback: IProtocolCallBack) {
        rebuildPipMapFromCapability()
        val camId = pipMap[position]
        if (camId == null) {
            callback.onFail(IllegalArgumentException("invalid pip position=$position"))
            return
        }
        // Any id other than "r" selects the front camera.
        val targetCamera = if (camId == "r") {
            2
        } else {
            1
        }
        cameraType = targetCamera
        JieliRuntime.deviceSettingInfo.cameraType = targetCamera
        AppLogger.logDebug(
            "JL switch camera position=$position id=$camId camera=$targetCamera"
        )
        callback.onSuccess(ProtocolResult.success(position))
        client.tryToRequestMediaFiles(targetCamera) { code ->
            AppLogger.logDebug("JL switch camera request media camera=$targetCamera code=$code")
        }
    }

    /**
     * Answers in stages: cached values at once, again after the TF capacity reply, then after
     * RECORD_STATE_QUERY_DELAY_MS a record-state step. M2X reports the session's cached state;
     * other models send a GET whose answer comes through handDeviceNotify.
     */
    override fun initDashParam(scope: CoroutineContextProvider, callBack: IProtocolCallBack) {
        syncSdFlagFromJl()
        deliverPreviewParamFromRuntime(callBack, "cache", fetchRecordState = false)
        client.tryToRequestTFCardCapacity { code ->
            syncSdFlagFromJl()
            deliverPreviewParamFromRuntime(callBack, "refresh", fetchRecordState = false)
        }
        // Cancels the previous delayed check and clears the flag, so a reply to an older GET is
        // not taken as this query's answer.
        recordStateQueryJob?.cancel()
        isRecordStateQueryPending = false
        recordStateQueryJob = CoroutineScope(scope.coroutineContext).launch {
            delay(RECORD_STATE_QUERY_DELAY_MS)
            if (JieliModelUtil.isM2x(AppConfig.model)) {
                if (JieliRuntime.hasRecordState) {
                    AppLogger.logDebug("JL M2X use current-session VIDEO_CTRL record state")
                    deliverPreviewParamFromRuntime(
                        callBack = callBack,
                        stage = "m2x-video-ctrl"
                    )
                } else {
                    AppLogger.logError("JL M2X has no VIDEO_CTRL record state in current session")
                }
                return@launch
            }
            val cmd = RequestCmd().apply {
                topic = VIDEO_RECORD_STATE_TOPIC
                operation = "GET"
            }
            client.tryToGet(cmd) { code ->
                isRecordStateQueryPending = code == 1
                if (code != 1) {
                    AppLogger.logError("JL preview request recordState failed code=$code")
                } else {
                    AppLogger.logDebug("JL preview request recordState sent, wait notify")
                }
            }
        }
    }

    /**
     * Creates a new map each time instead of mutating the old one, so a map already handed out in
     * a DashCamParamBean is not changed.
     */
    private fun rebuildPipMapFromCapability() {
        pipMap = linkedMapOf<Int, String>().also { map ->
            JieliRuntime.availableCameraIds().forEachIndexed { index, id ->
                map[index] = id
            }
        }
    }

    private fun requestTfCapacityAndMenu(
        apJsonUrl: String,
        callback: IProtocolCallBack
    ) {
        client.tryToRequestTFCardCapacity {
            repository.getJlListData(
                apJsonUrl,
                TfCapacityMenuCallback(callback)
            )
        }
    }

    /**
     * Sends a GET for each M2X setting topic without params; responses only log their codes.
     */
    private fun requestM2xSettingValues() {
        M2X_SETTING_TOPICS.forEach { topic ->
            val cmd = RequestCmd().apply {
                this.topic = topic
            }
            client.tryToGet(cmd) { code ->
                AppLogger.logDebug("JL M2X setting GET topic=$topic code=$code")
            }
        }
    }

    /**
     * "r" maps to one string resource and every other id to the other.
     */
    private fun cameraDisplayName(camId: String): String {
        return if (camId == "r") {
            getStringById(R.string.pip_2T2F)
        } else {
            getStringById(R.string.pip_1T1F)
        }
    }

    /**
     * Parses a GPS text of a slash date with a four-digit year, a time, "N|S:<degrees>",
     * "E|W:<degrees>", a signed speed and "km/h", optionally followed by more text. It returns
     * null and logs a cut-down copy if the text is blank, does not match, or is out of range.
     */
    private fun buildJieliGpsBean(info: String?): CamListCmdBean? {
        if (info.isNullOrBlank() || info.equals("null", ignoreCase = true)) {
            AppLogger.logError("JL GPS ignored: empty info")
            return null
        }
        val matcher = JIELI_GPS_PATTERN.matchEntire(info.trim())
        if (matcher == null) {
            AppLogger.logError(
                "JL GPS ignored: malformed info=${info.take(GPS_LOG_VALUE_MAX_LENGTH)}"
            )
            return null
        }

        val latitude = normalizeJieliGpsCoordinate(
            hemisphere = matcher.groupValues[1],
            value = matcher.groupValues[2],
            max = MAX_LATITUDE
        )
        val longitude = normalizeJieliGpsCoordinate(
            hemisphere = matcher.groupValues[3],
            value = matcher.groupValues[4],
            max = MAX_LONGITUDE
        )
        if (latitude == null || longitude == null) {
            AppLogger.logError(
                "JL GPS ignored: coordinate out of range info=${info.take(GPS_LOG_VALUE_MAX_LENGTH)}"
            )
            return null
        }
        // The speed is passed on unchanged with its unit; it is not range-checked.
        val speed = formatSpeedText("${matcher.groupValues[5]} km/h")
        AppLogger.logDebug("JL GPS parsed lat=$latitude lon=$longitude speed=$speed")
        return CamListCmdBean().apply {
            this.latitude = latitude
            this.longitude = longitude
            this.speed = speed
        }
    }

    /**
     * Gives signed decimal degrees as text. For example, "S" with "33.5" and max 90 gives "-33.5",
     * while "95" for a latitude gives null. Values are unsigned digits, so the negative check
     * matters only for parsed forms.
     */
    private fun normalizeJieliGpsCoordinate(
        hemisphere: String,
        value: String,
        max: Double
    ): String? {
        val number = value.toDoubleOrNull() ?: return null
        if (number.isNaN() || number.isInfinite() || number < 0.0 || number > max) {
            return null
        }
        // South and west become negative. Any other hemisphere letter keeps the value positive;
        // the regex admits only N, S, E and W.
        val signed = when {
            hemisphere.equals("S", ignoreCase = true) -> -number
            hemisphere.equals("W", ignoreCase = true) -> -number
            else -> number
        }
        return signed.toString()
    }

    // PUTs a setting topic with the given params; onSuccess runs before the callback on code 1
    private fun send(
        topic: String,
        params: Map<String, String>,
        callback: IProtocolCallBack,
        onSuccess: (() -> Unit)? = null
    ) {
        val cmd = SettingCmd().apply {
            this.topic = topic
            this.operation = "PUT"
            // Params are copied into an ArrayMap, which is the type SettingCmd takes.
            this.params = ArrayMap<String, String>().apply { putAll(params) }
        }
        client.tryToPut(cmd) { code ->
            if (JieliModelUtil.isM2x(AppConfig.model) && topic in M2X_SETTING_TOPICS) {
                AppLogger.logDebug("JL M2X setting PUT result topic=$topic code=$code")
            }
            if (code != 1) {
                callback.onFail(IllegalStateException("JL $topic failed: $code"))
            } else {
                onSuccess?.invoke()
                callback.onSuccess(ProtocolResult.success())
            }
        }
    }

    /**
     * Builds the same code-1 success rule as send, as a SendResponse for the typed client setters.
     */
    private fun callbackFor(
        action: String,
        callback: IProtocolCallBack,
        onSuccess: (() -> Unit)? = null
    ): SendResponse {
        return SendResponse { code ->
            if (code != 1) {
                callback.onFail(IllegalStateException("JL $action failed: $code"))
            } else {
                onSuccess?.invoke()
                callback.onSuccess(ProtocolResult.success())
            }
        }
    }

    companion object {
        private const val VIDEO_RECORD_STATE_TOPIC = "VIDEO_RECORD_STATE"
        private const val TOPIC_LIVE_GPS = "VI_GPS_RTDATA"
        /**
         * Time between GPS GET requests while polling.
         */
        private const val LIVE_GPS_POLL_INTERVAL_MS = 3_000L
        /**
         * Caps how much of a rejected GPS string goes into the log.
         */
        private const val GPS_LOG_VALUE_MAX_LENGTH = 160
        private const val MAX_LATITUDE = 90.0
        private const val MAX_LONGITUDE = 180.0
        /**
         * Delay before the record-state step in initDashParam, after the cached and refreshed
         * answers.
         */
        private const val RECORD_STATE_QUERY_DELAY_MS = 2_000L
        /**
         * Used in three places: GETs in onEnterDeviceSetting, PUTs with menu params in
         * onMenuSwitch, and result logging in send. These paths apply only on M2X models.
         */
        private val M2X_SETTING_TOPICS = listOf(
            "VIDEO_SIZE",
            "MOVE_CHECK",
            "AUTO_SHUTDOWN",
            "SCREEN_PRO",
            "LAPSE_REC"
        )
        /**
         * Groups 1 and 2 are the latitude hemisphere and degrees, 3 and 4 the longitude, and 5 the
         * speed. Matching ignores case, so lowercase hemisphere letters also match.
         */
        private val JIELI_GPS_PATTERN = Regex(
            pattern = "^\\s*\\d{4}/\\d{1,2}/\\d{1,2}\\s+" +
                "\\d{1,2}:\\d{2}:\\d{2}\\s+" +
                "([NS]):(\\d+(?:\\.\\d+)?)\\s+" +
                "([EW]):(\\d+(?:\\.\\d+)?)\\s+" +
                "([+-]?\\d+(?:\\.\\d+)?)\\s+km/h(?:\\s+.*)?$",
            option = RegexOption.IGNORE_CASE
        )
    }
}

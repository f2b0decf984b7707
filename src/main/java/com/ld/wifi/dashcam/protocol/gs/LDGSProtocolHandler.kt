/*
 * Drives a dash camera through DashcamRepository, turning most setting, stream, storage, Wi-Fi and
 * camera actions into "get" or "set" property requests whose text replies isGsSuccess accepts only
 * when they contain "OK" and no "NO". Values read from the device live in
 * GlobalApplication.mGSGetSettingList. queryCameraValues replaces that list, and several set paths
 * patch it after an accepted write, so later storage and Wi-Fi reads can be answered from it. The
 * chosen camera is kept in currentCameraId and mirrored into AppConfig.rtspUrl whenever it
 * changes. Multi-step flows such as the startup SD and camera reads, factory reset and camera
 * switching chain requests through callbacks, so each step starts only after the previous reply.
 */
package com.ld.wifi.dashcam.protocol.gs

import android.content.Context
import android.content.Intent
import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.DashCamSDBean
import com.ld.wifi.dashcam.data.bean.gs.GsGalleryCategory
import com.ld.wifi.dashcam.data.bean.gs.GsGetSettingBean
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.data.bean.setting.ItemOption
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.datacover.ILDDataConverter
import com.ld.wifi.dashcam.datacover.LDDataConverterHandlerFactory
import com.ld.wifi.dashcam.datacover.setting.SettingFunction
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.protocol.stopService
import cn.com.jalnenor.dashcam.service.GSMessageService
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import unnamed.AppConfig
import unnamed.CoroutineContextProvider
import unnamed.DashcamRepository
import unnamed.LogHelper
import unnamed.ResponseSubscriber
import unnamed.getStringById
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements ILDDashCamProtocol for this device family. Hooks the device needs no action for
 * (heartbeat, service start, stream open and close, gallery enter and exit) answer at once, and
 * the two ADAS switch calls always fail.
 */
class LDGSProtocolHandler : ILDDashCamProtocol {

    internal val tag = "LDGSProtocolHandler"
    private val repository = DashcamRepository()
    /**
     * Converter created for the LD_SIG_MASTAR protocol; it turns PIP choices and the global topic
     * list into UI beans.
     */
    internal val dataConverter: ILDDataConverter =
        LDDataConverterHandlerFactory.createHandler(TypeRecognitionUtil.Protocols.LD_SIG_MASTAR)

    /**
     * Every assignment in this class stores a normalized id ("front", "rear" or "rear2"). It stays
     * "front" until queryCurrentCamera, getPipResInfo or a successful switch changes it.
     */
    internal var currentCameraId: String = "front"
    /**
     * Maps a switch-list position to a camera id. It starts as {0 front, 1 rear2, 2 rear} and is
     * read by getSwitchPipList, getSwitchPipCheckedPosition, switchPip and as the fallback in
     * getPipResInfo.
     */
    internal var pipMap = defaultGsPipMap()

    /**
     * Startup order: the clock sync is sent without waiting for its reply, then SD status is read,
     * then the current camera. Only after both answer is DashParamCameraStep run with the shared
     * bean and callback. Both reads call their continuation on error as well, so the chain always
     * reaches that last step.
     */
    override fun initDashParam(scope: CoroutineContextProvider, callBack: IProtocolCallBack) {
        val bean = DashCamParamBean().apply {
            hasScreenMirror = false
            hasAdas = false
        }
        // A null callback means the outcome of this sync is dropped.
        syncGsTime(null)
        getSDCardStatusSilently {
            queryCurrentCamera(DashParamCameraStep(this, bean, callBack))
        }
    }

    override fun sendBeatHeart() = Unit

    override fun initServiceStart(context: Context) = Unit

    override fun initServiceStop(context: Context) {
        context.stopService(Intent(context, GSMessageService::class.java))
    }

    /**
     * The menu and camera values are refreshed through getDeviceSettingInfo. This wrapper only
     * adds logging around the caller's callback.
     */
    override fun onEnterDeviceSetting(callback: IProtocolCallBack) {
        getDeviceSettingInfo(object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                DashcamSettingOpLogger.logSuccess("setting_enter", "gs/menu", "key=setting")
                callback.onSuccess(result)
            }

            override fun onFail(throwable: Throwable) {
                DashcamSettingOpLogger.logFailure(
                    "setting_enter",
                    "gs/menu",
                    "key=setting err=${throwable.message ?: "network error"}"
                )
                callback.onFail(throwable)
            }
        })
    }

    override fun onExitDeviceSetting(callback: IProtocolCallBack) {
        DashcamSettingOpLogger.logSuccess("setting_exit", "gs/setting", "key=setting")
        callback.onSuccess(ProtocolResult.success())
    }

    override fun onEnterDeviceGallery(callBack: IProtocolCallBack) {
        LogHelper.logDebug("LDGSProtocolHandler enter device gallery")
        DashcamPreviewOpLogger.logSuccess("gallery_enter", "gs/gallery", "key=preview ready=true")
        callBack.onSuccess(ProtocolResult.success())
    }

    override fun onExitDeviceGallery(callBack: IProtocolCallBack) {
        LogHelper.logDebug("LDGSProtocolHandler exit device gallery")
        DashcamPreviewOpLogger.logSuccess("gallery_exit", "gs/gallery", "key=preview ready=true")
        callBack.onSuccess(ProtocolResult.success())
    }

    /**
     * The time-sync item becomes a clock sync. A cmd with no property name fails without any
     * request. Otherwise the switch value is sent, and it is written into the cache only after the
     * device accepts it.
     */
    override fun onMenuChecked(itemBean: SettingItemBean, checked: Boolean, callback: IProtocolCallBack) {
        if (itemBean.itemFunction == SettingFunction.MENU_SYNC_TIME) {
            onSyncDateTime(callback)
            return
        }
        val property = propertyForCmd(itemBean.cmd) ?: run {
            callback.onFail(Throwable("unsupported cmd=${itemBean.cmd}"))
            return
        }
        // When the item lists its own option tokens, the value follows them, so the device
        // receives the same spelling it reported.
        val value = switchValueForItem(itemBean, checked)
        sendGsSet(property, value, object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                updateCachedValue(itemBean.cmd, value)
                DashcamSettingOpLogger.logItemSuccess("setting_switch", itemBean, "gs/set", "property=$property checked=$checked")
                callback.onSuccess(result)
            }

            override fun onFail(throwable: Throwable) {
                DashcamSettingOpLogger.logItemFailure("setting_switch", itemBean, "gs/set", "property=$property checked=$checked err=${throwable.message ?: "network error"}")
                callback.onFail(throwable)
            }
        })
    }

    override fun onMenuPopListOperate(itemBean: SettingItemBean, itemValue: String): String = ""

    /**
     * Selects option `position` of a list item. The read-only voice entry reports success without
     * a request, and a position outside itemOptions fails. For codec, setGsProperties writes the
     * same value to both CODEC_F and CODEC_R, instead of only the CODEC_F that propertyForCmd maps
     * it to.
     */
    override fun onMenuSwitch(itemBean: SettingItemBean, position: Int, callback: IProtocolCallBack) {
        if (itemBean.cmd == CMD_VOICE_ENTRY_READ_ONLY) {
            callback.onSuccess(ProtocolResult.success())
            return
        }
        val option = itemBean.itemOptions.getOrNull(position) ?: run {
            callback.onFail(Throwable("invalid option"))
            return
        }
        val value = option.itemValue
        if (itemBean.cmd == CMD_VIDEO_CODEC) {
            setGsProperties(listOf("CODEC_F" to value, "CODEC_R" to value), itemBean, callback)
            return
        }
        val property = propertyForCmd(itemBean.cmd) ?: run {
            callback.onFail(Throwable("unsupported cmd=${itemBean.cmd}"))
            return
        }
        sendGsSet(property, value, object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                updateCachedValue(itemBean.cmd, value)
                DashcamSettingOpLogger.logItemSuccess("setting_menu", itemBean, "gs/set", "property=$property value=$value pos=$position")
                callback.onSuccess(result)
            }

            override fun onFail(throwable: Throwable) {
                DashcamSettingOpLogger.logItemFailure("setting_menu", itemBean, "gs/set", "property=$property value=$value pos=$position err=${throwable.message ?: "network error"}")
                callback.onFail(throwable)
            }
        })
    }

    /**
     * Only the park-mode cmd counts as a park menu item.
     */
    override fun checkOperateParkMenu(cmd: Int): Boolean = cmd == CMD_PARK_MODE

    /**
     * Only the read-only voice entry is intercepted; onMenuSwitch also answers success for it
     * without sending anything.
     */
    override fun getMenuItemListIntercept(cmd: Int?): Boolean = cmd == CMD_VOICE_ENTRY_READ_ONLY

    override fun getADASSwitchMap(itemBean: SettingItemBean): MutableMap<String, Boolean> = mutableMapOf()

    override fun onADASSwitch(itemBean: SettingItemBean, index: Int, callback: IProtocolCallBack) {
        callback.onFail(Throwable("GS ADAS unsupported"))
    }

    override fun onADASSubListSwitch(itemBean: SettingItemBean, switchMap: Map<String, Boolean>, callback: IProtocolCallBack) {
        callback.onFail(Throwable("GS ADAS unsupported"))
    }

    override fun getScreenMirrorSupport(): Boolean = false

    override fun getADASSwitch(checkedIndex: Int, itemList: List<ItemOption>): Boolean = false

    /**
     * The camera is taken from the caller's map first, then this handler's pipMap, and otherwise
     * the current camera is kept. The result is normalized, stored and turned into the new RTSP
     * address before the converter builds the bean. needRefreshBySwitch is always set to true on
     * the returned bean.
     */
    override fun getPipResInfo(pipMap: Map<Int, String>, selectPosition: Int): DashCamParamBean {
        val target = pipMap[selectPosition] ?: this.pipMap[selectPosition] ?: currentCameraId
        currentCameraId = normalizeCameraId(target)
        AppConfig.rtspUrl = rtspForCamera(currentCameraId)
        return dataConverter.onTransformPipInfo(pipMap, currentCameraId).apply {
            needRefreshBySwitch = true
        }
    }

    /**
     * Built from GlobalApplication.gsMainTopics, not from a fresh device request.
     */
    override fun getSettingData(): MutableList<SettingItemBean> =
        dataConverter.onTransformSettingData(GlobalApplication.gsMainTopics).toMutableList()

    /**
     * Runs the capability menu query, then the camera values query, then SettingInfoSdCardStep.
     * queryCameraValues moves on to that step even on error, leaving the previous cache in place.
     */
    override fun getDeviceSettingInfo(callback: IProtocolCallBack) {
        queryMenu {
            queryCameraValues(
                SettingInfoSdCardStep(this, callback)
            )
        }
    }

    /**
     * DeviceMenuInfoNoOp is the continuation, so no result is passed back to any caller.
     */
    override fun getDeviceMenuInfo() {
        queryMenu(DeviceMenuInfoNoOp)
    }

    /**
     * Answered from the cached setting list when it has entries; otherwise a fresh query fills it
     * first. If that query fails, the cache stays empty and the storage entry is missing. The bean
     * then reports zero sizes and a false last flag.
     */
    override fun getSDCardInfo(callBack: IProtocolCallBack) {
        if (GlobalApplication.mGSGetSettingList.isNotEmpty()) {
            buildSdCardInfoAndReturn(callBack)
            return
        }
        queryCameraValues {
            buildSdCardInfoAndReturn(callBack)
        }
    }

    /**
     * Unlike getSDCardStatusSilently, errors reach the caller and the parsed status string is
     * returned as the result. A reply also updates the AppConfig SD flags.
     */
    override fun getSDCardStatus(callBack: IProtocolCallBack) {
        repository.getPropertyInGS2("get", "sdStatus", object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                callBack.onFail(throwable)
            }

            override fun onNextResponse(response: String?) {
                val status = parseStatusValue(response)
                applySdStatus(status)
                callBack.onSuccess(ProtocolResult.success(status))
            }
        })
    }

    /**
     * Turns one pushed text notification into a DashCamParamBean. Null or blank input returns a
     * bean with default fields. A GPS JSON packet is checked before every text rule and gives type
     * 1 with the parsed GPS bean.
     */
    override fun handDeviceNotify(data: String?): DashCamParamBean {
        val paramBean = DashCamParamBean()
        val raw = data.orEmpty()
        if (raw.isBlank()) return paramBean
        val payload = raw.trim()
        parseGsGpsData(payload)?.let {
            paramBean.mSocketMsgType = 1
            paramBean.mGPSDataBean = it
            return paramBean
        }
        // Map the device's text notification onto a socket message type
        paramBean.mSocketMsgType = when {
            payload.contains("Disconnect", true) -> 6
            payload.contains("reboot", true) -> 6
            // The first matching branch wins. EmrRecording payloads are therefore tested before
            // the general Recording rule: "EmrRecording=1" gives 2, while any EmrRecording text
            // containing a 0 falls to the next branch and gives 3.
            payload.contains("EmrRecording", true) && !payload.contains("0") -> 2
            payload.contains("EmrRecording", true) -> 3
            // "Recording=0" must be caught here, because the next branch would also match it. So
            // "Recording=0" gives 22 and "Recording=1" gives 21.
            payload.contains("recordoff", true) || payload.contains("Recording=0", true) -> 22
            payload.contains("recordon", true) || payload.contains("Recording", true) -> 21
            // SoundRecord uses ON/OFF or =1/=0, and the OFF form is tested first; for example
            // "SoundRecord=OFF" gives 8 and "SoundRecord=1" gives 7.
            payload.contains("SoundRecord", true) && (payload.contains("OFF", true) || payload.contains("=0")) -> 8
            payload.contains("SoundRecord", true) && (payload.contains("ON", true) || payload.contains("=1")) -> 7
            // An SD notice is parsed like a property reply: "sdStatus=5" gives 20, and any other
            // value gives 19.
            payload.contains("sdStatus", true) -> if (parseStatusValue(payload) == "5") 20 else 19
            // Camera id or camera-existence notices give 9; anything that matches no rule gives 0.
            payload.contains("Camid", true) || payload.contains("CamExisted", true) -> 9
            else -> 0
        }
        return paramBean
    }

    /**
     * Formats by setting SD0. A reply the device does not accept fails with the raw reply in the
     * message. On success the cached storage entry is marked fully free, so a following
     * getSDCardInfo can show it from the cache without a new query.
     */
    override fun onFormatSDCard(callBack: IProtocolCallBack) {
        repository.getPropertyInGS2("set", "SD0", object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                DashcamSettingOpLogger.logFailure("sd_format", "gs/set", "key=sd_card format err=${throwable.message ?: "network error"}")
                callBack.onFail(throwable)
            }

            override fun onNextResponse(response: String?) {
                if (!isGsSuccess(response)) {
                    val error = IllegalStateException("GS format sd failed: ${response.orEmpty()}")
                    DashcamSettingOpLogger.logFailure("sd_format", "gs/set", "key=sd_card format resp=$response")
                    callBack.onFail(error)
                    return
                }
                updateCachedStorageAfterFormat()
                DashcamSettingOpLogger.logSuccess("sd_format", "gs/set", "key=sd_card format resp=$response")
                callBack.onSuccess(ProtocolResult.success())
            }
        })
    }

    /**
     * Two-step reset: RebootSystem is sent only after the device accepts FactoryReset, and the
     * caller's callback goes to FactoryResetRebootCallback for that second step. A rejected or
     * failed FactoryReset stops the flow and fails the caller.
     */
    override fun onFactoryDataReset(callBack: IProtocolCallBack) {
        LogHelper.logDebug("$tag factory reset start step=FactoryReset")
        sendGsSetWithoutValue("FactoryReset", object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                LogHelper.logDebug("$tag factory reset step=FactoryReset accepted, step=${"RebootSystem"} start")
                sendGsSetWithoutValue("RebootSystem", FactoryResetRebootCallback(this@LDGSProtocolHandler, callBack))
            }

            override fun onFail(throwable: Throwable) {
                val reason = throwable.message ?: "unknown error"
                LogHelper.logError("$tag factory reset step=FactoryReset failed: $reason")
                DashcamSettingOpLogger.logFailure(
                    "factory_reset",
                    "gs/set",
                    "key=factory_reset step=${"FactoryReset"} err=${throwable.message ?: "network error"}"
                )
                callBack.onFail(throwable)
            }
        })
    }

    /**
     * Both time syncs send the phone's current time in gsNowTime's format; they differ only in the
     * callback wrapper.
     */
    override fun onSyncDateTime(callBack: IProtocolCallBack?) {
        syncGsTime(SyncDateTimeCallback(callBack))
    }

    override fun onSyncDeviceTime(callback: (String) -> Unit) {
        syncGsTime(SyncDeviceTimeCallback(callback))
    }

    override fun onModifyWifiName(wifiName: String, callBack: IProtocolCallBack) {
        sendGsSet("Net.WIFI_AP.SSID", wifiName, ModifyWifiNameCallback(wifiName, this, callBack))
    }

    /**
     * After the key is accepted, the cached Wi-Fi entry's password is updated before RestartWifi
     * is sent, so getWifiInfo can answer from the cache. The caller's callback is not completed
     * here; it is handed on to restartWifiAndReturn.
     */
    override fun onModifyWifiPass(wifiPass: String, callBack: IProtocolCallBack) {
        sendGsSet("Net.WIFI_AP.CryptoKey", wifiPass, object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                DashcamSettingOpLogger.logSuccess("wifi_pass", "gs/set", "key=wifi_pass")
                GlobalApplication.mGSGetSettingList.firstOrNull { it.cmd == CMD_WIFI.toString() }?.password = wifiPass
                restartWifiAndReturn(callBack)
            }

            override fun onFail(throwable: Throwable) {
                DashcamSettingOpLogger.logFailure("wifi_pass", "gs/set", "key=wifi_pass err=${throwable.message ?: "network error"}")
                callBack.onFail(throwable)
            }
        })
    }

    /**
     * Answers from the cached Wi-Fi entry when its password is non-blank. Otherwise the setting
     * cache is refreshed first and the answer is left to WifiInfoSuccess.
     */
    override fun getWifiInfo(callBack: IProtocolCallBack) {
        val password = GlobalApplication.mGSGetSettingList.firstOrNull { it.cmd == CMD_WIFI.toString() }?.password
        if (password.isNullOrBlank()) {
            queryCameraValues(
                WifiInfoSuccess(callBack)
            )
            return
        }
        callBack.onSuccess(ProtocolResult.success(password))
    }

    /**
     * The plate text is sent as CAR_NUM and cached under CMD_CAR_PLATE only after acceptance.
     */
    override fun setCarPlateNumber(carPlateNumber: String, callBack: IProtocolCallBack) {
        sendGsSet("CAR_NUM", carPlateNumber, object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                updateCachedValue(CMD_CAR_PLATE, carPlateNumber)
                DashcamSettingOpLogger.logSuccess("car_plate_set", "gs/set", "key=car_plate")
                callBack.onSuccess(result)
            }

            override fun onFail(throwable: Throwable) {
                DashcamSettingOpLogger.logFailure("car_plate_set", "gs/set", "key=car_plate err=${throwable.message ?: "network error"}")
                callBack.onFail(throwable)
            }
        })
    }

    /**
     * Not part of the interface. It sends ON/OFF and passes sendGsSet's outcome straight to the
     * caller, with no cache update.
     */
    fun setGpsDisplayEnabled(enabled: Boolean, callback: IProtocolCallBack) {
        sendGsSet("GPSDisplay", if (enabled) "ON" else "OFF", callback)
    }

    /**
     * Names follow pipMap's insertion order; for a map from buildGsPipMap that is position order
     * 0, 1, 2.
     */
    override fun getSwitchPipList(callback: IProtocolCallBack) {
        val names = mutableListOf<String>()
        pipMap.values.forEach { names.add(cameraDisplayName(it)) }
        callback.onSuccess(ProtocolResult.success(names))
    }

    /**
     * Finds the position whose camera normalizes to the current one. If the current camera is not
     * in pipMap, position 0 is reported.
     */
    override fun getSwitchPipCheckedPosition(callBack: IProtocolCallBack) {
        val normalized = normalizeCameraId(currentCameraId)
        val position = pipMap.entries.firstOrNull { normalizeCameraId(it.value) == normalized }?.key ?: 0
        callBack.onSuccess(ProtocolResult.success(position))
    }

    /**
     * An unknown position falls back to the front camera. The target's aliases are then tried one
     * at a time until the device accepts one.
     */
    override fun switchPip(position: Int, callback: IProtocolCallBack) {
        val target = pipMap[position] ?: "front"
        trySwitchCamera(target, cameraAliases(target), 0, position, callback)
    }

    override fun openStream(callback: IProtocolCallBack) {
        callback.onSuccess(ProtocolResult.success())
    }

    override fun closeStream(callback: IProtocolCallBack) {
        callback.onSuccess(ProtocolResult.success())
    }

    override fun takeSnapshot(callBack: IProtocolCallBack) {
        sendGsSet("Video", "capture", TakeSnapshotCallBack(callBack))
    }

    /**
     * Reads the directory capability reply and reports whether photo is listed. If the reply has
     * no capability variable, the answer defaults to true, so only an explicit list without photo
     * gives false.
     */
    fun getSnapshotCapability(callBack: IProtocolCallBack) {
        repository.getPropertyInGS2("get", "getdircapability", object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                LogHelper.logError("$tag getSnapshotCapability error: ${throwable.message}")
                callBack.onFail(throwable)
            }

            override fun onNextResponse(response: String?) {
                val raw = response.orEmpty()
                val supported = parseSnapshotCapability(raw) ?: true
                LogHelper.logDebug("$tag getSnapshotCapability supported=$supported response=$raw")
                callBack.onSuccess(ProtocolResult.success(supported))
            }
        })
    }

    override fun toggleRecording(recording: Boolean, callBack: IProtocolCallBack) {
        sendGsSet("Video", if (recording) "recordon" else "recordoff", ToggleRecordingCallBack(recording, callBack))
    }

    /**
     * After acceptance, the cache stores the same ON/OFF token that was sent, under CMD_AUDIO.
     */
    override fun toggleAudioRecording(recording: Boolean, callback: IProtocolCallBack) {
        sendGsSet("SoundRecord", if (recording) "ON" else "OFF", object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                updateCachedValue(CMD_AUDIO, if (recording) "ON" else "OFF")
                DashcamPreviewOpLogger.logSuccess("preview_mic", "gs/set", "key=preview mic=$recording")
                callback.onSuccess(result)
            }

            override fun onFail(throwable: Throwable) {
                DashcamPreviewOpLogger.logFailure("preview_mic", "gs/set", "key=preview mic=$recording err=${throwable.message ?: "network error"}")
                callback.onFail(throwable)
            }
        })
    }

    /**
     * Unregisters with AppConfig.registerKey, or "" when that is null. Both outcomes are only
     * logged; no caller is told.
     */
    override fun exitRecorder() {
        repository.connectClient("set", "unregister", AppConfig.registerKey ?: "", object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                LogHelper.logError("$tag exitRecorder unregister fail: ${throwable.message}")
                DashcamPreviewOpLogger.logFailure("preview_exit_recorder", "gs/unregister", "key=preview err=${throwable.message ?: "network error"}")
            }

            override fun onNextResponse(response: String?) {
                LogHelper.logDebug("$tag exitRecorder unregister success resp=$response")
                DashcamPreviewOpLogger.logSuccess("preview_exit_recorder", "gs/unregister", "key=preview resp=${DashcamPreviewOpLogger.describeResult(response)}")
            }
        })
    }

    /**
     * The reply goes to MenuQuerySubscriber, together with `done` and this handler.
     */
    private fun queryMenu(done: () -> Unit) {
        repository.getMenuList2("get", "CameraCapability", MenuQuerySubscriber(done, this))
    }

    /**
     * Replaces the whole cached setting list from getcameravalues, then refreshes AppConfig's
     * version fields from it. `done` runs on both outcomes. On error the old cache is kept, while
     * a null reply leaves the cache empty.
     */
    internal fun queryCameraValues(done: () -> Unit) {
        repository.getCameravaluesInGS2("get", "getcameravalues", object : ResponseSubscriber<GsGetSettingBean>() {
            override fun onErrorResponse(throwable: Throwable) {
                LogHelper.logError("$tag queryCameraValues error: ${throwable.message}")
                done()
            }

            override fun onNextResponse(response: GsGetSettingBean?) {
                GlobalApplication.mGSGetSettingList.clear()
                GlobalApplication.mGSGetSettingList.addAll(response?.currentValues ?: emptyList())
                updateDeviceVersion()
                done()
            }
        })
    }

    /**
     * Reads which camera feeds preview source 1 and falls back to front on error. Either way,
     * currentCameraId and AppConfig.rtspUrl are updated together before `done` runs.
     */
    private fun queryCurrentCamera(done: () -> Unit) {
        repository.getPropertyInGS2("get", "Camera.Preview.Source.1.Camid", object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                currentCameraId = "front"
                AppConfig.rtspUrl = rtspForCamera(currentCameraId)
                done()
            }

            override fun onNextResponse(response: String?) {
                currentCameraId = normalizeCameraId(response)
                AppConfig.rtspUrl = rtspForCamera(currentCameraId)
                done()
            }
        })
    }

    /**
     * Same request as getSDCardStatus but with no result for a caller. An error marks the card
     * neither ready nor usable, and `done` runs in every case.
     */
    internal fun getSDCardStatusSilently(done: () -> Unit) {
        repository.getPropertyInGS2("get", "sdStatus", object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                AppConfig.sdCardReady = false
                AppConfig.sdCardUsable = false
                done()
            }

            override fun onNextResponse(response: String?) {
                applySdStatus(parseStatusValue(response))
                done()
            }
        })
    }

    /**
     * RearCamExisted is queried first, then MiddleCamExisted. `done` is handed only to
     * FrontExistenceCallback, which also receives the rear answer.
     */
    internal fun queryCameraExistence(done: (Boolean, Boolean) -> Unit) {
        queryCameraExisted("RearCamExisted") { hasRear ->
            queryCameraExisted("MiddleCamExisted", FrontExistenceCallback(done, hasRear))
        }
    }

    private fun queryCameraExisted(name: String, done: (Boolean) -> Unit) {
        repository.getPropertyInGS2("get", name, CameraExistedQuery(done, this))
    }

    internal fun queryRecordStatus(done: (Boolean, Boolean) -> Unit) {
        repository.getPropertyInGS2("get", "Camera.Preview.MJPEG.status.*", QueryRecordStatusCallBack(done))
    }

    /**
     * Shared write path. A transport error and a reply that fails isGsSuccess both end in onFail,
     * the latter with the raw reply in the message. An accepted reply is passed on as the success
     * value.
     */
    private fun sendGsSet(name: String, value: String, callBack: IProtocolCallBack) {
        repository.getPropertyInGSWithValue("set", name, value, object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                callBack.onFail(throwable)
            }

            override fun onNextResponse(response: String?) {
                if (isGsSuccess(response)) {
                    callBack.onSuccess(ProtocolResult.success(response))
                } else {
                    callBack.onFail(Throwable("device reject: ${response.orEmpty()}"))
                }
            }
        })
    }

    /**
     * Same acceptance rules as sendGsSet, for commands that carry no value.
     */
    private fun sendGsSetWithoutValue(name: String, callBack: IProtocolCallBack) {
        repository.getPropertyInGS2("set", name, object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                callBack.onFail(throwable)
            }

            override fun onNextResponse(response: String?) {
                if (isGsSuccess(response)) {
                    callBack.onSuccess(ProtocolResult.success(response))
                } else {
                    callBack.onFail(Throwable("device reject: ${response.orEmpty()}"))
                }
            }
        })
    }

    internal fun restartWifiAndReturn(callBack: IProtocolCallBack) {
        repository.getPropertyInGS2("set", "RestartWifi", RestartWifiAndReturnCallBack(callBack))
    }

    /**
     * callBack may be null, as in initDashParam, in which case the outcome is dropped. A rejected
     * reply fails with a fixed message rather than the reply text.
     */
    private fun syncGsTime(callBack: IProtocolCallBack?) {
        repository.getPropertyInGSWithValue("set", "Camera.Preview.MJPEG.TimeStamp", gsNowTime(), object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                callBack?.onFail(throwable)
            }

            override fun onNextResponse(response: String?) {
                if (isGsSuccess(response)) {
                    callBack?.onSuccess(ProtocolResult.success())
                } else {
                    callBack?.onFail(Throwable("sync time reject"))
                }
            }
        })
    }

    /**
     * Writes properties starting at `index`. Once index reaches the list size the caller gets
     * success, so an empty list succeeds with no request at all. Each write gets a
     * SetGsPropertiesCallBack that carries the index, the list and the current pair.
     */
    internal fun setGsProperties(properties: List<Pair<String, String>>, itemBean: SettingItemBean, callBack: IProtocolCallBack, index: Int = 0) {
        if (index >= properties.size) {
            callBack.onSuccess(ProtocolResult.success())
            return
        }
        val pair = properties[index]
        sendGsSet(pair.first, pair.second, SetGsPropertiesCallBack(index, properties, this, itemBean, pair, callBack))
    }

    /**
     * Each failure moves on to the next alias, and only the last alias's failure is logged and
     * passed to the caller. The camera state and RTSP address change only after the device accepts
     * an alias. An index past the list fails at once, which also covers an empty alias list.
     */
    private fun trySwitchCamera(target: String, aliases: List<String>, index: Int, position: Int, callBack: IProtocolCallBack) {
        val alias = aliases.getOrNull(index) ?: run {
            callBack.onFail(Throwable("switch camera fail"))
            return
        }
        sendGsSet("Camera.Preview.Source.1.Camid", alias, object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                currentCameraId = normalizeCameraId(target)
                AppConfig.rtspUrl = rtspForCamera(currentCameraId)
                DashcamPreviewOpLogger.logSuccess("preview_switch_pip", "gs/set", "position=$position camera=$alias rtsp=${AppConfig.rtspUrl}")
                callBack.onSuccess(ProtocolResult.success(position))
            }

            override fun onFail(throwable: Throwable) {
                // Try the next alias the device may use for the same camera
                if (index < aliases.lastIndex) {
                    trySwitchCamera(target, aliases, index + 1, position, callBack)
                    return
                }
                DashcamPreviewOpLogger.logFailure("preview_switch_pip", "gs/set", "position=$position camera=$alias err=${throwable.message ?: "network error"}")
                callBack.onFail(throwable)
            }
        })
    }

    /**
     * Position 0 is always front; the middle camera takes the next slot, then rear. Both present
     * gives {0 front, 1 rear2, 2 rear}, only rear gives {0 front, 1 rear}, and neither gives {0
     * front}.
     */
    internal fun buildGsPipMap(hasRear: Boolean, hasMiddle: Boolean): MutableMap<Int, String> {
        val result = mutableMapOf(0 to "front")
        var pos = 1
        if (hasMiddle) result[pos++] = "rear2"
        if (hasRear) result[pos] = "rear"
        return result
    }

    /**
     * Spellings to try, in order, for a camera; only rear2 has more than one.
     */
    private fun cameraAliases(target: String): List<String> = when (normalizeCameraId(target)) {
        "rear2" -> listOf("rear2", "Middle", "left")
        "rear" -> listOf("rear")
        else -> listOf("front")
    }

    /**
     * One fixed RTSP address per normalized camera. Anything other than rear or rear2, including
     * null, gets the front address.
     */
    internal fun rtspForCamera(camera: String?): String = when (normalizeCameraId(camera)) {
        "rear2" -> "rtsp://192.168.1.1/liveRTSP/av6"
        "rear" -> "rtsp://192.168.1.1/liveRTSP/av5"
        else -> "rtsp://192.168.1.1/liveRTSP/av4"
    }

    /**
     * rear2 is tested before rear because "rear2" also contains "rear". Matching ignores case, so
     * "MIDDLE" and "Left" give rear2, "Rear" gives rear, and null or empty gives front.
     */
    internal fun normalizeCameraId(raw: String?): String {
        val value = raw.orEmpty()
        return when {
            value.contains("rear2", true) ||
                value.contains("Middle", true) ||
                value.contains("left", true) -> "rear2"
            value.contains("rear", true) -> "rear"
            else -> "front"
        }
    }

    private fun cameraDisplayName(cameraId: String): String = when (normalizeCameraId(cameraId)) {
        "rear2" -> getStringById(R.string.pip_3T3F)
        "rear" -> getStringById(R.string.four_way_pip_2T2F)
        else -> getStringById(R.string.four_way_pip_1T1F)
    }

    /**
     * Starts with all three cameras present.
     */
    private fun defaultGsPipMap(): MutableMap<Int, String> = buildGsPipMap(true, true)

    /**
     * Maps a setting cmd to the device property name. Unlisted cmds, such as car plate, storage,
     * about, Wi-Fi and the read-only voice entry, give null, which makes the switch and list paths
     * fail.
     */
    private fun propertyForCmd(cmd: Int): String? = when (cmd) {
        CMD_RESOLUTION -> "Videores"
        CMD_VIDEO_CODEC -> "CODEC_F"
        CMD_WDR -> "WDR"
        CMD_LICENSE_OSD -> "LicensePlateOsd"
        CMD_FLICKER -> "Flicker"
        CMD_AUDIO -> "SoundRecord"
        CMD_VOLUME -> "PlaybackVolume"
        CMD_BEEP -> "Beep"
        CMD_BOOT_SOUND -> "Bootsound"
        CMD_G_SENSOR -> "GSensor"
        CMD_PARK_G_SENSOR -> "ParkModeGSensor"
        CMD_MOTION_DETECT -> "ParkModeMtDct"
        CMD_LOOP_RECORD -> "LoopingVideo"
        CMD_TIMELAPSE -> "Timelapse"
        CMD_TIMELAPSE_TIME -> "TimelapseTime"
        CMD_SPEED_UNIT -> "SpeedUnit"
        CMD_AUTO_POWER_OFF -> "AutoPowerOff"
        CMD_DORMANT -> "Dormant"
        CMD_TIME_ZONE -> "TimeZone"
        CMD_LANGUAGE -> "Language"
        CMD_TIME_OSD -> "TimeOsd"
        CMD_LOGO_OSD -> "LogoOsd"
        CMD_GPS_OSD -> "GpsOsd"
        CMD_SPEED_OSD -> "SpeedOsd"
        CMD_SPEED_ADJUST -> "SpeedAdjust"
        CMD_FATIGUE_REMINDER -> "FatigueReminder"
        CMD_FORMAT_REMINDER -> "FormateReminder"
        CMD_IR_LED -> "FillLightMode"
        CMD_REAR_MIRROR -> "RearMirror"
        CMD_VOICE_PROMPT -> "VoicePrompt"
        CMD_SPEECH_ENABLE -> "SpeechEnable"
        CMD_PARK_MODE -> "ParkMode"
        CMD_LIVE_SPEED -> "LiveSpeed"
        CMD_FLIP -> "RearFlip"
        CMD_OVER_SPEED -> "OverSpeed"
        CMD_OVER_SPEED_SWITCH -> "OverSpeedSwitch"
        else -> null
    }

    /**
     * Prefers the item's own option token. With options "OFF" and "ON", checked returns "ON"; with
     * an option "1", it returns "1". The cmd table is used only when no option matches.
     */
    private fun switchValueForItem(itemBean: SettingItemBean, checked: Boolean): String {
        val value = if (checked) "1" else "0"
        itemBean.itemOptions.firstOrNull { normalizeSwitchToken(it.itemValue) == value }?.let {
            return it.itemValue
        }
        return switchValueForCmd(itemBean.cmd, checked)
    }

    private fun switchValueForCmd(cmd: Int, checked: Boolean): String {
        // These settings take ON/OFF instead of 1/0
        val onOffCmd = cmd == CMD_WDR || cmd == CMD_AUDIO || cmd == CMD_FORMAT_REMINDER || cmd == CMD_REAR_MIRROR ||
            cmd == CMD_LIVE_SPEED || cmd == CMD_FLIP || cmd == CMD_OVER_SPEED_SWITCH || cmd == CMD_BEEP ||
            cmd == CMD_BOOT_SOUND || cmd == CMD_VOICE_PROMPT || cmd == CMD_SPEECH_ENABLE
        // Example: CMD_BEEP checked gives "ON", while CMD_G_SENSOR checked gives "1".
        return if (onOffCmd) if (checked) "ON" else "OFF" else if (checked) "1" else "0"
    }

    /**
     * Only ON (any case) or "1" counts as on, so "OFF", "0" and any unknown token all normalize to
     * "0".
     */
    private fun normalizeSwitchToken(value: String): String = when {
        value.equals("ON", true) || value == "1" -> "1"
        else -> "0"
    }

    /**
     * Entries are matched by the cmd number as a string, and the value is stored in `id`. A
     * missing entry is appended, so later reads still see the new value.
     */
    internal fun updateCachedValue(cmd: Int, value: String) {
        val matched = GlobalApplication.mGSGetSettingList.firstOrNull { it.cmd == cmd.toString() }
        if (matched != null) matched.id = value else GlobalApplication.mGSGetSettingList.add(GsGetSettingBean.CurrentValuesBean().apply {
            this.cmd = cmd.toString()
            id = value
        })
    }

    /**
     * Acts only when the entry has a non-blank total: available is set to the total and used to
     * "0". Otherwise the entry is left as it was.
     */
    private fun updateCachedStorageAfterFormat() {
        GlobalApplication.mGSGetSettingList.firstOrNull { it.cmd == CMD_STORAGE_SPACE.toString() }?.apply {
            val total = totalSpace.orEmpty()
            if (total.isNotBlank()) {
                available = total
                used = "0"
            }
        }
    }

    /**
     * The version is model and software joined with "_", skipping null or blank parts; model "A1"
     * and software "2.0" give "A1_2.0". Nothing changes when both are blank.
     */
    private fun updateDeviceVersion() {
        GlobalApplication.mGSGetSettingList.firstOrNull { it.cmd == CMD_ABOUT.toString() }?.let {
            val version = listOfNotNull(it.model, it.softWare).filter { part -> part.isNotBlank() }.joinToString("_")
            if (version.isNotBlank()) {
                AppConfig.firmwareVersion = version
                AppConfig.deviceModel = it.model.orEmpty()
            }
        }
    }

    /**
     * Any non-blank reply counts as present, except one containing both "OK" and "-1". A null or
     * blank reply counts as absent.
     */
    internal fun isCameraExistedResponse(resp: String?): Boolean {
        val raw = resp.orEmpty()
        return raw.isNotBlank() && !(raw.contains("OK", true) && raw.contains("-1"))
    }

    /**
     * Only a JSON object whose eventid is GPS_DATA_PACK and that has a payload object yields a
     * bean; missing GPS keys become empty strings through optString. Parse errors are logged with
     * the first 120 characters and return null, so handDeviceNotify falls back to its text rules.
     */
    private fun parseGsGpsData(data: String): CamListCmdBean? {
        val json = extractFirstJsonObject(data) ?: return null
        return try {
            val root = JSONObject(json)
            if (root.optString("eventid") != "GPS_DATA_PACK") return null
            val payload = root.optJSONObject("payload") ?: return null
            CamListCmdBean().apply {
                cmd = "GPS_DATA_PACK"
                satelliteNum = payload.optString("SatelliteNum")
                longitude = payload.optString("Longitude")
                latitude = payload.optString("Latitude")
                speed = payload.optString("Speed")
            }
        } catch (e: Throwable) {
            LogHelper.logError("$tag parse GS GPS error: ${e.message} raw=${data.take(120)}")
            null
        }
    }

    /**
     * Takes the quoted value of a `var capability = "..."` assignment, ignoring case, and returns
     * null when there is none. The value is split on commas and trimmed, and the result is true if
     * any entry equals GsGalleryCategory.PHOTO.property, ignoring case.
     */
    private fun parseSnapshotCapability(rawResponse: String): Boolean? {
        val capability = Regex("var\\s+capability\\s*=\\s*[\\\"]([^\\\"]*)[\\\"]", RegexOption.IGNORE_CASE)
            .find(rawResponse)?.groupValues?.getOrNull(1) ?: return null
        return capability.split(',').map { it.trim() }.any { it.equals(GsGalleryCategory.PHOTO.property, true) }
    }

    // Takes the value after "=", cut at "&" or a NUL byte
    private fun parseStatusValue(resp: String?): String =
        resp.orEmpty().substringAfter("=", resp.orEmpty()).trim().substringBefore("&").substringBefore("\u0000").trim()

    /**
     * The card counts as ready and usable for every status except "5", including null.
     */
    private fun applySdStatus(status: String?) {
        AppConfig.sdStatus = status
        AppConfig.sdCardReady = status != "5"
        AppConfig.sdCardUsable = status != "5"
    }

    /**
     * Null, blank or non-numeric text reads as 0.0.
     */
    private fun parseStorageMb(raw: String?): Double = raw?.trim()?.toDoubleOrNull() ?: 0.0

    /**
     * Free-space percent, floored: 512 of 1024 gives 50, while 1023.9 of 1024 gives 99 because of
     * the 99 cap. Only available at or above total gives 100, and a zero or negative total gives
     * 0.
     */
    private fun calculateStoragePercent(availableMb: Double, totalMb: Double): Long {
        if (totalMb <= 0.0) return 0L
        if (availableMb >= totalMb) return 100L
        return kotlin.math.floor((availableMb * 100.0) / totalMb).toLong().coerceIn(0L, 99L)
    }

    /**
     * From 1024 MB upward the size is shown in GB with one decimal, so 1536 gives "1.5" GB.
     * Smaller sizes use whole MB, so 800 gives "800" MB, and zero or less gives "0" MB. Locale.US
     * keeps a dot as the decimal separator.
     */
    private fun formatStorageSize(valueMb: Double): Pair<String, String> = when {
        valueMb <= 0.0 -> "0" to "MB"
        valueMb >= 1024.0 -> String.format(Locale.US, "%.1f", valueMb / 1024.0) to "GB"
        else -> String.format(Locale.US, "%.0f", valueMb) to "MB"
    }

    /**
     * The phone's local time with "___" after each field, in the form syncGsTime writes to the
     * TimeStamp property.
     */
    private fun gsNowTime(): String =
        SimpleDateFormat("yyyy___MM___dd___HH___mm___ss___", Locale.US).format(Date())

    // Returns the first balanced {...} block, ignoring braces inside quoted strings
    private fun extractFirstJsonObject(raw: String): String? {
        // Whitespace and NUL characters are stripped from both ends first. For `x{"a":"}"}`, the
        // brace inside the quoted value is skipped and the whole object is returned; an object
        // that never closes gives null.
        val text = raw.trim { it.isWhitespace() || it == '\u0000' }
        val start = text.indexOf('{')
        if (start < 0) return null
        var depth = 0
        var inString = false
        var escaped = false
        // Inside a string, a backslash marks the next character as escaped, so \" does not end the
        // string; braces only change depth outside strings.
        for (index in start until text.length) {
            val char = text[index]
            when {
                inString -> {
                    when {
                        escaped -> escaped = false
                        char == '\\' -> escaped = true
                        char == '"' -> inString = false
                    }
                }
                char == '"' -> inString = true
                char == '{' -> depth++
                char == '}' -> {
                    depth--
                    if (depth == 0) return text.substring(start, index + 1)
                }
            }
        }
        return null
    }

    /**
     * The check is case-insensitive and looks anywhere in the reply; null counts as rejection.
     */
    private fun isGsSuccess(response: String?): Boolean {
        val value = response.orEmpty()
        return value.contains("OK", true) && !value.contains("NO", true)
    }

    /**
     * Reads the cached storage entry, where a missing entry or field reads as 0 MB. The last flag
     * is true only when a positive total was parsed.
     */
    private fun buildSdCardInfoAndReturn(back: IProtocolCallBack) {
        val item = GlobalApplication.mGSGetSettingList.firstOrNull { it.cmd == CMD_STORAGE_SPACE.toString() }
        val totalMb = parseStorageMb(item?.totalSpace)
        val availableMb = parseStorageMb(item?.available)
        back.onSuccess(
            ProtocolResult.success(
                DashCamSDBean(
                    formatStorageSize(availableMb).first,
                    formatStorageSize(availableMb).second,
                    formatStorageSize(totalMb).first,
                    formatStorageSize(totalMb).second,
                    calculateStoragePercent(availableMb, totalMb),
                    totalMb > 0.0
                )
            )
        )
    }

    /**
     * Setting cmd numbers. They are compared with SettingItemBean.cmd directly and with cached
     * entries through toString().
     */
    private companion object {
        private const val CMD_RESOLUTION = 1002
        private const val CMD_VIDEO_CODEC = 1003
        private const val CMD_WDR = 1005
        private const val CMD_LICENSE_OSD = 1006
        private const val CMD_FLICKER = 1007
        private const val CMD_AUDIO = 1009
        private const val CMD_VOLUME = 1010
        private const val CMD_BEEP = 1011
        private const val CMD_BOOT_SOUND = 1012
        private const val CMD_G_SENSOR = 1013
        private const val CMD_PARK_G_SENSOR = 1014
        private const val CMD_MOTION_DETECT = 1015
        private const val CMD_LOOP_RECORD = 1018
        private const val CMD_TIMELAPSE = 1017
        private const val CMD_TIMELAPSE_TIME = 1046
        private const val CMD_SPEED_UNIT = 1020
        private const val CMD_DORMANT = 1021
        private const val CMD_AUTO_POWER_OFF = 1022
        private const val CMD_TIME_ZONE = 1024
        private const val CMD_LANGUAGE = 1025
        private const val CMD_CAR_PLATE = 1027
        private const val CMD_STORAGE_SPACE = 1028
        private const val CMD_ABOUT = 1032
        private const val CMD_WIFI = 1031
        private const val CMD_TIME_OSD = 1034
        private const val CMD_LOGO_OSD = 1035
        private const val CMD_GPS_OSD = 1036
        private const val CMD_SPEED_OSD = 1038
        private const val CMD_SPEED_ADJUST = 1040
        private const val CMD_FATIGUE_REMINDER = 1041
        private const val CMD_FORMAT_REMINDER = 1042
        private const val CMD_IR_LED = 1043
        private const val CMD_REAR_MIRROR = 1056
        private const val CMD_VOICE_PROMPT = 1069
        private const val CMD_SPEECH_ENABLE = 1070
        private const val CMD_VOICE_ENTRY_READ_ONLY = 1072
        private const val CMD_PARK_MODE = 1071
        private const val CMD_LIVE_SPEED = 1075
        private const val CMD_FLIP = 1083
        private const val CMD_OVER_SPEED = 1084
        private const val CMD_OVER_SPEED_SWITCH = 1085
    }
}

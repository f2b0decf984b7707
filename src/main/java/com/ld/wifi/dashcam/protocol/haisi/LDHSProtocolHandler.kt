/*
 * Implements the dashcam protocol contract for devices reached through DashcamRepository, turning
 * each app action (settings, preview, gallery, Wi-Fi, time sync, recording) into one or more
 * repository calls whose replies go to small subscriber objects that report through
 * IProtocolCallBack. Commands that need a mode change chain two requests, so the second call is
 * issued only from the first call's success handler. initDashParam runs six status queries one
 * after another, each filling one shared DashCamParamBean that is reported once all have
 * completed. Device push messages are decoded in handDeviceNotify into numeric message types. Two
 * pieces of state live here: the last accepted time used to throttle parameter-change notices, and
 * the stored time-sync preference.
 */
package com.ld.wifi.dashcam.protocol.haisi

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.haisi.HiSettingListBean
import com.ld.wifi.dashcam.data.bean.haisi.HiSocketMessage
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.data.bean.setting.ItemOption
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.datacover.ILDDataConverter
import com.ld.wifi.dashcam.datacover.LDDataConverterHandlerFactory
import com.ld.wifi.dashcam.datacover.sort.hiCmdOSDSet
import com.ld.wifi.dashcam.datacover.sort.hiSpecialSet
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import com.ld.ble_wifi_util.utils.PreferencesUtil
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap
import unnamed.AppConfig
import unnamed.CoroutineContextProvider
import unnamed.DashcamModelUtil
import unnamed.DashcamRepository
import unnamed.FormatUtils
import unnamed.ResponseSubscriber
import unnamed.ScriptVarUtils
import cn.com.privemex.utils.StringUtils

class LDHSProtocolHandler : ILDDashCamProtocol {
    /**
     * Timestamp in ms of the last call isFastRequest accepted; starts at 0, so the first check
     * always counts as slow.
     */
    private var mLastClickTimes: Long = 0
    /**
     * Converter picked for the HAI_SI protocol; getSettingData uses it to turn the cached main
     * topics into setting items.
     */
    private val mDataConverter: ILDDataConverter =
        LDDataConverterHandlerFactory.createHandler(TypeRecognitionUtil.Protocols.HAI_SI)
    val TAG: String = "LDHSProtocolHandler"
    val repository: DashcamRepository = DashcamRepository()
    /**
     * Holds the "HI_SYNC_DATE_TIME" flag: onMenuChecked writes it, and initDashParam reads it
     * (default true) to decide whether to sync the clock.
     */
    val preferencesUtil: PreferencesUtil =
        PreferencesUtil(GlobalApplication.appContext, true)

    /**
     * Reads every camera value; initDashParam uses it to fill the mic and speed-unit fields of its
     * bean.
     */
    private fun getAllSettingData(callback: (DashCamParamBean?) -> Unit) {
        repository.getCameravalues(AllSettingDataSubscriber(callback))
    }

    /**
     * Asks for the BLACK_VIEW value in NORM_REC mode; getSwitchPipList sends the same query.
     */
    private fun getCanSwitch(callback: (Boolean) -> Unit) {
        repository.getSettingByWorkMode("NORM_REC", "BLACK_VIEW", CanSwitchSubscriber(callback))
    }

    // Maps a setting command id to the parameter name the device expects; "" when unknown.
    private fun getMenuType(cmd: Int): String {
        // Ids missing from this table, such as 1023 and 1088, map to "". Every caller treats that
        // as failure, except onADASSwitch's log line, where it just adds an empty entry.
        return when (cmd) {
            1002 -> "MEDIAMODE"
            1003 -> "ENC_PAYLOAD_TYPE"
            1005 -> "WDR"
            1006 -> "OSD"
            1007 -> "ANTI_FLICKER"
            1008 -> "PreviewPIP"
            1009 -> "AUDIO"
            1010 -> "VOLUME"
            1011 -> "KEYTONE"
            1012 -> "BOOTSOUND"
            1013 -> "GSR_SENSITIVITY"
            1014 -> "GSR_PARKING"
            1015 -> "MD_SENSITIVITY"
            1016 -> "REC_TYPE"
            1017 -> "LAPSE_INTERVAL"
            1018 -> "REC_SPLIT_TIME"
            1019 -> "USB_MODE"
            1020 -> "SPEED_UNITS"
            1021 -> "SCREEN_DORMANT"
            1022 -> "SYS_DORMANT"
            1024 -> "TIME_ZONE"
            1025 -> "LANGUAGE"
            1034 -> "TimeOSD"
            1035 -> "BitmapOSD"
            1036 -> "StringOSD"
            1037 -> "BACK_REC"
            1038 -> "SpeedOsd"
            1039 -> "EDGSOUND"
            1042 -> "GPSOSD"
            1043 -> "CARNUMOSD"
            1046 -> "PARKING_TIME"
            1047 -> "STRING_MODE_OSD"
            1056 -> "MIRROR"
            1059 -> "ADAS_FCWS"
            1061 -> "ADAS_LDWS"
            1072 -> "PARKING_MODE"
            1073 -> "WIFI_AUTO_OPEN"
            1075 -> "LIVE_SPEED"
            1076 -> "DATE_FORMAT"
            1077 -> "TIME_FORMAT"
            1078 -> "DELAYED_SHUTDOWN"
            1079 -> "SCREEN_SAVER"
            1080 -> "OVERLAY_ICONS"
            1081 -> "WAIT_CHARGING"
            1083 -> "FLIP"
            1084 -> "VoiceControl"
            1085 -> "FormatReminding"
            1086 -> "PictureInPicture"
            1087 -> "ADAS_PCWS"
            1089 -> "FatigueDrivingReminder"
            1090 -> "ExposureCompensation"
            1092 -> "wifiFrequency"
            else -> ""
        }
    }

    private fun getRecordStatus(callback: (DashCamParamBean?) -> Unit) {
        repository.getWorkState2(RecordStatusSubscriber(callback))
    }

    private fun getSwitchStatus(callback: (DashCamParamBean) -> Unit) {
        repository.getSwitchStatus2(SwitchStatusSubscriber(callback))
    }

    private fun getTFCard(callback: (String) -> Unit) {
        repository.getSdstatus(TfCardSubscriber(callback))
    }

    // True when called again within showTime ms of the last accepted call.
    private fun isFastRequest(showTime: Long): Boolean {
        // The window runs from 1 to showTime-1 ms. Example with showTime 1000 and the last
        // accepted call at 5000: a call at 5400 (gap 400) is fast and leaves the stamp alone, so a
        // call at 6000 (gap 1000) is slow and moves the stamp to 6000. A repeat in the same
        // millisecond (gap 0) also counts as slow.
        val time: Long = System.currentTimeMillis()
        val intervalTime: Long = time - this.mLastClickTimes
        val isFast: Boolean = 1 <= intervalTime && intervalTime < showTime
        if (!isFast) {
            this.mLastClickTimes = time
        }
        return isFast
    }

    private fun onSwitch(cameraId: Int, callback: (DashCamParamBean?) -> Unit) {
        repository.getSwitchByCmd(cameraId, CameraSwitchSubscriber(callback))
    }

    private fun parseVoswitchCameraId(raw: String?): String? {
        // Tries the parsed variable declarations first and falls back to a regex on the raw text.
        // For `camera = "1"` either path gives "1". Null or blank input, or no camera value,
        // yields null.
        if (raw.isNullOrBlank()) return null
        val variables = sortedMapOf<String, String>()
        ScriptVarUtils.parseVarDeclarations(raw, variables)
        variables["camera"]?.takeIf { it.isNotBlank() }?.let { return it }
        val rawMatch = Regex("camera\\s*=\\s*\"([^\"]+)\"").find(raw)
        return rawMatch?.groupValues?.getOrNull(1)
    }

    override fun closeStream(back: IProtocolCallBack) {
        // Stream control has no device call here: both openStream and closeStream log
        // "unsupported" and fail at once.
        DashcamPreviewOpLogger.logFailure("preview_close_stream", "hisnet/setcommparam", "key=preview err=unsupported")
        back.onFail(Throwable("fail"))
    }

    override fun getADASSwitch(checkedIndex: Int, itemList: List<ItemOption>): Boolean {
        // Option index 0 means ADAS off; any other index counts as on.
        return checkedIndex != 0
    }

    override fun getADASSwitchMap(itemBean: SettingItemBean): Map<String, Boolean> {
        // Each option is on when its itemValueName is "1", but a parent itemValue of "0" forces
        // every entry to false. Example: options 1059="1" and 1061="0" under parent "1" give
        // {1059=true, 1061=false}; under parent "0" both are false.
        val toMutableMap: MutableMap<String, Boolean> = mutableMapOf()
        for (itemOption in itemBean.itemOptions) {
            toMutableMap[itemOption.index.toString()] = itemOption.itemValueName == "1"
            if (itemBean.itemValue == "0") {
                toMutableMap[itemOption.index.toString()] = false
            }
        }
        return toMutableMap
    }

    override fun getDeviceMenuInfo() {
    }

    override fun getDeviceSettingInfo(back: IProtocolCallBack) {
        repository.getCameravalues(DeviceSettingInfoSubscriber(back))
    }

    override fun getMenuItemListIntercept(cmd: Int?): Boolean {
        // Only command 1088 is intercepted, and a null cmd never is.
        return cmd != null && cmd == 1088
    }

    override fun getPipResInfo(pipMap: Map<Int, String>, selectPosition: Int): DashCamParamBean {
        val dashCamParamBean: DashCamParamBean = DashCamParamBean()
        dashCamParamBean.pipResVisible = true
        dashCamParamBean.needRefreshBySwitch = true
        // Position 0 picks the front stream "f"; any other position picks "r".
        dashCamParamBean.mPipResId = if (selectPosition == 0) "f" else "r"
        return dashCamParamBean
    }

    override fun getSDCardInfo(callBack: IProtocolCallBack) {
        repository.getSdstatus(SdCardInfoSubscriber(callBack))
    }

    override fun getSDCardStatus(callBack: IProtocolCallBack) {
    }

    override fun getScreenMirrorSupport(): Boolean {
        return false
    }

    override fun getSettingData(): List<SettingItemBean> {
        // Returns an empty list when GlobalApplication.hiMainTopics is null or empty, so callers
        // never see a null list.
        var json: List<SettingItemBean> = emptyList()
        val hiMainTopics: List<HiSettingListBean.MainTopicBean>? =
            GlobalApplication.hiMainTopics
        if (!hiMainTopics.isNullOrEmpty()) {
            json = mDataConverter.onTransformSettingData(
                hiMainTopics
            )
        }
        return json
    }

    override fun getSwitchPipCheckedPosition(callBack: IProtocolCallBack) {
        repository.getSwitchStatus2(SwitchPipCheckedPositionSubscriber(callBack))
    }

    override fun getSwitchPipList(callback: IProtocolCallBack) {
        repository.getSettingByWorkMode("NORM_REC", "BLACK_VIEW", SwitchPipListSubscriber(callback))
    }

    override fun getWifiInfo(callBack: IProtocolCallBack) {
        repository.getCameravalues(WifiInfoSubscriber(callBack))
    }

    override fun handDeviceNotify(data: String?): DashCamParamBean {
        val dashCamParamBean: DashCamParamBean = DashCamParamBean()
        val dataCmdBean: CamListCmdBean =
            CamListCmdBean()
        // The whole message is parsed first; eventid picks the message type and arg1 refines some
        // cases. Events not listed, and RECMNG_FILE_END, map to 0.
        val dataCmdInfo: HiSocketMessage = Gson().fromJson<HiSocketMessage>(
            data,
            HiSocketMessage::class.java
        )
        val eventArg: String? = dataCmdInfo.arg1
        val socketMsgType: Int = when (dataCmdInfo.eventid) {
            "STATEMNG_EMR_BEGIN" -> {
                2
            }
            "STATEMNG_EMR_END" -> {
                3
            }
            "AHDMNG_PLUG_CHANGE" -> {
                16
            }
            "STATEMNG_SYSTEM_REBOOT" -> {
                6
            }
            "FILEMNG_SPACE_FULL" -> {
                // Space-full reports type 18 only when arg1 is SD_SPACE_TOTALFULL or
                // SD_SPACE_MOVIEFULL; any other argument gives 0.
                if (!(eventArg == "SD_SPACE_TOTALFULL" || eventArg == "SD_SPACE_MOVIEFULL")) {
                    0
                } else {
                    18
                }
            }
            "STORAGEMNG_DEV_UNPLUGED" -> {
                20
            }
            "STORAGEMNG_DEV_CONNECTING" -> {
                19
            }
            "RECMNG_FILE_END" -> {
                0
            }
            "MD_MOTIONSTATE_CHANGE" -> {
                // Motion state "1" gives 21; any other value, null included, gives 22.
                if (dataCmdInfo.arg1 == "1") 21 else 22
            }
            "PDT_PARAM_CHANGE" -> {
                // Parameter-change notices are throttled: a second one within 1000 ms of the last
                // accepted one maps to 0 instead of 23.
                if (isFastRequest(1000)) {
                    0
                } else {
                    23
                }
            }
            "GPS_DATA_PACK" -> {
                // The payload is turned back into a string and the "KM/H" text is rewritten to
                // "KMH" before it is parsed again as a Payload. The replace covers the whole
                // string, not one field.
                var dataPayload = dataCmdInfo.payload.toString()
                if (dataPayload.contains("KM/H")) {
                    dataPayload = dataPayload.replace("KM/H", "KMH")
                }
                val payload: HiSocketMessage.Payload = Gson().fromJson<HiSocketMessage.Payload>(
                    dataPayload,
                    HiSocketMessage.Payload::class.java
                )
                dataCmdBean.longitude = payload.longitude
                dataCmdBean.latitude = payload.latitude
                dataCmdBean.speed = payload.speed
                1
            }
            else -> {
                0
            }
        }
        dashCamParamBean.mSocketMsgType = (socketMsgType)
        // The GPS bean is attached for every event; for anything other than GPS_DATA_PACK it keeps
        // the empty fields of a new CamListCmdBean.
        dashCamParamBean.mGPSDataBean = (dataCmdBean)
        return dashCamParamBean
    }

    override fun initDashParam(scope: CoroutineContextProvider, callBack: IProtocolCallBack) {
        // The time sync is issued without a callback and is not part of the chain below, so its
        // result does not affect initDashParam's outcome.
        if (preferencesUtil.getBoolean("HI_SYNC_DATE_TIME", true)) {
            onSyncDateTime(null)
        }
        val dashCamParamBean: DashCamParamBean = DashCamParamBean()
        val observables: Array<Observable<Any>> = arrayOf<Observable<Any>>(
            Observable.create { callback: ObservableEmitter<Any> ->
                this.getSwitchStatus(
                    InitSwitchStatusCallback(
                        dashCamParamBean,
                        this,
                        callback
                    )
                )
            },
            Observable.create { callback: ObservableEmitter<Any> ->
                val cameraId =
                    if (dashCamParamBean.mPipResId != "f") 1 else 0
                // This runs only when concat subscribes to this source, which is after the
                // switch-status step completes. That is why mPipResId already holds the value from
                // that step. Any value other than "f" selects camera 1.
                this.onSwitch(cameraId, InitSwitchCallback(dashCamParamBean, callback))
            },
            Observable.create { callback: ObservableEmitter<Any> ->
                this.getTFCard(InitTfCardCallback(callback, dashCamParamBean))
            },
            Observable.create { callback: ObservableEmitter<Any> ->
                this.getCanSwitch(PipEnableEmitter(dashCamParamBean, callback))
            },
            Observable.create { callback: ObservableEmitter<Any> ->
                this.getRecordStatus(RecordStatusEmitter(dashCamParamBean, callback))
            },
            Observable.create { callback: ObservableEmitter<Any> ->
                this.getAllSettingData(MicAndSpeedUnitEmitter(dashCamParamBean, callback))
            }
        )
        // concat moves to the next source only after the current one completes, so each callback
        // wrapper must complete its emitter for the completion handler to run. Work is subscribed
        // on the io scheduler and results arrive on the main thread.
        Observable.concat(observables.asList())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ InitDashParamNext.invoke(it) }, { InitDashParamError(callBack, this).invoke(it) }) {
                DashcamPreviewOpLogger.logSuccess(
                    "preview_init",
                    "hisnet/getswitch",
                    "key=preview recording=${dashCamParamBean.isRecording} mic=${dashCamParamBean.isMicOn} pip=${dashCamParamBean.mPipResId}"
                )
                // Runs on completion after all six steps have written into the same bean, and
                // reports that one bean.
                callBack.onSuccess(ProtocolResult.success(dashCamParamBean))
            }
    }

    override fun initServiceStart(context: Context) {
    }

    override fun initServiceStop(context: Context) {
    }

    override fun onADASSubListSwitch(
        itemBean: SettingItemBean,
        switchMap: Map<String, Boolean>,
        callback: IProtocolCallBack
    ) {
        // Example: {1059=true, 1061=false} becomes "1059=true" written as "1059=1,1061=0" in the
        // log line.
        val switchSummary = switchMap.entries.joinToString(",") { entry ->
            "${entry.key}=${if (entry.value) "1" else "0"}"
        }
        DashcamSettingOpLogger.logSuccess(
            "adas_sub_list",
            "hisnet/setcommparam",
            "key=" + DashcamSettingOpLogger.itemKey(itemBean) + " name=" + itemBean.itemDisplayName + " switches=[" + switchSummary + "]"
        )
        var disableSum = 0
        // Keys must parse as Int command ids. A non-numeric key throws NumberFormatException. An
        // unknown id fails the callback and stops the loop, but settings already sent for earlier
        // keys stay sent.
        switchMap.keys.forEach {
            val type = getMenuType(it.toInt())
            if (StringUtils.isEmpty(type)) {
                callback.onFail(Throwable("fail"))
                return
            }
            val index = if (switchMap[it] == true) "1" else "0"
            // disableSum counts switches turned on. Example: one true and one false gives 1, which
            // is reported as the menu being open (1). All false gives 0.
            disableSum += index.toInt()
            // Each setting is sent without waiting for its reply, and success is reported right
            // after the loop, before the device answers.
            repository.setSetting(type, index, AdasSubListSwitchSubscriber())
        }
        val adasMenuIsOpen = if (disableSum > 0) 1 else 0
        callback.onSuccess(ProtocolResult.success(adasMenuIsOpen))
    }

    override fun onADASSwitch(itemBean: SettingItemBean, index: Int, callback: IProtocolCallBack) {
        // Only index 0 does anything: it sends "0" for every option's parameter. Any other index
        // sends nothing and still reports success.
        if (index == 0) {
            val types = itemBean.itemOptions.mapNotNull { option ->
                getMenuType(option.index)
            }.joinToString(",")
            DashcamSettingOpLogger.logSuccess(
                "adas_switch",
                "hisnet/setcommparam",
                "key=" + DashcamSettingOpLogger.itemKey(itemBean) + " name=" + itemBean.itemDisplayName + " action=close_all types=[" + types + "]"
            )
            itemBean.itemOptions.forEach {
                val type = getMenuType(it.index)
                if (StringUtils.isEmpty(type)) {
                    callback.onFail(Throwable("fail"))
                    return
                }
                repository.setSetting(type, "0", AdasSwitchSubscriber())
            }
        }
        callback.onSuccess(ProtocolResult.success())
    }

    override fun onEnterDeviceGallery(callBack: IProtocolCallBack) {
        // Models that pass neither model check need the PLAYBACK work mode before the page flag is
        // set. The matching models only set APP_SET_PAGE to 1.
        if (!DashcamModelUtil.isDashcamModel(AppConfig.deviceModel) && !DashcamModelUtil.isDatecutModel(
                AppConfig.deviceModel
            )
        ) {
            repository.setWorkMode("PLAYBACK", object : ResponseSubscriber<String>() {
                override fun onErrorResponse(t: Throwable?) {
                    DashcamPreviewOpLogger.logFailure("gallery_enter", "hisnet/setworkmode", "key=preview playback err=${t?.message ?: "network error"}")
                    callBack.onFail(t!!)
                }

                override fun onNextResponse(setWorkModeResponse: String?) {
                    // The page flag is sent only after the mode change succeeds; a mode failure
                    // ends the chain with onFail.
                    repository.setSetting("APP_SET_PAGE", "1", EnterGalleryAfterWorkModeSubscriber(callBack))
                }
            })
        } else {
            repository.setSetting("APP_SET_PAGE", "1", EnterGalleryPageSubscriber(callBack))
        }
    }

    override fun onEnterDeviceSetting(back: IProtocolCallBack) {
        repository.setSetting("APP_SET_PAGE", "1", object : ResponseSubscriber<String>() {
            override fun onErrorResponse(t: Throwable?) {
                DashcamSettingOpLogger.logFailure("setting_enter", "hisnet/setcommparam", "key=setting page=1 err=${t?.message ?: "network error"}")
                back.onFail(t!!)
            }

            override fun onNextResponse(setPageResponse: String?) {
                // After the page flag is set, the capability list is fetched and the page response
                // is passed along to that subscriber.
                repository.getCameracapability2(SettingMainTopicsSubscriber(this@LDHSProtocolHandler, setPageResponse, back))
            }
        })
    }

    override fun onExitDeviceGallery(callBack: IProtocolCallBack) {
        if (!DashcamModelUtil.isDashcamModel(AppConfig.deviceModel) && !DashcamModelUtil.isDatecutModel(
                AppConfig.deviceModel
            )
        ) {
            // Mirrors onEnterDeviceGallery: return to NORM_REC first, then clear the page flag.
            repository.setWorkMode("NORM_REC", object : ResponseSubscriber<String>() {
                override fun onErrorResponse(t: Throwable?) {
                    DashcamPreviewOpLogger.logFailure("gallery_exit", "hisnet/setworkmode", "key=preview norm_rec err=${t?.message ?: "network error"}")
                    callBack.onFail(t!!)
                }

                override fun onNextResponse(setWorkModeResponse: String?) {
                    repository.setSetting("APP_SET_PAGE", "0", ExitGalleryAfterWorkModeSubscriber(callBack))
                }
            })
        } else {
            repository.setSetting("APP_SET_PAGE", "0", object : ResponseSubscriber<String>() {
                override fun onErrorResponse(t: Throwable?) {
                    DashcamPreviewOpLogger.logFailure("gallery_exit", "hisnet/setcommparam", "key=preview page=0 err=${t?.message ?: "network error"}")
                    callBack.onFail(t!!)
                }

                override fun onNextResponse(response: String?) {
                    // For the matching models, leaving the gallery clears the page flag and then
                    // starts recording again through toggleRecording(true).
                    toggleRecording(true, ExitGalleryRecordCallback(response, callBack))
                }
            })
        }
    }

    override fun onExitDeviceSetting(callback: IProtocolCallBack) {
        repository.setSetting("APP_SET_PAGE", "0", ExitSettingPageSubscriber(callback))
    }

    override fun onFactoryDataReset(callBack: IProtocolCallBack) {
        // The reset is fired and success is reported at once; the log marks the response as
        // pending because the device reply is not awaited.
        repository.reset2(FactoryResetSubscriber())
        DashcamSettingOpLogger.logSuccess(
            "factory_reset",
            "hisnet/reset",
            "key=factory_reset resp=pending"
        )
        callBack.onSuccess(ProtocolResult.success())
    }

    override fun onFormatSDCard(callBack: IProtocolCallBack) {
        repository.getSdCommand2(FormatSdCardSubscriber(callBack))
    }

    override fun onMenuChecked(itemBean: SettingItemBean, checked: Boolean, callBack: IProtocolCallBack) {
        if (itemBean.itemFunction != null) {
            // Command 1023 with a non-null itemFunction only changes the stored sync preference.
            // Turning it on also syncs the clock now and lets that sync report to the caller.
            if (itemBean.cmd == 1023) {
                preferencesUtil.putBoolean("HI_SYNC_DATE_TIME", checked)
                if (checked) {
                    onSyncDateTime(callBack)
                } else {
                    DashcamSettingOpLogger.logItemSuccess("sync_time", itemBean, "local_pref", "enabled=0")
                    callBack.onSuccess(ProtocolResult.success())
                }
                return
            }
        }

        var index: String = if (checked) "1" else "0"
        val type = getMenuType(itemBean.cmd)
        val cmdKey = itemBean.cmd.toString()
        if (StringUtils.isEmpty(type)) {
            callBack.onFail(Throwable("fail"))
            return
        }

        // Commands in hiCmdOSDSet go through the NORM_REC camera-parameter path; WDR (1005)
        // expects "ON"/"OFF" there instead of "1"/"0".
        if (hiCmdOSDSet.contains(cmdKey)) {
            if (itemBean.cmd == 1005) {
                index = if (checked) "ON" else "OFF"
            }
            repository.setSettingWithValue("NORM_REC", type, index, MenuCheckedCamParamSubscriber(itemBean, type, index, callBack))
            return
        }
        // All other known commands go through the common setting call with "1"/"0".
        repository.setSetting(type, index, MenuCheckedCommParamSubscriber(itemBean, type, index, callBack))
    }

    override fun onMenuPopListOperate(itemBean: SettingItemBean, itemValue: String): String {
        return ""
    }

    override fun onMenuSwitch(itemBean: SettingItemBean, position: Int, callback: IProtocolCallBack) {
        val type = getMenuType(itemBean.cmd)
        if (StringUtils.isEmpty(type)) {
            callback.onFail(Throwable("fail"))
            return
        }
        // The value sent is the chosen option's itemValue; a position outside itemOptions throws
        // IndexOutOfBoundsException.
        val itemValue: String = itemBean.itemOptions[position].itemValue
        val cmdKey = itemBean.cmd.toString()
        // Commands in neither hiCmdOSDSet nor hiSpecialSet use the common setting call; commands
        // in either set are written as NORM_REC camera parameters below.
        if (!hiCmdOSDSet.contains(cmdKey) && !hiSpecialSet.contains(cmdKey)) {
            repository.setSetting(
                type,
                itemValue,
                MenuSwitchCommParamSubscriber(itemBean, type, itemValue, position, callback)
            )
            return
        }
        repository.setSettingWithValue(
            "NORM_REC",
            type,
            itemValue,
            MenuSwitchCamParamSubscriber(itemBean, type, itemValue, position, callback)
        )
    }

    override fun onModifyWifiName(wifiName: String, callBack: IProtocolCallBack) {
        repository.getWifi2(object : ResponseSubscriber<String>() {
            override fun onNextResponse(getWifiResponse: String?) {
                // The current Wi-Fi config is read so that the existing key and channel are sent
                // back along with the new name. A null response calls neither onSuccess nor
                // onFail.
                getWifiResponse?.let {
                    val cfg = TreeMap<String, String>()
                    ScriptVarUtils.parseVarDeclarations(getWifiResponse, cfg)
                    val pwd = cfg["wifikey"]
                    val channel = cfg["wifichannel"]
                    // The write is fired without waiting; success is reported as soon as the
                    // request is issued, and the log marks it pending.
                    repository.setWifi2(wifiName, pwd, channel, ModifyWifiNameSubscriber())
                    DashcamSettingOpLogger.logSuccess(
                        "wifi_rename",
                        "hisnet/setwifi",
                        "key=wifi_name ssid=$wifiName resp=pending"
                    )
                    callBack.onSuccess(ProtocolResult.success())
                }
            }

            override fun onErrorResponse(t: Throwable?) {
                DashcamSettingOpLogger.logFailure("wifi_rename", "hisnet/setwifi", "key=wifi_name err=${t?.message ?: "network error"}")
                callBack.onFail(t!!)
            }
        })
    }

    override fun onModifyWifiPass(wifiPass: String, callBack: IProtocolCallBack) {
        repository.getWifi2(object : ResponseSubscriber<String>() {
            override fun onNextResponse(getWifiResponse: String?) {
                // Same read-modify-write as onModifyWifiName, keeping the existing SSID and
                // channel and replacing only the key. The password is masked before it is logged.
                getWifiResponse?.let {
                    val cfg = TreeMap<String, String>()
                    ScriptVarUtils.parseVarDeclarations(getWifiResponse, cfg)
                    val ssid = cfg["wifissid"]
                    val channel = cfg["wifichannel"]
                    repository.setWifi2(ssid, wifiPass, channel, ModifyWifiPassSubscriber())
                    DashcamSettingOpLogger.logSuccess(
                        "wifi_pass",
                        "hisnet/setwifi",
                        "key=wifi_pass pwd=" + DashcamSettingOpLogger.maskPassword(wifiPass) + " resp=pending"
                    )
                    callBack.onSuccess(ProtocolResult.success())
                }
            }

            override fun onErrorResponse(t: Throwable?) {
                DashcamSettingOpLogger.logFailure("wifi_pass", "hisnet/setwifi", "key=wifi_pass err=${t?.message ?: "network error"}")
                callBack.onFail(t!!)
            }
        })
    }

    /**
     * callBack may be null, as initDashParam passes; sourceLabel receives it so the log can tell
     * the two callers apart.
     */
    override fun onSyncDateTime(callBack: IProtocolCallBack?) {
        val source = DashcamSettingOpLogger.sourceLabel(callBack)
        // Sends the current compact timestamp together with the local time zone name.
        repository.setTime(FormatUtils.getCompactTimestamp(), FormatUtils.getTimeZoneName(), SyncDateTimeSubscriber(source, callBack))
    }

    override fun onSyncDeviceTime(callback: (String) -> Unit) {
        repository.setTime(FormatUtils.getCompactTimestamp(), FormatUtils.getTimeZoneName(), SyncDeviceTimeSubscriber(callback))
    }

    override fun openStream(back: IProtocolCallBack) {
        DashcamPreviewOpLogger.logFailure("preview_open_stream", "hisnet/init_chain", "key=preview err=unsupported")
        back.onFail(Throwable("fail"))
    }

    override fun sendBeatHeart() {
    }

    override fun setCarPlateNumber(carPlateNumber: String, callBack: IProtocolCallBack) {
        repository.setSetting("CAR_NUM", carPlateNumber, CarPlateNumberSubscriber(carPlateNumber, callBack))
    }

    override fun switchPip(position: Int, back: IProtocolCallBack) {
        repository.getSwitch2(object : ResponseSubscriber<String>() {
            override fun onErrorResponse(t: Throwable?) {
                DashcamPreviewOpLogger.logFailure("preview_switch_pip", "hisnet/getswitch", "key=preview position=$position err=${t?.message ?: "network error"}")
                back.onFail(t!!)
            }

            override fun onNextResponse(getSwitchResponse: String?) {
                // The switch is accepted when the reply contains "Success" or names a camera. The
                // camera id falls back to the requested position. Example: a "Success" reply with
                // no camera value and position 1 gives "1", which sets isRearCamera and switches
                // to camera 1.
                val cameraId = parseVoswitchCameraId(getSwitchResponse)
                if ((getSwitchResponse?.contains("Success") == true) || !cameraId.isNullOrBlank()) {
                    val resolvedCameraId = cameraId ?: position.toString()
                    AppConfig.isRearCamera = resolvedCameraId == "1"
                    // resolvedCameraId must be numeric; a non-numeric camera value makes toInt
                    // throw.
                    repository.getSwitchByCmd(resolvedCameraId.toInt(), SwitchPipSubscriber(position, resolvedCameraId, back))
                } else {
                    DashcamPreviewOpLogger.logFailure(
                        "preview_switch_pip",
                        "hisnet/getswitch",
                        "key=preview position=$position err=device reject resp=${DashcamPreviewOpLogger.describeResult(getSwitchResponse)}"
                    )
                    back.onFail(Throwable("fail."))
                }
            }
        })
    }

    fun syncAdasOptionsFromSwitchMap(itemBean: SettingItemBean, switchMap: Map<String, Boolean>) {
        itemBean.itemOptions.forEach { option ->
            option.itemValueName = if (switchMap[option.index.toString()] == true) "1" else "0"
        }
    }

    override fun takeSnapshot(callBack: IProtocolCallBack) {
        // A snapshot is the "trigger" work command, sent through the same call toggleRecording
        // uses.
        repository.setWork2("trigger", TakeSnapshotSubscriber(callBack))
    }

    override fun toggleAudioRecording(recording: Boolean, back: IProtocolCallBack) {
        val enabled = if (recording) "1" else "0"
        // Audio recording is the AUDIO common setting, set to "1" or "0".
        repository.setSetting("AUDIO", enabled, AudioRecordingToggleSubscriber(recording, back))
    }

    override fun toggleRecording(recording: Boolean, callBack: IProtocolCallBack) {
        val status: String = if (recording) "start" else "stop"
        Log.d(TAG, "toggleRecording $status")
        // Recording is started or stopped with the "start"/"stop" work commands;
        // onExitDeviceGallery also calls this to resume recording.
        repository.setWork2(status, RecordingToggleSubscriber(recording, callBack))
    }

    override fun checkOperateParkMenu(cmd: Int): Boolean {
        return false
    }

    override fun exitRecorder() {
    }
}

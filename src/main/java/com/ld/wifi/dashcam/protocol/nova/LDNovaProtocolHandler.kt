/*
 * Turns each dashcam action from the UI into one or more numbered command requests on a single
 * DashcamRepository, and reports the outcome through IProtocolCallBack. Replies are cached in
 * PreferencesUtil under the command number as a string, while the full menu list goes into
 * GlobalApplication.mCamSetting, which getSettingData and the PIP helpers read later.
 * initDashParam runs its requests one at a time through Observable.concat, and the SD-card state
 * step sets AppConfig.sdCardReady before the capacity steps read it. Menu changes for a few
 * commands go through setMenu, which closes the stream, sends the value and then reopens the
 * stream. pipMap and isM580HardwireConnected are mutable state that several methods rewrite.
 */
package com.ld.wifi.dashcam.protocol.nova

import unnamed.getStringById
import android.content.Context
import android.util.Log
import com.jalnenor.common_constant.AppHolder
import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.DashCamSDBean
import com.ld.wifi.dashcam.data.bean.nova.CableTypeBean
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.data.bean.nova.CamVersionBean
import com.ld.wifi.dashcam.data.bean.nova.CamWiFiCmdBean
import com.ld.wifi.dashcam.data.bean.nova.CamVersionMS02Bean
import com.ld.wifi.dashcam.data.bean.nova.NovaCamBean
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSDBean
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingItemBean
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingListBean
import com.ld.wifi.dashcam.data.bean.nova.TfCardStateCmdBean
import com.ld.wifi.dashcam.data.bean.nova.getbean.NovaCamGetBean
import com.ld.wifi.dashcam.data.bean.nova.getbean.NovaCamGetItem
import com.ld.wifi.dashcam.data.bean.setting.ItemOption
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.datacover.ILDDataConverter
import com.ld.wifi.dashcam.datacover.LDDataConverterHandlerFactory
import com.ld.wifi.dashcam.datacover.setting.SettingFunction
import com.ld.wifi.dashcam.datacover.sort.isNovaParkingMonitorCmd
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.protocol.startService
import com.ld.wifi.dashcam.protocol.stopService
import com.ld.wifi.dashcam.service.NovaHeartMessageService
import com.ld.wifi.dashcam.service.NovaMessageService
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import com.ld.ble_wifi_util.utils.PreferencesUtil
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.AppConfig
import unnamed.CoroutineContextProvider
import unnamed.DashcamRepository
import unnamed.DashcamStringResolver
import unnamed.FormatUtils
import unnamed.JsonUtil
import unnamed.LogHelper
import unnamed.NetworkUtil2
import unnamed.NovaSettingLookup
import unnamed.PlateNumberUtil
import unnamed.ResponseSubscriber
import unnamed.WifiGate
import unnamed.ToastUtil

/**
 * Every request in this class passes 1 as its first repository argument, followed by a command
 * number and, for setters, a value.
 */
class LDNovaProtocolHandler : ILDDashCamProtocol {

    val TAG = LDNovaProtocolHandler::class.java.simpleName

    /**
     * This single instance carries every device request, whether it comes from a public action or
     * from the private init steps.
     */
    private val repository = DashcamRepository()
    /**
     * Converter used by getSettingData, getPipResInfo and getAllSettingValue to turn device
     * replies into UI beans.
     */
    private var mDataConverter: ILDDataConverter =
        LDDataConverterHandlerFactory.createHandler(TypeRecognitionUtil.Protocols.LIAN_YONG)
    /**
     * Acts as the local cache of device state. Its keys are command numbers as strings, such as
     * "3028", plus the named keys NOVA_TF_STORAGE, NOVA_TF_TOTAL_STORAGE, NOVA_SYNC_DATE_TIME and
     * isHide.
     */
    var preferencesUtil = PreferencesUtil(GlobalApplication.getAppContext(), true)
    /**
     * Maps option index to option id for the PIP commands 3028 and 6855. getAllSetting and
     * refreshMenuListFromDevice each clear and rebuild it.
     */
    private var pipMap: MutableMap<Int, String> = HashMap()
    /**
     * refreshM580CableState resets this to false and then sets it from the 6818 reply.
     * shouldBlockM580ConstantBatteryProtect reads it, so its value is only as fresh as the last
     * refresh.
     */
    private var isM580HardwireConnected = false

    /**
     * Sends command 3024 and returns the raw state string, which can be null. On the way it
     * updates AppConfig.sdCardReady and may show a toast.
     */
    override fun getSDCardStatus(callBack: IProtocolCallBack) {
        repository.getTfCardState2(
            1,
            3024,
            object : ResponseSubscriber<TfCardStateCmdBean>() {
                override fun onErrorResponse(t: Throwable) {
                    callBack.onFail(t)
                }

                override fun onNextResponse(data: TfCardStateCmdBean?) {
                    val tfCardState = data?.tfCardState
                    // Passing true lets updateSDCardState show toasts for the error, format and
                    // full states. refreshSDCardStatus passes false during init so that no toast
                    // appears.
                    updateSDCardState(tfCardState, true)
                    callBack.onSuccess(ProtocolResult.success(tfCardState))
                }
            })
    }

    /**
     * Works in two steps. Command 3017 gives the remaining bytes, then command 6825 gives the
     * total, and used is total minus remaining. For example, a total of 32000000000 and a
     * remaining of 12000000000 give a used value of 20000000000, and each value is split into size
     * and unit by FormatUtils.
     */
    override fun getSDCardInfo(callBack: IProtocolCallBack) {
        repository.getSd(
            1,
            3017,
            object : ResponseSubscriber<NovaCamSDBean>() {
                override fun onErrorResponse(t: Throwable) {
                    callBack.onFail(t)
                }

                override fun onNextResponse(data: NovaCamSDBean?) {
                    // A null value counts as 0 bytes. The remaining size is cached as size
                    // followed directly by unit under NOVA_TF_STORAGE, before any total is known.
                    var remainSize = FormatUtils.formatSize(data?.value?.toLong() ?: 0)
                    var remainUnit = FormatUtils.getSizeUnit(data?.value?.toLong() ?: 0)
                    preferencesUtil.putString("NOVA_TF_STORAGE", "${remainSize}${remainUnit}")
                    // On models where shouldShowRemainingSdOnly is true, the method stops after
                    // the first request and marks the bean with hasTotal false, so command 6825 is
                    // never sent.
                    if (NovaXudongModelUtil.shouldShowRemainingSdOnly()) {
                        val dashCamSDBean = DashCamSDBean().apply {
                            this.remainSize = remainSize
                            this.remainUnit = remainUnit
                            hasTotal = false
                        }
                        callBack.onSuccess(ProtocolResult.success(dashCamSDBean))
                        return
                    }
                    // The total request is nested so it runs only after the remaining value is
                    // known. If it fails, onFail is reported even though NOVA_TF_STORAGE has
                    // already been written.
                    repository.getSd(
                        1,
                        6825,
                        object : ResponseSubscriber<NovaCamSDBean?>() {
                            override fun onNextResponse(totalStorage: NovaCamSDBean?) {
                                val dashCamSDBean = DashCamSDBean()
                                dashCamSDBean.remainSize = remainSize
                                dashCamSDBean.remainUnit = remainUnit
                                val totalSize =
                                    FormatUtils.formatSize(totalStorage?.value?.toLong() ?: 0)
                                val totalUnit =
                                    FormatUtils.getSizeUnit(totalStorage?.value?.toLong() ?: 0)
                                dashCamSDBean.totalSize = totalSize
                                dashCamSDBean.totalUnit = totalUnit
                                preferencesUtil.putString(
                                    "NOVA_TF_TOTAL_STORAGE",
                                    "${totalSize}${totalUnit}"
                                )
                                // Used space comes from the raw byte counts, not the formatted
                                // strings, and a missing value on either side counts as 0.
                                val used =
                                    (totalStorage?.value?.toLong()
                                        ?: 0) - (data?.value?.toLong() ?: 0)
                                val usedSize = FormatUtils.formatSize(used)
                                val usedUnit = FormatUtils.getSizeUnit(used)
                                dashCamSDBean.usedSize = usedSize
                                dashCamSDBean.usedUnit = usedUnit
                                dashCamSDBean.hasTotal = true
                                callBack.onSuccess(ProtocolResult.success(dashCamSDBean))
                            }

                            override fun onErrorResponse(t: Throwable) {
                                callBack.onFail(t)
                            }
                        })

                }
            })
    }

    /**
     * Sends command 3029 and passes the reply bean to the caller unchanged.
     */
    override fun getWifiInfo(callBack: IProtocolCallBack) {
        repository.getWiFiInfo(
            1,
            3029,
            object : ResponseSubscriber<CamWiFiCmdBean>() {

                override fun onNextResponse(data: CamWiFiCmdBean?) {
                    callBack.onSuccess(ProtocolResult.success(data))
                }

                override fun onErrorResponse(t: Throwable) {
                    callBack.onFail(t)
                }
            })
    }

    /**
     * First syncs the device clock without waiting for it, then runs seven requests in a fixed
     * order that build one DashCamParamBean for the preview screen.
     */
    override fun initDashParam(scope: CoroutineContextProvider, callBack: IProtocolCallBack) {
        // Models where isV300 is false sync only when the user turned on NOVA_SYNC_DATE_TIME,
        // which onMenuChecked stores; isV300 models sync every time. The null callback means the
        // result of the sync is never reported here.
        if (!NovaXudongModelUtil.isV300()) {
            if (preferencesUtil.getBoolean("NOVA_SYNC_DATE_TIME", false)) {
                onSyncDateTime(null)
            }
        } else {
            onSyncDateTime(null)
        }
        // Steps one and seven replace this captured bean. The other steps only pass it along, and
        // their results land in preferences or AppConfig instead.
        var previewBean = DashCamParamBean()
        // concat subscribes to each Observable only after the one before it completes, so the
        // requests run one at a time in list order. Every step emits and completes on both its
        // success and its failure path, so one failed request does not stop the chain.
        Observable.concat(
            listOf(
                Observable.create<DashCamParamBean> { emitter ->
                    getAllSetting { bean ->
                        if (bean != null) {
                            previewBean = bean
                        }
                        emitter.onNext(previewBean)
                        emitter.onComplete()
                    }
                },
                Observable.create<DashCamParamBean> { emitter ->
                    refreshSDCardStatus {
                        // refreshSDCardStatus has just updated AppConfig.sdCardReady, which the next
                        // two steps check, so it must stay ahead of them.
                        emitter.onNext(previewBean)
                        emitter.onComplete()
                    }
                },
                Observable.create<DashCamParamBean> { emitter ->
                    if (AppConfig.sdCardReady) {
                        getTFCard {
                            emitter.onNext(previewBean)
                            emitter.onComplete()
                        }
                    } else {
                        emitter.onNext(previewBean)
                        emitter.onComplete()
                    }
                },
                Observable.create<DashCamParamBean> { emitter ->
                    if (AppConfig.sdCardReady) {
                        getSDCardTotalCapacity {
                            emitter.onNext(previewBean)
                            emitter.onComplete()
                        }
                    } else {
                        emitter.onNext(previewBean)
                        emitter.onComplete()
                    }
                },
                Observable.create<DashCamParamBean> { emitter ->
                    getResolution {
                        emitter.onNext(previewBean)
                        emitter.onComplete()
                    }
                },
                Observable.create<DashCamParamBean> { emitter ->
                    getAbout {
                        emitter.onNext(previewBean)
                        emitter.onComplete()
                    }
                },
                Observable.create<DashCamParamBean> { emitter ->
                    getAllSettingValue(previewBean) { bean ->
                        if (bean != null) {
                            previewBean = bean
                        }
                        emitter.onNext(previewBean)
                        emitter.onComplete()
                    }
                }
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                { throwable -> callBack.onFail(throwable) }
            ) {
                DashcamPreviewOpLogger.logSuccess(
                    "preview_init",
                    "nova/getSetting",
                    "key=preview recording=${previewBean.isRecording} mic=${previewBean.isMicOn} pip=${previewBean.mPipResId}"
                )
                callBack.onSuccess(ProtocolResult.success(previewBean))
            }
    }

    /**
     * When the SSID matches, the heart service starts only if it is not already running. In every
     * other case NovaMessageService is restarted, stopped first if it is running and then started.
     */
    override fun initServiceStart(context: Context) {
        if (NovaXudongModelUtil.matchesXiongmaiNovaSsid()) {
            if (WifiGate.isServiceRunning(AppHolder.application, NovaHeartMessageService::class.java)) {
                return
            }
            startService(context, NovaHeartMessageService::class.java)
        } else {
            if (WifiGate.isServiceRunning(AppHolder.application, NovaMessageService::class.java)) {
                stopService(context, NovaMessageService::class.java)
            }
            startService(context, NovaMessageService::class.java)
        }
    }

    /**
     * Stops both services, whichever of them was started.
     */
    override fun initServiceStop(context: Context) {
        stopService(context, NovaMessageService::class.java)
        stopService(context, NovaHeartMessageService::class.java)
    }

    /**
     * Support is decided only by whether the current SSID contains one of two model strings.
     */
    override fun getScreenMirrorSupport(): Boolean {
        return AppConfig.ssid.contains("D200") || AppConfig.ssid.contains("V300")
    }

    /**
     * Only isV300 models send command 6812. The reply is only logged, and no callback is involved.
     */
    override fun exitRecorder() {
        if (!NovaXudongModelUtil.isV300()) {
            return
        }
        repository.getWiFiInfo(
            1,
            6812,
            object : ResponseSubscriber<CamWiFiCmdBean>() {
                override fun onNextResponse(data: CamWiFiCmdBean?) {
                    LogHelper.logDebug("$TAG exitRecorder V300 cmd=6812: $data")
                    DashcamPreviewOpLogger.logSuccess(
                        "preview_exit_recorder",
                        "nova/getWiFi",
                        "key=preview cmd=6812 resp=ok"
                    )
                }

                override fun onErrorResponse(t: Throwable?) {
                    LogHelper.logDebug("$TAG exitRecorder V300 cmd=6812 failed: ${t?.message}")
                    DashcamPreviewOpLogger.logFailure(
                        "preview_exit_recorder",
                        "nova/getWiFi",
                        "key=preview cmd=6812 err=${
                            t?.message ?: "network error"
                        }"
                    )
                }
            })
    }

    override fun sendBeatHeart() {
    }

    /**
     * Sends command 3011 with value 1. After that succeeds, it sends 3018 through getIMAGE2, which
     * is the same request onRebootDevice sends. The success result carries the second reply.
     */
    override fun onFactoryDataReset(callBack: IProtocolCallBack) {
        repository.getWifiListByType(
            1,
            3011,
            1,
            object : ResponseSubscriber<CamListCmdBean>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    repository.getIMAGE2(
                        1,
                        3018,
                        object : ResponseSubscriber<CamListCmdBean>() {
                            override fun onErrorResponse(t: Throwable?) {
                                DashcamSettingOpLogger.logFailure(
                                    "reboot_device",
                                    "nova/getIMAGE",
                                    "key=reboot cmd=3018 err=${
                                        t?.message ?: "network error"
                                    }"
                                )
                                callBack.onFail(t!!)
                            }

                            override fun onNextResponse(data: CamListCmdBean?) {
                                callBack.onSuccess(ProtocolResult.success(data))
                            }
                        })
                }

                override fun onErrorResponse(t: Throwable?) {
                    DashcamSettingOpLogger.logFailure(
                        "factory_reset",
                        "nova/getWIFI",
                        "key=factory_reset cmd=3011 err=${
                            t?.message ?: "network error"
                        }"
                    )
                    callBack.onFail(t!!)
                }
            })
    }

    /**
     * Sends command 3010 with value 1 and returns the reply bean.
     */
    override fun onFormatSDCard(callBack: IProtocolCallBack) {
        repository.getWifiListByType(
            1,
            3010,
            1,
            object : ResponseSubscriber<CamListCmdBean>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    callBack.onSuccess(ProtocolResult.success(data))
                }

                override fun onErrorResponse(t: Throwable) {
                    callBack.onFail(t)
                }
            })
    }

    /**
     * Sends the new password as the value of command 3004 through getDel2. The reply status is
     * logged before it is returned.
     */
    override fun onModifyWifiPass(wifiPass: String, callBack: IProtocolCallBack) {
        repository.getDel2(
            1,
            3004,
            wifiPass,
            object : ResponseSubscriber<CamListCmdBean>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    DashcamSettingOpLogger.logSuccess(
                        "modify_wifi_pass",
                        "nova/getDel",
                        "key=set_wifi_pass cmd=3004 status=${data?.status}"
                    )
                    callBack.onSuccess(ProtocolResult.success(data))
                }

                override fun onErrorResponse(t: Throwable?) {
                    DashcamSettingOpLogger.logFailure(
                        "modify_wifi_pass",
                        "nova/getDel",
                        "key=set_wifi_pass cmd=3004 err=${
                            t?.message ?: "network error"
                        }"
                    )
                    callBack.onFail(t!!)
                }
            })
    }

    /**
     * Sends command 3001 with value 2. onExitDeviceGallery sends 3001 with value 1.
     */
    override fun onEnterDeviceGallery(callBack: IProtocolCallBack) {
        repository.getWifiListByType(
            1,
            3001,
            2,
            object : ResponseSubscriber<CamListCmdBean>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    callBack.onSuccess(ProtocolResult.success(data))
                }

                override fun onErrorResponse(t: Throwable) {
                    callBack.onFail(t)
                }
            })
    }

    /**
     * For M580 Pro models the cable state is refreshed first, so that
     * shouldBlockM580ConstantBatteryProtect sees a current value once the settings load. For other
     * models fireJudgeCable sends 6818 alongside the settings load and ignores the reply.
     */
    override fun onEnterDeviceSetting(back: IProtocolCallBack) {
        if (NovaM580ProCompat.isM580Pro()) {
            refreshM580CableState {
                loadCurrentSetting(back)
            }
            return
        }
        fireJudgeCable()
        loadCurrentSetting(back)
    }

    /**
     * Command 3014 returns two parallel arrays, cmd and status, and each pair is cached as key cmd
     * string and value status. For example, cmd [2002, 3028] with status ["1", "0"] stores
     * "2002"="1" and "3028"="0", and sets isHide because 3028 appears.
     */
    private fun loadCurrentSetting(back: IProtocolCallBack) {
        repository.getSettingNova(
            1,
            3014,
            object : ResponseSubscriber<NovaCamGetBean?>() {
                override fun onNextResponse(data: NovaCamGetBean?) {
                    val cmd = data?.cmd
                    val status = data?.status
                    for (i in cmd!!.indices) {
                        preferencesUtil.putString(cmd[i].toString(), status!![i])
                        // If 3028 is in the reply, isHide is set to true. Nothing in this method
                        // ever sets it back to false.
                        if (cmd[i] == 3028) {
                            preferencesUtil.putBoolean("isHide", true)
                        }
                    }
                    DashcamSettingOpLogger.logSuccess(
                        "setting_enter",
                        "nova/getSetting",
                        "key=setting cmd=GET_CURRENT_STATE count=${cmd.size}"
                    )
                    // Success carries no data; callers read the values from preferences.
                    back.onSuccess(ProtocolResult.success())
                }

                override fun onErrorResponse(t: Throwable) {
                    DashcamSettingOpLogger.logFailure(
                        "setting_enter",
                        "nova/getSetting",
                        "key=setting cmd=GET_CURRENT_STATE err=${t.message ?: "network error"}"
                    )
                    back.onFail(t)
                }
            })
    }

    /**
     * Flattens GlobalApplication.mCamSetting into one NovaCamGetItem per menu entry, each carrying
     * its parent's cmd and name plus its option count. The converter then builds the
     * SettingItemBeans. For example, an item with cmd 2002 and two menu entries gives two entries,
     * both with cmd 2002. A null or empty setting list returns an empty list.
     */
    override fun getSettingData(): List<SettingItemBean> {
        var array: List<SettingItemBean> = emptyList()
        val settings = GlobalApplication.mCamSetting
        if (settings == null || settings.isEmpty()) {
            return array
        }
        val allSettingScreenItemBeans: MutableList<NovaCamGetItem> = ArrayList()
        for (itemBean in settings) {
            val cmd: Int = itemBean.cmd
            val menu: List<NovaCamSettingListBean> = itemBean.menu!!
            for (item in menu) {
                allSettingScreenItemBeans.add(
                    NovaCamGetItem(
                        cmd,
                        itemBean.name.toString(),
                        item.option.size,
                        item.option
                    )
                )
            }
        }
        array = mDataConverter.onTransformSettingData(allSettingScreenItemBeans)
        return array
    }

    /**
     * Handled like any other menu choice, so the position becomes the matching option index.
     */
    override fun onADASSwitch(itemBean: SettingItemBean, index: Int, callback: IProtocolCallBack) {
        onMenuSwitch(itemBean, index, callback)
    }

    /**
     * Any option index other than 0 counts as on; the item list is not consulted.
     */
    override fun getADASSwitch(checkedIndex: Int, itemList: List<ItemOption>): Boolean {
        return checkedIndex != 0
    }

    /**
     * Decodes itemValue into a map whose keys are the bit weights from 128 down to 4; only set
     * bits are added, and weights 2 and 1 are never read. For example, "37" gives binary "100101",
     * padded to "00100101". Digit 2 gives "32" and digit 5 gives "4", so the result is {"32":
     * true, "4": true}.
     */
    override fun getADASSwitchMap(itemBean: SettingItemBean): Map<String, Boolean> {
        val type = itemBean.itemValue?.toInt()!!
        val adasMap = mutableMapOf<String, Boolean>()
        val binaryString = type.toString(2)
        // The binary digits are parsed as a decimal number and then formatted with %08d to add
        // leading zeros. For values 0 to 255, the eight digits line up with the weights 128 down
        // to 1.
        val paddedBits = String.format("%08d", binaryString.toInt()) //不足8位在前面补0
        val bit7 = paddedBits[0].toString()
        val bit6 = paddedBits[1].toString()
        val bit5 = paddedBits[2].toString()
        val bit4 = paddedBits[3].toString()
        val bit3 = paddedBits[4].toString()
        val bit2 = paddedBits[5].toString()

        if (bit7 == "1") {
            adasMap["128"] = true
        }
        if (bit6 == "1") {
            adasMap["64"] = true
        }
        if (bit5 == "1") {
            adasMap["32"] = true
        }
        if (bit4 == "1") {
            adasMap["16"] = true
        }
        if (bit3 == "1") {
            adasMap["8"] = true
        }
        if (bit2 == "1") {
            adasMap["4"] = true
        }
        return adasMap
    }

    /**
     * Does the reverse of getADASSwitchMap by adding up the keys whose value is true. For example,
     * {"32": true, "4": true, "8": false} sends 36 under itemBean.cmd and caches "36" once the
     * request succeeds.
     */
    override fun onADASSubListSwitch(
        itemBean: SettingItemBean,
        switchMap: Map<String, Boolean>,
        callback: IProtocolCallBack
    ) {
        var sum = 0
        var key: String
        for (k in switchMap.keys) {
            key = k
            if (switchMap[key] == true) {
                sum += key.toInt()
            }
        }
        repository.getWifiListByType(
            1,
            itemBean.cmd,
            sum,
            object : ResponseSubscriber<CamListCmdBean?>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    preferencesUtil.putString(itemBean.cmd.toString(), sum.toString())
                    DashcamSettingOpLogger.logItemSuccess(
                        "adas_sub_list",
                        itemBean,
                        "nova/getWiFi",
                        "cmd=${itemBean.cmd} index=$sum status=${data?.status}"
                    )
                    callback.onSuccess(ProtocolResult.success(sum))
                }

                override fun onErrorResponse(t: Throwable) {
                    DashcamSettingOpLogger.logItemFailure(
                        "adas_sub_list",
                        itemBean,
                        "nova/getWiFi",
                        "cmd=${itemBean.cmd} index=$sum err=${t.message ?: "network error"}"
                    )
                    callback.onFail(t)
                }
            })
    }

    /**
     * Reloads the menu list with command 3031 and reports a plain Throwable when it fails or the
     * item list is null.
     */
    override fun getDeviceSettingInfo(back: IProtocolCallBack) {
        refreshMenuListFromDevice { callback ->
            if (callback) {
                back.onSuccess(ProtocolResult.success())
            } else {
                back.onFail(Throwable())
            }
        }
    }

    override fun getDeviceMenuInfo() {
    }

    /**
     * Turns the chosen position into the option's own index, using the position itself when there
     * is no option there. For example, options with indexes 0, 2 and 4 at position 1 send the
     * value 2.
     */
    override fun onMenuSwitch(
        itemBean: SettingItemBean,
        position: Int,
        back: IProtocolCallBack
    ) {
        val menuValue = itemBean.itemOptions.getOrNull(position)?.index?.toInt() ?: position
        // These four commands go through setMenu, which closes and reopens the stream around the
        // change. All other commands are sent directly.
        if (itemBean.cmd == 2002 || itemBean.cmd == 6802 || itemBean.cmd == 6801 || itemBean.cmd == 6791) {
            setMenu(itemBean, menuValue, back)
        } else {
            repository.getWifiListByType(
                1,
                itemBean.cmd,
                menuValue,
                object : ResponseSubscriber<CamListCmdBean?>() {
                    override fun onNextResponse(data: CamListCmdBean?) {
                        val cmd = itemBean.cmd.toString()
                        // The value is cached only after the device accepts it.
                        preferencesUtil.putString(cmd, menuValue.toString())
                        DashcamSettingOpLogger.logItemSuccess(
                            "setting_menu",
                            itemBean,
                            "nova/getWiFi",
                            "cmd=${itemBean.cmd} index=$menuValue status=${data?.status}"
                        )
                        back.onSuccess(ProtocolResult.success())
                    }

                    override fun onErrorResponse(t: Throwable) {
                        DashcamSettingOpLogger.logItemFailure(
                            "setting_menu",
                            itemBean,
                            "nova/getWiFi",
                            "cmd=${itemBean.cmd} index=$menuValue err=${
                                t.message ?: "network error"
                            }"
                        )
                        back.onFail(t)
                    }
                })
        }
    }

    /**
     * For command 2002, the text "-1" and the text "null" are removed before formatting. For
     * example, "1080P-1" becomes "1080P" before it is passed to formatResolutionDisplay. Any other
     * item, or an empty value, is returned unchanged.
     */
    override fun onMenuPopListOperate(
        itemBean: SettingItemBean,
        itemValue: String
    ): String {
        return if (itemValue.isNotEmpty() && itemBean.cmd == 2002) {
            NovaXudongModelUtil.formatResolutionDisplay(
                itemValue.replace("-1", "")
                    .replace("null", "").trim()
            )
        } else {
            itemValue
        }
    }

    /**
     * The sync-time switch is a local preference; turning it on also syncs the clock at once. Any
     * other switch sends 1 or 0 under its own cmd, and unlike onMenuSwitch this path does not
     * cache the value in preferences.
     */
    override fun onMenuChecked(
        itemBean: SettingItemBean,
        checked: Boolean,
        back: IProtocolCallBack
    ) {
        if (itemBean.itemFunction === SettingFunction.MENU_SYNC_TIME) {
            preferencesUtil.putBoolean("NOVA_SYNC_DATE_TIME", checked)
            if (checked) {
                onSyncDateTime(back)
            } else {
                DashcamSettingOpLogger.logItemSuccess(
                    "sync_time",
                    itemBean,
                    "local_pref",
                    "enabled=0"
                )
                back.onSuccess(ProtocolResult.success())
            }
        } else {
            val cmd = itemBean.cmd
            var type = if (checked) 1 else 0
            repository.getWifiListByType(
                1,
                cmd,
                type,
                object : ResponseSubscriber<CamListCmdBean?>() {
                    override fun onNextResponse(data: CamListCmdBean?) {
                        DashcamSettingOpLogger.logItemSuccess(
                            "setting_menu",
                            itemBean,
                            "nova/getWiFi",
                            "cmd=$cmd index=$type status=${data?.status}"
                        )
                        back.onSuccess(ProtocolResult.success())
                    }

                    override fun onErrorResponse(t: Throwable) {
                        DashcamSettingOpLogger.logItemFailure(
                            "setting_menu",
                            itemBean,
                            "nova/getWiFi",
                            "cmd=$cmd index=$type err=${t.message ?: "network error"}"
                        )
                        back.onFail(t)
                    }
                })
        }
    }

    /**
     * Only command 6814 is intercepted.
     */
    override fun getMenuItemListIntercept(cmd: Int?): Boolean {
        return cmd == 6814
    }

    /**
     * Uses the cable state from the last refreshM580CableState call. Before the first refresh the
     * field is false.
     */
    fun shouldBlockM580ConstantBatteryProtect(itemBean: SettingItemBean): Boolean {
        return NovaM580ProCompat.shouldBlockConstantBatteryProtect(
            itemBean.cmd,
            isM580HardwireConnected
        )
    }

    /**
     * The flag is reset before the request, so a failed request leaves it false. onComplete runs
     * on both the success and the failure path.
     */
    fun refreshM580CableState(onComplete: () -> Unit) {
        isM580HardwireConnected = false
        repository.getCableType2(
            1,
            6818,
            object : ResponseSubscriber<CableTypeBean>() {
                override fun onNextResponse(data: CableTypeBean?) {
                    isM580HardwireConnected = NovaM580ProCompat.isHardwireCableValue(data?.value)
                    onComplete()
                }

                override fun onErrorResponse(t: Throwable?) {
                    isM580HardwireConnected = false
                    onComplete()
                }
            })
    }

    /**
     * An empty plate is rejected unless checkXIONGMAI matches. The plate is normalized before it
     * is sent with command 6810, but success reports the caller's original string.
     */
    override fun setCarPlateNumber(carPlateNumber: String, callBack: IProtocolCallBack) {
        if (!checkXIONGMAI() && carPlateNumber.isEmpty()) {
            DashcamSettingOpLogger.logFailure(
                "car_plate_set",
                "nova/getSetting",
                "key=car_plate cmd=PLATE_NUMBER err=empty plate rejected"
            )
            callBack.onFail(Throwable("fail"))
            return
        }
        val plateValue = PlateNumberUtil.normalize(carPlateNumber)
        repository.getSettingNovaByType(
            1,
            6810,
            plateValue,
            object : ResponseSubscriber<NovaCamBean>() {
                override fun onNextResponse(data: NovaCamBean?) {
                    callBack.onSuccess(ProtocolResult.success(carPlateNumber))
                }

                override fun onErrorResponse(t: Throwable) {
                    callBack.onFail(t)
                }
            }
        )
    }

    /**
     * Returns true when the stored about text contains one model marker or the current SSID
     * contains a prefix. getAbout in this class fills the about text during initDashParam, so
     * before then only the SSID test can match.
     */
    private fun checkXIONGMAI(): Boolean {
        val about = AppConfig.CamInfo.getAbout
        val ssid = NetworkUtil2.getWifiSsid(GlobalApplication.getAppContext()) ?: ""
        return when {
            about.isNotEmpty() && about.contains("Z600X") -> true
            ssid.contains("LNDU-BL990X_") -> true
            else -> false
        }
    }

    /**
     * A plate passes when PlateNumberUtil finds it neither blank nor invalid.
     */
    private fun checkCarPlateNum(carPlateNumber: String): Boolean {
        return !PlateNumberUtil.isBlank(carPlateNumber) && !PlateNumberUtil.isInvalid(carPlateNumber)
    }

    /**
     * Sends the new name as the value of command 3003 through getDel2.
     */
    override fun onModifyWifiName(wifiName: String, callBack: IProtocolCallBack) {
        repository.getDel2(
            1,
            3003,
            wifiName,
            object : ResponseSubscriber<CamListCmdBean?>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    DashcamSettingOpLogger.logSuccess(
                        "modify_wifi_name",
                        "nova/getDel",
                        "key=set_wifi_name cmd=3003 status=${data?.status}"
                    )
                    callBack.onSuccess(ProtocolResult.success(data))
                }

                override fun onErrorResponse(t: Throwable?) {
                    DashcamSettingOpLogger.logFailure(
                        "modify_wifi_name",
                        "nova/getDel",
                        "key=set_wifi_name cmd=3003 err=${
                            t?.message ?: "network error"
                        }"
                    )
                    callBack.onFail(t!!)
                }
            })
    }

    /**
     * Returns the display names of the PIP options in the order of previewPipOptions. switchPip
     * receives positions in this same list.
     */
    override fun getSwitchPipList(callback: IProtocolCallBack) {
        val settings: List<NovaCamSettingItemBean> = previewPipOptions()
        val array: MutableList<String> = ArrayList()
        for (item in settings) {
            array.add(resolvePipOptionDisplayName(item.id))
        }
        callback.onSuccess(ProtocolResult.success(array))
    }

    /**
     * Reads the cached option index for the PIP command, defaulting to "0", and maps it back to a
     * list position. For example, filtered options with indexes 0, 2 and 3 and a cached "2" give
     * position 1. An index that is not found gives position 0.
     */
    override fun getSwitchPipCheckedPosition(callBack: IProtocolCallBack) {
        val previewPip = previewPipCmd()
        val index = preferencesUtil.getString(previewPip.toString(), "0").toIntOrNull() ?: 0
        val position = if (NovaXudongModelUtil.isV300()) {
            // isV300 models search the filtered list that getSwitchPipList shows, so the positions
            // match.
            previewPipOptions().indexOfFirst { item -> item.index == index }.takeIf { it >= 0 } ?: 0
        } else {
            NovaSettingLookup.findIndex(GlobalApplication.mCamSetting, previewPip, index).takeIf { it >= 0 } ?: 0
        }
        callBack.onSuccess(ProtocolResult.success(position))
    }

    /**
     * Turns a list position into the option index, sends it under the PIP command, and caches it
     * once the request succeeds.
     */
    override fun switchPip(position: Int, back: IProtocolCallBack) {
        val previewPip = previewPipCmd()
        val pipIndex = resolvePreviewPipOptionIndex(position)
        // A negative index sends nothing. It is reported as success with the cached value, not as
        // a failure.
        if (pipIndex < 0) {
            val existed = preferencesUtil.getString(previewPip.toString(), "0")
            DashcamPreviewOpLogger.logSuccess(
                "preview_switch_pip",
                "nova/getWIFI",
                "key=preview position=$position index=$existed cmd=$previewPip noop=already_selected"
            )
            back.onSuccess(ProtocolResult.success(existed))
            return
        }
        repository.getWifiListByType(
            1,
            previewPip,
            pipIndex,
            object : ResponseSubscriber<CamListCmdBean>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    preferencesUtil.putString(previewPip.toString(), pipIndex.toString())
                    DashcamPreviewOpLogger.logSuccess(
                        "preview_switch_pip",
                        "nova/getWIFI",
                        "key=preview position=$position index=$pipIndex cmd=$previewPip status=${data?.status}"
                    )
                    back.onSuccess(ProtocolResult.success(pipIndex.toString()))
                }

                override fun onErrorResponse(t: Throwable) {
                    DashcamPreviewOpLogger.logFailure(
                        "preview_switch_pip",
                        "nova/getWIFI",
                        "key=preview position=$position index=$pipIndex cmd=$previewPip err=${
                            t.message ?: "network error"
                        }"
                    )
                    back.onFail(t)
                }
            }
        )
    }

    /**
     * Sends command 2017 through getIMAGE2 and returns the reply.
     */
    override fun takeSnapshot(callBack: IProtocolCallBack) {
        repository.getIMAGE2(
            1,
            2017,
            object : ResponseSubscriber<CamListCmdBean?>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    callBack.onSuccess(ProtocolResult.success(data))
                }

                override fun onErrorResponse(t: Throwable) {
                    callBack.onFail(t)
                }
            })
    }

    /**
     * Sends command 2001 with 1 to start or 0 to stop. onExitDeviceGallery also calls this to
     * restart recording.
     */
    override fun toggleRecording(recording: Boolean, callBack: IProtocolCallBack) {
        repository.getWifiListByType(
            1,
            2001,
            if (recording) 1 else 0,
            object : ResponseSubscriber<CamListCmdBean>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    callBack.onSuccess(ProtocolResult.success(data))
                }

                override fun onErrorResponse(t: Throwable) {
                    callBack.onFail(t)
                }
            }
        )
    }

    /**
     * Sends command 2007 with 1 or 0. Success carries the requested boolean, not the device reply.
     */
    override fun toggleAudioRecording(recording: Boolean, back: IProtocolCallBack) {
        repository.getWifiListByType(
            1,
            2007,
            if (recording) 1 else 0,
            object : ResponseSubscriber<CamListCmdBean>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    back.onSuccess(ProtocolResult.success(recording))
                }

                override fun onErrorResponse(t: Throwable) {
                    back.onFail(t)
                }
            }
        )
    }

    /**
     * Sends command 2015 with value 0. The private overload below sends the same request but takes
     * a lambda.
     */
    override fun closeStream(back: IProtocolCallBack) {
        repository.getWifiListByType(
            1,
            2015,
            0,
            object : ResponseSubscriber<CamListCmdBean>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    Log.d(TAG, "cmd \$2015-1 set success")
                    DashcamPreviewOpLogger.logSuccess(
                        "preview_close_stream",
                        "nova/getWIFI",
                        "key=preview cmd=2015 par=0 status=${data?.status}"
                    )
                    back.onSuccess(ProtocolResult.success())
                }

                override fun onErrorResponse(t: Throwable) {
                    Log.d(TAG, "cmd \$2015-1 set fail")
                    DashcamPreviewOpLogger.logFailure(
                        "preview_close_stream",
                        "nova/getWIFI",
                        "key=preview cmd=2015 par=0 err=${
                            t.message ?: "network error"
                        }"
                    )
                    back.onFail(t)
                }
            })
    }

    /**
     * Sends command 2015 with value 1 and reports success without data.
     */
    override fun openStream(back: IProtocolCallBack) {
        repository.getWifiListByType(
            1,
            2015,
            1,
            object : ResponseSubscriber<CamListCmdBean?>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    back.onSuccess(ProtocolResult.success())
                }

                override fun onErrorResponse(t: Throwable) {
                    back.onFail(t)
                }
            })
    }

    /**
     * Hands the reply, or null on error, to the lambda. setMenu uses this as its last step and
     * ignores the value.
     */
    private fun openStream(callback: (status: CamListCmdBean?) -> Unit) {
        repository.getWifiListByType(
            1,
            2015,
            1,
            object : ResponseSubscriber<CamListCmdBean?>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    callback(data)
                }

                override fun onErrorResponse(t: Throwable) {
                    callback(null)
                }
            })
    }

    /**
     * Sends command 6818 and discards both the reply and any error.
     */
    private fun fireJudgeCable() {
        repository.getCableType2(
            1,
            6818,
            object : ResponseSubscriber<CableTypeBean>() {
                override fun onNextResponse(data: CableTypeBean?) {
                }

                override fun onErrorResponse(t: Throwable?) {
                }
            }
        )
    }

    /**
     * The converter takes the selected position as a string.
     */
    override fun getPipResInfo(pipMap: Map<Int, String>, selectPosition: Int): DashCamParamBean {
        return mDataConverter.onTransformPipInfo(pipMap, selectPosition.toString())
    }

    override fun checkOperateParkMenu(cmd: Int): Boolean = isNovaParkingMonitorCmd(cmd)

    /**
     * Parses the JSON push into a CamListCmdBean and chooses mSocketMsgType from it. For cmd
     * "3020", the status is mapped, so status 2 gives 5 and status -11 gives 17. For cmd "6806",
     * the bean itself becomes the GPS data with type 1. Anything else, including an unlisted
     * status, gives 0.
     */
    override fun handDeviceNotify(data: String?): DashCamParamBean {
        val dashCamParamBean = DashCamParamBean()
        val instance: CamListCmdBean =
            JsonUtil.parse(data, CamListCmdBean::class.java)
        when (instance.cmd) {
            "3020" -> {
                dashCamParamBean.mSocketMsgType = when (instance.status) {
                    -12, -11, -7 -> 17
                    8, 29 -> 16
                    11 -> 9
                    1 -> 4
                    2 -> 5
                    3 -> 6
                    4 -> 7
                    5 -> 8
                    6847 -> 2
                    6848 -> 3
                    else -> 0
                }
            }

            "6806" -> {
                dashCamParamBean.mGPSDataBean = instance
                dashCamParamBean.mSocketMsgType = 1
            }

            else -> {
                dashCamParamBean.mSocketMsgType = 0
            }
        }
        return dashCamParamBean
    }

    /**
     * Sends the date with command 3005 and the time with command 3006 without waiting between
     * them, and ignores both replies.
     */
    override fun onSyncDeviceTime(callback: (response: String) -> Unit) {
        repository.getDel2(
            1,
            3005,
            FormatUtils.getCurrentDate(),
            object : ResponseSubscriber<CamListCmdBean>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                }

                override fun onErrorResponse(t: Throwable) {
                }
            })
        repository.getDel2(
            1,
            3006,
            FormatUtils.getCurrentTime(),
            object : ResponseSubscriber<CamListCmdBean>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                }

                override fun onErrorResponse(t: Throwable) {
                }
            })
    }

    /**
     * Sends the date with 3005 and then, only after that succeeds, the time with 3006. The
     * callback may be null, as in initDashParam, so each report uses a safe call. sourceLabel
     * marks the logs with where the call came from.
     */
    override fun onSyncDateTime(callBack: IProtocolCallBack?) {
        val source = DashcamSettingOpLogger.sourceLabel(callBack)
        repository.getDel2(
            1,
            3005,
            FormatUtils.getCurrentDate(),
            object : ResponseSubscriber<CamListCmdBean>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    repository.getDel2(
                        1,
                        3006,
                        FormatUtils.getCurrentTime(),
                        object : ResponseSubscriber<CamListCmdBean>() {
                            override fun onNextResponse(data: CamListCmdBean?) {
                                DashcamSettingOpLogger.logSuccess(
                                    "sync_time",
                                    "nova/getDel",
                                    "key=sync_time $source cmd=3006 status=${data?.status}"
                                )
                                callBack?.onSuccess(ProtocolResult.success())
                            }

                            override fun onErrorResponse(t: Throwable) {
                                DashcamSettingOpLogger.logFailure(
                                    "sync_time",
                                    "nova/getDel",
                                    "key=sync_time $source cmd=3006 err=${
                                        t.message ?: "network error"
                                    }"
                                )
                                callBack?.onFail(t)
                            }
                        })
                }

                override fun onErrorResponse(t: Throwable?) {
                    DashcamSettingOpLogger.logFailure(
                        "sync_time",
                        "nova/getDel",
                        "key=sync_time $source date err=${t?.message ?: "network error"}"
                    )
                    callBack?.onFail(t!!)
                }
            })
    }

    /**
     * Sends command 3001 with 1, then restarts recording. Success carries the 3001 reply, while a
     * failure of the recording request is passed on as this call's failure.
     */
    override fun onExitDeviceGallery(callBack: IProtocolCallBack) {
        repository.getWifiListByType(
            1,
            3001,
            1,
            object : ResponseSubscriber<CamListCmdBean>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    toggleRecording(true, object : IProtocolCallBack {
                        override fun onSuccess(result: ProtocolResult) {
                            callBack.onSuccess(ProtocolResult.success(data))
                        }

                        override fun onFail(throwable: Throwable) {
                            callBack.onFail(throwable)
                        }
                    })
                }

                override fun onErrorResponse(t: Throwable) {
                    DashcamPreviewOpLogger.logFailure(
                        "gallery_exit",
                        "nova/getWiFi",
                        "key=preview cmd=3001 par=1 err=${
                            t.message ?: "network error"
                        }"
                    )
                    callBack.onFail(t)
                }
            })
    }

    /**
     * No request is sent; the method only logs the exit and reports success.
     */
    override fun onExitDeviceSetting(callback: IProtocolCallBack) {
        DashcamSettingOpLogger.logSuccess(
            "setting_exit",
            "noop",
            "key=setting"
        )
        callback.onSuccess(ProtocolResult.success())
    }

    /**
     * Sends command 3031 with "all" and stores the items in GlobalApplication.mCamSetting for
     * later lookups. The PIP commands 3028 and 6855 fill pipMap and turn on pipEnable, 6816 sets
     * hasAdas, and 6805 fills the speed map. On error the callback gets null.
     */
    private fun getAllSetting(callback: (hasTotal: DashCamParamBean?) -> Unit) {
        repository.getSettingNovaByType(
            1,
            3031,
            "all",
            object : ResponseSubscriber<NovaCamBean>() {

                override fun onNextResponse(data: NovaCamBean?) {
                    GlobalApplication.mCamSetting = data?.item
                    val listCmd: MutableList<String> = ArrayList()
                    val speedMap: MutableMap<Int, String> = HashMap()
                    // pipMap is cleared first so that options from an earlier device do not
                    // remain.
                    pipMap.clear()
                    var dashCamParamBean = DashCamParamBean()
                    var hasAdas = false
                    for (itemBean in data?.item!!) {
                        when (itemBean.cmd) {
                            3028, 6855 -> {
                                for (novaCamSettingListBean in itemBean.menu!!) {
                                    for (itemOption in novaCamSettingListBean.option) {
                                        listCmd.add(itemOption.index.toString())
                                        pipMap[itemOption.index] = itemOption.id
                                    }
                                }
                                hasAdas = true
                            }

                            6816 -> {
                                dashCamParamBean.hasAdas = true
                            }

                            6805 -> {
                                for (novaCamSettingListBean in itemBean.menu!!) {
                                    for (itemOption in novaCamSettingListBean.option) {
                                        speedMap[itemOption.index] = itemOption.id
                                    }
                                }
                            }
                        }
                    }
                    dashCamParamBean.pipEnable = hasAdas
                    dashCamParamBean.mPipMap = pipMap
                    dashCamParamBean.mSpeedMap = speedMap
                    callback(dashCamParamBean)
                }

                override fun onErrorResponse(t: Throwable) {
                    Log.d(TAG, "onErrorResponse2:${t.message}")
                    callback(null)
                }
            })
    }

    /**
     * Works like getSDCardStatus but shows no toast and passes no data. The callback runs on both
     * paths so the init chain always goes on.
     */
    private fun refreshSDCardStatus(callback: () -> Unit) {
        repository.getTfCardState2(
            1,
            3024,
            object : ResponseSubscriber<TfCardStateCmdBean>() {
                override fun onErrorResponse(t: Throwable) {
                    DashcamPreviewOpLogger.logFailure(
                        "preview_init",
                        "nova/getTfCardState",
                        "key=preview cmd=3024 err=${
                            t.message ?: "network error"
                        }"
                    )
                    callback()
                }

                override fun onNextResponse(data: TfCardStateCmdBean?) {
                    val tfCardState = data?.tfCardState
                    updateSDCardState(tfCardState, false)
                    DashcamPreviewOpLogger.logSuccess(
                        "preview_init",
                        "nova/getTfCardState",
                        "key=preview cmd=3024 value=$tfCardState sd=${AppConfig.sdCardReady}"
                    )
                    callback()
                }
            })
    }

    /**
     * For "0" or "1", ready means "1". "3024", "3026" and "3027" mean not ready and can show the
     * error toast. "3025" and "3029" mean ready and can show the format or full toast, and "3028"
     * means ready with no toast. For example, "3029" with notifyToast true sets ready and shows
     * the full message. Null or any other value means not ready.
     */
    private fun updateSDCardState(tfCardState: String?, notifyToast: Boolean) {
        when (tfCardState) {
            "0", "1" -> AppConfig.sdCardReady = tfCardState.toInt() == 1
            "3024", "3026", "3027" -> {
                AppConfig.sdCardReady = false
                if (notifyToast) {
                    ToastUtil.show(getStringById(R.string.live_tf_error))
                }
            }

            "3025" -> {
                AppConfig.sdCardReady = true
                if (notifyToast) {
                    ToastUtil.show(getStringById(R.string.live_tf_format))
                }
            }

            "3028" -> AppConfig.sdCardReady = true
            "3029" -> {
                AppConfig.sdCardReady = true
                if (notifyToast) {
                    ToastUtil.show(getStringById(R.string.live_tf_full))
                }
            }

            else -> AppConfig.sdCardReady = false
        }
    }

    /**
     * Sends command 3017 and caches the remaining space under NOVA_TF_STORAGE. The callback gets
     * the formatted size or the error message, which initDashParam ignores.
     */
    private fun getTFCard(callback: (status: String?) -> Unit) {
        repository.getSd(
            1,
            3017,
            object : ResponseSubscriber<NovaCamSDBean>() {
                override fun onErrorResponse(t: Throwable) {
                    Log.d(TAG, "onErrorResponse19:${t.message}")
                    callback(t.message.toString())
                }

                override fun onNextResponse(data: NovaCamSDBean?) {
                    val remainSize = FormatUtils.formatSize(data?.value?.toLong() ?: 0)
                    val remainUnit = FormatUtils.getSizeUnit(data?.value?.toLong() ?: 0)
                    preferencesUtil.putString("NOVA_TF_STORAGE", "${remainSize}${remainUnit}")
                    callback(remainSize)
                }
            })
    }

    /**
     * When the SSID is neither "CARDV" nor "M550", the version reply replaces the about text and
     * is cached under "3012". For those two SSIDs, a different bean type is used and its text is
     * added to the existing about text. The callback always gets null.
     */
    private fun getAbout(callback: (name: String?) -> Unit) {
        if (AppConfig.ssid != "CARDV" && AppConfig.ssid != "M550") {
            repository.getCamVersion2(
                1,
                3012,
                object : ResponseSubscriber<CamVersionBean?>() {
                    override fun onErrorResponse(t: Throwable) {
                        callback(null)
                    }

                    override fun onNextResponse(data: CamVersionBean?) {
                        AppConfig.CamInfo.getAbout = data?.string
                        preferencesUtil.putString("3012", data?.string)
                        callback(null)
                    }
                })
        } else {
            repository.getCamVersionMS022(
                1,
                3012,
                object : ResponseSubscriber<CamVersionMS02Bean>() {
                    override fun onErrorResponse(t: Throwable) {
                        callback(null)
                    }

                    override fun onNextResponse(data: CamVersionMS02Bean?) {
                        if (AppConfig.CamInfo.getAbout.isEmpty()) {
                            // The text is appended, so repeated calls build it up. toString on a
                            // null string gives the text "null".
                            AppConfig.CamInfo.getAbout = data?.string.toString()
                        } else {
                            AppConfig.CamInfo.getAbout += data?.string.toString()
                        }
                        callback(null)
                    }
                })
        }
    }

    /**
     * Sends command 3018 through getIMAGE2. onFactoryDataReset sends the same request after the
     * reset.
     */
    internal fun onRebootDevice(callBack: IProtocolCallBack) {
        repository.getIMAGE2(
            1,
            3018,
            object : ResponseSubscriber<CamListCmdBean?>() {
                override fun onErrorResponse(t: Throwable?) {
                    DashcamSettingOpLogger.logFailure(
                        "reboot_device",
                        "nova/getIMAGE",
                        "key=reboot cmd=3018 err=${
                            t?.message ?: "network error"
                        }"
                    )
                    callBack.onFail(t!!)
                }

                override fun onNextResponse(data: CamListCmdBean?) {
                    callBack.onSuccess(ProtocolResult.success(data))
                }
            })
    }

    /**
     * Sends command 3030 and returns the reply string, or null when the request fails.
     */
    internal fun getResolution(callback: (deviceInfo: String?) -> Unit) {
        repository.getCamVersion2(
            1,
            3030,
            object : ResponseSubscriber<CamVersionBean?>() {
                override fun onNextResponse(data: CamVersionBean?) {
                    callback(data?.string)
                }

                override fun onErrorResponse(t: Throwable) {
                    callback(null)
                }
            }
        )
    }

    /**
     * Sends command 3014 and merges the reply into previewBean through the converter. Unlike
     * loadCurrentSetting, it does not cache the values in preferences.
     */
    private fun getAllSettingValue(
        previewBean: DashCamParamBean,
        callback: (hasTotal: DashCamParamBean?) -> Unit
    ) {
        repository.getSettingNova(
            1,
            3014,
            object : ResponseSubscriber<NovaCamGetBean?>() {
                override fun onNextResponse(data: NovaCamGetBean?) {
                    val dashCamParamBean =
                        mDataConverter.onTransformDeviceData(previewBean, data)
                    callback(dashCamParamBean)
                }

                override fun onErrorResponse(t: Throwable) {
                    Log.d(TAG, "onErrorResponse20:${t.message}")
                    callback(null)
                }
            })
    }

    private fun getSDCardTotalCapacity(callback: (status: String?) -> Unit) {
        // The old total is cleared first, so a failed request leaves an empty string and not an
        // earlier device's value.
        preferencesUtil.putString("NOVA_TF_TOTAL_STORAGE", "")
        repository.getSd(
            1,
            6825,
            object : ResponseSubscriber<NovaCamSDBean>() {

                override fun onErrorResponse(t: Throwable) {
                    callback(t.message.toString())
                }

                override fun onNextResponse(data: NovaCamSDBean?) {
                    val remainSize = FormatUtils.formatSize(data?.value?.toLong() ?: 0)
                    val remainUnit = FormatUtils.getSizeUnit(data?.value?.toLong() ?: 0)
                    preferencesUtil.putString("NOVA_TF_TOTAL_STORAGE", "${remainSize}${remainUnit}")
                    callback(remainSize)
                }
            })
    }

    /**
     * isM660 models use command 6855 for PIP and others use 3028. getAllSetting and
     * refreshMenuListFromDevice read both when they fill pipMap.
     */
    private fun previewPipCmd(): Int {
        return if (NovaXudongModelUtil.isM660()) 6855 else 3028
    }

    /**
     * Takes the options of the PIP command from the cached menu, using an empty list for null, and
     * filters them through filterV300PreviewPipOptions.
     */
    private fun previewPipOptions(): List<NovaCamSettingItemBean> {
        val options = NovaSettingLookup.getOptions(GlobalApplication.mCamSetting, previewPipCmd()).orEmpty()
        return NovaXudongModelUtil.filterV300PreviewPipOptions(options)
    }

    /**
     * isV300 models take the index from the filtered list and use -1 when the position is out of
     * range. Other models defer to NovaSettingLookup.
     */
    private fun resolvePreviewPipOptionIndex(position: Int): Int {
        return if (NovaXudongModelUtil.isV300()) {
            previewPipOptions().getOrNull(position)?.index ?: -1
        } else {
            NovaSettingLookup.getOptionIndex(GlobalApplication.mCamSetting, previewPipCmd(), position)
        }
    }

    private fun resolvePipOptionDisplayName(rawId: String): String {
        return DashcamStringResolver.resolveSettingText(rawId)
    }

    /**
     * Caches the 3014 values like loadCurrentSetting, but it tolerates a null cmd or status array.
     * The callback runs on both success and failure.
     */
    internal fun refreshCurrentSettingValues(callback: () -> Unit) {
        repository.getSettingNova(
            1,
            3014,
            object : ResponseSubscriber<NovaCamGetBean?>() {
                override fun onNextResponse(data: NovaCamGetBean?) {
                    val cmd = data?.cmd
                    val status = data?.status
                    if (cmd != null && status != null) {
                        for (index in cmd.indices) {
                            preferencesUtil.putString(cmd[index].toString(), status[index])
                            if (cmd[index] == 3028) {
                                preferencesUtil.putBoolean("isHide", true)
                            }
                        }
                    }
                    callback()
                }

                override fun onErrorResponse(t: Throwable) {
                    Log.d(TAG, "GET_CURRENT_STATE_error:${t.message}")
                    callback()
                }
            })
    }

    /**
     * Reloads the menu with command 3031 and rebuilds only pipMap, leaving the speed map and the
     * hasAdas flag alone. A null item list counts as failure.
     */
    private fun refreshMenuListFromDevice(callback: (ok: Boolean) -> Unit) {
        repository.getSettingNovaByType(
            1,
            3031,
            "all",
            object : ResponseSubscriber<NovaCamBean>() {
                override fun onErrorResponse(t: Throwable) {
                    Log.d(TAG, "GET_ALL_SETTING_error:${t.message}")
                    callback(false)
                }

                override fun onNextResponse(data: NovaCamBean?) {
                    val list = data?.item
                    if (list == null) {
                        Log.d(TAG, "GET_ALL_SETTING empty item")
                        callback(false)
                        return
                    }
                    // Stores a new ArrayList copied from the reply list.
                    GlobalApplication.mCamSetting = ArrayList(list)
                    pipMap.clear()
                    for (itemBean in list) {
                        when (itemBean.cmd) {
                            3028, 6855 -> {
                                for (novaCamSettingListBean in itemBean.menu!!) {
                                    for (itemOption in novaCamSettingListBean.option) {
                                        pipMap[itemOption.index] = itemOption.id
                                    }
                                }
                            }
                        }
                    }
                    Log.d(TAG, "GET_ALL_SETTING ok, size=${list.size}")
                    callback(true)
                }
            })
    }

    /**
     * Runs in order: close the stream, send the value, reopen the stream. The stream is reopened
     * even when the send fails. setFailed then decides the outcome at completion, and the value is
     * cached only on success.
     */
    private fun setMenu(itemBean: SettingItemBean, menuValue: Int, callBack: IProtocolCallBack) {
        var camListCmdBean = CamListCmdBean()
        var setFailed = false
        Observable.concat(
            listOf(
                Observable.create<CamListCmdBean> { emitter ->
                    closeStream {
                        emitter.onNext(camListCmdBean)
                        emitter.onComplete()
                    }
                },
                Observable.create<CamListCmdBean> { emitter ->
                    getWifi(itemBean, menuValue) { bean ->
                        if (bean != null) {
                            camListCmdBean = bean
                        } else {
                            // A null reply means getWifi hit an error. The flag is checked after
                            // the stream is reopened.
                            setFailed = true
                        }
                        emitter.onNext(camListCmdBean)
                        emitter.onComplete()
                    }
                },
                Observable.create<CamListCmdBean> { emitter ->
                    openStream {
                        emitter.onNext(camListCmdBean)
                        emitter.onComplete()
                    }
                }
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                { throwable ->
                    DashcamSettingOpLogger.logItemFailure(
                        "setting_menu",
                        itemBean,
                        "nova/setMenu",
                        "cmd=${itemBean.cmd} index=$menuValue err=${throwable.message ?: "network error"}"
                    )
                    callBack.onFail(throwable)
                }
            ) {
                // The value is cached only when the set request succeeded.
                if (setFailed) {
                    DashcamSettingOpLogger.logItemFailure(
                        "setting_menu",
                        itemBean,
                        "nova/setMenu",
                        "cmd=${itemBean.cmd} index=$menuValue err=set fail"
                    )
                    callBack.onFail(Throwable("cmd ${itemBean.cmd} set fail"))
                    return@subscribe
                }
                preferencesUtil.putString(itemBean.cmd.toString(), menuValue.toString())
                DashcamSettingOpLogger.logItemSuccess(
                    "setting_menu",
                    itemBean,
                    "nova/setMenu",
                    "cmd=${itemBean.cmd} index=$menuValue status=${camListCmdBean.status}"
                )
                callBack.onSuccess(ProtocolResult.success(camListCmdBean))
            }
    }

    /**
     * The lambda gets null on both paths, so setMenu goes on to the next step even if closing the
     * stream fails.
     */
    private fun closeStream(callback: (status: CamListCmdBean?) -> Unit) {
        repository.getWifiListByType(
            1,
            2015,
            0,
            object : ResponseSubscriber<CamListCmdBean?>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    Log.d(TAG, "cmd \$2015-0 set success")
                    callback(null)
                }

                override fun onErrorResponse(t: Throwable) {
                    Log.d(TAG, "cmd \$2015-0 set fail")
                    callback(null)
                }
            })
    }

    /**
     * Sends menuValue under itemBean.cmd and passes the reply, or null on error, which setMenu
     * reads as a failed set.
     */
    private fun getWifi(
        itemBean: SettingItemBean,
        menuValue: Int,
        callback: (status: CamListCmdBean?) -> Unit
    ) {
        repository.getWifiListByType(
            1,
            itemBean.cmd,
            menuValue,
            object : ResponseSubscriber<CamListCmdBean?>() {
                override fun onNextResponse(data: CamListCmdBean?) {
                    Log.d(TAG, "cmd ${itemBean.cmd}-$menuValue set success")
                    callback(data)
                }

                override fun onErrorResponse(t: Throwable) {
                    Log.d(TAG, "cmd ${itemBean.cmd}-$menuValue set fail")
                    callback(null)
                }
            })
    }
}

/*
 * Sends HTTP GET commands to a networked recording device to read its media stream address,
 * setting tables, current setting values, device attributes, SD card state and recording duration,
 * and to change settings, take snapshots, format storage and reset it. Every request runs through
 * one HttpUtil client, and every outcome reaches the UI only as an empty handler message with an
 * integer code, posted after 100 ms. Results are kept in public fields that callers read once the
 * message arrives. getDeviceInfo_2 stores the SSID that getSSID reads back for SSID-dependent
 * branches. getParamItems must fill mAllParams before getParamValue can merge current values into
 * it.
 */
package com.brisarel.motorcyclelib

import android.app.Activity
import android.net.Uri
import android.os.Handler
import com.jalnenor.util.LogHelper
import unnamed.SpUtils
import com.google.gson.Gson
import com.brisarel.motorcyclelib.base.AllParams
import com.ld.wifi.dashcam.data.bean.yizhi.YzDeviceInfo
import com.brisarel.motorcyclelib.base.ParamsValue
import com.brisarel.motorcyclelib.util.HttpUtil
import com.brisarel.motorcyclelib.util.extractNumberFromString
import com.brisarel.motorcyclelib.util.log
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each method fires one asynchronous request and returns nothing. Some outcomes post no message at
 * all. Several commands share codes: 107/108, 109/110, 113, 116 and 0xfffd/0xfffc each come from
 * more than one method, so a receiver must know which request it sent to read a code.
 */
class BicycleController(var activity: Activity, var handler: Handler) {

    /**
     * Every path passed to requestGet below is relative, for example "app/snapshot", and is
     * resolved against the base given here.
     */
    var httpUtil =
        HttpUtil(activity, "http://192.168.169.1/")

    /**
     * Written only by getSdcardInfo. The three SD fields keep these markers until its first
     * successful reply, and again afterwards if that reply has no info object.
     */
    var sdStatus: Int = -1 //-1表示未获取到状态
    var sdFree: Int = -1 //-1表示未获取到状态
    var sdTotal: String = "" //空字符串表示未获取到状态

    /**
     * Filled by getRecTime from info.duration. optInt gives 0 when the field is absent, so 0 can
     * mean either no duration yet or a missing field.
     */
    var resTime: Int = 0
    /**
     * Filled by getParamValue while it merges the rec_split_duration setting. It is 0 when no
     * value could be parsed.
     */
    var resTotalTime: Int = 0

    /**
     * getDeviceInfo_2 overwrites this with the device's reported camera, defaulting to 0.
     * switchLens and switchLens1 set it only after a reply containing "success", so it does not
     * change while a switch is pending or after one fails.
     */
    var curcamid: Int = 0 //0:前，1:后

    /**
     * 获取实时视频流地址
     */
    var rtspURL: String? = null
    /**
     * Reads the live stream address from info.rtsp into rtspURL and posts 905. An error posts
     * nothing, so a caller waiting for 905 gets no signal on failure.
     */
    fun getMediainfo() {
        httpUtil.requestGet("app/getmediainfo", null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                val jsonObject = JSONObject(response.toString())
                val infoObject = jsonObject.optJSONObject("info")
                // optString yields an empty string rather than null when the key is missing. A
                // reply without "rtsp" therefore still overwrites any earlier address.
                rtspURL = infoObject.optString("rtsp")
                LogHelper.eLog("rtspURL:$rtspURL")
                handler?.sendEmptyMessageDelayed(905, 100)
            }

            override fun OnError(code: Int, msg: String?) {
            }

        })
    }

    /**
     * 进入recorder模式---与exitRecorder对应
     */
    fun enterRecorder() {
        // Posts 910 on success and on error alike. The SSID check selects between two branches
        // that both post 910, so the code gives no way to tell the outcomes apart.
        httpUtil.requestGet("app/enterrecorder", null, false, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.eLog("enterRecorder：$response")
                if (getSSID().contains("LNDU_S1K_") || getSSID().contains("LNDU_T650_")) {
                    handler?.sendEmptyMessageDelayed(910, 100)
                } else {
                    handler?.sendEmptyMessageDelayed(910, 100)
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("enterRecorderOnError：$code--${msg}")
                handler?.sendEmptyMessageDelayed(910, 100)
            }
        })
    }

    /**
     * 退出recorder模式---与enterRecorder对应
     */
    fun exitRecorder() {
        // Paired with enterRecorder. This one only logs its outcome and posts no message, so
        // nothing downstream can wait for it.
        httpUtil.requestGet("app/exitrecorder", null, false, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.eLog("exitRecorder：$response")
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("exitRecorderOnError：$code--${msg}")
            }

        })
    }

    /**
     * 获取车机所有参数配置信息，可以根据没个参数的value值，获取这个参数都由哪些等级，比如麦克风，有0：关闭；1：打开。
     */
    var mAllParams: AllParams? = null
    /**
     * Loads the table of all settings, each with its selectable labels, into mAllParams. Both
     * outcomes post 906. On error mAllParams keeps whatever it held before, so it may be null or
     * stale.
     */
    fun getParamItems() {
        httpUtil.requestGet(
            "app/getparamitems?param=all",
            AllParams::class.java,
            false,
            object : HttpUtil.Callback {
                override fun OnSuccess(response: Any?) {
                    LogHelper.e("getParamItems:OnSuccess")
                    // The deserialized object is expected to be an AllParams, since that class is
                    // passed to requestGet. Any other type would throw here.
                    mAllParams = response as AllParams
                    handler?.sendEmptyMessageDelayed(906, 100)
                }

                override fun OnError(code: Int, msg: String?) {
                    LogHelper.eLog("getParamItems-Error:${code}-${msg}")
                    handler?.sendEmptyMessageDelayed(906, 100)
                }

            })
    }

    /**
     * 获取车机配置详情信息
     */
    var mParamsValue: ParamsValue? = null
    /**
     * Fetches every current setting value into mParamsValue, then marks the matching entry in
     * mAllParams with the chosen label (value) and its position (pos). isGetInit selects the
     * message set: false posts 909 and then 104, while true posts only 1104. When isGetInit is
     * true, an error posts nothing.
     */
    fun getParamValue(isGetInit: Boolean = false) {
        httpUtil.requestGet(
            "app/getparamvalue?param=all",
            ParamsValue::class.java,
            false,
            object : HttpUtil.Callback {
                override fun OnSuccess(response: Any?) {
                    LogHelper.e("getParamValue:OnSuccess")
                    mParamsValue = response as ParamsValue
                    // In normal mode 909 goes out as soon as the values are stored, before the
                    // merge below. The later 104 is the signal that the merged state is ready.
                    if (!isGetInit) {
                        handler?.sendEmptyMessageDelayed(909, 100)
                    }
                    // The merge is a nested scan by name, so every table entry is compared with
                    // every value. If mAllParams is null the loop is skipped, the entries keep
                    // their old pos/value, and 104 or 1104 is still posted. If two values share a
                    // name, the later one in mParamsValue wins.
                    mAllParams?.forEach {
                        mParamsValue?.forEach { paramValue ->
                            if (it.name == paramValue.name) {
                                when {
                                    // The split duration is the one setting whose device value is
                                    // not a position in items. It is matched against the separate
                                    // index list, or used directly as a number.
                                    it.name == "rec_split_duration" -> {
                                        //当是循环录制时间的时候
                                        if (getSSID().contains("LNDU_S1K_") || getSSID().contains("LNDU_T650_")) {
                                            // Here the device value is looked up in the index
                                            // list. For example, with index [1, 3, 5], items ["1
                                            // min", "3 min", "5 min"] and value "3", the match is
                                            // at position 1, so pos becomes 1 and value becomes "3
                                            // min".
                                            it.index?.forEachIndexed { index, indexValue ->
                                                if (indexValue.toString() == paramValue.value) {
                                                    it.pos = index
                                                    it.value = it.items?.get(index)
                                                    // resTotalTime is taken from the matched label
                                                    // through extractNumberFromString, or 0 when that
                                                    // label is missing.
                                                    resTotalTime = it.items?.get(index)
                                                        ?.let { label -> extractNumberFromString(label) } ?: 0
                                                }
                                            }
                                        } else {
                                            LogHelper.e("it1:${Gson().toJson(it)}")
                                            LogHelper.e("it2:${Gson().toJson(paramValue)}")
                                            //设置的时候设置上这个定死的值，
                                            resTotalTime = paramValue.value.toIntOrNull() ?: 0
                                            log("bbbbb循环录制时间：$resTotalTime")
                                            // pos and value are still set from the index list,
                                            // exactly as in the branch above, but resTotalTime is
                                            // not recomputed from the label.
                                            it.index?.forEachIndexed { index, indexValue ->
                                                if (indexValue.toString() == paramValue.value) {
                                                    it.pos = index
                                                    it.value = it.items?.get(index)
                                                }
                                            }
                                        }
                                    }
                                    else -> {
                                        // For all other settings the device value is a position in
                                        // items. For example, value "1" with items ["off", "on"]
                                        // gives pos 1 and value "on". A value outside the list's
                                        // range leaves the entry unchanged.
                                        it.items?.forEachIndexed { index, s ->
                                            if (paramValue.value == index.toString()) { //值相等则设置
                                                it.value = it.items[index] //设置显示设置项
                                                it.pos = index
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                    // Posted after the merge completes, whether or not any entry matched.
                    if (!isGetInit) {
                        handler?.sendEmptyMessageDelayed(104, 100)
                    } else {
                        handler?.sendEmptyMessageDelayed(1104, 100)
                    }
                }

                override fun OnError(code: Int, msg: String?) {
                    LogHelper.eLog("getParamValue-Error:${code}-${msg}")
                    // Only the non-init flow hears about a failure, through the same 909 that
                    // success posts first. In that case no 104 follows.
                    if (!isGetInit) {
                        handler?.sendEmptyMessageDelayed(909, 100)
                    }
                }

            })
    }

    /**
     * 静音/开启录音
     * 0关闭，1开启
     */
    fun setMic(open: Boolean) {
        // Sets the mic parameter to 1 or 0. A reply containing "success" posts 105 (on) or 106
        // (off). Any other reply, or an error, is only logged.
        var openTime = if (open) {
            "app/setparamvalue?param=mic&value=1"
        } else {
            "app/setparamvalue?param=mic&value=0"
        }
        httpUtil.requestGet(openTime, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("setMic:OnSuccess->${response}")
                if (response.toString().contains("success")) {
                    if (open) {
                        handler?.sendEmptyMessageDelayed(105, 100)
                    } else {
                        handler?.sendEmptyMessageDelayed(106, 100)
                    }
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("setMic-Error:${code}-${msg}")
            }

        })
    }

    /**
     * 设置录制状态
     */
    fun setRec(open: Boolean) {
        // Sets rec to 1 or 0. Success posts 107 or 108. An error posts 1078, while a reply without
        // "success" posts nothing.
        var status = if (open) {
            "app/setparamvalue?param=rec&value=1"
        } else {
            "app/setparamvalue?param=rec&value=0"
        }
        httpUtil.requestGet(status, null, false, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("setRec:OnSuccess-》$response")
                if (response.toString().contains("success")) {
                    if (open) {
                        handler?.sendEmptyMessageDelayed(107, 100)
                    } else {
                        handler?.sendEmptyMessageDelayed(108, 100)
                    }
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("setRec-Error:${code}-${msg}")
                // 1078 is the only failure signal among the simple on/off setters in this class.
                handler?.sendEmptyMessageDelayed(1078, 100)
            }

        })
    }

    /**
     * 设置水印
     */
    fun setLogoOsd(isShow: Boolean) {
        // Sets osd to 1 or 0, and on success posts the same 107/108 codes as setRec. A receiver
        // cannot tell these two apart by code.
        var status = if (isShow) {
            "app/setparamvalue?param=osd&value=1"
        } else {
            "app/setparamvalue?param=osd&value=0"
        }
        httpUtil.requestGet(status, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("setLogoOsd:OnSuccess-》$response")
                if (response.toString().contains("success")) {
                    if (isShow) {
                        handler?.sendEmptyMessageDelayed(107, 100)
                    } else {
                        handler?.sendEmptyMessageDelayed(108, 100)
                    }
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("setLogoOsd-Error:${code}-${msg}")
            }

        })
    }

    /**
     * 设置驻车监控
     */
    fun setParkMonitor(isSwitch: Boolean) {
        // Sets parking_monitor to 1 or 0. Success posts 1071 or 1081, and failures are only
        // logged.
        var status = if (isSwitch) {
            "app/setparamvalue?param=parking_monitor&value=1"
        } else {
            "app/setparamvalue?param=parking_monitor&value=0"
        }
        httpUtil.requestGet(status, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("setParkMonitor:OnSuccess-》$response")
                if (response.toString().contains("success")) {
                    if (isSwitch) {
                        handler?.sendEmptyMessageDelayed(1071, 100)
                    } else {
                        handler?.sendEmptyMessageDelayed(1081, 100)
                    }
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("setParkMonitor-Error:${code}-${msg}")
            }

        })
    }

    /**
     * 前后镜头切换
     */
    fun switchLens(isFront: Boolean) {
        // Camera selection is inverted relative to the boolean: front sends switchcam=0 and rear
        // sends 1, matching curcamid's 0 front / 1 rear.
        var status = if (isFront) {
            "app/setparamvalue?param=switchcam&value=0"
        } else {
            "app/setparamvalue?param=switchcam&value=1"
        }
        httpUtil.requestGet(status, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("switchLens:OnSuccess-》$response")
                if (response.toString().contains("success")) {
                    if (isFront) {
                        handler?.sendEmptyMessageDelayed(109, 100)
                        // curcamid is updated right after the message is queued. Both happen on
                        // the callback, so a handler running 100 ms later already sees the new
                        // value.
                        curcamid = 0
                    } else {
                        handler?.sendEmptyMessageDelayed(110, 100)
                        curcamid = 1
                    }
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("switchLens-Error:${code}-${msg}")
            }

        })
    }

    /**
     * Identical to switchLens except for the third argument passed to requestGet. Both post the
     * same 109/110 codes.
     */
    fun switchLens1(isFront: Boolean) {
        var status = if (isFront) {
            "app/setparamvalue?param=switchcam&value=0"
        } else {
            "app/setparamvalue?param=switchcam&value=1"
        }
        httpUtil.requestGet(status, null, false, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("switchLens:OnSuccess-》$response")
                if (response.toString().contains("success")) {
                    if (isFront) {
                        handler?.sendEmptyMessageDelayed(109, 100)
                        curcamid = 0
                    } else {
                        handler?.sendEmptyMessageDelayed(110, 100)
                        curcamid = 1
                    }
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("switchLens-Error:${code}-${msg}")
            }

        })
    }

    /**
     * 获取设备信息
     */
    var deviceInfo: YzDeviceInfo? = null
    /**
     * Loads device attributes, persists the SSID and software version, and syncs curcamid. It
     * posts 901 on success and 902 on error.
     */
    fun getDeviceInfo_2() {
        httpUtil.requestGet(
            "app/getdeviceattr",
            YzDeviceInfo::class.java,
            false,
            object : HttpUtil.Callback {
                override fun OnSuccess(response: Any?) {
                    LogHelper.e("getDeviceInfo:OnSuccess")
                    deviceInfo = response as YzDeviceInfo
                    // This stored SSID is what getSSID returns, and it drives the prefix checks in
                    // enterRecorder, getParamValue and sdFormat. Until this succeeds, those checks
                    // take their fallback branches.
                    SpUtils.put(activity, "device_ssid", deviceInfo?.ssid)
                    SpUtils.put(activity, "device_softver", deviceInfo?.softver)
                    // A null reported camera falls back to 0, the front camera.
                    curcamid = deviceInfo?.curcamid ?: 0
                    handler?.sendEmptyMessageDelayed(901, 100)
                }

                override fun OnError(code: Int, msg: String?) {
                    LogHelper.eLog("getDeviceInfo-Error:${code}-${msg}")
                    handler?.sendEmptyMessageDelayed(902, 100)
                }

            })
    }

    /**
     * 获取SD卡信息
     *
     * SD卡状态，-1表示未获取到状态
     *
     * 剩余容量，-1表示未获取到状态
     */
    fun getSdcardInfo() {
        // Parses info.status, info.free and info.total into the SD fields, then posts 907, or 908
        // on error. The log text reuses the getDeviceInfo tag.
        httpUtil.requestGet("app/getsdinfo", null, false, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("getDeviceInfo:OnSuccess")
                val jsonObject = JSONObject(response.toString())
                val infoObject = jsonObject.optJSONObject("info")
                // A missing info object resets all three fields to their unset markers. If info
                // exists but a key is missing, org.json's defaults apply instead: 0 for
                // status/free and an empty string for total.
                sdStatus = infoObject?.optInt("status") ?: -1
                sdFree = infoObject?.optInt("free") ?: -1
                sdTotal = infoObject?.optString("total") ?: ""
                handler?.sendEmptyMessageDelayed(907, 100)
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("getDeviceInfo-Error:${code}-${msg}")
                handler?.sendEmptyMessageDelayed(908, 100)
            }

        })
    }

    /**
     * 调整分辨率
     */
    fun switchResolution(pos: Int) {
        // pos is sent unchanged as the device value, with no range check. It should be a position
        // valid for rec_resolution in mAllParams. Success posts 113 without checking the reply
        // text.
        var status = "app/setparamvalue?param=rec_resolution&value=$pos"
        httpUtil.requestGet(status, null, false, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("switchResolution:OnSuccess-》$response")
                handler?.sendEmptyMessageDelayed(113, 100)
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("switchResolution-Error:${code}-${msg}")
            }

        })
    }

    /**
     * Same request and 113 message as switchResolution. Only the third requestGet argument
     * differs.
     */
    fun switchResolution1(pos: Int) {
        var status = "app/setparamvalue?param=rec_resolution&value=$pos"
        httpUtil.requestGet(status, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("switchResolution:OnSuccess-》$response")
                handler?.sendEmptyMessageDelayed(113, 100)
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("switchResolution-Error:${code}-${msg}")
            }

        })
    }

    /**
     * Sends pos as rec_split_duration. Per getParamValue, the device value for this setting may be
     * an index code or a raw number rather than a position. Any reply posts 1131.
     */
    fun switchRecSplitDuration(pos: Int) {
        var status = "app/setparamvalue?param=rec_split_duration&value=$pos"
        httpUtil.requestGet(status, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("switchRecSplitDuration:OnSuccess-》$response")
                handler?.sendEmptyMessageDelayed(1131, 100)
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("switchRecSplitDuration-Error:${code}-${msg}")
            }

        })
    }

    /**
     * Sends pos as encodec and posts 1132 for any reply. Errors are only logged.
     */
    fun switchEncodec(pos: Int) {
        var status = "app/setparamvalue?param=encodec&value=$pos"
        httpUtil.requestGet(status, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("switchEncodec:OnSuccess-》$response")
                handler?.sendEmptyMessageDelayed(1132, 100)
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("switchEncodec-Error:${code}-${msg}")
            }

        })
    }

    /**
     * Sends pos as speaker and posts 1133 for any reply. Errors are only logged.
     */
    fun switchSpeaker(pos: Int) {
        var status = "app/setparamvalue?param=speaker&value=$pos"
        httpUtil.requestGet(status, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("switchSpeaker:OnSuccess-》$response")
                handler?.sendEmptyMessageDelayed(1133, 100)
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("switchSpeaker-Error:${code}-${msg}")
            }

        })
    }

    /**
     * Sends pos as gsr_sensitivity and posts 1134 for any reply. Errors are only logged.
     */
    fun switchGsrSensitivity(pos: Int) {
        var status = "app/setparamvalue?param=gsr_sensitivity&value=$pos"
        httpUtil.requestGet(status, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("switchGsrSensitivity:OnSuccess-》$response")
                handler?.sendEmptyMessageDelayed(1134, 100)
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("switchGsrSensitivity-Error:${code}-${msg}")
            }

        })
    }

    /**
     * Sends pos as language and posts 1135 for any reply. Errors are only logged.
     */
    fun switchLanguage(pos: Int) {
        var status = "app/setparamvalue?param=language&value=$pos"
        httpUtil.requestGet(status, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("switchLanguage:OnSuccess-》$response")
                handler?.sendEmptyMessageDelayed(1135, 100)
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("switchLanguage-Error:${code}-${msg}")
            }

        })
    }

    /**
     * 拍照
     */
    fun tackPhoto() {
        // Posts 114 only when the reply text contains "success". Every other reply and every error
        // posts 115, so there is always exactly one result message.
        httpUtil.requestGet("app/snapshot", null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("tackPhoto:OnSuccess-》$response")
                if (response.toString()
                        .contains("success")
                ) {
                    handler?.sendEmptyMessageDelayed(114, 100)
                } else {
                    handler?.sendEmptyMessageDelayed(115, 100)
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("tackPhoto-Error:${code}-${msg}")
                handler?.sendEmptyMessageDelayed(115, 100)
            }

        })
    }

    /**
     * 同步设备时间
     */
    fun setSysTime() {
        // Builds a 14-character local timestamp in year-month-day-hour-minute-second order from
        // the phone's clock, using the default locale and time zone.
        val date = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(
            Date(
                System.currentTimeMillis()
            )
        )
        httpUtil.requestGet(
            "app/setsystime?date=${date}",
            null,
            false,
            object : HttpUtil.Callback {
                override fun OnSuccess(response: Any?) {
                    LogHelper.e("setSysTime:OnSuccess-》$response")
                    // 903 is posted on both success and error, so it marks only that the sync
                    // attempt finished.
                    handler?.sendEmptyMessageDelayed(903, 100)
                }

                override fun OnError(code: Int, msg: String?) {
                    LogHelper.eLog("setSysTime-Error:${code}-${msg}")
                    handler?.sendEmptyMessageDelayed(903, 100)
                }

            })
    }

    /**
     * 获取录制时长
     */
    fun getRecTime() {
        // Reads info.duration into resTime and posts 116, the same code setWifiSsid uses for
        // success. An error posts nothing.
        httpUtil.requestGet("app/getrecduration", null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("getRecTime:OnSuccess-》$response")
                val jsonObject = JSONObject(response.toString())
                val info = jsonObject.getJSONObject("info")
                resTime = info.optInt("duration")
                handler?.sendEmptyMessageDelayed(116, 100)
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("getRecTime-Error:${code}-${msg}")
            }

        })
    }


    /**
     * 设置wifiSSID
     */
    fun setWifiSsid(ssid: String) {
        // ssid is percent-encoded into the query. A reply containing "success" posts 116. Any
        // other reply, or an error, posts 117.
        var status = "app/setwifi?wifissid=${Uri.encode(ssid)}"
        httpUtil.requestGet(status, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("setWifiSsid:OnSuccess-》$response")
                if (response.toString().contains("success")) {
                    handler?.sendEmptyMessageDelayed(116, 100)
                } else {
                    handler?.sendEmptyMessageDelayed(117, 100)
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("setWifiSsid-Error:${code}-${msg}")
                handler?.sendEmptyMessageDelayed(117, 100)
            }

        })
    }

    /**
     * 设置wifi密码
     */
    fun setWifiSsidPwd(pwd: String) {
        // Percent-encodes the password into the query, so characters such as & or = stay inside
        // the value. The 116/117 codes match setWifiSsid.
        var status = "app/setwifi?wifipwd=${Uri.encode(pwd)}"
        httpUtil.requestGet(status, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("setWifiSsidPwd:OnSuccess-》$response")
                if (response.toString().contains("success")) {
                    handler?.sendEmptyMessageDelayed(116, 100)
                } else {
                    handler?.sendEmptyMessageDelayed(117, 100)
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("setWifiSsidsetWifiSsidPwd-Error:${code}-${msg}")
                handler?.sendEmptyMessageDelayed(117, 100)
            }

        })
    }

    /**
     * 格式化SD卡
     */
    fun sdFormat() {
        // Uses the plain sdformat endpoint when the stored SSID has either prefix or the stored
        // model contains either model string. Otherwise it uses storeformat with type=1. Before
        // any SSID or model is stored, the second form is sent.
        var status =
            if (getSSID().contains("LNDU_S1K_") || getSSID().contains("LNDU_T650_") || getModel().contains(
                    "LNDU-GB-X9"
                ) || getModel().contains("LNDU-GB-X10")
            ) {
                "app/sdformat"
            } else {
                "app/storeformat?type=1"
            }
        httpUtil.requestGet(status, null, false, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("sdFormat:OnSuccess-》$response")
                // Success is judged only by the reply text containing "success". Anything else,
                // including an error, posts 1172.
                if (response.toString().contains("success")) {
                    handler?.sendEmptyMessageDelayed(1162, 100)
                } else {
                    handler?.sendEmptyMessageDelayed(1172, 100)
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("sdFormat-Error:${code}-${msg}")
                handler?.sendEmptyMessageDelayed(1172, 100)
            }

        })
    }

    /**
     * 恢复出厂设置
     */
    fun reset() {
        // A reply containing "success" posts 1163. Any other reply and any error post 1173.
        httpUtil.requestGet("app/reset", null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("reset:OnSuccess-》$response")
                if (response.toString().contains("success")) {
                    handler?.sendEmptyMessageDelayed(1163, 100)
                } else {
                    handler?.sendEmptyMessageDelayed(1173, 100)
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("reset-Error:${code}-${msg}")
                handler?.sendEmptyMessageDelayed(1173, 100)
            }

        })
    }

    /**
     * Returns whatever was stored under device_ssid, converted to a string. getDeviceInfo_2 is the
     * writer in this class.
     */
    fun getSSID(): String {
        return SpUtils.get(activity, "device_ssid", "").toString()
    }

    /**
     * Reads device_model, which nothing in this class writes, so its value depends on code
     * elsewhere.
     */
    fun getModel(): String {
        return SpUtils.get(activity, "device_model", "").toString()
    }

    /**
     * 切换设置界面
     */
    fun enterSetting(status: String) {
        // status goes into the query as given, without the percent-encoding the Wi-Fi setters
        // apply. Only the outcome is logged, and no message is posted.
        var path = "app/setting?param=$status"
        httpUtil.requestGet(path, null, false, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.d("backToLive_${status}Setting:OnSuccess-》$response")
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("backToLive_${status}Setting-Error:${code}-${msg}")
            }

        })
    }

    /**
     * 切换回放界面
     */
    fun enterPlayback(status: String) {
        // Same pattern as enterSetting but against the playback path. status is inserted raw, and
        // the result is only logged.
        var path = "app/playback?param=$status"
        httpUtil.requestGet(path, null, false, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.d("backToLive_${status}Playback:OnSuccess-》$response")
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("backToLive_${status}Playback-Error:${code}-${msg}")
            }

        })
    }

    //开关声音类参数，默认audio_change
    fun setVoice(open: Boolean, sendParams: String = "audio_change") {
        // sendParams names the parameter, so one method can toggle any on/off setting. Success
        // posts 0xffff (on) or 0x10000 (off). An error posts 0xfffe, and a reply without "success"
        // posts nothing.
        var openTime = if (open) {
            "app/setparamvalue?param=$sendParams&value=1"
        } else {
            "app/setparamvalue?param=$sendParams&value=0"
        }
        httpUtil.requestGet(openTime, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("setVoice:OnSuccess->${response}")
                if (response.toString().contains("success")) {
                    if (open) {
                        handler?.sendEmptyMessageDelayed(0xffff, 100)
                    } else {
                        handler?.sendEmptyMessageDelayed(0x10000, 100)
                    }
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("setVoice-Error:${code}-${msg}")
                //其他错误
                handler?.sendEmptyMessageDelayed(0xfffe, 100)
            }

        })
    }

    /**
     * Sends pos as park_gsr_sensitivity. Success posts 0xfffd and an error posts 0xfffc, the same
     * pair used by the three setters below.
     */
    fun setParkGsrSensitivity(pos: Int) {
        var openTime = "app/setparamvalue?param=park_gsr_sensitivity&value=$pos"

        httpUtil.requestGet(openTime, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("setParkGsrSensitivity:OnSuccess->${response}")
                if (response.toString().contains("success")) {
                    handler?.sendEmptyMessageDelayed(0xfffd, 100)
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("setParkGsrSensitivity-Error:${code}-${msg}")
                //其他错误
                handler?.sendEmptyMessageDelayed(0xfffc, 100)
            }

        })
    }

    /**
     * Sends pos as park_record_time, with the same 0xfffd/0xfffc result codes as
     * setParkGsrSensitivity.
     */
    fun setParkRecordTime(pos: Int) {
        var openTime = "app/setparamvalue?param=park_record_time&value=$pos"

        httpUtil.requestGet(openTime, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("setParkRecordTime:OnSuccess->${response}")
                if (response.toString().contains("success")) {
                    handler?.sendEmptyMessageDelayed(0xfffd, 100)
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("setParkRecordTime-Error:${code}-${msg}")
                //其他错误
                handler?.sendEmptyMessageDelayed(0xfffc, 100)
            }

        })
    }

    /**
     * 调整延时摄影倍率
     */
    fun setTimeLapse(pos: Int) {
        // Sends pos as timelapse_rate. A reply without "success" posts nothing, while an error
        // posts 0xfffc.
        var status = "app/setparamvalue?param=timelapse_rate&value=$pos"
        httpUtil.requestGet(status, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("setTimeLapse:OnSuccess->${response}")
                if (response.toString().contains("success")) {
                    handler?.sendEmptyMessageDelayed(0xfffd, 100)
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("setTimeLapse-Error:${code}-${msg}")
                //其他错误
                handler?.sendEmptyMessageDelayed(0xfffc, 100)
            }

        })
    }

    /**
     * Sends pos as timelapse_time, with the same shared 0xfffd/0xfffc result codes as
     * setTimeLapse.
     */
    fun setTimeLapseTime(pos: Int) {
        var status = "app/setparamvalue?param=timelapse_time&value=$pos"
        httpUtil.requestGet(status, null, true, object : HttpUtil.Callback {
            override fun OnSuccess(response: Any?) {
                LogHelper.e("setTimeLapseTime:OnSuccess->${response}")
                if (response.toString().contains("success")) {
                    handler?.sendEmptyMessageDelayed(0xfffd, 100)
                }
            }

            override fun OnError(code: Int, msg: String?) {
                LogHelper.eLog("setTimeLapseTime-Error:${code}-${msg}")
                //其他错误
                handler?.sendEmptyMessageDelayed(0xfffc, 100)
            }

        })
    }

    /** Result of a setting request: success, or the reply/error text. */
    interface SetCallBack {
        fun onSuccess()
        fun onError(message: String)
    }
}

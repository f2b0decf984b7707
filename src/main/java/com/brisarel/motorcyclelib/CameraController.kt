/*
 * Sends HTTP commands to a Wi-Fi camera device and keeps the state it reads back, such as
 * parameter lists and values, lens count, SD card status and recording flags. Each public method
 * issues one request through httpClient. Its callback stores what it parsed in this controller's
 * fields, then posts a numeric message to the shared Handler; that message is the only way callers
 * learn the call finished. Parameters take two steps: fetchParamItems fills allParams with each
 * option list, and fetchParamValues then writes the device's raw values onto those items by name,
 * so the items must be loaded first. fetchCamNum feeds switchLens. sdFormat, getSdInfo(true) and
 * checkSdFormatStatus form a polling loop that shares retryCount.
 */
package com.brisarel.motorcyclelib

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import com.google.gson.Gson
import com.brisarel.motorcyclelib.base.AllParams
import com.brisarel.motorcyclelib.base.AllParamsItem
import com.ld.wifi.dashcam.data.bean.yizhi.YzDeviceInfo
import com.brisarel.motorcyclelib.base.ParamsValue
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import unnamed.AppConstants
import unnamed.HttpRequest2
import unnamed.Logger4
import unnamed.NetworkInfoHelper
import unnamed.SpUtils
import com.blankj.utilcode.util.StringUtils
import unnamed.ToastUtils2
import unnamed.parseFirstNumber

/**
 * The activity is used for preference reads, the HTTP client and the Wi-Fi SSID lookup; every
 * completion is reported as a message on handler.
 */
class CameraController(
    var activity: Activity,
    var handler: Handler
) {
    /**
     * Every endpoint string in this class is a relative path handed to this client, which is built
     * once per controller with a fixed base address.
     */
    var httpClient = HttpRequest2(activity, "http://192.168.169.1/")
    /**
     * Read from SpUtils on every access with an empty default, so it reflects whatever is stored
     * right now; an empty value matches none of the substring checks below.
     */
    val deviceSsid: String get() = SpUtils.get(activity, "device_ssid", "").toString()
    /**
     * Read fresh on every access like deviceSsid; the resolution, loop recording and format
     * choices test substrings of it.
     */
    val deviceModel: String get() = SpUtils.get(activity, "device_model", "").toString()
    /**
     * Filled by fetchParamItems or fetchParamItemsSimple and then changed in place by the value
     * fetches, which write value and pos into its items; while it is null those fetches store raw
     * values but update no items.
     */
    var allParams: AllParams? = null
    /**
     * Raw name/value list from the last successful getparamvalue?param=all response; each success
     * replaces it whole.
     */
    var paramsValue: ParamsValue? = null
    /**
     * Its ssid is checked in fetchParamValues and preferred by sdFormat; while it is null those
     * checks fail and sdFormat falls back to the stored ssid.
     */
    var deviceInfo: YzDeviceInfo? = null
    /**
     * fetchCamNum sets camNum and curCamNum to the same camnum, and curCamId to curcamid;
     * switchLens reads curCamNum and curCamId, so with the zero defaults it aborts until
     * fetchCamNum has succeeded.
     */
    var camNum: Int = 0
    var curCamId: Int = 0
    var curCamNum: Int = 0
    /**
     * Set from info.rtsp by fetchMediaInfo; optString makes it empty when that key is missing.
     */
    var rtspUrl: String? = null
    /**
     * Set from info.duration by fetchRecDuration; optInt gives 0 when the key is missing.
     */
    var recDuration: Int = 0
    /**
     * Derived in several ways depending on device family: from a label number, from the raw value,
     * from an index entry plus one, or by applyLoopRecording.
     */
    var recSplitDuration: Int = 0
    /**
     * True only when getparamvalue?param=rec reports info.value equal to 1.
     */
    var recEnabled: Boolean = false
    /**
     * The three SD fields keep -1, -1 and empty until getsdinfo succeeds; they also fall back to
     * these when the response has no info object.
     */
    var sdStatus: Int = -1
    var sdFreeSpace: Int = -1
    var sdTotalSpace: String = ""
    /**
     * sdFormat resets this to 0 and checkSdFormatStatus pre-increments it, so message 1162 is
     * posted at most once per format request.
     */
    var retryCount: Int = 0
    /**
     * Set from info.status by getAccStatus; a failed request forces it to 1.
     */
    var accStatus: Int = 0
    /**
     * Per-kind request counters; each fetch pre-increments, so the first id is 1. The ids tag
     * status strings and log lines and are passed to the lens callbacks.
     */
    private var deviceInfoRequestId: Int = 0
    private var camNumRequestId: Int = 0
    private var lensRequestId: Int = 0
    /**
     * Volatile makes writes from callback threads visible to readers. The value starts as
     * "start#id@millis"; the internal setter lets other code in this module record the outcome.
     */
    @Volatile
    var deviceInfoStatus: String = "not_requested"
        internal set
    /**
     * Only fetchCamNum writes this, moving it from "start#id@millis" to a "success#..." or
     * "error#..." string that carries the request id and a timestamp.
     */
    @Volatile
    var camNumStatus: String = "not_requested"
        private set

    /**
     * Posts 906 after 100 ms on both success and failure, so a caller's step sequence moves on
     * even when the item list could not be loaded; on failure allParams keeps its previous value.
     */
    fun fetchParamItems() {
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.json("getParamItems:OnSuccess", Gson().toJson(result))
                allParams = result as AllParams
                handler.sendEmptyMessageDelayed(906, 100L)
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("getParamItems-Error:$code-$message")
                handler.sendEmptyMessageDelayed(906, 100L)
            }
        }
        httpClient.request("app/getparamitems?param=all", AllParams::class.java, false, callback)
    }

    /**
     * Same request as fetchParamItems, but it posts message 2 only on success; a failure is logged
     * and no message is posted.
     */
    fun fetchParamItemsSimple() {
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("getParamItems:OnSuccess:" + Gson().toJson(result))
                allParams = result as AllParams
                handler.sendEmptyMessage(2)
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("getParamItems-Error:$code-$message")
            }
        }
        httpClient.request("app/getparamitems?param=all", AllParams::class.java, false, callback)
    }

    /**
     * Maps raw values onto allParams. Without fromLens, a success posts 909 right away and 104
     * after mapping; with fromLens it posts only 1104 after mapping. A failure posts 909 only when
     * fromLens is false, so a lens-triggered failure posts nothing.
     */
    fun fetchParamValues(fromLens: Boolean = false) {
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.json("getParamValue:OnSuccess", Gson().toJson(result))
                paramsValue = result as ParamsValue
                if (!fromLens) {
                    handler.sendEmptyMessageDelayed(909, 100L)
                }
                // Indexes raw values by parameter name; a repeated name keeps the last value, and
                // items whose name has no entry are skipped below.
                val map = HashMap<String?, Any?>()
                paramsValue?.forEach { valueItem ->
                    map[valueItem.name] = valueItem.value
                }
                // With no item list there is nothing to map, but the completion message is still
                // posted through finishParamValues before onSuccess returns.
                val params = allParams ?: return finishParamValues()
                for (item in params) {
                    if (!map.containsKey(item.name)) continue
                    // Raw values arrive as numeric strings; the cast requires each stored value to
                    // be a String or null.
                    val paramValue = map[item.name] as String?
                    when (item.name) {
                        "rec_resolution", "VideoResolution" -> {
                            // For this model a raw 2 labels the item "2K" and a raw 0 labels it
                            // "4K"; other raw values leave value unchanged, and a null or empty
                            // items list changes nothing.
                            if (deviceModel.contains("LNDU-GB-X9")) {
                                item.items?.forEachIndexed { i, _ ->
                                    if (paramValue != null && paramValue.toInt() == 2) {
                                        item.value = "2K"
                                        item.pos = i
                                    }
                                    if (paramValue != null && paramValue.toInt() == 0) {
                                        item.value = "4K"
                                        item.pos = i
                                    }
                                }
                            } else if (!deviceSsid.contains("M500S") && !deviceSsid.contains("M500")
                                && !deviceSsid.contains("CAR25")
                            ) {
                                // Default resolution handling treats the raw value as a position
                                // in items: raw "1" with items [A, B, C] gives value B and pos 1.
                                item.items?.forEachIndexed { i, _ ->
                                    if (paramValue != null && paramValue.toInt() == i) {
                                        item.value = item.items[i]
                                        item.pos = i
                                    }
                                }
                            } else {
                                // These models report the index value rather than the list position
                                item.items?.forEachIndexed { i, _ ->
                                    val indexValue = item.index?.get(i)
                                    // The position is found by matching index entries: index [0,
                                    // 3, 5] with raw "3" gives pos 1 and the second label; a raw
                                    // value missing from index leaves the item as it was.
                                    if (indexValue == paramValue?.toInt()) {
                                        item.pos = i
                                        item.value = item.items?.get(i)
                                    }
                                }
                            }
                        }

                        "language" -> {
                            // A one-entry language list is taken as fixed. Its only entry becomes
                            // the value, pos is left as it was, and continue moves straight to the
                            // next item.
                            if (item.items?.size == 1) {
                                item.value = item.items[0]
                                continue
                            }
                            item.items?.forEachIndexed { i, _ ->
                                if (paramValue != null && paramValue.toInt() == i) {
                                    item.value = item.items[i]
                                    item.pos = i
                                }
                            }
                        }

                        "car_plate", "CarPlateNumber" -> item.value = paramValue

                        "LoopRecording", "rec_split_duration" -> {
                            // For these SSID families the raw value is matched against index
                            // entries, and recSplitDuration comes from parseFirstNumber applied to
                            // the matched label, or 0 when there is no label.
                            if (deviceSsid.contains("LNDU_S1K_") || deviceSsid.contains("LNDU_T650_")
                                || deviceSsid.contains("M500S") || deviceSsid.contains("M500")
                            ) {
                                item.index?.forEachIndexed { i, indexValue ->
                                    if (paramValue != null && indexValue == paramValue.toInt()) {
                                        item.pos = i
                                        item.value = item.items?.get(i)
                                        recSplitDuration = item.items?.get(i)?.let { parseFirstNumber(it) } ?: 0
                                    }
                                }
                            } else if (deviceModel.contains("LNDU-GB-X10") || deviceModel.contains("LNDU-GB-X9")
                                || deviceInfo?.ssid?.contains("LNDU-M2I") == true
                                || deviceInfo?.ssid?.contains("LNDU-M2J") == true
                                || deviceInfo?.ssid?.contains("LNDU-A901") == true
                            ) {
                                Logger4.info("it1:" + Gson().toJson(item))
                                Logger4.info("it2:" + Gson().toJson(paramValue))
                                // This family first stores the raw number (1 when absent), then on
                                // an index match replaces it with that index entry plus one: index
                                // [0, 1, 2] with raw "1" gives pos 1 and recSplitDuration 2. With
                                // no match the raw number stays.
                                recSplitDuration = paramValue?.toInt() ?: 1
                                Logger4.log("bbbbb\u5faa\u73af\u5f55\u5236\u65f6\u95f4\uff1a$recSplitDuration")
                                item.index?.forEachIndexed { i, indexValue ->
                                    if (paramValue != null && indexValue == paramValue.toInt()) {
                                        item.pos = i
                                        item.value = item.items?.get(i)
                                        recSplitDuration = item.index?.let { it[i] + 1 } ?: 1
                                    }
                                }
                            } else {
                                Logger4.info("it1:" + Gson().toJson(item))
                                Logger4.info("it2:" + Gson().toJson(paramValue))
                                // Other devices keep the raw number as recSplitDuration (0 when
                                // absent); the index match only sets value and pos.
                                recSplitDuration = paramValue?.toInt() ?: 0
                                Logger4.log("bbbbb\u5faa\u73af\u5f55\u5236\u65f6\u95f4\uff1a$recSplitDuration")
                                item.index?.forEachIndexed { i, indexValue ->
                                    if (paramValue != null && indexValue == paramValue.toInt()) {
                                        item.pos = i
                                        item.value = item.items?.get(i)
                                    }
                                }
                            }
                        }

                        else -> {
                            // Any other parameter treats the raw value as a position: raw "0"
                            // picks the first entry; a value at or past the list size selects
                            // nothing.
                            item.items?.forEachIndexed { i, _ ->
                                if (paramValue != null && paramValue.toInt() == i) {
                                    item.value = item.items[i]
                                    item.pos = i
                                }
                            }
                        }
                    }
                }
                // Reached after every item is processed; the message is 104 or 1104, depending on
                // fromLens.
                finishParamValues()
            }

            // Declared inside the callback object so it shares the captured fromLens and handler,
            // and can serve as the early-return value above.
            private fun finishParamValues() {
                if (!fromLens) {
                    handler.sendEmptyMessageDelayed(104, 100L)
                } else {
                    handler.sendEmptyMessageDelayed(1104, 100L)
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("getParamValue-Error:$code-$message")
                if (!fromLens) {
                    handler.sendEmptyMessageDelayed(909, 100L)
                }
            }
        }
        httpClient.request("app/getparamvalue?param=all", ParamsValue::class.java, false, callback)
    }

    /**
     * A second mapping pass with different rules from fetchParamValues. It posts 3 after any
     * success, even when allParams is null and nothing was mapped, and posts 4 on failure.
     */
    fun fetchParamValuesAndApply() {
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("getParamValue:OnSuccess\uff1a" + Gson().toJson(result))
                paramsValue = result as ParamsValue
                Logger4.info("mAllParams\uff1a" + Gson().toJson(allParams))
                val map = HashMap<String?, Any?>()
                paramsValue?.forEach { valueItem ->
                    map[valueItem.name] = valueItem.value
                }
                allParams?.let { params ->
                    for (item in params) {
                        if (!map.containsKey(item.name)) continue
                        var paramValue = map[item.name] as String?
                        when (item.name) {
                            "VideoResolution", "LoopRecording", "rec_split_duration" -> {
                                if (item.name == "LoopRecording") {
                                    applyLoopRecording(item, paramValue)
                                }
                                if (item.name == "rec_split_duration") {
                                    recSplitDuration = paramValue?.toInt() ?: 0
                                    Logger4.log("bbbbb\u5faa\u73af\u5f55\u5236\u65f6\u95f4\uff1a$recSplitDuration")
                                }
                                item.index?.forEachIndexed { i, indexValue ->
                                    if (paramValue?.toInt() == indexValue) {
                                        item.pos = i
                                        item.value = item.items?.get(i)
                                    }
                                }
                            }

                            "car_plate", "CarPlateNumber" -> item.value = paramValue

                            else -> {
                                item.items?.forEachIndexed { i, _ ->
                                    if (StringUtils.isEmpty(paramValue)) {
                                        paramValue = "0"
                                    }
                                    if (paramValue?.toInt() == i) {
                                        item.value = item.items[i]
                                        item.pos = i
                                    }
                                }
                            }
                        }
                    }
                }
                handler.sendEmptyMessage(3)
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("getParamValue-Error:$code-$message")
                handler.sendEmptyMessage(4)
            }
        }
        httpClient.request("app/getparamvalue?param=all", ParamsValue::class.java, false, callback)
    }

    // Maps the selected loop recording entry ("1MIN".."3MIN") to minutes
    private fun applyLoopRecording(item: AllParamsItem, value: String?) {
        // A null raw value counts as position 0. Here the raw value is a position in items, not an
        // index match; any label other than the three listed leaves recSplitDuration unchanged.
        val index = if (value != null) value.toInt() else 0
        when (item.items?.get(index)) {
            "1MIN" -> recSplitDuration = 1
            "2MIN" -> recSplitDuration = 2
            "3MIN" -> recSplitDuration = 3
        }
    }

    /**
     * Records a fresh id and a "start#id@millis" status before sending; DeviceInfoCallback
     * receives the id, the start time and this controller to report the outcome.
     */
    fun fetchDeviceInfo() {
        val currentId = ++deviceInfoRequestId
        val start = System.currentTimeMillis()
        deviceInfoStatus = "start#$currentId@$start"
        Logger4.logDebug("CAM_DIAG getDeviceInfo start requestId=$currentId cachedSsid=${deviceSsid},CamNum=${camNum},curCamNum=${curCamNum},curcamid=${curCamId}")
        httpClient.request(
            "app/getdeviceattr", YzDeviceInfo::class.java, false,
            DeviceInfoCallback(currentId, this, start)
        )
    }

    /**
     * Convenience form with no result listener.
     */
    fun fetchCapability(context: Context) {
        fetchCapabilityWithCallback(context, null)
    }

    /**
     * The request passes no result class; PlaybackCapabilityCallback gets the context and the
     * optional Int listener.
     */
    fun fetchCapabilityWithCallback(context: Context, onResult: ((Int) -> Unit)?) {
        httpClient.request("app/capability", null, false, PlaybackCapabilityCallback(context, onResult))
    }

    /**
     * Reads info.rtsp into rtspUrl and posts 905; a failure is ignored entirely, so no message
     * follows it.
     */
    fun fetchMediaInfo() {
        httpClient.request("app/getmediainfo", null, true, object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                val info = JSONObject(result.toString()).optJSONObject("info")
                rtspUrl = info.optString("rtsp")
                Logger4.error("rtspURL:$rtspUrl")
                handler.sendEmptyMessageDelayed(905, 100L)
            }

            override fun onError(code: Int, message: String?) {
            }
        })
    }

    /**
     * Uses the same getdeviceattr endpoint as fetchDeviceInfo but keeps only the camera count and
     * current camera id, which switchLens depends on.
     */
    fun fetchCamNum() {
        val requestId = ++camNumRequestId
        val start = System.currentTimeMillis()
        camNumStatus = "start#$requestId@$start"
        Logger4.logDebug("CAM_DIAG getCamNum start requestId=$requestId cachedSsid=${deviceSsid},CamNum=${camNum},curCamNum=${curCamNum},curcamid=${curCamId}")
        httpClient.request(
            "app/getdeviceattr", YzDeviceInfo::class.java, false,
            object : HttpRequest2.DeleteCallback {
                override fun onSuccess(result: Any?) {
                    val info = result as YzDeviceInfo
                    // The previous values are kept only for the diagnostic line, which shows
                    // before and after together.
                    val oldCamNum = camNum
                    val oldCurCamNum = curCamNum
                    val oldCurCamId = curCamId
                    curCamNum = info.camnum
                    // camNum copies curCamNum, so after every success both hold the device's
                    // camnum.
                    camNum = curCamNum
                    curCamId = info.curcamid
                    camNumStatus = "success#$requestId@${System.currentTimeMillis()}:ssid=${info.ssid},camnum=$camNum,curcamid=$curCamId"
                    Logger4.logDebug("CAM_DIAG getCamNum success requestId=$requestId elapsedMs=${System.currentTimeMillis() - start},ssid=${info.ssid},camnum=${info.camnum},curcamid=${info.curcamid},oldCamNum=$oldCamNum,oldCurCamNum=$oldCurCamNum,oldCurcamid=$oldCurCamId")
                    // 8001 is posted only on success; a failure updates camNumStatus and logs,
                    // with no message.
                    handler.sendEmptyMessage(8001)
                }

                override fun onError(code: Int, message: String?) {
                    camNumStatus = "error#$requestId@${System.currentTimeMillis()}:code=$code,message=$message"
                    Logger4.logDebug("CAM_DIAG getCamNum error requestId=$requestId elapsedMs=${System.currentTimeMillis() - start},code=$code,message=$message,cachedSsid=$deviceSsid,CamNum=$camNum,curCamNum=$curCamNum,curcamid=$curCamId")
                }
            }
        )
    }

    /**
     * Reads info.duration and posts 126; errors are only logged.
     */
    fun fetchRecDuration() {
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("getRecTime:OnSuccess-\u300b$result")
                val json = JSONObject(result.toString())
                recDuration = json.getJSONObject("info").optInt("duration")
                handler.sendEmptyMessageDelayed(126, 100L)
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("getRecTime-Error:$code-$message")
            }
        }
        httpClient.request("app/getrecduration", null, true, callback)
    }

    /**
     * Reads only the rec parameter into recEnabled and posts 1105; errors are only logged.
     */
    fun fetchRecState() {
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("getParamValue:OnSuccess\uff1a" + Gson().toJson(result))
                val json = JSONObject(result.toString())
                recEnabled = json.getJSONObject("info").optInt("value") == 1
                handler.sendEmptyMessage(1105)
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("getRec-Error:$code-$message")
            }
        }
        httpClient.request("app/getparamvalue?param=rec", null, true, callback)
    }

    /**
     * The word "success" in the response text picks 1163; any other response or a failure posts
     * 1173, so the caller hears back either way.
     */
    fun resetDevice() {
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("reset:OnSuccess-\u300b$result")
                if (result.toString().contains("success")) {
                    handler.sendEmptyMessageDelayed(1163, 100L)
                } else {
                    handler.sendEmptyMessageDelayed(1173, 100L)
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("reset-Error:$code-$message")
                handler.sendEmptyMessageDelayed(1173, 100L)
            }
        }
        httpClient.request("app/reset", null, true, callback)
    }

    /**
     * Same pattern as resetDevice: 1110 when the response contains "success", otherwise 1118,
     * including on failure.
     */
    fun rebootWifi() {
        httpClient.request("app/wifireboot", null, true, object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("reset:OnSuccess-\u300b$result")
                if (result.toString().contains("success")) {
                    handler.sendEmptyMessageDelayed(1110, 100L)
                } else {
                    handler.sendEmptyMessageDelayed(1118, 100L)
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("reset-Error:$code-$message")
                handler.sendEmptyMessageDelayed(1118, 100L)
            }
        })
    }

    /**
     * 65533 is posted only when the response contains "success"; any other response posts nothing,
     * and a failure posts 65532.
     */
    fun setTimeLapseRate(rate: Int) {
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("setTimeLapse:OnSuccess->$result")
                if (result.toString().contains("success")) {
                    handler.sendEmptyMessageDelayed(65533, 100L)
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("setTimeLapse-Error:$code-$message")
                handler.sendEmptyMessageDelayed(65532, 100L)
            }
        }
        httpClient.request(
            "app/setparamvalue?param=timelapse_rate&value=$rate",
            null, true, callback
        )
    }

    /**
     * Same messages as setTimeLapseRate, for the timelapse_time parameter.
     */
    fun setTimeLapseTime(time: Int) {
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("setTimeLapseTime:OnSuccess->$result")
                if (result.toString().contains("success")) {
                    handler.sendEmptyMessageDelayed(65533, 100L)
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("setTimeLapseTime-Error:$code-$message")
                handler.sendEmptyMessageDelayed(65532, 100L)
            }
        }
        httpClient.request(
            "app/setparamvalue?param=timelapse_time&value=$time",
            null, true, callback
        )
    }

    /**
     * Always posts 910; the delay is 1500 ms for the listed SSID families, 500 ms for the rest and
     * 100 ms after a failure.
     */
    fun enterRecorder() {
        httpClient.request("app/enterrecorder", null, false, object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.error("enterRecorder\uff1a$result")
                if (!deviceSsid.contains("LNDU_S1K_") && !deviceSsid.contains("LNDU_T650_")
                    && !deviceSsid.contains("LNDU-M200S")
                ) {
                    handler.sendEmptyMessageDelayed(910, 500L)
                } else {
                    handler.sendEmptyMessageDelayed(910, 1500L)
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("enterRecorderOnError\uff1a$code--$message")
                handler.sendEmptyMessageDelayed(910, 100L)
            }
        })
    }

    /**
     * Only 1 enters; any other value exits, and SettingBackToLiveCallback gets the matching word.
     */
    fun setRecorderMode(variable: Int) {
        val url = if (variable == 1) {
            "app/setting?param=enter"
        } else {
            "app/setting?param=exit"
        }
        httpClient.request(url, null, false, SettingBackToLiveCallback(if (variable == 1) "enter" else "exit", null))
    }

    fun exitRecorder() {
        httpClient.request("app/exitrecorder", null, false, ExitRecorderCallback())
    }

    /**
     * Reads info.status into accStatus; a failure sets 1, and 1119 is posted in both cases.
     */
    fun getAccStatus() {
        httpClient.request("app/getaccstatus", null, true, object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("reset:OnSuccess-\u300b$result")
                val json = JSONObject(result.toString())
                accStatus = json.getJSONObject("info").optInt("status")
                handler.sendEmptyMessageDelayed(1119, 100L)
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("reset-Error:$code-$message")
                accStatus = 1
                handler.sendEmptyMessageDelayed(1119, 100L)
            }
        })
    }

    /**
     * Convenience form with no result listener.
     */
    fun playback(status: String) {
        playbackWithCallback(status, null)
    }

    /**
     * status is placed unencoded into the query; PlaybackBackToLiveCallback receives it with the
     * optional listener.
     */
    fun playbackWithCallback(status: String, onResult: ((Boolean) -> Unit)?) {
        httpClient.request("app/playback?param=${status}", null, false, PlaybackBackToLiveCallback(status, onResult))
    }

    /**
     * Same request shape as setRecorderMode but with a caller-chosen param word and an optional
     * listener.
     */
    fun settingWithCallback(status: String, onResult: (() -> Unit)? = null) {
        httpClient.request("app/setting?param=${status}", null, false, SettingBackToLiveCallback(status, onResult))
    }

    /**
     * With updateUI false this is a plain refresh that posts 907 on success and 908 on failure.
     * With updateUI true it is the post-format poll: success goes to checkSdFormatStatus and
     * failure only logs, which ends the poll.
     */
    fun getSdInfo(updateUI: Boolean = false) {
        httpClient.request("app/getsdinfo", null, false, object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("getDeviceInfo:OnSuccess")
                val info = JSONObject(result.toString()).optJSONObject("info")
                sdStatus = info?.optInt("status") ?: -1
                sdFreeSpace = info?.optInt("free") ?: -1
                sdTotalSpace = info?.optString("total") ?: ""
                // Only status 0 counts as a card being present.
                AppConstants.hasTfCard = sdStatus == 0
                if (updateUI) {
                    checkSdFormatStatus()
                } else {
                    handler.sendEmptyMessageDelayed(907, 100L)
                }
            }

            override fun onError(code: Int, message: String?) {
                if (updateUI) {
                    Logger4.logDebug("sdFormat status request error code=$code, message=$message")
                }
                Logger4.error("getDeviceInfo-Error:$code-$message")
                if (!updateUI) {
                    handler.sendEmptyMessageDelayed(908, 100L)
                }
            }
        })
    }

    // Reacts to the SD card status read after a format request
    internal fun checkSdFormatStatus() {
        Logger4.logDebug("sdFormat status=$sdStatus")
        when (sdStatus) {
            // Status 0: the pre-increment means the first check after sdFormat (0 to 1) posts 1162
            // and later ones do not. Status 3 posts 1172 each time. Status 13 polls again after 2
            // s until it changes. Any other status, -1 included, ends the loop quietly.
            0 -> if (++retryCount <= 1) {
                handler.sendEmptyMessageDelayed(1162, 100L)
            }
            3 -> handler.sendEmptyMessageDelayed(1172, 100L)
            13 -> handler.postDelayed({ getSdInfo(true) }, 2000L)
        }
    }

    /**
     * Uses requestSilent rather than request; SetFrontRotateCallback handles the result.
     */
    fun setFrontRotate(variable: Boolean) {
        val url = if (variable) {
            "app/setparamvalue?param=front_rotate&value=1"
        } else {
            "app/setparamvalue?param=front_rotate&value=0"
        }
        httpClient.requestSilent(url, null, false, SetFrontRotateCallback())
    }

    /**
     * Rejects blank values and the literal placeholders "null", "unKnow", "<unknown ssid>" and
     * "unknown ssid", ignoring case, so only a real-looking SSID is used.
     */
    private fun String.isValidSsidForDiagnostics(): Boolean {
        return !isBlank() && !equals("null", true) && !equals("unKnow", true)
                && !equals("<unknown ssid>", true) && !equals("unknown ssid", true)
    }

    fun sdFormat() {
        // Cleared before sending, so the status checks that follow can post 1162 once more.
        retryCount = 0
        val cached = deviceInfo?.ssid?.trim().orEmpty()
        val cachedSsid = deviceSsid.trim()
        // The SSID source is tried in order: deviceInfo, then the stored preference, then the live
        // Wi-Fi SSID, and otherwise an empty string marked "unavailable".
        val (activeSsid, ssidSource) = when {
            cached.isValidSsidForDiagnostics() -> cached to "deviceInfo"
            cachedSsid.isValidSsidForDiagnostics() -> cachedSsid to "cache"
            else -> {
                // Any throwable from the Wi-Fi lookup is logged and replaced by "", so a failed
                // lookup falls through to "unavailable" and the format request still goes out.
                val currentWifiSsid = try {
                    NetworkInfoHelper.getWifiSsid(activity).trim()
                } catch (error: Throwable) {
                    Logger4.logDebug("sdFormat current Wi-Fi SSID error type=${error.javaClass.simpleName}, message=${error.message}")
                    ""
                }
                if (currentWifiSsid.isValidSsidForDiagnostics()) {
                    currentWifiSsid to "currentWifi"
                } else {
                    "" to "unavailable"
                }
            }
        }
        val model = deviceModel
        // The listed SSID and model families use app/sdformat and everything else uses
        // app/storeformat?type=1; an empty SSID matches no SSID substring, so only the model
        // checks can choose sdformat then.
        val url = if (activeSsid.contains("LNDU_S1K_")
            || activeSsid.contains("LNDU_T650_")
            || model.contains("LNDU-GB-X9")
            || model.contains("LNDU-GB-X10")
            || activeSsid.contains("M500S")
            || activeSsid.contains("M500")
            || activeSsid.contains("LNDU-M2I")
            || activeSsid.contains("LNDU-M2J")
            || activeSsid.contains("LNDU-A901")
            || activeSsid.contains("LNDU-M200S")
            || activeSsid.contains("LNDU-HS880B-AIR")
            || activeSsid.contains("LNDU-HS880B-Max")
        ) {
            "app/sdformat"
        } else {
            "app/storeformat?type=1"
        }
        Logger4.logDebug("sdFormat request url=http://192.168.169.1/${url}, ssidSource=${ssidSource}, resolvedSsid=${activeSsid}, cachedSsid=${cachedSsid}, deviceSsid=${cached}, model=$model")
        // SdFormatCallback receives the chosen URL, model, SSID and this controller to handle the
        // outcome.
        httpClient.request(url, null, false, SdFormatCallback(url, model, activeSsid, this))
    }

    /**
     * Sends the phone's current local time as a 14-digit yyyyMMddHHmmss string and posts 903 on
     * both success and failure.
     */
    fun syncSystemTime() {
        val date = Date(System.currentTimeMillis())
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val time = simpleDateFormat.format(date)
        val url = "app/setsystime?date=${time}"
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("setSysTime:OnSuccess-\u300b$result")
                handler.sendEmptyMessageDelayed(903, 100L)
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("setSysTime-Error:$code-$message")
                handler.sendEmptyMessageDelayed(903, 100L)
            }
        }
        httpClient.request(url, null, false, callback)
    }

    /**
     * property lets the caller pick the key, matching the two plate names that fetchParamValues
     * copies verbatim. Success shows a toast and posts 1001 only when the response contains
     * "success"; a failure shows an error toast.
     */
    fun setCarPlateNumber(
        property: String,
        carPlate: String
    ) {
        val value = "app/setparamvalue?param=${property}&value=${carPlate}"
        httpClient.request(value, null, true, object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("setCarPlateNumber:OnSuccess->$result")
                if (result.toString().contains("success")) {
                    ToastUtils2.show(cn.com.privemex.R.string.success_saved)
                    handler.sendEmptyMessage(1001)
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("setParkGsrSensitivity-Error:$code-$message")
                ToastUtils2.show(R.string.download_system_error)
            }
        })
    }

    /**
     * The arguments are swapped into setItemMode's order: anyValue is the value and value is the
     * parameter name. It passes retryCount 0.
     */
    fun setParamValue(anyValue: Int, value: String) {
        setItemMode(anyValue, value, 0)
    }

    /**
     * The retryCount here is the parameter, not the field of the same name, and it goes to request
     * as an extra argument. A "success" response posts 1135; a rejected response posts 65532 only
     * when retryCount is above 0; a failure posts 65532.
     */
    fun setItemMode(paramValue: Int, value: String, retryCount: Int) {
        val url = "app/setparamvalue?param=${value}&value=${paramValue}"
        httpClient.request(url, null, true, object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("setTimeLapse:OnSuccess->$result")
                if (result.toString().contains("success")) {
                    handler.sendEmptyMessage(1135)
                } else if (retryCount > 0) {
                    Logger4.info("setItemMode rejected param=$value value=$paramValue response=$result")
                    handler.sendEmptyMessage(65532)
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger4.info("setItemMode error param=$value target=$paramValue code=$code message=$message")
                handler.sendEmptyMessage(65532)
            }
        }, retryCount)
    }

    /**
     * true sends 1 and false sends 0; SetLogoOsdCallback gets the flag and this controller.
     */
    fun setOsd(variable: Boolean) {
        val url = if (variable) {
            "app/setparamvalue?param=osd&value=1"
        } else {
            "app/setparamvalue?param=osd&value=0"
        }
        val callback = SetLogoOsdCallback(variable, this)
        httpClient.request(
            url, null, true,
            callback
        )
    }

    /**
     * Both parts are placed unencoded into the query; ParamCallback gets param, value, this
     * controller and retryTime.
     */
    fun setParam(param: String, value: String, retryTime: Int) {
        val url = "app/setparamvalue?param=${param}&value=${value}"
        Logger4.info("setParam:url ${url}")
        val callback = ParamCallback(param, value, this, retryTime)
        httpClient.request(url, null, true, callback)
    }

    /**
     * Posts 1136 only for a "success" response; a failure posts 65532.
     */
    fun setParkMode(variable: Int) {
        val url = "app/setparamvalue?param=park_mode&value=${variable}"
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("setParkMonitor:OnSuccess-\u300b$result")
                if (result.toString().contains("success")) {
                    handler.sendEmptyMessageDelayed(1136, 100L)
                }
            }

            override fun onError(code: Int, message: String?) {
                handler.sendEmptyMessageDelayed(65532, 100L)
                Logger4.error("setParkMonitor-Error:$code-$message")
            }
        }
        httpClient.request(url, null, true, callback)
    }

    /**
     * SetParkMonitorCallback-style handling: ParkMonitorCallback gets the flag and this
     * controller.
     */
    fun setParkingMonitor(variable: Boolean) {
        val url = if (variable) {
            "app/setparamvalue?param=parking_monitor&value=1"
        } else {
            "app/setparamvalue?param=parking_monitor&value=0"
        }
        val callback = ParkMonitorCallback(variable, this)
        httpClient.request(
            url, null, true,
            callback
        )
    }

    /**
     * 65533 for a "success" response, nothing for any other response, and 65532 on failure.
     */
    fun setParkRecordTime(variable: Int) {
        val url = "app/setparamvalue?param=park_record_time&value=${variable}"
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("setParkRecordTime:OnSuccess->$result")
                if (result.toString().contains("success")) {
                    handler.sendEmptyMessageDelayed(65533, 100L)
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("setParkRecordTime-Error:$code-$message")
                handler.sendEmptyMessageDelayed(65532, 100L)
            }
        }
        httpClient.request(url, null, true, callback)
    }

    /**
     * Same message scheme as setParkRecordTime, for park_gsr_sensitivity.
     */
    fun setParkGsrSensitivity(variable: Int) {
        val url = "app/setparamvalue?param=park_gsr_sensitivity&value=${variable}"
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("setParkGsrSensitivity:OnSuccess->$result")
                if (result.toString().contains("success")) {
                    handler.sendEmptyMessageDelayed(65533, 100L)
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("setParkGsrSensitivity-Error:$code-$message")
                handler.sendEmptyMessageDelayed(65532, 100L)
            }
        }
        httpClient.request(url, null, true, callback)
    }

    /**
     * Sends 1 or 0 for the chosen parameter, audio_change by default, and hands the result to
     * SetVoiceCallback.
     */
    fun setToggleParam(variable: Boolean, sendParams: String = "audio_change") {
        val url = if (variable) {
            "app/setparamvalue?param=$sendParams&value=1"
        } else {
            "app/setparamvalue?param=$sendParams&value=0"
        }
        val callback = SetVoiceCallback(variable, this)
        httpClient.request(
            url, null, true,
            callback
        )
    }

    /**
     * Same request shape as setToggleParam, but voice_control is the default and
     * SetVoiceResultCallback handles the result.
     */
    fun setToggleParamWithDefault(variable: Boolean, sendParams: String = "voice_control") {
        val url = if (variable) {
            "app/setparamvalue?param=$sendParams&value=1"
        } else {
            "app/setparamvalue?param=$sendParams&value=0"
        }
        val callback = SetVoiceResultCallback(variable, this)
        httpClient.request(
            url, null, true,
            callback
        )
    }

    fun setWifiSsid(ssid: String) {
        // Uri.encode percent-encodes the SSID so spaces or reserved characters such as & cannot
        // break the query string.
        val url = "app/setwifi?wifissid=${Uri.encode(ssid)}"
        httpClient.request(url, null, true, object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("setWifiSsid:OnSuccess-\u300b$result")
                if (result.toString().contains("success")) {
                    // 116 when the response contains "success"; any other response or a failure
                    // posts 117.
                    handler.sendEmptyMessageDelayed(116, 100L)
                } else {
                    handler.sendEmptyMessageDelayed(117, 100L)
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("setWifiSsid-Error:$code-$message")
                handler.sendEmptyMessageDelayed(117, 100L)
            }
        })
    }

    fun setWifiPassword(pwd: String) {
        // The password is percent-encoded for the same reason as the SSID and uses the same
        // 116/117 messages.
        val url = "app/setwifi?wifipwd=${Uri.encode(pwd)}"
        httpClient.request(url, null, true, object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("setWifiSsidPwd:OnSuccess-\u300b$result")
                if (result.toString().contains("success")) {
                    handler.sendEmptyMessageDelayed(116, 100L)
                } else {
                    handler.sendEmptyMessageDelayed(117, 100L)
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("setWifiSsidsetWifiSsidPwd-Error:$code-$message")
                handler.sendEmptyMessageDelayed(117, 100L)
            }
        })
    }

    /**
     * Sent through requestSilent; SetRecordCallback gets the flag and this controller.
     */
    fun setRecording(variable: Boolean) {
        val url = if (variable) {
            "app/setparamvalue?param=rec&value=1"
        } else {
            "app/setparamvalue?param=rec&value=0"
        }
        val callback = SetRecordCallback(variable, this)
        httpClient.requestSilent(url, null, false, callback)
    }

    /**
     * Same request as setRecording, with the outcome passed to the caller's ResultCallback through
     * SetRecordResultCallback.
     */
    fun setRecordingWithCallback(enabled: Boolean, callback: ResultCallback) {
        val url = if (enabled) "app/setparamvalue?param=rec&value=1" else "app/setparamvalue?param=rec&value=0"
        httpClient.requestSilent(url, null, false, SetRecordResultCallback(callback))
    }

    fun setMic(variable: Boolean) {
        val url = if (variable) {
            "app/setparamvalue?param=mic&value=1"
        } else {
            "app/setparamvalue?param=mic&value=0"
        }
        // MicCallback gets the flag and this controller.
        val callback = MicCallback(variable, this)
        httpClient.request(url, null, true, callback)
    }

    /**
     * Posts 1133 on any success response without checking its content; errors are only logged.
     */
    fun switchSpeaker(variable: Int) {
        val url = "app/setparamvalue?param=speaker&value=${variable}"
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("switchSpeaker:OnSuccess-\u300b$result")
                handler.sendEmptyMessageDelayed(1133, 100L)
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("switchSpeaker-Error:$code-$message")
            }
        }
        httpClient.request(url, null, true, callback)
    }

    /**
     * Posts 1132 on any success response; errors are only logged.
     */
    fun switchEncodec(variable: Int) {
        val url = "app/setparamvalue?param=encodec&value=${variable}"
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("switchEncodec:OnSuccess-\u300b$result")
                handler.sendEmptyMessageDelayed(1132, 100L)
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("switchEncodec-Error:$code-$message")
            }
        }
        httpClient.request(url, null, true, callback)
    }

    /**
     * Posts 1133, the same message as switchSpeaker, on any success response.
     */
    fun switchDateFormat(variable: Int) {
        val url = "app/setparamvalue?param=time_format&value=${variable}"
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("switchDate:OnSuccess-\u300b$result")
                handler.sendEmptyMessageDelayed(1133, 100L)
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("switchDate-Error:$code-$message")
            }
        }
        httpClient.request(url, null, true, callback)
    }

    /**
     * Posts no handler message itself; the caller's callback receives the outcome.
     */
    fun sendParam(param: String, value: String, callback: HttpRequest2.DeleteCallback) {
        val url = "app/setparamvalue?param=$param&value=$value"
        httpClient.request(url, null, true, callback)
    }

    /**
     * Posts 1134 on any success response; errors are only logged.
     */
    fun switchGsrSensitivity(variable: Int) {
        val url = "app/setparamvalue?param=gsr_sensitivity&value=${variable}"
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("switchGsrSensitivity:OnSuccess-\u300b$result")
                handler.sendEmptyMessageDelayed(1134, 100L)
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("switchGsrSensitivity-Error:$code-$message")
            }
        }
        httpClient.request(url, null, true, callback)
    }

    /**
     * Posts 1135, the same message as a successful setItemMode.
     */
    fun switchLanguage(variable: Int) {
        val url =  "app/setparamvalue?param=language&value=${variable}"
        val callback = object : HttpRequest2.DeleteCallback {
            override fun onSuccess(result: Any?) {
                Logger4.info("switchLanguage:OnSuccess-\u300b$result")
                handler.sendEmptyMessageDelayed(1135, 100L)
            }

            override fun onError(code: Int, message: String?) {
                Logger4.error("switchLanguage-Error:$code-$message")
            }
        }
        httpClient.request(url, null, true, callback)
    }

    /**
     * Moves to the next lens in a cycle, using the last camera count and current id from
     * fetchCamNum.
     */
    fun switchLens() {
        val requestId = ++lensRequestId
        val startTime = System.currentTimeMillis()
        // Snapshot taken before the request, so the URL, the log line and the callback all see the
        // same values even if fetchCamNum updates the fields meanwhile.
        val camNumData = camNum
        val curCamNumData = curCamNum
        val curcamidData = curCamId
        // Cycles to the next lens depending on how many lenses are active
        val url = when (curCamNumData) {
            // Two lenses toggle between 0 and 1. Three lenses cycle 0→1→2→0; for example curCamId
            // 1 gives value 2, and any id other than 0 or 1 wraps to 0.
            2 -> {
                when (curcamidData) {
                    0 -> "app/setparamvalue?param=switchcam&value=1"
                    else -> "app/setparamvalue?param=switchcam&value=0"
                }
            }

            3 -> {
                when (curcamidData) {
                    0 -> "app/setparamvalue?param=switchcam&value=1"
                    1 -> "app/setparamvalue?param=switchcam&value=2"
                    else -> "app/setparamvalue?param=switchcam&value=0"
                }
            }

            else -> ""
        }

        Logger4.logDebug("CAM_DIAG switchLens start requestId=$requestId,url=$url,CamNum=$camNumData,curCamNum=$curCamNumData,curcamid=$curcamidData")
        // A camera count other than 2 or 3, such as the default 0, leaves the URL empty; the
        // request is then skipped after a diagnostic line, and no message is posted.
        if (StringUtils.isEmpty(url)) {
            Logger4.logDebug("CAM_DIAG switchLens aborted requestId=$requestId,reason=empty_url,CamNum=$camNum,curCamNum=${curCamNum},curcamid=${curCamId}")
            return
        }
        val callback = SwitchLensCallback(requestId, startTime, camNumData, curCamNumData, curcamidData, this)
        httpClient.requestSilent(url, null, false, callback)
    }
        /**
         * Targets a given lens directly instead of cycling; the index is not range-checked against
         * camNum.
         */
        fun switchLensByIndex(index: Int) {
            val requestId = ++lensRequestId
            val startTime = System.currentTimeMillis()
            val url = "app/setparamvalue?param=switchcam&value=$index"
            Logger4.logDebug("CAM_DIAG switchLensByIndex start requestId=$requestId,target=$index,url=$url,CamNum=$camNum,curCamNum=${curCamNum},curcamid=${curCamId}")
            if (StringUtils.isEmpty(url)) return
            httpClient.requestSilent(url, null, false, SwitchLensByIndexCallback(requestId, index, startTime, this))
        }

        fun switchLensFront(front: Boolean) {
            val requestId = ++lensRequestId
            val startTime = System.currentTimeMillis()
            val curcamidData = curCamId//保留此时的镜头节点
            // true selects lens 0 and false selects lens 1, whatever the camera count.
            val url = if (front) "app/setparamvalue?param=switchcam&value=0" else "app/setparamvalue?param=switchcam&value=1"
            Logger4.logDebug("CAM_DIAG switchLens1 start requestId=$requestId,targetFront=$front,url=$url,CamNum=$camNum,curCamNum=${curCamNum},curcamid=${curcamidData}")
            // The curCamId snapshot goes to SwitchLensFrontCallback together with the request id,
            // target and start time.
            httpClient.requestSilent(
                url, null, false,
                SwitchLensFrontCallback(requestId, front, startTime, this, curcamidData)
            )
        }

        /**
         * Posts 1131 on any success response; errors are only logged.
         */
        fun switchRecSplitDuration(level: Int) {
            val url = "app/setparamvalue?param=rec_split_duration&value=$level"
            val callback = object : HttpRequest2.DeleteCallback {
                override fun onSuccess(result: Any?) {
                    Logger4.info("switchRecSplitDuration:OnSuccess-\u300b$result")
                    handler.sendEmptyMessageDelayed(1131, 100L)
                }

                override fun onError(code: Int, message: String?) {
                    Logger4.error("switchRecSplitDuration-Error:$code-$message")
                }
            }
            httpClient.request(url, null, true, callback)
        }

        /**
         * Sent through requestSilent and posts 113 after 100 ms on success; errors are only
         * logged.
         */
        fun switchResolution(level: Int) {
            val url = "app/setparamvalue?param=rec_resolution&value=$level"
            val callback = object : HttpRequest2.DeleteCallback {
                override fun onSuccess(result: Any?) {
                    Logger4.info("switchResolution:OnSuccess-\u300b$result")
                    handler.sendEmptyMessageDelayed(113, 100L)
                }

                override fun onError(code: Int, message: String?) {
                    Logger4.error("switchResolution-Error:$code-$message")
                }
            }
            httpClient.requestSilent(url, null, true, callback)
        }

        /**
         * Lets the caller name the resolution parameter; on success it posts 113 after a longer
         * 2000 ms delay.
         */
        fun switchResolutionByParam(level: Int, param: String) {
            val url = "app/setparamvalue?param=${param}&value=$level"
            val callback = object : HttpRequest2.DeleteCallback {
                override fun onSuccess(result: Any?) {
                    Logger4.info("switchResolution:OnSuccess-\u300b$result")
                    handler.sendEmptyMessageDelayed(113, 2000L)
                }

                override fun onError(code: Int, message: String?) {
                    Logger4.error("switchResolution-Error:$code-$message")
                }
            }
            httpClient.requestSilent(url, null, false, callback)
        }

        /**
         * 114 when the response contains "success"; any other response or a failure posts 115.
         */
        fun takePhoto() {
            val callback = object : HttpRequest2.DeleteCallback {
                override fun onSuccess(result: Any?) {
                    Logger4.info("tackPhoto:OnSuccess-\u300b$result")
                    if (result.toString().contains("success")) {
                        handler.sendEmptyMessageDelayed(114, 100L)
                    } else {
                        handler.sendEmptyMessageDelayed(115, 100L)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    Logger4.error("tackPhoto-Error:$code-$message")
                    handler.sendEmptyMessageDelayed(115, 100L)
                }
            }
            httpClient.request("app/snapshot", null, true, callback)
        }

    /**
     * The listener that setRecordingWithCallback takes: onSuccess takes no arguments and onError
     * receives a message string.
     */
    interface ResultCallback { fun onError(msg: String); fun onSuccess() }
}

/*
 * Top-level helpers shared across the module: push-notification routing, date, size and speed
 * formatting, geodesic math, reverse geocoding, saving images and media, popups, and checks on
 * devices and SSIDs. Push handling starts in handlePushIntent, which reads the intent extras and
 * passes them to routePushMessageWithFence or routePushMessage. Those dispatch on the numeric
 * contentType to an activity, to the main route, or to coroutines (openDevHomePageFromPush,
 * dealWithMsg) that call fourthApiService on Dispatchers.IO. Several helpers read the "devTypes"
 * JSON preference with a non-null assertion, so IndexInitializer.cacheDevTypes must have stored it
 * first. lastDebounceTime is one process-wide value that every debounced click shares.
 */
package com.jalnenor.fourth

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalnenor.fourth.activity.DevHomePageActivity
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.google.gson.Gson
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.LogHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.ContentValues
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.location.Geocoder
import android.location.LocationManager
import android.net.TrafficStats
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.Process
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.annotation.RequiresApi
import com.jalnenor.commen_tools.netutil.NetworkBindCoordinator
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancelV2
import com.jalnenor.fourth.activity.FenceWarningDetails
import com.jalnenor.fourth.activity.FlowActivity
import com.jalnenor.fourth.activity.NotifyAlarmDetailActivity
import com.jalnenor.fourth.activity.NotifyCaptureDetailActivity
import com.jalnenor.fourth.activity.NotifySpeedAlarmActivity
import com.jalnenor.repository.entity.DevTypes
import com.jalnenor.fourth.view.TipPopupView
import com.hjq.permissions.XXPermissions
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AppInfoUtils
import unnamed.AppLogger
import unnamed.AppConstants2
import unnamed.CarLifeHelper
import unnamed.DeviceResult
import cn.com.jalnenor.module_index.ISkill
import unnamed.PreferenceStore
import unnamed.ReverseGeocodeHelper
import unnamed.md5
import unnamed.WifiDeviceMiddleware
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URL
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Builds the DevHomePageActivity intent from an already resolved device and list. It carries the
 * same dev_info and dev_list extras that openDevHomePageFromPush sends, so both paths hand the
 * activity identical arguments.
 */
internal suspend fun openDevHomePageFromPushNav(
    target: DeviceListItemEntity,
    deviceList: List<DeviceListItemEntity>,
    context: Context
) {
    // Both values are JSON text produced by Gson. Only their lengths are logged, which keeps
    // device data out of the log.
    val devInfo = Gson().toJson(target)
    val devList = Gson().toJson(deviceList)

    LogHelper.logDebug(
            "push type=7: nav args size dev_info=${devInfo.length}, dev_list=${devList.length}"
    )

    val intent = Intent(context, DevHomePageActivity::class.java).apply {
        putExtras(
                Bundle().apply {
                    // Long values go in as longs, everything else as strings
                    if ((devInfo as Any) is Long) putLong("dev_info", (devInfo as Any) as Long) else putString("dev_info", devInfo)
                    if ((devList as Any) is Long) putLong("dev_list", (devList as Any) as Long) else putString("dev_list", devList)
                }
        )
        // An Application context has no task of its own, and Android refuses to start an activity
        // from it without FLAG_ACTIVITY_NEW_TASK, so the flag is set only in that case.
        if (context is Application) {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
    context.startActivity(intent)

    LogHelper.logDebug("push type=7: startActivity DevHomePageActivity invoked")
}

/**
 * Opens the same "/main/activity" route that openDevHomePageFromPush falls back to. It differs
 * from navigateMainAfterFailure only in the log text, so logs can show which fallback ran.
 */
internal suspend fun navigateMainFallback() {
    ARouter.getInstance().build("/main/activity").navigation()
    LogHelper.logDebug("push type=7: fallback MAIN navigation called")
}

internal suspend fun navigateMainAfterFailure() {
    ARouter.getInstance().build("/main/activity").navigation()
    LogHelper.logDebug("push type=7: failure fallback MAIN navigation called")
}


/**
 * Loaded by name in startLdConnectDialogActivity, so this module has no compile-time reference to
 * that class.
 */
private const val ldConnectActivityClassName = "com.ld.wifi.dashcam.activity.device.LDConnectDialogActivity"

/**
 * CarLife 模式下返回对应的 key，否则返回 ""。
 */
val carLifeKey: String
    get() = if (CommonController.mIsCarLife) CarLifeHelper.getKey() else ""

/**
 * 格式化时间戳为日期和时间字符串（秒级时间戳）
 */
fun formatEpochSecondsDateTime(seconds: Long): String {
    // Seconds are scaled to milliseconds, so 90 becomes 90_000 ms. The output uses the device's
    // default time zone and locale.
    val date = Date(seconds * 1_000)
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return format.format(date)
}

/**
 * 加载设备类型列表
 */
fun loadDevTypes(): List<DevTypes> {
    // The non-null assertion throws if "devTypes" was never stored; IndexInitializer.cacheDevTypes
    // writes it during startup.
    val json = PreferenceStore.getString("devTypes")!!
    val gson = Gson()
    val type = object : TypeToken<List<DevTypes>>() {}.type
    return gson.fromJson<List<DevTypes>>(json, type)
}

/**
 * 获取文件存储目录路径
 */
fun getFilesDirPath(context: Context): String {
    return context.filesDir.absolutePath
}

/**
 * 始终返回 true
 */
@Suppress("KotlinConstantConditions")
fun isSupported(): Boolean {
    val mBuilding4GWifiComponent = true
    return mBuilding4GWifiComponent
}

/**
 * CarLife 模式下返回请求签名，否则返回 ""
 */
fun getCarLifeSign(): String {
    // In CarLife mode the sign is md5 of the app signature followed directly by mAppReqKey, with
    // no separator between them.
    return if (CommonController.mIsCarLife) {
        md5(
            AppInfoUtils.getSignature(AppHolder.application) + CommonController.mAppReqKey
        )
    } else {
        ""
    }
}

/**
 * 上一次防抖点击被执行的时间
 */
var lastDebounceTime = 0L

/**
 * 加载设备最后一帧图片
 */
fun loadLastFrame(context: Context, fileName: String): Bitmap? {
    val privateDir = context.filesDir  // 获取内部存储空间中的私有目录
    // The file name is built the same way as in saveLastFrame, so a frame saved under a given
    // fileName is read back from filesDir under that same name. A missing file yields null.
    val newFileName = fileName + "lastFrame.png"
    val file = File(privateDir, newFileName)

    if (file.exists()) {

        // 加载图像文件
        return BitmapFactory.decodeFile(file.absolutePath)
    } else {
        return null
    }


}

/**
 * 返回90天前的日期字符串（yyyy-MM-dd）
 */
fun getDateNinetyDaysAgo(): String {
    val calendar = Calendar.getInstance()
    // Calendar.add carries across month and year boundaries. Locale.US keeps the digits ASCII
    // whatever the device language.
    calendar.add(Calendar.DAY_OF_YEAR, -90)
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return sdf.format(calendar.time)
}

/**
 * 获取距离今天指定天数的日期字符串
 */
fun getDateOffsetByDays(days: Int): String {
    val calendar = Calendar.getInstance()
    // A negative days value gives a past date and a positive one a future date, so -7 gives the
    // date a week ago and 0 gives today.
    calendar.add(Calendar.DAY_OF_YEAR, days)
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return sdf.format(calendar.time)
}

/**
 * 根据信号等级返回对应的图标资源
 */
fun getSignalLevelIcon(level: Int): Int {
    // Levels 0 to 5 map to their own icons. Any other value, including negative ones and 6, falls
    // back to the level-1 icon.
    return when (level) {
        0 -> R.mipmap.icon_signal_level_0
        1 -> R.mipmap.icon_signal_level_1
        2 -> R.mipmap.icon_signal_level_2
        3 -> R.mipmap.icon_signal_level_3
        4 -> R.mipmap.icon_signal_level_4
        5 -> R.mipmap.icon_signal_level_5
        else -> R.mipmap.icon_signal_level_1
    }
}

/**
 * 计算两个经纬度之间的方位角（Bearing）
 */
fun calculateBearing(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float {
    // Initial great-circle bearing from point 1 to point 2, measured clockwise from north.
    val lat1Rad = Math.toRadians(lat1)
    val lon1Rad = Math.toRadians(lon1)
    val lat2Rad = Math.toRadians(lat2)
    val lon2Rad = Math.toRadians(lon2)

    val dLon = lon2Rad - lon1Rad

    val y = sin(dLon) * cos(lat2Rad)
    val x = cos(lat1Rad) * sin(lat2Rad) - sin(lat1Rad) * cos(lat2Rad) * cos(dLon)

    // atan2 returns a value in -π..π, so the result spans -180..180 degrees and is not shifted
    // into 0..360. From (0,0) to (0,1) it gives 90, and to (0,-1) it gives -90.
    var bearing = atan2(y, x)

    // 转为角度
    bearing = Math.toDegrees(bearing)
    return bearing.toFloat()
}

/**
 * 根据设备型号，从设备类型列表中获取对应设备的小图标路径
 */

fun getDeviceImagePath(context: Context, deviceModel: String): String {
    // The device-type list is parsed again on every call rather than cached.
    val json = PreferenceStore.getString("devTypes")!!
    val devTypes = Gson().fromJson<List<DevTypes>>(json, object : TypeToken<List<DevTypes>>() {}.type)

    var image = ""
    // Every entry is visited, so the last entry whose devModel matches wins. With no match, image
    // stays empty and the returned path ends in a bare separator.
    devTypes.forEach {
        AppLogger.logDebug("xxx forEach it.devModel = ${it.devModel}")
        if (it.devModel == deviceModel) {
            // Only the last path segment of devSmallImage is kept, because the files are looked up
            // by that name in filesDir, where IndexInitializer.copyAssetsFolder copies asset
            // pictures.
            image = it.devSmallImage.substringAfterLast('/')
        }
    }
    return getFilesDirPath(context) + File.separator + image
}

/**
 * 根据设备型号，从设备类型列表中获取对应设备的图片路径
 */
fun getDeviceFullImagePath(context: Context, deviceModel: String): String {
    val json = PreferenceStore.getString("devTypes")!!
    val devTypes = Gson().fromJson<List<DevTypes>>(json, object : TypeToken<List<DevTypes>>() {}.type)

    var image = ""
    devTypes.forEach {
        AppLogger.logDebug("xxx forEach it.devModel = ${it.devModel}")
        AppLogger.logDebug("xxx forEach it.devModel = ${it.devImage}")
        if (it.devModel == deviceModel) {
            // Same lookup as getDeviceImagePath, but it takes the last segment of devImage instead
            // of devSmallImage.
            image = it.devImage.substringAfterLast('/')
        }
    }
    return getFilesDirPath(context) + File.separator + image
}

fun formatSpeed(metricType: Int, speed: Int): String {
    // metricType 0 means km/h as given; any other value converts to mph and rounds. For example,
    // 100 becomes 62.1371, which rounds to 62mph.
    return if (metricType == 0) speed.toString() + "km/h" else ((speed * 0.621371).roundToInt().toString() + "mph")
}

fun getTodayDate(): String {
    val calendar = Calendar.getInstance()
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return sdf.format(calendar.time)
}


// 提取 URL 后面的参数值
fun getUrlParamValue(urlString: String?, keyWant: String?): String? {

    // Returns the decoded value of the first query parameter named keyWant, or null when the URL,
    // the key or the parameter is missing. A malformed non-null string makes the URL constructor
    // throw, and that exception reaches the caller.
    var url: URL? = null
    urlString?.let {
        url = URL(urlString)
        val query = url!!.query // 获取 URL 的查询部分
        println("Query: $query")

        // Each pair is split on every '='. For "k=a=b" only "a" is taken as the value, and pairs
        // without '=' are skipped by the size check.
        val queryArr = query?.split("&")?.map { it.split("=") }
        queryArr?.forEach { key ->
            if (key.size >= 2) {
                val paramName = key[0]
                val paramValue = URLDecoder.decode(key[1], "UTF-8").trim()
                println("Parameter: $paramName = $paramValue")
                if (keyWant != null && keyWant == paramName) {
                    // The value is URL-decoded, trimmed, and then stripped of every space, so
                    // "a%20b" comes back as "ab".
                    return paramValue.replace(" ", "")

                }
            }
        }

    }


    return null
}


fun openWechatMiniProgram(context: Context, imei: String, iccid: String, deviceType: Int) {
    // The WeChat app id depends on the running package name. For an unlisted package it is empty.
    val wxAppId = when (AppHolder.application.packageName) {
        "cn.com.jalnenor.dashcam" -> "YOUR_WECHAT_APP_ID_1"
        "cn.com.lulushun.drivecam" -> "YOUR_WECHAT_APP_ID_2"
        "cn.com.jalnenor.dashcam.debug" -> "YOUR_WECHAT_APP_ID_1"
        "cn.com.lulushun.drivecam.debug" -> "YOUR_WECHAT_APP_ID_2"
        else -> ""
    }

    AppLogger.logDebug("aaa gotoWechat")
    val api = WXAPIFactory.createWXAPI(context, wxAppId)
    val req = WXLaunchMiniProgram.Req()

    req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID" // 填小程序原始ID


    // The mini program receives imei, iccid and deviceType as query parameters of its start page.
    req.path =
        "pages/home/index?from=lingduApp&imei=$imei&iccid=$iccid&deviceType=$deviceType"
    AppLogger.logDebug("aaa req.path = ${req.path}")

    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版

    api.sendReq(req)
}

fun routePushMessage(
    deviceSn: String,
    eventId: String,
    contentType: String,
    iccId: String,
    context: Context
) {
    // Dispatches a push by its contentType text. 7 opens the device home page, 3 the main page, 0,
    // 1, 8 and 9 go through dealWithMsg, and 5 opens FlowActivity. 4 and any other integer only
    // print or do nothing, and non-numeric text is logged and ignored.
    AppLogger.logDebug(
        "push route enter: deviceSn=$deviceSn, contentType=$contentType, eventId=$eventId, iccId=$iccId"
    )
    if (contentType.isEmpty()) {
        Log.i("bieji", " contentType isNullOrEmpty:$contentType")
    } else if (contentType.toIntOrNull() != null) {
        if (contentType.toInt()==7) {
            AppLogger.logDebug("push type=7: start resolve dev_home args by deviceSn=$deviceSn")
            // Returns at once; the device lookup and navigation run in a background coroutine.
            openDevHomePageFromPush(deviceSn, context)
        } else if (contentType.toInt()==3) {
            // 跳转到主界面
            ARouter.getInstance().build("/main/activity").navigation()
        } else if (contentType.toInt()==4) {
            println(" contentType == 4")
        } else if (contentType.toInt()==0||contentType.toInt()==1||contentType.toInt()==8
            ||contentType.toInt()==9
        ) {
            // For these types the activity is chosen later from the eventType that the server
            // returns, not from contentType.
            dealWithMsg(deviceSn,eventId,contentType,context)
        } else if (contentType.toInt()==5) {
            AppLogger.logDebug("*** *** deviceSn = $deviceSn")
            AppLogger.logDebug("*** *** iccid = $iccId")
            // Only deviceSn and iccId come from the push; the other constructor arguments are
            // fixed values.
            val eventEntity = DeviceListItemEntity(
                1,
                "",
                "",
                deviceSn,
                0,"","","",0,"","",0,"","",iccId,
                "",false,1,"","",1,"","",0)
            // FlowActivity receives the entity as JSON under dev_info, the same key the device
            // home page uses.
            val intent = Intent(context, FlowActivity::class.java)
            val bundle = Bundle()
            val eventJson = Gson().toJson(eventEntity)
            bundle.putString("dev_info", eventJson)
            intent.putExtras(bundle)
            // 检查传入的 context 是否为 Application，如果是，则设置 FLAG_ACTIVITY_NEW_TASK 标志
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    } else {
        AppLogger.logWarning(
            "push route ignored: invalid contentType=$contentType"
        )
    }
}

fun handlePushIntent(context: Context, isBatteryDevice: Boolean, intent: Intent) {
    // Missing extras, or a missing bundle, become empty strings, so the routers never see null.
    val deviceSn: String = intent.extras?.getString("deviceSn") ?: ""
    // iccid is read only for battery devices; for others it stays empty even when the extra is
    // present.
    val iccId: String = if (isBatteryDevice) intent.extras?.getString("iccid") ?: "" else ""
    val eventId: String = intent.extras?.getString("eventId") ?: ""
    val contentType: String = intent.extras?.getString("contentType") ?: ""
    val fenceWarningId: String = intent.extras?.getString("id") ?: ""

    // A fence id that is absent or "0" means there is no fence alert, so routing uses contentType
    // alone.
    if (fenceWarningId.isEmpty() || fenceWarningId == "0") {
        routePushMessage(deviceSn, eventId, contentType, iccId, context)
    } else {
        routePushMessageWithFence(deviceSn, eventId, contentType, fenceWarningId, iccId, context)
    }
}

/**
 * Returns true when no items are passed, because the loop has nothing to reject.
 */
fun <T> allNotNull(vararg items: T): Boolean {
    for (param in items) {
        if (param == null) {
            return false  // 如果有一个为空，就直接返回false
        }
    }
    return true  // 所有参数都不为空
}

fun navigateToWifiPreviewPage(
    context: Context,
    protocol: Int,
    model: String,
    wifiDeviceMiddleware: WifiDeviceMiddleware
) {
    AppLogger.logDebug("navigateToWifiPreviewPage wifiSSid>$model , protocol> $protocol")

    // The callback runs whenever checkDevice invokes it. The branches test the brand flags in
    // order, and the first flag that is true decides the outcome.
    wifiDeviceMiddleware.checkDevice(context, protocol, model) { result: DeviceResult ->
        AppLogger.logDebug("中间件返回，isSupport >${result.enabled}")
        if (CommonController.mIsLingDu) {
            if (result.enabled == true) {
                startLdConnectDialogActivity(context)
            } else {
                ARouter.getInstance().build("/main/connect_dialog").navigation()
            }
        } else if (CommonController.mIsLNDU) {
            if (result.enabled == true) {
                startLdConnectDialogActivity(context)
            } else {
                showTipPopup(context, context.getString(R.string.wifi_device_not_support))
            }
        } else if (CommonController.mIsDtLinc) {
            if (result.enabled == true) {
                startLdConnectDialogActivity(context)
            } else {
                showTipPopup(context, context.getString(R.string.wifi_device_not_support))
            }
        } else if (CommonController.mIsUseWifiComponent) {
            // The ISkill implementation is looked up by ARouter path and cast as nullable. If
            // nothing is registered, neither onSupported nor onUnsupported is called.
            val iSkillImpl = ARouter.getInstance().build("/mydata/ISkillImpl").navigation() as ISkill?

            if (result.enabled == true) {
                iSkillImpl?.onSupported()
            } else {
                iSkillImpl?.onUnsupported()
            }
        } else {
            val iSkillImpl =
                ARouter.getInstance().build("/mydata/ISkillImpl").navigation() as ISkill?
            iSkillImpl?.onUnsupported()
        }
    }
}

fun isLnduSsid(ssid: String): Boolean {
    return ssid.contains("LNDU-HS880B-AIR")
}

fun alreadyConnected(activity: Activity, isFinish: Boolean) {
    // The confirm action finishes the activity only when isFinish is true; otherwise it only
    // confirms.
    val tipPopup = TipPopupWithoutCancelV2(
        activity,
        activity.getString(R.string.already_connected_already),
        activity.getString(R.string.already_connected_device),
        activity.getString(R.string.already_connected_OK)
    ) {
        if (isFinish) {
            activity.finish()
        }
    }
    // Back presses and outside touches are both disabled, so confirming is the only way to close
    // the popup.
    XPopup.Builder(activity)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .asCustom(tipPopup)
        .show()
}

fun showLoginTipPopup(context: Context) {
    AppLogger.logDebug("loginTipPop")
    // Shows the no-network text under the shared dialog title through showCenterTipPopup.
    showCenterTipPopup(
        context,
        context.getString(R.string.four_dialog_title),
        context.getString(R.string.no_net_tip)
    )
}

@SuppressLint("ServiceCast")
@Deprecated(
    "Use NetworkBindCoordinator.prebindDashcamWifi",
    ReplaceWith("NetworkBindCoordinator.prebindDashcamWifi(context)")
)
fun prebindDashcamWifi(context: Context) {
    NetworkBindCoordinator.prebindDashcamWifi(context)
}

/**
 * 设置带防抖的点击监听
 */
fun View.onClick(debounceTimeMs: Long = 1000L, action: () -> Unit) {
    // All views wired this way share lastDebounceTime. A click on one view therefore also blocks
    // clicks on any other view during the window.
    setOnClickListener {
        debounceClick(debounceTimeMs) {
            action.invoke()
        }
    }
}


/**
 * 计算两个经纬度之间的距离（单位：米）
 */
fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    // Haversine distance on a sphere of radius 6371 km. One degree of latitude works out to about
    // 111195 m.
    val R = 6371.0 // 地球半径，单位：公里
    val lat1Rad = Math.toRadians(lat1)
    val lon1Rad = Math.toRadians(lon1)
    val lat2Rad = Math.toRadians(lat2)
    val lon2Rad = Math.toRadians(lon2)

    // Haversine 公式
    val dLat = (lat2Rad - lat1Rad) / 2
    val dLon = (lon2Rad - lon1Rad) / 2
    val a =
        sin(dLat) * sin(dLat) +
                cos(lat1Rad) * cos(lat2Rad) *
                sin(dLon) * sin(dLon)
    // c is the central angle in radians. Multiplying by R gives kilometres, which the return
    // converts to metres.
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))

    return R * c * 1000 // 转换为米
}



fun getMinutesSinceTime(utcPostTime: Any): Long {
    // A String must be an ISO-8601 instant such as one ending in Z, and a Long is epoch
    // milliseconds. Other types and unparsable text give 0. The minute count truncates and is
    // negative for future times.
    val postInstant: Instant = try {
        when (utcPostTime) {
            is String -> Instant.parse(utcPostTime) // utcPostTime 是一个 ISO 格式的时间戳字符串
            is Long -> Instant.ofEpochMilli(utcPostTime) // utcPostTime 是一个毫秒时间戳
            else -> return 0L // 不支持的类型
        }
    } catch (e: DateTimeParseException) {
        return 0L
    } catch (e: IllegalArgumentException) {
        return 0L
    }

    // 获取当前的 Instant
    val now = Instant.now()

    // 计算时间差
    val duration = Duration.between(postInstant, now)

    // 转换为分钟
    return duration.toMinutes()
}

// 封装防抖逻辑
fun debounceClick(debounceTimeMs: Long = 1000L, action: () -> Unit) {
    // 第一次点击，或者距离上次点击超过了防抖时间
    if (System.currentTimeMillis() - lastDebounceTime >= debounceTimeMs) {
        // Time is measured from when the last accepted action finished. With a 1000 ms window and
        // an action that ended at 5000, a click at 5600 is dropped and one at 6000 runs.
        action()
        // 更新点击时间
        lastDebounceTime = System.currentTimeMillis()
        AppLogger.logDebug("goood debounceClick")
        AppLogger.logDebug("goood previousTime:$lastDebounceTime")
    }
}



fun showTipPopup(context: Context, tip: String) {
    // Same as showLoginTipPopup, but the caller supplies the body text.
    AppLogger.logDebug("loginTipPop")
    showCenterTipPopup(
        context,
        context.getString(R.string.four_dialog_title),
        tip
    )
}


private fun openDevHomePageFromPush(
    deviceSn: String,
    context: Context
) {
    // A new scope is created on every call and not kept, so nothing can cancel this work from
    // outside.
    CoroutineScope(Dispatchers.IO).launch {

        AppLogger.logDebug("push type=7: request device list begin")
        // Only the network call is wrapped. Any exception or non-null response goes to onFailure
        // or onSuccess respectively.
        val deviceListResult = runCatching {
            fourthApiService.getDeviceList()
        }
        deviceListResult.onSuccess { response ->
            val deviceList = response.data.orEmpty()
            AppLogger.logDebug("push type=7: device list loaded size=${deviceList.size}")
            // The first device whose deviceSn matches is chosen, and the whole list is passed
            // along with it.
            val targetDevice = deviceList.find { it.deviceSn == deviceSn }
            if (targetDevice != null) {
                AppLogger.logDebug(
                    "push type=7: target found, navigate DevHomePageActivity sn=${targetDevice.deviceSn}"
                )
                // Activity start and ARouter navigation are switched to the main thread.
                withContext(Dispatchers.Main) {
                    val intent = Intent(context, DevHomePageActivity::class.java)
                    intent.putExtra("dev_info", Gson().toJson(targetDevice))
                    intent.putExtra("dev_list", Gson().toJson(deviceList))
                    if (context is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                }
            } else {
                // An unknown serial, including an empty one, sends the user to the main page
                // instead.
                AppLogger.logInfo("push type=7 target device missing, deviceSn=$deviceSn")
                withContext(Dispatchers.Main) {
                    ARouter.getInstance().build("/main/activity").navigation()
                }
            }
        }.onFailure {
            AppLogger.logError("push type=7 load device list failed: ${it.message}")
            withContext(Dispatchers.Main) {
                ARouter.getInstance().build("/main/activity").navigation()
            }
        }

    }
}


/**
 * 将时间戳格式化为 yyyy-MM-dd 格式
 */
fun formatDate(timestamp: Long): String {
    // Interprets the value as epoch milliseconds and formats it in the device's default time zone.
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return sdf.format(Date(timestamp))
}

fun openFenceWarningDetails(
    context: Context,
    fenceWarningId: String
) {
    // 跳转到围栏告警详情页面
    val intent = Intent(context, FenceWarningDetails::class.java)
    if (context is Application) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    // toInt throws NumberFormatException unless the id is decimal integer text. handlePushIntent
    // has already excluded empty and "0".
    intent.putExtra("fence_warning_id", fenceWarningId.toInt())
    context.startActivity(intent)
}


fun routePushMessageWithFence(
    deviceSn: String,
    eventId: String,
    contentType: String,
    fenceWarningId: String,
    iccId: String,
    context: Context
) {

    // Non-numeric contentType is rejected here before any fence handling runs.
    val parsedContentType = contentType.toIntOrNull()
    if (parsedContentType == null) {
        AppLogger.logWarning(
            "push route ignored: invalid contentType=$contentType"
        )
        return
    }

    // Only type 6 uses the fence id; every other type is re-dispatched without it.
    if (parsedContentType == 6) {
        openFenceWarningDetails(context, fenceWarningId)
    } else {
        routePushMessage(deviceSn, eventId, contentType, iccId, context)
    }

}

/**
 * 将时间戳格式化为 yyyy-MM-dd HH:mm:ss 格式
 */
fun formatDateTime(timestamp: Long): String {
    // Formats epoch milliseconds in the default locale and the device's time zone.
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val date = Date(timestamp)
    return sdf.format(date)
}

/**
 * 将 View 绘制为 Bitmap
 */
fun getViewBitmap(view: View): Bitmap? {
    // A measure spec of 0 is UNSPECIFIED, so the view takes its natural size and is laid out at
    // the origin.
    view.measure(0, 0)
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    view.buildDrawingCache()
    // createBitmap throws if the measured width or height is 0, which can happen for an empty
    // view.
    val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}

/**
 * 将时间戳根据时区字符串获取时间（yyyy-MM-dd HH:mm:ss）
 */
fun formatLocationTime(
    timestamp: Long,
    formattedDateTime: String?,
    timeZone: String
): String {
    // For LNDU, a non-blank preformatted string is returned unchanged and timeZone is ignored.
    if (CommonController.mIsLNDU && !formattedDateTime.isNullOrBlank()) {
        AppLogger.logDebug("LNDU location time uses formattedDateTime=$formattedDateTime")
        return formattedDateTime
    }

    // API 26 and up use java.time, where ZoneId.of throws on an unknown zone id.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        timestamp.formatTimestampInZone(timeZone)
    } else {
        AppLogger.logDebug("Legacy location time uses timeZone=$timeZone")
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // TimeZone.getTimeZone falls back to GMT for an unknown id instead of throwing.
        sdf.timeZone = TimeZone.getTimeZone(timeZone)
        sdf.format(Date(timestamp))
    }
}


fun dealWithMsg(
    deviceSn: String,
    eventId: String,
    contentType: String,
    context: Context
) {
    // A non-numeric eventId is logged and the push is dropped before any network call is made.
    val parsedEventId: Int = eventId.toIntOrNull() ?: run {
        AppLogger.logWarning(
            "push route ignored: invalid eventId=$eventId, contentType=$contentType"
        )
        return
    }
    CoroutineScope(Dispatchers.IO).launch {
        try {
            // The event is fetched from the server by device serial and numeric id.
            val response = fourthApiService.readEvent(deviceSn, parsedEventId)
            val eventEntity = response.data
            if (eventEntity == null) {
                AppLogger.logWarning(
                    "push route ignored: event unavailable, deviceSn=$deviceSn, eventId=$parsedEventId, code=${response.code}, message=${response.message}"
                )
                return@launch
            }
            Log.i("bieji", "${eventEntity.eventType} ${eventEntity.id} $context")
            // eventType 1 opens the capture detail, 9 the speed alarm, and 0 or 8 the alarm
            // detail. Every activity receives the event as JSON under "eventEntity", and other
            // types open nothing.
            when (eventEntity.eventType) {
                1 -> {
                    AppLogger.logError("onNotifyMessageOpened 1")
                    val intent = Intent(context, NotifyCaptureDetailActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("eventEntity", Gson().toJson(eventEntity))
                    intent.putExtras(bundle)
                    if (context is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                }

                9 -> {
                    AppLogger.logError("超速告警")
                    Log.i("bieji", "超速告警")
                    val intent = Intent(context, NotifySpeedAlarmActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("eventEntity", Gson().toJson(eventEntity))
                    intent.putExtras(bundle)
                    if (context is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                }

                0, 8 -> {
                    AppLogger.logError("xxxfcm data 震动报警")
                    Log.i("bieji", "data 震动报警 SOS")
                    val intent = Intent(context, NotifyAlarmDetailActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("eventEntity", Gson().toJson(eventEntity))
                    intent.putExtras(bundle)
                    if (context is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine ends as cancelled instead of being logged
            // as a route failure.
            throw e
        } catch (e: Exception) {
            AppLogger.logError(
                "push route failed: deviceSn=$deviceSn, eventId=$parsedEventId, contentType=$contentType, error=${e.message}"
            )
        } finally {
            // Cancels this coroutine's own one-off scope once handling ends, whatever the outcome.
            cancel()
        }
    }
}

fun reverseGeocode(context: Context, latitude: Double, longitude: Double): String {
    val addressStringBuilder = StringBuilder()
    // Uses the application context and the default locale, so address text follows the device
    // language.
    val geocoder = Geocoder(AppHolder.application, Locale.getDefault())
    try {
        // Asks for at most one result. The call runs synchronously on the calling thread.
        val addresses = geocoder.getFromLocation(latitude, longitude, 1)

        if (addresses != null && addresses.isNotEmpty()) {
            val address = addresses[0]

            Log.i("reverseGeocode", "maxAddressLineIndex:${address.maxAddressLineIndex}")

            // Up to the first three address lines are joined with no separator between them.
            if (address.maxAddressLineIndex >= 0) {
                addressStringBuilder.append(address.getAddressLine(0))
            }

            if (address.maxAddressLineIndex >= 1) {
                addressStringBuilder.append(address.getAddressLine(1))
            }

            if (address.maxAddressLineIndex >= 2) {
                addressStringBuilder.append(address.getAddressLine(2))
            }
            Log.d("reverseGeocode", "Address1: $addressStringBuilder")
            //加过滤中国头
            return if (addressStringBuilder.toString().contains("省") && (addressStringBuilder.toString()
                    .indexOf("省") == 2 || addressStringBuilder.toString().indexOf("省") == 4)
            ) {

                // When the character 省 sits at index 2 or 4, everything up to and including it is
                // dropped, so "AB省CD" becomes "CD". At other positions the text is kept whole.
                addressStringBuilder.toString()
                    .substring(addressStringBuilder.toString().indexOf("省") + 1)
            } else {
                addressStringBuilder.toString()
            }


        }
    } catch (e: IOException) {
        Log.e("reverseGeocode", "Error performing reverse geocoding: " + e.message)
        e.printStackTrace()
    }

    // Reached on an empty result or an IOException; the caller gets the raw coordinates separated
    // by a space.
    val address = "$latitude $longitude"
    return address
}

fun reverseGeocodeWithCallback(
    context: Context,
    lat: Double,
    lng: Double,
    resultKey: String = "",
    reverseResult: (String, String) -> Unit
): String {
    val addressStringBuilder = StringBuilder()
    val geocoder = Geocoder(AppHolder.application, Locale.getDefault())

    try {
        // The coordinate pair (0.0, 0.0) is treated as no location and returns "--" without a
        // lookup.
        if (!(lat == 0.0 && lng == 0.0)){

            val addresses = geocoder.getFromLocation(lat, lng, 1)


            if (addresses != null && addresses.isNotEmpty()) {
                val address = addresses[0]
                if (address.maxAddressLineIndex >= 0) {
                    addressStringBuilder.append(address.getAddressLine(0))
                }

                if (address.maxAddressLineIndex >= 1) {
                    addressStringBuilder.append(address.getAddressLine(1))
                }

                if (address.maxAddressLineIndex >= 2) {
                    addressStringBuilder.append(address.getAddressLine(2))
                }



                //加过滤中国头
                return if (addressStringBuilder.toString().contains("省") && (addressStringBuilder.toString()
                        .indexOf("省") == 2 || addressStringBuilder.toString().indexOf("省") == 4)
                ) {
                    addressStringBuilder.toString().substring(addressStringBuilder.toString().indexOf("省") + 1)
                } else {
                    addressStringBuilder.toString()
                }
            }
        }else{
            return "--"
        }

    } catch (e: IOException) {
        Log.e("bieji--", "Error performing reverse geocoding: " + e.message)
        e.printStackTrace()
    }
    // When the geocoder gives nothing or fails, the address is requested through
    // ReverseGeocodeHelper and "" is returned at once. The real address then arrives through
    // reverseResult, keyed by resultKey.
    ReverseGeocodeHelper.requestAddress(context, lat, lng, resultKey, reverseResult)
    return ""
}

/**
 * 将UTC时间对应的毫秒数转换为精确到分钟的时间差。
 */
fun getMinutesSincePostTime(utcPostTime: Any?): Long {
    // A String must match "yyyy-MM-dd HH:mm:ss" and is read as UTC. A Long is epoch milliseconds.
    // null, other types and parse errors give 0.
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    sdf.timeZone = TimeZone.getTimeZone("UTC") // 设置时区为 UTC

    val utcTimeMillis = when (utcPostTime) {
        is String -> {
            try {
                val postTime = sdf.parse(utcPostTime) ?: return 0L // 如果 parse 返回 null，返回默认值
                postTime.time
            } catch (e: Exception) {
                return 0L
            }
        }
        is Long -> utcPostTime
        else -> return 0L // 不支持的类型，返回默认值
    }

    val diffInMillis = System.currentTimeMillis() - utcTimeMillis
    // Integer division truncates, so 119_999 ms gives 1 minute.
    return diffInMillis / (1000 * 60)
}

/**
 * 保存 Bitmap 到本地文件
 */

fun saveBitmapToFile(filePath: String, bitmap: Bitmap) {
    // Missing parent directories are created, then the bitmap is written as JPEG at quality 85.
    // Write errors are printed and not rethrown.
    val file = File(filePath)

    // 确保目录存在
    if (!file.parentFile.exists()) {
        file.parentFile.mkdirs() // 创建目录
    }

    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(file)
        // 将 Bitmap 压缩为 JPEG 格式并写入文件，可以调整压缩质量
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos)
        fos.flush()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            fos?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

/**
 * 将文件复制到系统媒体库（视频或图片）
 */
fun saveFileToMediaStore(filePath: String, context: Context, isVideo: Boolean) {
    val file = File(filePath)
    // Videos go to the video collection as mp4. Everything else goes to the images collection
    // labelled image/png.
    val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val mimeType = if (isVideo) "video/mp4" else "image/png"
    val values = ContentValues()
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
    values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
    // On API 29 and up the entry is placed under Movies/ld or Pictures/ld. It is marked pending so
    // other apps cannot see it until the copy ends.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, if (isVideo) "Movies/ld" else "Pictures/ld")
        values.put(MediaStore.MediaColumns.IS_PENDING, 1)
    }
    val uri = context.contentResolver.insert(collection, values)
    if (uri != null) {
        context.contentResolver.openOutputStream(uri).use { outputStream ->
            FileInputStream(file).use { inputStream ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read <= 0) {
                        break
                    }
                    // Bytes are copied in 8 KB chunks until read reports no more data.
                    outputStream!!.write(buffer, 0, read)
                }
            }
            // 写入完成后取消 pending 状态
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // values is cleared first so that only IS_PENDING=0 is sent in the update, making
                // the item visible.
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                context.contentResolver.update(uri, values, null, null)
            }
        }
    }
}

/**
 * 保存 Bitmap 到图库
 */

private fun createImageUri(context: Context, bitmap: Bitmap): Uri? {

    // The name is derived from the current millisecond time, for example IMG_1234.jpg.
    val fileName = "IMG_${Date().time}.jpg"
    val picDir: String = AppConstants2.INSTANCE.photoDir
    val file = File(picDir, fileName)
    // The bitmap is always written first to AppConstants2's photo directory as a JPEG at quality
    // 85.
    saveBitmapToFile(picDir + File.separator + fileName, bitmap)

    // Android 10 及以上保存到媒体库
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        // On API 29 and up a separate new MediaStore entry under Pictures is returned. Below that,
        // the Uri points at the file just written.
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    } else {
        // 对于 Android 10 以下，直接返回文件的 URI
        Uri.fromFile(file)
    }
}

// 保存最后一帧图像
@Throws(IOException::class)
fun saveLastFrame(
    context: Context,
    bitmap: Bitmap, fileName: String
): Boolean {
    val privateDir = context.filesDir  // 获取内部存储空间中的私有目录

    // Uses the same name scheme as loadLastFrame, so each fileName keeps one last frame in
    // filesDir.
    val newFileName = fileName + "lastFrame.png"

    Log.i("bieji", "newFileName:" + newFileName)
    Log.i("bieji", "privateDir:" + privateDir)
    val file = File(privateDir, newFileName)
    //先判断这个文件是否存在,存在就删除

    if (file.exists()) {
        Log.i("bieji", "文件存在 先删除")
        // Any existing frame is removed before the new one is written.
        file.delete()
    }
    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(file)
        // PNG is lossless, so the quality value 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        return true
    } catch (e: IOException) {
        e.printStackTrace()
        return false
    } finally {
        fos?.close()
    }

}


/**
 * 保存 bitmap 到系统图库
 */
fun saveBitmapToGallery(context: Context, bitmap: Bitmap): String? {
    val contentResolver: ContentResolver = context.contentResolver
    // saveBitmapToGallery writes the bitmap again as JPEG at quality 100 into the returned Uri.
    // Below API 29 that Uri is the photo-directory file, so the quality-85 copy is overwritten.
    val fileUri = createImageUri(context, bitmap)
    fileUri?.let {
        contentResolver.openOutputStream(it)?.use { outputStream: OutputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        }
    }
    // For a content Uri this is its path segment rather than a file-system path.
    return fileUri?.path
}

/**
 * 格式化数字两位
 */
fun padTwoDigits(number: Int): String {
    // For example, 7 becomes "07" and 12 stays "12".
    return if (number < 10) "0$number" else "$number"
}

/**
 * 格式化文件大小
 */
fun formatFileSize(sizeBytes: Long): String {
    // Sizes under 1 MiB are shown in KB and larger ones in MB, so 1536 gives "1.5 KB" and 1048576
    // gives "1.00 MB". The decimal mark follows the default locale.
    return if (sizeBytes < 1024 * 1024) {
        String.format("%.1f KB", sizeBytes / 1024.0)
    } else {
        String.format("%.2f MB", sizeBytes / (1024.0 * 1024.0))
    }
}

/**
 * 格式化以 MB 为单位的存储容量
 */
fun formatStorageSize(sizeMb: Double): String {
    // For example, 512 gives "512.0 MB", 2048 gives "2.0 GB" and 1048576 gives "1.00 TB".
    return if (sizeMb < 1024.0) {
        String.format("%.1f MB", sizeMb)
    } else if (sizeMb < 1024.0 * 1024.0) {
        String.format("%.1f GB", sizeMb / 1024.0)
    } else {
        String.format("%.2f TB", sizeMb / (1024.0 * 1024.0))
    }
}

/**
 * 获取收到的字节流量
 */
fun getTrafficRxBytes(): Long {
    // Bytes received by this app's UID since boot. TrafficStats returns UNSUPPORTED (-1) where
    // per-UID stats are unavailable.
    return TrafficStats.getUidRxBytes(Process.myUid())
}


/**
 * 创建多个通知渠道
 * channelIdMap map
 *  key : channelId（数字字符串）
 *  value : channelId对应中文介绍
 */
fun createNotificationChannels(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Seven channels with ids "1" to "7", all at high importance. The map values become the
        // visible channel names.
        val channelIdMap = mapOf(
            "1" to "解绑提醒",
            "2" to "震动提醒",
            "3" to "抓拍视频提醒",
            "4" to "抓拍图片提醒",
            "5" to "空间已满提醒",
            "6" to "空间不足提醒",
            "7" to "流量预警提醒"
        )

        val channels = channelIdMap.map { (channelId, channelName) ->
            NotificationChannel(
                channelId, channelName,
                NotificationManager.IMPORTANCE_HIGH
            )
        }

        channelIdMap.forEach { (channelId, channelName) ->
            println("goood key = $channelId, value = $channelName")
        }

        // Creating a channel whose id already exists does not duplicate it, so this is safe to
        // call on every start.
        notificationManager.createNotificationChannels(channels)
    }
}

@RequiresApi(Build.VERSION_CODES.O)
fun Long.formatTimestampInZone(timeZone: String): String {
    AppLogger.logDebug("timeZone = $timeZone")

    // ZoneId.of throws for an unknown or malformed zone id.
    val zoneId = ZoneId.of(timeZone)
    val instant = Instant.ofEpochMilli(this)
    val zonedDateTime = ZonedDateTime.ofInstant(instant, zoneId)

    // 格式化时间
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    AppLogger.logDebug("formatTimestampWith = ${zonedDateTime.format(formatter)}")
    // 返回格式化后的字符串
    return zonedDateTime.format(formatter)
}

fun scanMediaFile(context: Context, filePath: String) {
    val uri = Uri.parse("file://$filePath")
    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
    context.sendBroadcast(intent)
}

fun isFourGDevice(ssid: String): Boolean {
    Log.i("bieji", "is4GBlwDev:" + ssid)
    // Matches when the SSID contains any non-blank wifiPrefix from the stored device types,
    // ignoring case. It needs "devTypes" to be stored, as loadDevTypes does.
    return loadDevTypes().mapNotNull { it.wifiPrefix }
        .filter { !it.isBlank() }
        .toSet()
        .any { ssid.contains(it, ignoreCase = true) }
}

/**
 * 判断当前应用包名是否在支持列表中
 */
fun isSupportedApp(): Boolean {
    // Exact match on the running package name; any unlisted package, including other build
    // variants, returns false.
    return when (AppHolder.application.packageName) {
        "com.nexio.dashcam",
        "cn.com.jalnenor.azdome.debug",
        "en.com.lulushun.drivecam",
        "cn.com.jalnenor.dashcam",
        "cn.com.lulushun.drivecam",
        "cn.com.jalnenor.azdome",
        "cn.com.jalnenor.lingdu",
        "com.jalnenor.fourth",
        "cn.com.jalnenor.dashcam.debug",
        "cn.com.jalnenor.dashcam.kacam",
        "cn.com.lulushun.drivecam.debug",
        "en.com.lulushun.drivecam.debug",
        "com.jalnenor.module_demo",
        "cn.com.boat.boAtHiveCam",
        "com.jzones.dashcam.global" -> true
        else -> false
    }
}

fun isKnownDashcamSsid(ssid: String): Boolean {
    // && binds tighter than ||, so each unparenthesised && pair is one alternative that needs both
    // of its tokens.
    return ssid.contains("M660") ||
            ssid.contains("S41") ||
            ssid.contains("M2E") ||
            ssid.contains("M550") && ssid.contains("Max", ignoreCase = true) ||
            (ssid.contains("AZDOME-PG17") && ssid.contains("Pro", ignoreCase = true)) ||
            (ssid.contains("PG17") && ssid.contains("Ultra", ignoreCase = true)) ||
            ssid.contains("AR09") ||
            ssid.contains("M300S") ||
            ssid.contains("M330MAX") ||
            ssid.contains("M350") ||
            (ssid.contains("AZDOME-M580") && ssid.contains("Pro", ignoreCase = true)) ||
            ssid.contains("V820") ||
            ssid.contains("D100") ||
            ssid.contains("LD06") ||
            ssid.contains("LNDU-HS880B-AIR") ||
            ssid.contains("LD4K") ||
            (ssid.contains("D600", ignoreCase = true) && ssid.contains("Pro", ignoreCase = true))
}

fun isPg17OrD600Ssid(ssid: String): Boolean {
    // By precedence this is the first token alone, or "D600" together with "Pro" (both ignoring
    // case).
    return ssid.contains("AZDOME-PG17") ||
            ssid.contains("D600", ignoreCase = true) &&
            ssid.contains("Pro", ignoreCase = true)
}

/**
 * 解析 JSON 数组字符串为列表
 */
inline fun <reified T> parseJsonList(jsonString: String): List<T> {
    val gson = Gson()
    // reified T lets the anonymous TypeToken capture the concrete element type, so Gson builds T
    // objects and not maps.
    return gson.fromJson<List<T>>(jsonString, object : TypeToken<List<T>>() {}.type)
}

fun isLandscape(activity: Activity): Boolean {
    // Only the exact LANDSCAPE request counts; sensor or reverse landscape requests return false.
    return activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
}

fun setScreenOrientation(activity: Activity, isPortrait: Boolean) {
    activity.requestedOrientation = if (isPortrait) {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } else {
        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
}

fun isWifiEnabled2(context: Context): Boolean {
    val wifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    return wifiManager.isWifiEnabled
}

/**
 * 判断是否有可用的定位提供者
 */
fun isLocationEnabled(context: Context): Boolean {
    val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // Enabled providers are listed, and the passive provider does not count, so a device with only
    // passive enabled reports false.
    return locationManager.getProviders(true).any { it != LocationManager.PASSIVE_PROVIDER }
}

fun getAppVersionName(): String {
    val packageManager = AppHolder.application.packageManager
    val packageInfo: PackageInfo? =
        packageManager?.getPackageInfo(AppHolder.application.packageName, 0)
    // Returns "" when the package info or its versionName is null.
    return packageInfo?.versionName ?: ""
}

fun areNotificationsEnabled(context: Context): Boolean {
    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        notificationManager.areNotificationsEnabled()
    } else {
        // 对于 Android 7.x 及以下，无法直接判断通知是否开启
        true  // 默认认为通知是开启的
    }
}

fun getAccountName(): String? {
    // CarLife reads "f_acc" from MMKV. Otherwise the stored "user" JSON holds a "user" field that
    // is parsed again, so {"user":"{\"account\":\"a\"}"} gives "a". If either field is missing the
    // result is "", and a parse error keeps whatever value was already set.
    var account: String? = ""
    try {
        if (CommonController.mIsCarLife) {
            account = PreferenceStore.getMmkvString("f_acc")
        } else {
            val user = PreferenceStore.getString("user", "")!!
            if (user.isNotEmpty()) {
                val json = JSONObject(user)
                if (json.has("user")) {
                    account = JSONObject(json.optString("user")).optString("account")
                }
            }
        }
    } catch (e: Exception) {
        // 解析失败时返回已有的值
    }
    return account
}

fun showNoLoginTip(context: Context) {
    // The confirm action is empty, so the popup only informs.
    val content = AppHolder.application.getString(R.string.dialog_login_no)
    showCenterTipPopup(
        context,
        AppHolder.application.getString(R.string.four_dialog_title),
        content,
        onConfirm = {}
    )

}

fun justJump(
    context: Context,
    tip: String,
    imei: String,
    iccid: String,
    deviceType: Int,
    isGuide: Boolean
){
    // In guide mode, confirming the tip opens the WeChat mini program with the device ids.
    // Otherwise a fixed deactivated notice is shown and tip is unused.
    if (isGuide) {
        val title = AppHolder.application.getString(R.string.four_dialog_title)
        showCenterTipPopup(
            context,
            title,
            tip,
            dismissOnConfirm = true,
            onConfirm = {
                openWechatMiniProgram(context, imei, iccid, deviceType)
            }
        )
    } else {
        val deactivatedOversea = AppHolder.application.getString(R.string.deactivated_oversea)
        val title = AppHolder.application.getString(R.string.four_dialog_title)
        showCenterTipPopup(
            context,
            title,
            deactivatedOversea,
            dismissOnConfirm = true,
        )
    }



}

/**
 * Shared builder for the module's tip popups. TipPopupView receives title, content, confirmText
 * and onConfirm, and confirmText defaults to the common confirm string.
 */
fun showCenterTipPopup(
    context: Context,
    title: String,
    content: String,
    confirmText: String = context.getString(com.jalnenor.common_constant.R.string.btn_confirm),
    dismissOnConfirm: Boolean = false,
    onConfirm: () -> Unit = {}
) {
    val contentPop = TipPopupView(context, title, content, confirmText, onConfirm)

    // dismissOnConfirm only controls whether back closes the popup. Outside touches never do.
    XPopup.Builder(context)
        .dismissOnBackPressed(dismissOnConfirm)
        .dismissOnTouchOutside(false)
        .asCustom(contentPop)
        .show()
}

fun showTipPopupBeforePermission(
    context: Context,
    tip: String,
    permission: Array<String>,
    callback: () -> Unit,
) {
    // If every permission is already granted, callback runs right away. Otherwise it runs only
    // after the tip is confirmed, and it must request the permissions itself.
    if (!XXPermissions.isGranted(context, *permission)) {
        showCenterTipPopup(
            context,
            context.getString(R.string.four_dialog_title),
            tip,
            onConfirm = { callback() }
        )
    } else {
        callback()
    }
}

fun getDirectionLabel(position: Int, channelNum: Int): String {
    // Position 1 is "F" and 2 is "R". Position 3 is "I" on a three-channel device and "L"
    // otherwise, and any other position is "Right".
    return when (position) {
        1 -> "F"
        2 -> "R"
        3 -> if (channelNum == 3) "I" else "L"
        else -> "Right"
    }
}

/**
 * 启动 WiFi 设备连接弹窗页面
 */
fun startLdConnectDialogActivity(context: Context) {
    // The activity is started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
    // set. If the class is absent, the error is logged and nothing opens.
    try {
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.setClass(context.applicationContext, Class.forName(ldConnectActivityClassName))
        context.applicationContext.startActivity(intent)
    } catch (e: ClassNotFoundException) {
        AppLogger.logError("startLdConnectDialogActivity failed: ${e.message}")
    }
}

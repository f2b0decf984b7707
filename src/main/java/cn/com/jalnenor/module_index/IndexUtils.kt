/*
 * Top-level helpers for the index module: date and size formatting, saving bitmaps and downloaded
 * videos to files and the MediaStore, click debouncing, Wi-Fi, GPS and notification checks, and
 * lookups in a cached device type list. The functions are independent, apart from two pieces of
 * shared top-level state. One is the debounce timestamp, which every debounced click reads and
 * writes. The other is the Wi-Fi callback, which ties each bindToWifiNetwork call to the previous
 * one. The device type lookups need the "devTypes" JSON entry in SpUtil to exist before they are
 * called.
 */
package cn.com.jalnenor.module_index

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.TrafficStats
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.MimeTypeMap

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import cn.com.jalnenor.common_res.R
import cn.com.jalnenor.ui.xpopup.XPopup

import com.jalnenor.base.Constants
import com.jalnenor.base.base.ContextProvider
import com.jalnenor.base.getInternalFilesDir
import com.jalnenor.repository.entity.DevTypes
import com.jalnenor.util.LogHelper
import com.jalnenor.util.SpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selrivia.widget.TipPopupWithoutCancel

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @desc  获取当前日期
 */
fun getTodayDate(): String {
    // Uses the device's default time zone, so the result changes at local midnight.
    val today = LocalDate.now()
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    return today.format(formatter)
}


fun getNinetyDaysAgoDate(): String {
    // Counts back 90 calendar days from today, so February and leap years are handled by
    // LocalDate; for example, 2024-03-31 gives 2024-01-01.
    val ninetyDaysAgo = LocalDate.now().minusDays(90)
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    return ninetyDaysAgo.format(formatter)
}



/**
 * @desc  自定义保留四位小数
 */
fun formatDouble(num: Double): Double {
    val pattern = "#.####" // 定义保留四位小数的模式
    val decimalFormat = DecimalFormat(pattern)
    // DecimalFormat rounds half-even and drops trailing zeros, so 3.14159265 becomes "3.1416" and
    // 2.5 stays "2.5" before being parsed back.
    val str = decimalFormat.format(num)
    return str.toDouble() // 返回保留四位小数的结果
}



/**
 * @desc   将时间戳转换成yyyy-MM-dd格式
 */
fun convertTimestampToDateString(timestamp: Long): String {
    // Takes milliseconds since the epoch and formats them in the default time zone, so the same
    // timestamp can give different days on different devices.
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val date = Date(timestamp)
    return sdf.format(date)
}



/**
 * @desc  保存图片到图库
 */
fun saveImageToGallery(context: Context, bitmap: Bitmap): String? {
    val resolver = context.contentResolver
    // The bitmap is first written to a file under Constants.PHOTO inside generateImageUri; the
    // returned URI is then filled with a second, full-quality JPEG.
    val imageUri = generateImageUri(context, bitmap)
    var imageDirPath: String? = null
    imageUri?.let {
        resolver.openOutputStream(it)?.use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        }
        // Returns only the path part of the URI: on Q and up this is the content URI path, not a
        // file path; below Q it is the file under Constants.PHOTO. It stays null when no URI could
        // be made.
        imageDirPath = it.path
    }
    return imageDirPath
}

private fun generateImageUri(context: Context, bitmap: Bitmap): Uri? {
    val fileName = "IMG_${System.currentTimeMillis()}.jpg"
    val file = File(Constants.PHOTO, fileName)
    val filePath = Constants.PHOTO + File.separator + fileName
    // This copy is written at quality 85 on every version; below Q the returned URI points at this
    // same file, so saveImageToGallery then overwrites it at quality 100.
    saveBitmapToFile(filePath, bitmap)
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val contentValues = ContentValues().apply {

            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        // May return null, for example when the resolver refuses the insert; callers then write
        // nothing to the gallery.
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
    } else {
        Uri.fromFile(file)
    }
}

fun saveBitmapToFile(path: String, bitmap: Bitmap) {
    val file = File(path)
    // Creates any missing parent directories so FileOutputStream does not fail on a new folder.
    if (!file.parentFile.exists()) {
        file.parentFile.mkdirs()
    }
    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos)
        fos.flush()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        if (fos != null) {
            try {
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}



/**
 * @desc  保存视频到相册
 */
suspend fun saveNetworkVideoToGallery(context: Context, videoUrl: String): Long? {
    return withContext(Dispatchers.IO) {
        var bis: BufferedInputStream? = null
        var fos: FileOutputStream? = null
        var connection: HttpURLConnection? = null
        try {
            val url = URL(videoUrl)
            connection = url.openConnection() as HttpURLConnection
            connection.connect()
            // Any status other than 200 skips the download and the function returns null.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                // 生成文件名
                val fileName = "Video_${System.currentTimeMillis()}.mp4"
                // 创建输入流
                bis = BufferedInputStream(connection.inputStream)
                // 创建文件输出流
                val file = File(Constants.RO, fileName)
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                fos = FileOutputStream(file)
                // 读取流数据并写入文件
                val buffer = ByteArray(1024)
                var len: Int
                // Copies 1024 bytes at a time until read returns -1; only the len bytes actually
                // read are written.
                while (bis.read(buffer).also { len = it } != -1) {
                    fos.write(buffer, 0, len)
                }
                fos.flush()

                // 将文件插入到媒体库
                val contentValues = ContentValues().apply {

                    put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                    // RELATIVE_PATH exists from Q on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(
                            MediaStore.Video.Media.RELATIVE_PATH,
                            Environment.DIRECTORY_MOVIES
                        )
                    }
                }
                val uri = context.contentResolver.insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                // The download stays as a file under Constants.RO, and its bytes are then copied
                // into the new MediaStore entry, so two copies exist. A null URI or output stream
                // skips the copy. The result is the number of bytes copied, and null on any failure.
                return@withContext uri?.let {
                    context.contentResolver.openOutputStream(it)?.use { outputStream ->
                        FileInputStream(file).use { inputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                }

            }
        } catch (e: Exception) {
            // Network, file and resolver errors all end here, and the function then returns null.
            e.printStackTrace()
        } finally {

            // Streams and connection are released on every path, including the early return inside
            // the try.
            bis?.close()
            fos?.close()
            connection?.disconnect()
        }
        return@withContext null
    }
}



/**
 * @desc  按钮防抖动--kt方式
 */
var previousTime: Long = 0
fun debounceClick(interval: Long = 1000, action: () -> Unit) {
    val currentTime = System.currentTimeMillis()
    // With the default interval of 1000, a call at t=1500 after an action at t=1000 is dropped,
    // while a call at t=2000 runs.
    if (currentTime - previousTime >= interval) {
        action()
        // The time is taken after the action runs, so a slow action pushes the next allowed click
        // further out.
        previousTime = System.currentTimeMillis()
        LogHelper.d("goood debounceClick")
        LogHelper.d("goood previousTime:${previousTime}")
    }
}


/**
 * @desc  给view 增加的防抖点击事件
 */
fun View.onClick(interval: Long = 1000, action: () -> Unit) {
    // Replaces any click listener already set on the view.
    setOnClickListener {
        debounceClick(interval, action)
    }
}



fun formatTwoDigits(number: Int): String {
    // Pads only single digits: 5 becomes "05", 12 stays "12".
    return if (number < 10) {
        "0$number"
    } else {
        number.toString()
    }
}


fun translateTimestamp(timestamp: Long): String {
    // Takes seconds, so 1700000000 becomes 1700000000000 ms; it uses the default time zone and
    // locale.
    val date = Date(timestamp * 1000) // 因为Date期望的是毫秒级的时间戳
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss") // 可以根据需要调整输出格式
    return sdf.format(date)
}


fun setScreenOrientation(activity: Activity, isPortrait: Boolean) {
    if (isPortrait) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } else {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
}


// 判断当前是否为横屏
fun isLandscape(activity: Activity): Boolean {
    // Reads the requested orientation, not the current display, so it is true only after a
    // landscape request such as setScreenOrientation(activity, false).
    return activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
}

/**
 * @desc  格式化流量 , 输出带有单位的流量
 */
fun formatSize(sizeInBytes: Long): String {
    val kb = 1024L
    val mb = kb * kb

    // Anything below 1 MB, zero included, is shown in KB: 1536 gives "1.5 KB", and 1048576 gives
    // "1.00 MB".
    return if (sizeInBytes < mb) {
        String.format("%.1f KB", sizeInBytes.toDouble() / kb)
    } else {
        String.format("%.2f MB", sizeInBytes.toDouble() / mb)
    }
}


/**
 * The input is already in MB, so 2048.0 gives "2.0 GB" and 1048576.0 (1024 GB) gives "1.00 TB".
 */
fun formatSizePlus(sizeInMB: Double): String {
    val mb = 1024.0
    val gb = 1024.0 * 1024.0

    return when {
        sizeInMB < mb -> String.format("%.1f MB", sizeInMB)
        sizeInMB < gb -> String.format("%.1f GB", sizeInMB / mb)
        else -> String.format("%.2f TB", sizeInMB / gb)
    }
}


//获取设备已接收的总流量,格式化后带单位输出
@RequiresApi(Build.VERSION_CODES.M)
fun getTotalRxBytes(context: Context): String {
    // The context is not used; the value counts bytes received by the whole device, formatted by
    // formatSize.
    return formatSize(TrafficStats.getTotalRxBytes())
}

//获取当前app已经接收的流量,单位为byte
@RequiresApi(Build.VERSION_CODES.M)
fun getCurrentByte(): Long {
    // Counts only bytes received by this app's UID, as reported by TrafficStats.
    return TrafficStats.getUidRxBytes(android.os.Process.myUid())
}


// 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
fun isGpsEnabled(context: Context): Boolean {
    val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // GPS or the network provider counts; the passive provider does not.
    return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
        lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
}


/**
 * Holds the callback of the latest bindToWifiNetwork call so that the next call can unregister it.
 */
private var wifiNetworkCallback: ConnectivityManager.NetworkCallback? = null

fun bindToWifiNetwork(context: Context) {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // 创建监听事件
    val request = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()
    // 注册监听
    // The request of an earlier call is released first, so only one request stays registered.
    wifiNetworkCallback?.let { cm.unregisterNetworkCallback(it) }
    val callback = object : ConnectivityManager.NetworkCallback() {
        // Binding the process sends all of its new sockets over this Wi-Fi network, even when
        // other networks are available.
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            LogHelper.d("bind stalk onAvailable")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cm.bindProcessToNetwork(network)
            } else {
                ConnectivityManager.setProcessDefaultNetwork(network)
            }
        }

        // Clearing the binding lets the process use the system default network again.
        override fun onLost(network: Network) {
            super.onLost(network)
            LogHelper.d("bind stalk onLost")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cm.bindProcessToNetwork(null)
            } else {
                ConnectivityManager.setProcessDefaultNetwork(null)
            }
        }
    }
    wifiNetworkCallback = callback
    // The request stays active, and keeps the binding logic running, until the callback is
    // unregistered by a later call.
    cm.requestNetwork(request, callback)
}


fun noNetWorkTip(context: Context) {
    LogHelper.d("loginTipPop")
    val cancel = TipPopupWithoutCancel(
        context,
        context.getString(R.string.dialog_title),
        context.getString(R.string.no_net_tip)
    ) {
    }
    // The popup can be closed only through its own button, because outside touches and dragging
    // are turned off.
    XPopup.Builder(context)
        .dismissOnTouchOutside(false)
        .enableDrag(false)
        .asCustom(cancel)
        .show()
}

fun commonTip(context: Context, tip: String) {
    LogHelper.d("loginTipPop")
    val cancel =
        TipPopupWithoutCancel(context, context.getString(R.string.dialog_title), tip) {
        }
    // Same non-dismissable popup as noNetWorkTip, but with a caller-supplied message.
    XPopup.Builder(context)
        .dismissOnTouchOutside(false)
        .enableDrag(false)
        .asCustom(cancel)
        .show()
}

fun sendBroadcastToRefresh(context: Context, filePath: String) {
    val uri = Uri.parse("file://" + filePath)
    val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    mediaScanIntent.setData(uri)
    context.sendBroadcast(mediaScanIntent)
}


fun getCurrentWifiSSID(context: Context): String? {
    val wifiManager = ContextCompat.getSystemService(
        context, WifiManager::class.java
    )
    // Yields null when the system service is missing or Wi-Fi is off, and the function then
    // returns null.
    val wifiInfo = wifiManager?.let {
        if (it.isWifiEnabled) it.connectionInfo else null
    }
    return wifiInfo?.let {
        // Surrounding quotes are removed on every version.
        if (it.networkId == -1) null // Not connected to an access point
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) it.ssid.trim('"') // Assume this app has appropriate permissions
        else it.ssid.trim('"') // Remove quotation marks, which indicates that the SSID is Unicode
    }
}

fun getBigPicDir(context: Context, deviceModel: String): String {
    // 从 SharedPreferences 中读取存储的 JSON 数据
    val json = SpUtil.decodeString("devTypes")!!
    // 将 JSON 数据解析为 List<DevTypes>
    val devTypesList: List<DevTypes> = Gson().fromJson(json, object : TypeToken<List<DevTypes>>() {}.type)
    var imageName = ""
    devTypesList.forEach {
        LogHelper.d ("xxx forEach it.devModel = ${it.devModel}")
        LogHelper.d ("xxx forEach it.devModel = ${it.devImage}")
        // Keeps the last matching entry; if none matches, imageName stays empty and the path ends
        // with just the separator.
        if (it.devModel == deviceModel) {
            // Takes the text after the last '/', so "a/b/cam.png" gives "cam.png"; with no '/',
            // the index is -1 and the whole string is kept.
            val lastIndex = it.devImage.lastIndexOf('/')
            imageName = it.devImage.substring(lastIndex + 1)
        }
    }
    val path = getInternalFilesDir(context)+ File.separator + imageName
    return path
}


fun getSmallPicDir(context: Context, deviceModel: String): String {
    // 从 SharedPreferences 中读取存储的 JSON 数据
    val json = SpUtil.decodeString("devTypes")!!
    // 将 JSON 数据解析为 List<DevTypes>
    val devTypesList: List<DevTypes> = Gson().fromJson(json, object : TypeToken<List<DevTypes>>() {}.type)
    var imageName = ""
    devTypesList.forEach {
        LogHelper.d ("xxx forEach it.devModel = ${it.devModel}")
        if (it.devModel == deviceModel){
            // Same lookup as getBigPicDir, but based on the small image field.
            val lastIndex = it.devSmallImage.lastIndexOf('/')
            imageName =  it.devSmallImage.substring(lastIndex+1)
        }
    }
    val path = getInternalFilesDir(context) + File.separator + imageName
    return path
}

/**
 * Parses the stored JSON each time it is called; the !! throws when nothing is stored.
 */
fun getDevTypesList(): List<DevTypes> {
    // 从 SharedPreferences 中读取存储的 JSON 数据
    val json = SpUtil.decodeString("devTypes")!!
    // 将 JSON 数据解析为 List<DevTypes>
    val devTypesList: List<DevTypes> = Gson().fromJson(json, object : TypeToken<List<DevTypes>>() {}.type)
    return devTypesList
}
fun getInetAddress():Boolean{
    var isConnected = false
    isConnected = try {
        // A blocking DNS lookup on a fixed public host. On Android it must run off the main
        // thread, and it is true only when the name resolves.
        val inetAddress = InetAddress.getByName("www.baidu.com")
        !inetAddress.equals("")
    } catch (e: UnknownHostException) {
        false
    }
    return isConnected
}
fun isWlanEnabled(context: Context): Boolean {
    val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    // Reports only whether the Wi-Fi radio is on, not whether a network is connected.
    return wifiManager.isWifiEnabled
}


fun isBleModuelEnable (): Boolean {
  // Decides by the package name: one listed pair of release and debug IDs gets true, and every
  // other package, or a null context, gets false.
  return  when(ContextProvider.context?.packageName){
        "cn.com.lulushun.drivecam.debug", "cn.com.lulushun.drivecam"->{
            false
        }
        "cn.com.jalnenor.dashcam","cn.com.jalnenor.dashcam.debug"->{
            true
        }
        else->{
            false
        }

    }
}

fun isNotificationEnabled(context: Context): Boolean {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        notificationManager.areNotificationsEnabled()
    } else {
        // 在 Android 8 以下不支持通道通知，因此认为始终是启用的
        true
    }
}


fun setChannels(context: Context) {
    // Channels exist only from O on; below it, the function does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Define the map of channel IDs to user-visible names
        val channelsMap = mutableMapOf(
            "1" to "解绑提醒",
            "2" to "震动提醒",
            "3" to "抓拍视频提醒",
            "4" to "抓拍图片提醒",
            "5" to "空间已满提醒",
            "6" to "空间不足提醒",
            "7" to "流量预警提醒"
        )

        // Convert the map to a list of notification channels
        val channels = mutableListOf<NotificationChannel>()
        // Builds one high-importance channel per entry, seven in total, with IDs "1" to "7".
        // Creating a channel whose ID already exists does not reset the importance a user has
        // changed.
        channelsMap.forEach { (id, name) ->
            val notificationChannel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)
            channels.add(notificationChannel)
            println("goood key = $id, value = $name")
        }

        // Create the channels
        notificationManager.createNotificationChannels(channels)
    }
}


fun addMediaToGallery(filePath: String, context: Context, isVideo: Boolean) {
    val file = File(filePath)
    val contentUri = if (isVideo) {
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    } else {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    // Non-video files are labelled by their extension, and PNG when it is unknown.
    val mimeType = if (isVideo) {
        "video/mp4"
    } else {
        // Non-video types are looked up by their lower-cased extension, so "A.JPG" gives
        // image/jpeg.
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "image/png"
    }

    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.MediaColumns.RELATIVE_PATH, if (isVideo) "Movies/ld" else "Pictures/ld")
            // While the row is pending, other apps do not see it, so a partly copied file stays
            // hidden.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
    }

    // A null insert result skips the copy; a null output stream makes the !! inside the loop
    // throw.
    context.contentResolver.insert(contentUri, values)?.let { uri ->
        context.contentResolver.openOutputStream(uri).use { outputStream ->
            FileInputStream(file).use { it ->
                val buffer = ByteArray(8192)
                var bytesRead: Int
                // Copies 8192-byte blocks until read returns no more data.
                while (it.read(buffer).also { it2 -> bytesRead = it2 } > 0) {
                    outputStream!!.write(buffer, 0, bytesRead)
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear()
                // Clears the pending flag only after the full copy, which publishes the item to
                // other apps.
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                context.contentResolver.update(uri, values, null, null)
            }
        }
    }
}

/*
 * Gathers device and app details plus the newest log files and posts them, with optional photos,
 * as one multipart feedback request. submitFeedback copies the app's logger directory into a
 * logcache directory, keeps the two most recently modified copies, and passes them to
 * postFeedback, which enqueues an OkHttp call. Both callback outcomes then run clearCache, which
 * deletes entries under logcache and files/Pictures. Every folder path is built from
 * App.instance.packageName under a fixed external storage root. The file also holds app store
 * package names for openMarket, plus network and install checks.
 */
@file:JvmName("FeedbackHelper")

package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import cn.com.jalnenor.community.App
import cn.com.privemex.utils.DeviceUtil
import java.io.File
import java.io.IOException
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**
 * Package names of store apps, meant for openMarket's packageName argument.
 */
const val TENCENT_STORE = "com.tencent.android.qqdownloader"
const val HUAWEI_STORE = "com.huawei.appmarket"
const val XIAOMI_STORE = "com.xiaomi.market"
const val OPPO_STORE = "com.oppo.market"
const val VIVO_STORE = "com.bbk.appstore"
const val SAMSUNG_STORE = "com.sec.android.app.samsungapps"
fun clearCache() {
    clearCacheFiles()
}


private fun clearCacheFiles() {
    // listFiles returns null for a missing or unreadable folder, and the safe call then skips it.
    // Only direct entries are deleted, and File.delete fails on non-empty subfolders.
    File(
        "/storage/emulated/0/Android/data/" + App.instance.packageName + "/files/Download/logcache"
    ).listFiles()?.forEach { it?.delete() }
    File(
        "/storage/emulated/0/Android/data/" + App.instance.packageName + "/files/Pictures"
    ).listFiles()?.forEach { it?.delete() }
}

fun isNetworkReady(context: Context): Boolean {
    // True only when both checks return true.
    return isWifiConnected(context) && isMobileDataEnabled(context)
}

/**
 *  检测app是否安装
 */
fun isPackageInstalled(packageName: String): Boolean {
    val pm = App.instance.packageManager
    val installedPackages: List<PackageInfo> = pm.getInstalledPackages(0)
    val appPackageNameList: MutableList<String> = java.util.ArrayList()
    for (info in installedPackages) {
        appPackageNameList.add(info.packageName)
    }
    return appPackageNameList.contains(packageName)
}

/**
 * 判断Wifi(是否有网络连接)
 */
fun isWifiConnected(context: Context): Boolean {
    val cm =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetworkInfo is null when there is no default network, which gives false.
    val info = cm.activeNetworkInfo
    return info != null && info.isAvailable && info.type == ConnectivityManager.TYPE_WIFI
}

/**
 * 前往指定应用商店进行评论
 */
fun openMarket(packageName:String?) {
    // The details URI is fixed. packageName only chooses which app handles it, and when it is null
    // or empty the system chooses. Any failure, such as no app handling market URIs, is swallowed.
    try {
        val uri = Uri.parse("market://details?id=com.example.dashcam")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName)
        }
        // Required because the activity is started from the application context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        App.instance.startActivity(intent)
    } catch (e: Throwable) {
    }
}

/**
 * 日志上传
 */
fun postFeedback(params: Map<String, String>, files: List<File>?,
                 photos: List<File>?,
                 callBack: Callback) {
    // Photos are added first, then files, all under the same "attachments" field. A null list is
    // skipped.
    val requestBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
    for ((key, value) in params) {
        requestBodyBuilder.addFormDataPart(key, value)
    }
    photos?.forEach {
        val photoRequestBody = it.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        requestBodyBuilder.addFormDataPart("attachments", it.name, photoRequestBody).build()
    }
    files?.forEach {
        val fileRequestBody = it.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        requestBodyBuilder.addFormDataPart("attachments", it.name, fileRequestBody).build()
    }
    // The endpoint is passed through CloudServer.url before use.
    val request = Request.Builder()
        .url(com.jalnenor.common_repository.CloudServer.url("http://app-feedback.example:8004/app-feedback/api/app/feedback"))
        .post(requestBodyBuilder.build())
        .build()
    // A new client is built per call. enqueue returns at once and runs the callback on an OkHttp
    // worker thread.
    val okHttpClient = OkHttpClient()
    okHttpClient.newCall(request).enqueue(callBack)
}
fun submitFeedback(userId:String,fbContent: String, phone: String, photoFiles: List<File>?) {
    val params: MutableMap<String, String> = mutableMapOf()
    params["phonePlatform"] = "Android"
    params["phoneModel"] = Build.BRAND + ":" + Build.MODEL
    params["osVersion"] = Build.VERSION.SDK_INT.toString()
    params["ipAddress"] = ""
    // Holds the default locale's language code.
    params["countryName"] = Locale.getDefault().language
    params["operatorName"] =
        DeviceUtil.getNetworkOperatorName(App.instance)
    params["appId"] = App.instance.packageName
    params["appVersion"] = DeviceUtil.getVersionCode(App.instance).toString()
    params["deviceModel"] = ""
    params["deviceWifi"] = ""
    params["firmwareVersion"] = ""
    params["feedbackContent"] = "意见反馈:$fbContent"
    params["contactInfo"] = phone
    params["userId"] = userId
    params["appName"] = "示例应用"
    params["bluetoothName"] = ""
    Logger4.debug("params:$params")
    val logFiles = mutableListOf<File>()
    val sourcePath = File(
        "/storage/emulated/0/Android/data/" + App.instance.packageName + "/files/Download/logger"
    )
    val destPath = File(
        "/storage/emulated/0/Android/data/" + App.instance.packageName + "/files/Download/logcache"
    )
    // Without a logger folder, no log files are attached and only photos are sent.
    if (sourcePath.exists()) {
        if (!destPath.exists()) {
            destPath.mkdirs()
        }
        // Throws if listing fails even though the folder exists. An existing copy is deleted first
        // because copyTo without overwrite throws on an existing target. The source timestamp is
        // restored so the sort below reflects log age, not copy time.
        sourcePath.listFiles()!!.forEach {
            val socFile = File(destPath, it.name)
            if (socFile.exists()) {
                socFile.delete()
            }
            File(it.path).copyTo(socFile).setLastModified(it.lastModified())
        }
        // Sorted oldest first, so the newest entries sit at the highest indices.
        var newLogFiles = destPath.listFiles()?.sortedBy { it.lastModified() }
        if (newLogFiles != null && newLogFiles.isNotEmpty() && newLogFiles.isNotEmpty()) {
            // newest two entries, last one first
            for (i in 1..minOf(2, newLogFiles.size)) {
                logFiles.add(newLogFiles[newLogFiles.size - i])
            }
        }
    }
    Logger4.debug("files:$logFiles")
    postFeedback(params, logFiles,photoFiles,
        object :Callback{
            override fun onFailure(call: Call, e: IOException) {
                Logger4.error("日志上传失败:${e.message}")
                clearCache()
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is never read. Any HTTP response, whatever its status code, is logged
                // as success.
                response.close()
                Logger4.info("日志上传成功")
                clearCache()
            }

        })
}

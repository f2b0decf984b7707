package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import cn.com.jalnenor.community.App
import java.io.File
import java.io.IOException
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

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
    File(
        "/storage/emulated/0/Android/data/" + App.getInstance2().packageName + "/files/Download/logcache"
    ).listFiles()?.forEach { it?.delete() }
    File(
        "/storage/emulated/0/Android/data/" + App.getInstance2().packageName + "/files/Pictures"
    ).listFiles()?.forEach { it?.delete() }
}

fun isNetworkReady(context: Context): Boolean {
    return isWifiConnected(context) && isMobileDataEnabled(context)
}

/**
 *  检测app是否安装
 */
fun isPackageInstalled(packageName: String): Boolean {
    val pm = App.getInstance2().packageManager
    val installedPackages: List<PackageInfo> = pm.getInstalledPackages(0)
    val appPackageNameList: MutableList<String> = java.util.ArrayList()
    for (info in installedPackages) {
        appPackageNameList.add(info.packageName)
    }
    return appPackageNameList.contains(packageName)
}

/**
 * 判断移动数据是否开启
 */
fun isMobileDataEnabled(context: Context): Boolean {
    var isEnabled = false
    try {
        val cm =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val method = ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled")
        method.isAccessible = true
        isEnabled = method.invoke(cm) as Boolean
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return isEnabled
}

/**
 * 判断Wifi(是否有网络连接)
 */
fun isWifiConnected(context: Context): Boolean {
    val cm =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val info = cm.activeNetworkInfo
    return info != null && info.isAvailable && info.type == ConnectivityManager.TYPE_WIFI
}

/**
 * 前往指定应用商店进行评论
 */
fun openMarket(packageName:String?) {
    try {
        val uri = Uri.parse("market://details?id=com.example.dashcam")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        App.getInstance2().startActivity(intent)
    } catch (e: Throwable) {
    }
}

/**
 * 日志上传
 */
fun postFeedback(params: Map<String, String>, files: List<File>?,
                 photos: List<File>?,
                 callBack: Callback) {
    val requestBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
    for ((key, value) in params) {
        requestBodyBuilder.addFormDataPart(key, value)
    }
    photos?.forEach {
        val photoRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), it)
        requestBodyBuilder.addFormDataPart("attachments", it.name, photoRequestBody).build()
    }
    files?.forEach {
        val fileRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), it)
        requestBodyBuilder.addFormDataPart("attachments", it.name, fileRequestBody).build()
    }
    val request = Request.Builder()
        .url("http://app-feedback.example:8004/app-feedback/api/app/feedback")
        .post(requestBodyBuilder.build())
        .build()
    val okHttpClient = OkHttpClient()
    okHttpClient.newCall(request).enqueue(callBack)
}
fun submitFeedback(userId:String,fbContent: String, phone: String, photoFiles: List<File>?) {
    val params: MutableMap<String, String> = mutableMapOf()
    params["phonePlatform"] = "Android"
    params["phoneModel"] = Build.BRAND + ":" + Build.MODEL
    params["osVersion"] = Build.VERSION.SDK_INT.toString()
    params["ipAddress"] = ""
    params["countryName"] = Locale.getDefault().language
    params["operatorName"] =
        DeviceUtils.getNetworkOperatorName(App.getInstance2())
    params["appId"] = App.getInstance2().packageName
    params["appVersion"] = DeviceUtils.getAppVersion(App.getInstance2()).toString()
    params["deviceModel"] = ""
    params["deviceWifi"] = ""
    params["firmwareVersion"] = ""
    params["feedbackContent"] = "意见反馈:$fbContent"
    params["contactInfo"] = "意见反馈:$phone"
    params["userId"] = userId
    params["appName"] = "示例应用"
    params["bluetoothName"] = ""
    LogUtil.debug("params:$params")
    val logFiles = mutableListOf<File>()
    val sourcePath = File(
        "/storage/emulated/0/Android/data/" + App.getInstance2().packageName + "/files/Download/logger"
    )
    val destPath = File(
        "/storage/emulated/0/Android/data/" + App.getInstance2().packageName + "/files/Download/logcache"
    )
    if (sourcePath.exists()) {
        if (!destPath.exists()) {
            destPath.mkdirs()
        }
        sourcePath.listFiles()!!.forEach {
            val socFile = File(destPath, it.name)
            if (socFile.exists()) {
                socFile.delete()
            }
            File(it.path).copyTo(socFile)
        }
        var newLogFiles = destPath.listFiles()
        if (newLogFiles != null && newLogFiles.isNotEmpty() && newLogFiles.isNotEmpty()) {
            // newest two entries, last one first
            for (i in 1..minOf(2, newLogFiles.size)) {
                logFiles.add(newLogFiles[newLogFiles.size - i])
            }
        }
    }
    LogUtil.debug("files:$logFiles")
    postFeedback(params, logFiles,photoFiles,
        object :Callback{
            override fun onFailure(call: Call, e: IOException) {
                LogUtil.error("日志上传失败:${e.message}")
                clearCache()
            }

            override fun onResponse(call: Call, response: Response) {
                LogUtil.info("日志上传成功")
                clearCache()
            }

        })
}

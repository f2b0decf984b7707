/*
 * Collects top-level helpers for network checks, installed-app lookup, opening a store page and
 * uploading feedback with logs. The upload path runs postLog, then postFilesAndParams, then
 * deleteCacheFile. postLog fills a fixed set of form fields, copies the logger folder into
 * logcache and picks the newest copy. postFilesAndParams sends everything as one multipart POST on
 * a new OkHttpClient, and both callback branches clear logcache and the Pictures folder. The
 * network helpers read ConnectivityManager from the given Context on each call and keep no state.
 */
package cn.com.jalnenor.community.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import cn.com.jalnenor.community.App
import cn.com.privemex.utils.DeviceUtil
import unnamed.LogHelper
import java.io.File
import java.io.IOException
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * 判断移动数据和WIFI的所有状态是否可用
 *
 * @param context
 * @return
 */
fun isAllEnable(context: Context): Boolean {
    // && short-circuits, so the reflective mobile check runs only when Wi-Fi is the active
    // available network.
    return isWiFiEnable(context) && isMobileEnableReflex(context)
}

/**
 * 通过WIFI是否可用
 *
 * @param context
 * @return
 */
fun isWiFiEnable(context: Context): Boolean {
    val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = cm.activeNetworkInfo
    if (networkInfo != null) {
        // This tests isAvailable rather than isConnected, and true requires the active network
        // itself to be Wi-Fi.
        return if (networkInfo.isAvailable) {
            val type = networkInfo.type
            type == ConnectivityManager.TYPE_WIFI
        } else {
            false
        }
    }
    return false
}


/**
 * 通过反射判断移动网络是否可用
 *
 * @return true 可用 false不可用
 */
fun isMobileEnableReflex(context: Context): Boolean {
    // Any exception from the reflective lookup or call is printed and turned into false. The value
    // reflects the mobile data setting, not the active network.
    try {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val method = ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled")
        method.isAccessible = true
        return method.invoke(cm) as Boolean
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * 判断指定包名(packageName)的APP 是存在
 */
fun isAppAvailable(packageName: String): Boolean {
    // Builds the full list of installed package names and then checks membership, so the cost
    // grows with the number of installed apps.
    val manager: PackageManager = App.instance.getPackageManager()
    //获取所有已安装程序的包信息
    val installedPackages: List<PackageInfo> = manager.getInstalledPackages(0)
    val packageNames = ArrayList<String>()
    //用于存储所有已安装程序的包名
    //从installedPackages中将包名逐一取出，压入packageNames中
    for (info in installedPackages) {
        val pName: String = info.packageName
        packageNames.add(pName)
    }
    //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    return packageNames.contains(packageName)
}

/**
 * Package names that can be passed as marketPkg to launchAppDetail to direct the intent to one
 * store app.
 */
const val XIAOMI = "com.xiaomi.market"
const val HUAWEI = "com.huawei.appmarket"
const val OPPO = "com.oppo.market"
const val VIVO = "com.bbk.appstore"
const val YYB = "com.tencent.android.qqdownloader"
const val SANSUNG = "com.sec.android.app.samsungapps"
fun launchAppDetail(marketPkg: String?) {
    // The details URI always targets the same fixed id. marketPkg only selects which app handles
    // it, and a null or empty value leaves the choice to the system. Any failure, such as no app
    // able to handle the intent, is swallowed.
    try {
        val uri =
            Uri.parse("market://details?id=cn.com.jalnenor.dashcam")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg)
        }
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        App.instance.startActivity(intent)
    } catch (ignore: Throwable) {
    }
}

fun postLog(userId:String, fbContent: String,phone:String,listFile: List<File>?) {
    val params  = mutableMapOf<String, String>()
    params["phonePlatform"] = "Android"
    // Joins brand and model with a colon, e.g. a brand "X" and model "Y1" give "X:Y1".
    params["phoneModel"] = Build.BRAND + ":" + Build.MODEL
    params["osVersion"] = "" + Build.VERSION.SDK_INT
    params["ipAddress"] = ""
    params["countryName"] = Locale.getDefault().language
    params["operatorName"] = DeviceUtil.getNetworkOperatorName(App.instance)
    params["appId"] = App.instance.packageName
    params["appVersion"] = DeviceUtil.getVersionCode(App.instance).toString()
    params["deviceModel"] = ""
    params["deviceWifi"] = ""
    params["firmwareVersion"] = ""
    params["feedbackContent"] = "意见反馈：" + fbContent
    params["contactInfo"] = phone
    params["userId"] = "${userId}"
    params["bluetoothName"] = ""

    LogHelper.logError("params:$params")

    val logFile = ArrayList<File>()
    val loggerFolderPath = "/storage/emulated/0/Android/data/" + App.instance.packageName + "/files/Download/logger"
    val loggerFolder = File(loggerFolderPath)
    val logcacheFolderPath = "/storage/emulated/0/Android/data/" + App.instance.packageName + "/files/Download/logcache"
    val logcacheFolder = File(logcacheFolderPath)
    // When the logger folder is missing, logFile stays empty and only the listFile attachments are
    // sent.
    if (loggerFolder.exists()) {
        if (!logcacheFolder.exists()) {
            logcacheFolder.mkdirs()
        }
        //将log日志复制到logcache缓存文件夹中
        loggerFolder.listFiles()!!.forEach {
            // Any earlier copy is deleted first because copyTo without overwrite throws when the
            // target exists. Copying the original timestamp keeps the newest-file choice below
            // based on the source logs.
            val file = File(logcacheFolder, it.name)
            if (file.exists()) {
                file.delete()
            }
            it.copyTo(file).setLastModified(it.lastModified())
        }

        //取出缓存文件夹中最新的一个日志
        logcacheFolder.listFiles()?.let {
            if (it.isNotEmpty()) {
                // listFiles has no guaranteed order, so the newest file is chosen by modification time.
                it.maxByOrNull { f -> f.lastModified() }?.run {
                    logFile.add(this)
                }
            }
        }
    }
    LogHelper.logError("files:$logFile")
    // enqueue is asynchronous, so postLog returns before the upload finishes, and the callback
    // runs on an OkHttp thread.
    postFilesAndParams(params, logFile, listFile, object : Callback {// 上传文件和参数
        override fun onFailure(call: Call, e: IOException) {
            LogHelper.logError("日志上传失败:${e.message}")
            deleteCacheFile()
        }

        override fun onResponse(call: Call, response: Response) {
            // onResponse is called for any HTTP status, so a 4xx or 5xx reply is also logged as a
            // success. The body is closed without being read.
            response.close()
            LogHelper.logDebug("日志上传成功")
            deleteCacheFile()
        }
    })
}

/**
 * Deletes only direct children of both folders. A non-empty subdirectory is not removed, because
 * File.delete fails on it and the result is ignored. The Pictures folder is emptied after every
 * upload attempt.
 */
private fun deleteCacheFile(){
    //清除本地log等文件
    val logcacheFolderPath = "/storage/emulated/0/Android/data/" + App.instance.packageName + "/files/Download/logcache"
    val logcacheFolder = File(logcacheFolderPath)
    logcacheFolder.listFiles()?.forEach {
        it?.delete()
    }
    val pictureFolderPath = "/storage/emulated/0/Android/data/" + App.instance.packageName + "/files/Pictures"
    val pictureFolder = File(pictureFolderPath)
    pictureFolder.listFiles()?.forEach {
        it?.delete()
    }
}

fun postFilesAndParams(params: Map<String, String>, files: List<File>?, listFile: List<File>?, callback: Callback) {
    // FORM makes the body multipart/form-data, so each params entry becomes a plain text part.
    val requestBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

    // 添加文本字段
    for ((key, value) in params) {
        requestBodyBuilder.addFormDataPart(key, value)
    }

    // 添加文件字段
    listFile?.forEach {
        // Both lists are sent under the same part name "attachments", listFile first and then
        // files, with a generic binary content type.
        val fileBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), it)
        requestBodyBuilder.addFormDataPart("attachments", it.name, fileBody).build()
    }
    files?.forEach {
        val fileBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), it)
        requestBodyBuilder.addFormDataPart("attachments", it.name, fileBody).build()
    }

    // 构建请求
    val request = Request.Builder()
        .url(com.jalnenor.common_repository.CloudServer.url("https://app-feedback.example:8004/app-feedback/api/app/feedback"))
        .post(requestBodyBuilder.build()).build()
    // A new client is created for every upload instead of sharing one.
    OkHttpClient().newCall(request).enqueue(callback)
}

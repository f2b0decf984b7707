/*
 * Collects independent helpers for an Android app: dp conversion, locale checks, SIM, Wi-Fi,
 * location and network probes, a soft-keyboard listener, Glide image loading, toasts, version and
 * screen lookups, typed Activity launching, and multipart feedback upload. The functions keep no
 * shared mutable state between calls; the only shared value is the location permission constant.
 * getSystemLanguageName builds on the locale predicates in priority order, and isMobileDataEnabled
 * gates on isSimReady before using reflection. Feedback goes out either through a hand-written
 * HttpURLConnection body on a new thread or through OkHttp with a caller-supplied callback.
 */
@file:JvmName("UtilsKt")

package com.jalnenor.logmanager.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import kotlin.concurrent.thread
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Permission name as a plain string, passed to ContextCompat.checkSelfPermission by
 * hasLocationPermission.
 */
private const val PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION"


fun dpToPx(context: Context, dp: Float): Int {
    val scale = context.applicationContext.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
    // 0.5 = 28.0, so 28 rather than 27.
    return (dp * scale + 0.5f).toInt()
}

/**
 * 获取系统语言名称
 */
fun getSystemLanguageName(): String {
    val locale = Locale.getDefault()
    // Order matters: zh_CN is caught first, then zh with TW, HK or MO; a zh locale with another
    // country, such as zh_SG, matches neither and falls through to the English check and then
    // "Other".
    return when {
        isSimplifiedChinese() -> "Simplified Chinese"
        isTraditionalChinese() -> "Traditional Chinese"
        isEnglishDefault() -> "English"
        else -> "Other"
    }
}

/**
 * KTX 方式获取当前连接的 Wi-Fi SSID
 */
fun getWifiSsid(context: Context): String {
    @Suppress("DEPRECATION")
    val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    // Android reports an SSID that decodes as UTF-8 wrapped in double quotes, so stripping them
    // yields the bare name; a value lacking either quote is returned unchanged.
    val ssid = wifiManager.connectionInfo.ssid
    
    // 去掉 SSID 两端的双引号
    return if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
        ssid.substring(1, ssid.length - 1)
    } else {
        ssid
    }
}

fun getLogDirectory(context: Context): String? {
    // The path ends with a slash so callers can append a file name directly; this function does
    // not create the directory.
    return try {
        StringBuffer()
            .append(context.getExternalFilesDir(null)!!.absolutePath)
            .append("/Download/deviceLog/")
            .toString()
    } catch (e: java.lang.Exception) {
        // getExternalFilesDir can return null when external storage is unavailable, and the !!
        // then throws, which lands here and yields the fixed path built from the package name
        // instead.
        e.printStackTrace()
        StringBuffer()
            .append("/storage/emulated/0/Android/data/")
            .append(context.packageName).append("/files")
            .append("/Download")
            .append("/deviceLog/")
            .toString()
    }
}

fun isSimReady(context: Context): Boolean {
    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as android.telephony.TelephonyManager
    val simState = tm.simState
    // Any state other than absent or unknown counts as ready, so states such as PIN-required also
    // return true.
    return simState != android.telephony.TelephonyManager.SIM_STATE_ABSENT &&
           simState != android.telephony.TelephonyManager.SIM_STATE_UNKNOWN
}

fun isEnglishLocale(context: Context): Boolean {
    val locale = context.resources.configuration.locale
    // Uses contains on the language of the context's configuration, whereas isEnglishDefault
    // compares the JVM default Locale with ==.
    return locale.language.contains("en")
}

fun isEnglishDefault(): Boolean {
    return Locale.getDefault().language == "en"
}

// 检查是否有位置权限
fun hasLocationPermission(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(
        context,
        PERMISSION_ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}

fun isLocationEnabled(context: Context): Boolean {
    val osBrand = DeviceUtil.getOsBrand()
    val brands = DeviceUtil.locationEnabledBrands
    // Brands listed in DeviceUtil.locationEnabledBrands return true without asking
    // LocationManager; for all others only the GPS provider counts, so network-only location
    // reports false.
    if (brands.contains(osBrand)) return true
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

fun isHuaweiEmui(): Boolean {
    val brand = Build.BRAND
    // Brands other than these two return false without any reflection.
    if (!brand.equals("HUAWEI", ignoreCase = true) && !brand.equals("HONOR", ignoreCase = true)) {
        return false
    }
    return try {
        // Any failure, such as the class or method not existing or invoke throwing, is caught and
        // reported as false; a null result also compares as false.
        val buildExClass = Class.forName("com.huawei.system.BuildEx")
        val osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass)
        osBrand?.toString().equals("Harmony", ignoreCase = true) || osBrand?.toString().equals("emui", ignoreCase = true)
    } catch (e: Exception) {
        false
    }
}

/**
 * 通过反射调用系统内部的“流量开关”方法，判断移动数据是否开启
 */
@SuppressLint("DiscouragedPrivateApi")
fun isMobileDataEnabled(context: Context): Boolean {
    // Without a ready SIM the reflective lookup is skipped and false is returned.
    if (!isSimReady(context)) return false
    
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return try {
        // getMobileDataEnabled is not public API, so it is fetched with getDeclaredMethod and made
        // accessible; a missing method, access error or failed cast all end in the catch and
        // return false.
        val getMobileDataEnabledMethod: Method =
            ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled")
        getMobileDataEnabledMethod.isAccessible = true
        getMobileDataEnabledMethod.invoke(connectivityManager) as Boolean
    } catch (e: Exception) {
        false
    }
}

@SuppressLint("MissingPermission")
fun isCellularConnected(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network, or no capabilities for it, means false; the result only reflects the
    // transport type, not whether the network can reach the internet.
    val network = cm.activeNetwork ?: return false // 获取当前活跃网络
    val capabilities = cm.getNetworkCapabilities(network) ?: return false // 获取网络能力信息
    
    // 判断是否是移动网络
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
}

fun isNetworkOnline(context: Context): Boolean {
    var result = false
    try {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Unlike isCellularConnected, any transport qualifies here, but only if the system has
        // validated the connection; exceptions are logged and leave the result false.
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        if (networkCapabilities != null) {
            // 网络已通过验证，才算真正可以上网
            result =
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
    } catch (e: Exception) {
        Log.e("isNetworkOnline", "net is fail:${e.message}")
    }
    return result
}

/**
 * 判断是否是简体中文
 */
fun isSimplifiedChinese(): Boolean {
    val locale = Locale.getDefault()
    return locale.language == "zh" && locale.country == "CN"
}

/**
 * 判断是否是繁体中文 (台湾/香港/澳门)
 */
fun isTraditionalChinese(): Boolean {
    val locale = Locale.getDefault()
    return locale.language == "zh" &&
            (locale.country == "TW" || locale.country == "HK" || locale.country == "MO")
}

fun isWifiEnabled5(context: Context): Boolean {
    val applicationContext = context.applicationContext
    val mWifiManager =
        applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    // Reports only whether the Wi-Fi radio is on, not whether a network is joined.
    return mWifiManager.isWifiEnabled
}

/**
 * 判断当前语言是否为中文
 */
fun isChineseLocale(): Boolean {
    val localeName = Locale.getDefault().toString()
    // Matches the whole toString form, e.g. "zh_CN" or "zh_TW_#Hant", so every Chinese variant
    // returns true.
    return localeName.contains("zh")
}

/**
 * 添加键盘的显示与隐藏监听。
 */
fun Activity.addKeyboardVisibilityListener(onChange: (Boolean) -> Unit) {
    // Each call registers another global layout listener on the decor view; nothing here removes
    // it.
    val rootView = window.decorView
    val r = Rect()

    // 上一次记录的可见区域高度
    var lastHeight = 0

    rootView.viewTreeObserver.addOnGlobalLayoutListener {
        // 获取当前可见区域的大小
        rootView.getWindowVisibleDisplayFrame(r)
        
        // 当前可见区域的高度
        val currentHeight = r.height()

        // Zero marks "not yet measured": the first layout pass only records the baseline height.
        if (lastHeight == 0) {
            lastHeight = currentHeight
            return@addOnGlobalLayoutListener
        }

        // 计算屏幕差高的变化
        val heightDiff = lastHeight - currentHeight

        // 高度变化超过 200 像素时判定为软键盘弹出或收起
        if (heightDiff > 200) {
            // 软键盘弹出
            onChange(true)
            // lastHeight moves only when a change is reported, so several small shrinks that add
            // up past 200 px still fire; e.g. 2000 then 1200 gives a difference of 800 and reports
            // shown.
            lastHeight = currentHeight
        } else if (heightDiff < -200) {
            // 软键盘收起
            onChange(false)
            lastHeight = currentHeight
        }
    }
}

// 从 raw 资源加载 gif 动图
fun ImageView.loadGifFromRaw(
    resId: Int
) {
    // Glide decodes the GIF from this raw resource stream, and withNoTransition shows it without a
    // fade.
    val inputStream = context.resources.openRawResource(resId)
    Glide
        .with(context)
        .asGif()
        .load(inputStream)
        .transition(GenericTransitionOptions.withNoTransition())
        .into(this)
}

fun ImageView.loadResourceImage(
    imageResId: Int,
    @DrawableRes placeholderRes: Int = 0
) {
    
    // FitCenter is applied to ordinary drawables and, through WebpDrawableTransformation, to
    // animated WebP; optionalTransform lets resource types without a matching transformation load
    // untransformed instead of failing.
    val transformation = FitCenter()
    Glide.with(this).load(imageResId)
        .optionalTransform(transformation)
        .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
        .let {
            // Placeholder priority: an explicit resource id, otherwise the drawable already shown
            // so the view does not go blank while reloading, otherwise none; the default 0 means
            // no explicit placeholder.
            if (placeholderRes != 0) {
                it.placeholder(placeholderRes)
            } else if (drawable != null) {
                it.placeholder(drawable)
            } else {
                it
            }
        }.into(this)
}

//  加载远程图片，并且设置错误的缺省图片，
fun ImageView.loadImageUrl(urlImage: String, errorUrlImage : Int) {
    // 设置占位图和加载失败的错误图片
    val myOptions =
        RequestOptions().placeholder(errorUrlImage).fallback(errorUrlImage).error(errorUrlImage)
    
    // One resource serves as placeholder, as fallback for a null model and as error image, so the
    // view always shows it until a URL loads successfully.
    Glide
        .with(context)
        .load(urlImage)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .apply(myOptions)
        .into(this)
}

fun Activity.showActivityToast(string: String) {
    Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
}

fun Fragment.showFragmentToast(string: String) {
    Toast.makeText(context, string, Toast.LENGTH_SHORT).show()
}

fun logMessage(message: String) {
}

fun postFeedback(
    files: List<File>?,
    params: Map<String, String>
) {
    // Runs on a new thread and returns immediately; the caller gets no result, and any exception
    // is printed and passed to logMessage.
    thread {
        kotlin.runCatching {
            // The boundary must not appear inside any part; a timestamp suffix makes that
            // unlikely, and the same value is declared in the Content-Type header.
            val boundary = "---------------------------" + System.currentTimeMillis()
            val url = URL(com.jalnenor.common_repository.CloudServer.url("http://app-feedback.example:8004/app-feedback/api/app/feedback"))
            
            (url.openConnection() as HttpURLConnection).apply {
                doOutput = true
                requestMethod = "POST"
                setRequestProperty("Content-Type", "multipart/form-data;charset=UTF-8; boundary=$boundary")
                
                DataOutputStream(outputStream).use { out ->
                    // 发送文本参数
                    params.forEach { (key, value) ->
                        out.writeBytes("--$boundary\r\n")
                        // Each text part follows the multipart layout: delimiter line, headers,
                        // blank line, body, CRLF; the key is URL-encoded while the value is
                        // written as raw UTF-8 bytes.
                        out.writeBytes("Content-Disposition: form-data; name=\"${
                            URLEncoder.encode(
                                key,
                                "UTF-8"
                            )
                        }\"\r\n")
                        out.writeBytes("Content-Type: text/plain; charset=UTF-8\r\n")
                        out.writeBytes("\r\n")
                        out.write(value.toByteArray(Charsets.UTF_8))
                        out.writeBytes("\r\n")
                    }
                    
                    // 发送文件
                    files?.forEach { file ->
                        out.writeBytes("--$boundary\r\n")
                        // Every file becomes its own part under the field name "attachments", with
                        // its name URL-encoded and its bytes streamed straight from disk.
                        out.writeBytes("Content-Disposition: form-data; name=\"attachments\"; filename=\"${URLEncoder.encode(
                            file.name,
                            "UTF-8"
                        )}\"\r\n")
                        out.writeBytes("Content-Type: ${java.net.URLConnection.guessContentTypeFromName(file.name)}\r\n")
                        out.writeBytes("\r\n")
                        
                        val fileInput = FileInputStream(file)
                        fileInput.use { it.copyTo(out) }
                        out.writeBytes("\r\n")
                    }
                    
                    // The closing delimiter carries a trailing "--" to end the body.
                    out.writeBytes("--$boundary--\r\n")
                    // Flushing before reading inputStream ensures the whole body is sent; reading
                    // the stream then waits for the server's response text.
                    out.flush()

                    // 读取响应
                    inputStream.bufferedReader().use { logMessage(it.readText()) }
                }
            }
        }.onFailure {
            it.printStackTrace()
            logMessage("onFailure:$it")
        }
    }
    
}


/**
 * OkHttp generates the boundary and part headers itself; files are sent as
 * application/octet-stream under "attachments", and enqueue invokes the callback on an OkHttp
 * worker thread, not the main thread.
 */
fun postFeedbackAsync(params: Map<String, String>, files: List<File>?, callback: Callback) {
    val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
    
    // 1. 填充文本字段
    params.forEach { (k, v) ->
        builder.addFormDataPart(k, v)
    }
    
    // 2. 填充文件由
    files?.forEach { file ->
        val fileBody = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        builder.addFormDataPart("attachments", file.name, fileBody).build()
    }
    
    // A new OkHttpClient is created for each call; the address is passed through CloudServer.url
    // before use.
    val request = Request.Builder()
        .url(com.jalnenor.common_repository.CloudServer.url("http://app-feedback.example:8004/app-feedback/api/app/feedback"))
        .post(builder.build())
        .build()
    
    // 3. 开启异步队列
    OkHttpClient().newCall(request).enqueue(callback)
}

/**
 * 获取版本号（整型）
 *
 * @param mContext 上下文
 * @return 当前应用的版本号
 */
fun getVersionCode(mContext: Context): Int {
    // Stays 0 if the package lookup throws NameNotFoundException.
    var versionCode = 0
    try {
        //获取软件版本号，对应AndroidManifest.xml下android:versionCode
        versionCode = mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionCode
}

/**
 * 获取版本名称（字符串）
 *
 * @param mContext 上下文
 * @return 当前应用的版本名
 */
fun getVersionName(mContext: Context): String {
    var versionName = ""
    try {
        // The string template turns a null versionName into the text "null"; a failed lookup
        // leaves the empty string.
        versionName = "${mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionName}"
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionName
}

/**
 * 获取屏幕宽度（px单位）
 *
 * @param context 上下文
 * @return 屏幕宽度
 */
fun getScreenWidth(context: Context): Int {
    // The cast requires an Activity; any other Context type throws ClassCastException.
    val displayMetrics = DisplayMetrics()
    (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels
}


/**
 * 泛型启动 Activity
 * 【场景】传入泛型，内部根据泛型创建 Intent
 */
inline fun <reified T : Activity> Context.startActivity() {
    // Reified T lets the inline call site supply the class; a context that is an Application has
    // no task of its own, so FLAG_ACTIVITY_NEW_TASK is added only in that case.
    val intent = Intent(this, T::class.java)
    if (this is Application) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

/**
 * 泛型启动 Activity 并携带参数
 * 【场景】传入泛型 + 携带参数
 */

inline fun <reified T : Activity> Context.startActivityWithExtras(bundle: Bundle) {
    val intent = Intent(this, T::class.java)
    // Every key in the bundle is copied into the intent before the same Application check as
    // startActivity.
    intent.putExtras(bundle)
    if (this is Application) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

inline fun <reified T : Activity> Context.launchActivityForResult(
    bundle: Bundle,
    launcher: ActivityResultLauncher<Intent>
) {
    val intent = Intent(this, T::class.java)
    intent.putExtras(bundle)
    if (this is Application) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // The result is delivered to whatever callback the launcher was registered with, not to this
    // function.
    launcher.launch(intent)
}

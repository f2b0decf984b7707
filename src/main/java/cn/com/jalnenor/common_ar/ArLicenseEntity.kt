/*
 * Holds the parameters of an AR import request. The caller supplies the import result, scene,
 * phone and recorder identifiers, SDK version and an optional error log. Every later field has a
 * default computed when the object is built, from the app context, the device and the default
 * locale. Those defaults read AppHolder.application, so it must be set before an instance is
 * created without them. @JvmOverloads lets Java callers leave out any run of trailing defaulted
 * arguments.
 */
package cn.com.jalnenor.common_ar

import android.os.Build
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_constant.CommonController
import java.util.Locale
import unnamed.AppInfoUtils
import unnamed.getDeviceModelName
import unnamed.getPackageInfo
import unnamed.md5

/**
 * 功    能：AR 导入请求参数实体。
 */
data class ArLicenseEntity @JvmOverloads constructor(
    val arImportResult: Int,
    val scene: Int,
    val phoneUuid: String,
    val recorderFirmwareVersion: String,
    val recorderSerial: String,
    val recorderWifiName: String,
    val sdkVersion: String,
    val errorLog: String?,
    val channel: Int = CHANNEL_EXTERNAL,
    val appKey: String = CommonController.mAppReqKey,
    val appName: String = AppInfoUtils.getAppName(AppHolder.application),
    val appPackage: String = getPackageInfo(AppHolder.application).packageName,
    val appVersion: String = getPackageInfo(AppHolder.application).versionName.toString(),
    val phoneModel: String = getDeviceModelName(),
    val phoneSystem: String = "Android",
    val phoneSystemVersion: String = Build.VERSION.SDK_INT.toString(),
    val ldUuid: String = md5(AppInfoUtils.getDeviceId(AppHolder.application) + CommonController.mAppReqKey),
    val countryCode: String = Locale.getDefault().country,
    val languageCode: String = Locale.getDefault().language
) {
    /**
     * Values for arImportResult, scene and channel; channel defaults to CHANNEL_EXTERNAL when
     * omitted.
     */
    companion object {
        const val IMPORT_SUCCESS = 1
        const val IMPORT_FAILURE = 2

        const val SCENE_LOCAL_ALBUM = 1
        const val SCENE_DEVICE_ALBUM = 2

        const val CHANNEL_EXTERNAL = 0
        const val CHANNEL_LNDU = 1
    }
}

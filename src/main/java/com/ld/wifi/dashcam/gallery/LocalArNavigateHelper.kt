/*
 * Routes a local video either to an AR player or to the plain local player, based on an
 * asynchronous AR-support lookup keyed by the video's base name. openLocalVideo derives the base
 * name and queries the repository. In the lookup's callback it builds either an AR intent with
 * explicit extras or a local-player intent carrying the caller's bundle, then hands it to onReady,
 * which the caller uses to start it. resolveFilePath supplies the path used both in logging and in
 * the AR intent.
 */
package com.ld.wifi.dashcam.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.com.jalnenor.common_ar.activity.ARVideoPlayActivity
import com.jalnenor.common_roomdb.VideoInfoRepository
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.activity.gallery.VideoPlayLocalActivity
import unnamed.AppLogger

/**
 * wifi工程下的AR导航辅助类：
 * 本地视频浏览时，根据entity判断是否支持AR，决定用ARVideoPlayActivity还是VideoPlayLocalActivity。
 */
object LocalArNavigateHelper {

    private const val TAG = "LocalArNavigateHelper"
    private const val ARG_KEY_FILE_BROWSE_FILE = "arg_key_file_browse_file"

    /**
     * 构建跳转到 ARVideoPlayActivity 的 Intent。
     * 路径优先取 savedFilePath/nameStr，savedFilePath 为空时取 filePath。
     */
    private fun buildArIntent(context: Context, repository: DeviceVideoEntity, extraBundle: Bundle): Intent {
        val filePath = resolveFilePath(repository)
        // fileType 0 maps to Ro and 1 maps to Parking; every other value, including unexpected
        // ones, falls back to Movie.
        val fileType = when (repository.fileType) {
            0 -> "Ro"
            1 -> "Parking"
            else -> "Movie"
        }
        // A missing arg_key_file_type is sent as an empty string rather than null.
        val fileTypeArg = extraBundle.getString("arg_key_file_type") ?: ""
        AppLogger.logDebug(
            "$TAG buildArIntent name=${repository.nameStr} path=$filePath duration=${repository.duration} browseType=$fileType fileType=$fileTypeArg"
        )
        val arIntent = Intent(context, ARVideoPlayActivity::class.java).apply {
            putExtra("arg_key_file_browse_local", filePath)
            putExtra("arg_key_file_browse_videotime", repository.duration.toInt())
            putExtra("arg_key_file_browse_name", repository.nameStr)
            putExtra(ARG_KEY_FILE_BROWSE_FILE, fileType)
            // 标识：此Intent来自WiFi工程的本地视频浏览
            putExtra("arg_key_wifi_local_gallery_source", true)
            // 透传文件类型参数
            putExtra("arg_key_file_type", fileTypeArg)
        }
        return arIntent
    }

    /**
     * Example: savedFilePath /sd/Movie with nameStr a.mp4 gives /sd/Movie/a.mp4. A blank or
     * whitespace-only savedFilePath falls back to filePath unchanged.
     */
    private fun resolveFilePath(entity: DeviceVideoEntity): String =
        if (entity.savedFilePath.isNotBlank()) entity.savedFilePath + "/" + entity.nameStr else entity.filePath

    /**
     * 根据视频实体判断导航逻辑：
     * - 若 isVideoSupportAr 返回 true，跳转 ARVideoPlayActivity
     * - 否则跳转 VideoPlayLocalActivity
     *
     * @param context       上下文
     * @param entity        本地视频实体
     * @param extraBundle   透传参数
     * @param onReady       准备好 Intent 后回调，由调用方执行 startActivity
     */
    fun openLocalVideo(context: Context, entity: DeviceVideoEntity, extraBundle: Bundle, onReady: (Intent) -> Unit) {
        // baseName 为空时取去掉扩展名的文件名
        val baseName = entity.baseName.ifBlank { entity.nameStr.substringBeforeLast('.') }
        AppLogger.logDebug(
            "$TAG openLocalVideo start baseName=$baseName name=${entity.nameStr} fileType=${entity.fileType} path=${resolveFilePath(entity)} duration=${entity.duration}"
        )
        // onReady is called only from this callback, so its timing and thread follow
        // isVideoSupportAr rather than the return of openLocalVideo.
        VideoInfoRepository.getInstance().isVideoSupportAr(baseName) { isSupportAr ->
            AppLogger.logDebug("$TAG isVideoSupportAr result baseName=$baseName isSupportAr=$isSupportAr")
            val intent = if (isSupportAr) {
                AppLogger.logDebug("$TAG route -> ARVideoPlayActivity baseName=$baseName")
                buildArIntent(context, entity, extraBundle)
            } else {
                AppLogger.logDebug("$TAG route -> VideoPlayLocalActivity baseName=$baseName")
                // The non-AR route forwards the whole extra bundle, while the AR route copies only
                // arg_key_file_type from it.
                Intent(context, VideoPlayLocalActivity::class.java).apply {
                    putExtras(extraBundle)
                }
            }
            AppLogger.logDebug("$TAG openLocalVideo ready target=${intent.component?.className} baseName=$baseName")
            onReady(intent)
        }
    }
}

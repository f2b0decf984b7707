/*
 * Groups shared constants: application ids of the dashcam brands, intent extra keys, broadcast
 * actions, AR file-name prefixes, SIM names and download folder paths. The nested objects only
 * namespace values, so callers write ConstantName.ArgIntentKey.X and so on. All members are
 * compile-time consts except those in SimName and DownloadUrl. The DownloadUrl paths are built
 * from the app instance when that object is first used.
 */
package com.jalnenor.common_constant

import android.os.Environment

import java.io.File

object ConstantName {
    /**
     * blackvire 4g
     */
    const val DASHCAM = "cn.com.jalnenor.dashcam"

    /**
     * DASHCAM with ".debug" appended.
     */
    const val DASHCAM_DEBUG = "cn.com.jalnenor.dashcam.debug"


    /**
     * OMBAR 4g
     */
    const val OMBAR = "cn.com.jalnenor.dashcam.camplus"

    const val KACAM = "cn.com.jalnenor.dashcam.kacam"

    /**
     * Azdome 3g
     */
    const val AZDOME = "cn.com.jalnenor.azdome"

    /**
     * Holds the same string as AZDOME, so a comparison against either gives the same result.
     */
    const val AZDOME_DEBUG = "cn.com.jalnenor.azdome"

    /**
     * 灵睹 3g
     */
    const val LINGDU = "cn.com.jalnenor.lingdu"




    const val DRIVECAM = "cn.com.lulushun.drivecam"
    const val DRIVECAM_DEBUG = "cn.com.lulushun.drivecam.debug"
    /**
     * The DRIVECAM ids come in cn and en forms, each with a ".debug" variant, four strings in all.
     */
    const val DRIVECAM_EN = "en.com.lulushun.drivecam"
    const val DRIVECAM_EN_DEBUG = "en.com.lulushun.drivecam.debug"


    const val BOAT = "cn.com.boat.boAtHiveCam"


    const val GEARIT = "com.gearit.gearitcam"
    const val JZONES = "com.jzones.dashcam.global"
    const val NEXIO = "com.nexio.dashcam"
    const val STEREN = "com.jalnenor.steren"


    const val OMBARCAM = "com.ombar.ombarcam"


    object ArgIntentKey {
        /**
         * 查看仪表指令下载文件 文件名
         */
        const val ARG_KEY_FILE_NAME = "arg_key_file_name"

        /**
         * 进入社区介绍页面方式
         */
        const val ARG_KEY_INTO_PAGE_TYPE = "arg_key_into_page_type"


        const val ARG_KEY_POST_ID = "arg_key_post_id"

        /**
         * 编辑昵称
         */
        const val ARG_KEY_EDIT_NAME = "arg_key_edit_name"


        /**
         * 一键分析 选响应的图片集合
         */
        const val ARG_KEY_SELECT_IMAGE = "arg_key_select_image"

        /**
         * 一键分析 选照片时回传的数据
         */
        const val ARG_KEY_RESULT_IMAGE = "arg_key_result_image"



        /**
         * 编辑头像
         */
        const val ARG_KEY_EDIT_AVATAR = "arg_key_edit_avatar"

        /**
         * 关注 跳转个人主页
         */
        const val ARG_KEY_FOLLOW_TYPE = "arg_key_follow_type"

        /**
         * 社区个人主页 用户id
         */
        const val ARG_KEY_COMM_USER_ID = "arg_key_comm_user_id"

        /**
         * 社区入口 关注列表(0)  个人主页（1）
         */
        const val ARG_KEY_COMMUNITY="arg_key_community"

        /**
         * 社区来源 "1"帖子 "2"视频
         */
        const val ARG_KEY_START_SOURCE = "arg_key_start_by_community"

        /**
         * 播放本地视频 地址
         */
        const val ARG_KEY_PLAY_LOCAL = "arg_key_file_browse_local"

        /**
         * 播放本地视频 时长
         */
        const val ARG_KEY_PLAY_VIDEO_TIME = "arg_key_file_browse_videotime"

        /**
         * 发帖-发布类型 0-图片 1-视频
         */
        const val ARG_KEY_PUBLISH_TYPE = "arg_key_publish_type"

        /**
         * 发帖-视频类型 0-ar视频合成 1-ar实景 2-普通视频
         */
        const val PUBLISH_PAGE_TYPE = "publish_page_type"

        /**
         * The value for ARG_KEY_PUBLISH_TYPE, matching the 0 for images documented there;
         * PUBLISH_TYPE_VIDEO below is 1.
         */
        const val PUBLISH_TYPE_IMAGE = 0

        const val PUBLISH_TYPE_VIDEO = 1

        const val ARG_KEY_PUBLISH_FILE_PATH="arg_key_publish_file_path"


        const val  ARG_KEY_COMM_POST_ID="arg_key_comm_post_id"

    }

    /**
     * ARG_KEY_FILE_BROWSE_LOCAL and ARG_KEY_FILE_BROWSE_VIDEOTIME hold the same strings as
     * ArgIntentKey.ARG_KEY_PLAY_LOCAL and ARG_KEY_PLAY_VIDEO_TIME, so an extra put under one key
     * can be read under the other.
     */
    object ArgWiFiIntentKey {
        /**
         * 播放视频名字
         */
        const val ARG_KEY_FILE_BROWSE_NAME = "arg_key_file_browse_name"

        /**
         * 播放 URL
         */
        const val ARG_KEY_FILE_BROWSE_URL = "arg_key_file_browse_url"

        /**
         * 播放本地视频 地址
         */
        const val ARG_KEY_FILE_BROWSE_LOCAL = "arg_key_file_browse_local"

        /**
         * 播放本地视频 时长
         */
        const val ARG_KEY_FILE_BROWSE_VIDEOTIME = "arg_key_file_browse_videotime"

        /**
         * 视频播放页面传递的  视频信息
         */
        const val ARG_KEY_VIDEO_INFO = "video_info_json"

        /**
         * 视频播放页面传递的 gps信息
         */
        const val ARG_KEY_VIDEO_GOS_INFO="video_gps_info_json"

        /**
         * 本地视频是否支持ar
         */
        const val ARG_KEY_IS_SUPPORT_AR = "is_support_ar"

    }

    object BroadcastAction {

        const val ACTION_EDIT_POST = "com.cn.ld.edit.post"

        /**
         * 修改用户昵称
         */
        const val ACTION_EDIT_USER_NAME = "com.cn.ld.edit.user_name"

        /**
         * 修改头像
         */
        const val ACTION_EDIT_USER_AVATAR = "com.cn.ld.edit.user_avatar"

        /**
         * 修改关注状态
         */
        const val ACTION_EDIT_USER_FOLLOW = "com.cn.ld.edit.user_follow"

        /**
         * 修改点赞状态
         */
        const val ACTION_EDIT_USER_LIKE = "com.cn.ld.edit.user_like"

        const val ACTION_VIDEO_CUT = "com.cn.ld.video.cut"
        /**
         * 视频剪切成功 视频名字
         */
        const val EXTRA_VIDEO_NAME = "extra_video_name"


        /**
         * Unlike the other actions here, this one uses the cn.com.jalnenor prefix instead of
         * com.cn.ld.
         */
        const val ACTION_AR_PARSE_COMPLETED="cn.com.jalnenor.ACTION_AR_PARSE_COMPLETED"
    }

    object ArContent {

        /**
         * Name prefixes for AR share and merge files. A name such as "Merge_AR_1" does not start
         * with "AR_", so a startsWith check on AR_MERGE_NAME_START does not match
         * MERGE_AR_NAME_START names.
         */
        const val AR_SHARE_NAME_START = "ar_share"
        const val AR_SHARE_C_NAME_START = "ar_c"
        const val NEW_SHARE_NAME_START = "new_share_"
        const val NEW_SHARE_C_NAME_START = "new_c_"
        const val AR_MERGE_NAME_START = "AR_"
        const val MERGE_AR_NAME_START = "Merge_AR_"


    }


    /**
     * Plain vals, not consts, so they are read from the object at run time.
     */
    object SimName {
        /**
         * E-Car SIM卡 需要用到的SIM卡名称
         */
        val E_CAL: String = "ecar"

        /**
         * DX SIM卡 需要用到的SIM卡名称
         */
        val DX_CAL: String = "dx"
    }

     /**
      * Kotlin sets up all these vals the first time DownloadUrl is accessed, so
      * CommonApp.getInstance() must already return a usable context at that point.
      */
     object DownloadUrl {
        val DASH_NAME = "Lingdu"

        /**
         * Uses the app's external Downloads directory. If getExternalFilesDir returns null, it
         * falls back to filesDir/Download. Either way the path ends in /Lingdu/Photo.
         */
        val PHOTO =
            "${(CommonApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(CommonApp.getInstance().filesDir, Environment.DIRECTORY_DOWNLOADS)).path}${File.separator}$DASH_NAME${File.separator}Photo"

        /**
         * MOVIE and RO repeat PHOTO's base expression and differ only in the last folder name.
         */
        val MOVIE =
            "${(CommonApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(CommonApp.getInstance().filesDir, Environment.DIRECTORY_DOWNLOADS)).path}${File.separator}$DASH_NAME${File.separator}Movie"

        val RO =
            "${(CommonApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(CommonApp.getInstance().filesDir, Environment.DIRECTORY_DOWNLOADS)).path}${File.separator}$DASH_NAME${File.separator}RO"
    }
}

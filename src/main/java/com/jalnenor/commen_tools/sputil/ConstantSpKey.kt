/*
 * Holds the string keys that IndexSpUtil uses in SharedPreferences and MMKV. The stores look a
 * value up by the string, not by the constant's name, so constants with equal strings read and
 * write one entry. Only some keys are read by IndexSpUtil's own helpers; the rest serve as plain
 * names for encode and decode calls.
 */
package com.jalnenor.commen_tools.sputil

object ConstantSpKey {

    const val IS_FIRST_START_COMM = "is_first_start_comm" //是否第一次开启过社区

    // 是否开启社区
    const val IS_OPEN_COMMUNITY = "is_open_community"

    // 是否开启安装视频
    const val IS_OPEN_INSTALL_VIDEO = "is_open_install_video"

    /**
     * The stored string is "is_open_customer", so this constant and any other use of that string
     * reach the same entry.
     */
    const val IS_CLOSE_CUSTOMER = "is_open_customer"

    /**
     * Read by isFourLogin and getFourGToken; an empty or absent value counts as logged out.
     */
    const val FOUR_TOKEN = "token"//四代token
    const val COMMENT_UNBAN_DATE = "post_unban_date"//社区禁言
    const val IS_LOGIN_FIRST_TIME = "logined_first_time"//是否是第一次登录

    /**
     * Holds the same string as COMMENT_UNBAN_DATE and POST_UNBAN_DATE, so all three share one
     * stored value.
     */
    const val COMMENT_PERMISSION = "post_unban_date"//社区禁言
    /**
     * getLoginUserId reads this key with -1 as the default.
     */
    const val COMMUNITY_USER_ID = "community_user_id"//社区用户id
    const val POST_UNBAN_DATE = "post_unban_date"//帖子解除禁言时间
    const val POST_PERMISSION = "post_permission"//发帖权限(临时)
    const val UPDATE_INFO_KEY = "app_update_info_key"

    // 升级标志
    const val UPDATE_NO_TIPS_VERSION = "update_no_tips_version_key"

    //上传失败信息
    const val AR_REPORT_FAIL_LOG_KEY = "ar_report_fail_log_key"//上传失败请求日志

    const val AR_REPORT_FAIL_KEY = "ar_report_fail_key"//上传失败请求

    // 本地 ad 开关状态
    const val AD_LOCAL_SWITCH_STATE = "ad_local_switch_state"

    //上一次进行绑定的时间
    const val DEVICE_BIND_TIME = "device_bind_time"

    //是否没有设备
    const val DEVICE_IS_EMPTY = "device_is_empty"

    //是否开启产品安装视频图片地址
    const val INSTALL_VIDEO_ENTRY_IMAGE = "install_video_entry_image"
    //视频设置静音状态
    const val VIDEO_VOICE_MUTE = "video_voice_mute"

    /**
     * isCommLogin reads this key from SharedPreferences only, while getCommToken can fall back to
     * MMKV.
     */
    const val COMMUNITY_TOKEN = "community_token"//社区token
    const val LING_DU_REGION = "ling_du_region"     //灵度本地地区编号

    //用户信息
    const val KEY_USER_INFO = "user_info_entity"
}

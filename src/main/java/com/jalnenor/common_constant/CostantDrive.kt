/*
 * Declares top-level route path strings, each shaped as "/group/name", so any package can import
 * them without going through an object. The first segment groups related screens, such as index,
 * user, app, community, remote and four. The group does not always follow the constant's name:
 * FOUR_G_AND_WIFI sits under /index, and WIFI_CONNECT sits under /main.
 */
package com.jalnenor.common_constant

/**
 * Unlike the rest, these names are lowercase, and each repeats its group name as the page name.
 */
const val index = "/index/index"
const val user = "/user/user"

const val DEV_INFO_ACTIVITY = "/index/dev_info"
const val APP_SCAN = "/index/scan"
const val LIVE_ACTIVITY = "/index/live"
const val ADD_DEVICE_ACTIVITY = "/index/dev"
const val BIND_MANUAL_ACTIVITY = "/index/bind_manual"
const val BIND_SEC_ACTIVITY = "/index/sec"
const val CONNECTING_WIFI_DEV_ACTIVITY = "/index/wifi"
const val CAPTURE_ACTIVITY = "/index/capture"
const val CAPTURE_DETAIL_ACTIVITY = "/index/capture_detail"
const val FLOW_ACTIVITY = "/index/flow"
const val DEV_MANAGE_ACTIVITY = "/index/dev_manage"
const val EVENT_ALARM_ACTIVITY = "/index/event_alarm"
const val ALARM_DETAIL_ACTIVITY = "/index/alarm_detail"
const val TRACK_DESC_ACTIVITY = "/index/track_desc"
const val TRACK_ACTIVITY = "/index/track"

const val WIFI_MODIFY_ACTIVITY = "/index/wifi_modify"
const val WIFI_FIND_MY_ACTIVITY = "/index/wifi_find_my"

const val WIFI_CONNECT_ERROR="/index/wifi_connect_error"

const val MAIN="/main/activity"

const val LOCAL_VIDEO="/main/local_video"
const val LOCAL_VIDEO_COMM="/main/local_video_comm"


/**
 * Unlike the screen paths, these two end in class-style names rather than snake_case page names.
 */
const val  IMPL_PATH_ONE="/mydata/ISkillImpl"

const val IMPL_PATH_TWO="/jpushdata/ISkillImplIndexModuelDataOut"

const val DEV_DETAIL_ACTIVITY="/index/detail"
const val DEV_HOME_PAGE_ACTIVITY="/index/home_page"

const val PERSON_INFO_ACTIVITY="/user/person_info"

/**
 * PERSON_INFO and PERSON_INFO_NEW are separate paths, as are AVATAR and AVATAR_NEW below, so each
 * pair resolves to two different targets.
 */
const val PERSON_INFO_NEW_ACTIVITY="/user/new_person_info"

const val NICKNAME_ACTIVITY="/user/nickname"

const val AVATAR_ACTIVITY="/user/avatar"
const val AVATAR_NEW_ACTIVITY="/user/new_avatar"

const val APP_SETTING="/user/setting"

const val APP_PRIVACY="/app/privacy"
const val APP_AGREEMENT="/app/agreement"

const val APP_LOGIN="/app/login"

const val APP_FORGET="/app/forget"

const val REGISTER="/app/register"

const val APP_ABOUT="/user/about"

const val APP_CACHE="/user/cache"


//离线地图
const val APP_OFFLINE_MAP="/map/offline_map"
//App帮助和反馈
const val APP_HELP_FEEDBACK="/app/help_feedback"

const val VIDEO_GUIDE="/app/video_guide"

const val LOG_HELP="/log/feedback"





//社区
const val COMMUNITY_TRANSIT = "/community/community_transit"
const val COMMUNITY_WEB_LOAD = "/community/web_load"
const val COMMUNITY_PUBLISH = "/community/community_publish"
const val COMMUNITY_FOLLOW_LIST = "/community/community_follow_list"

//社区个人主页
const val COMMUNITY_PERSONAL_HOMEPAGE = "/community/community_personal_homepage"

//提升列表页
const val COMMUNITY_PROMOTION = "/community/promotion_list"

//三创视频播放页面 new_share_activity path
const val NEW_SHARE_ACTIVITY = "/sr/new_shard_activity"



const val WIFI_CONNECT="/main/connect_dialog"


//无网远程播放
const val REMOTE_PLAY_ACTIVITY="/remote/play_activity"


//4g 流量播放
const val REMOTE_LIVE_ACTIVITY="/remote/play_live_activity"
//4g 流量远程下载
const val REMOTE_DOWN_ACTIVITY="/remote/play_down_activity"


//围栏详情页面
const val FENCE_DETAILS="/fence/details"


//四G推送消息
const val FOUR_NOTIFICATION_CENTER="/four/notification_center"
//四G推送消息详情
const val NOTIFY_ALARM_DETAIL_ACTIVITY="/four/notify_alarm_detail"
/**
 * The capture counterpart of NOTIFY_ALARM_DETAIL_ACTIVITY in the four group; the comment above
 * covers both detail paths.
 */
const val NOTIFY_CAPTURE_DETAIL_ACTIVITY="/four/notify_capture_detail"
//四G超速报警 页面
const val FOUR_SPEED_ALARM="/four/speed_alarm_details"
//四G超速报警 设置页面

const val FOUR_SPEED_ALARM_SET="/four/speed_alarm_set"
//四G无线共享 页面
const val FOUR_G_AND_WIFI="/index/four_g_and_wifi"

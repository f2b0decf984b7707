/*
 * Constant path strings for screens. Each path has the form /group/name, and the group is the
 * first segment: index for device, capture and alarm screens, user for profile and settings, main
 * and app for the main, login and legal pages.
 */
package com.jalnenor.util

//surface
const val LIVE_ACTIVITY = "/index/live"

const val CAPTURE_ACTIVITY = "/index/capture"

const val CAPTURE_DETAIL_ACTIVITY = "/index/capture_detail"

const val ADD_DEVICE_ACTIVITY = "/index/dev"

const val CONNECTING_WIFI_DEV_ACTIVITY = "/index/wifi"

const val BIND_SEC_ACTIVITY = "/index/sec"

const val BIND_MANUAL_ACTIVITY = "/index/bind_manual"

const val DEV_DETAIL_ACTIVITY = "/index/detail"

const val EVENT_ALARM_ACTIVITY = "/index/event_alarm"

const val FOUR_G_AND_WIFI = "/index/four_g_and_wifi"

const val FLOW_ACTIVITY = "/index/flow"

const val TRACK_ACTIVITY = "/index/track"

const val DEV_INFO_ACTIVITY = "/index/dev_info"

const val DEV_MANAGE_ACTIVITY = "/index/dev_manage"

const val DEV_HOME_PAGE_ACTIVITY = "/index/home_page"

const val ALARM_DETAIL_ACTIVITY = "/index/alarm_detail"

const val APP_SCAN = "/index/scan"

/**
 * These two names are lowercase, unlike the others, but their paths keep the /group/name form.
 */
const val index = "/index/index"

//user
const val user = "/user/user"

const val PERSON_INFO_ACTIVITY = "/user/person_info"

const val AVATAR_ACTIVITY = "/user/avatar"

const val NICKNAME_ACTIVITY = "/user/nickname"

const val APP_SETTING = "/user/setting"

const val APP_CACHE = "/user/cache"

const val APP_ABOUT = "/user/about"

//app
const val MAIN = "/main/activity"

/**
 * From here on the group segment is app, while MAIN above uses main.
 */
const val APP_LOGIN = "/app/login"

const val REGISTER = "/app/register"

const val APP_FORGET = "/app/forget"

const val APP_AGREEMENT = "/app/agreement"

const val APP_PRIVACY = "/app/privacy"

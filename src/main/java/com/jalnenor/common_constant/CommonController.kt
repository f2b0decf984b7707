package com.jalnenor.common_constant

/**
 * App-wide switches. mIsDashcamDark is the dashcam night mode, kept in step by AppThemeController.
 */
object CommonController {
    var mIsDashcamDark: Boolean = false

    // Build switches read by the devices tab; nothing sets them, so each keeps false.
    var mIsCarLife: Boolean = false
    var mIsDtLinc: Boolean = false
    var mIsLNDU: Boolean = false
    var mIsUseWifiComponent: Boolean = false
    var mIsLingDu: Boolean = false
    var mIsKaCam: Boolean = false
    var mIsAzDome: Boolean = false
    var mIsBOAT: Boolean = false
    var mIsDriveCam: Boolean = false
    var mIsProViewCam: Boolean = false
    var mIsOverseas: Boolean = false
    var mIsHaveCommunity: Boolean = false
    var mIsHaveCustomer: Boolean = false
    var mIsHaveBell: Boolean = false
    var mIsHaveFence: Boolean = false
    var mIsHaveDevBanner: Boolean = false
    var mIsHavePushService: Boolean = false
    var mIsShowGreetingBgIcon: Boolean = false
    var mIsShowDevNotificationIcon: Boolean = false
    var mIsCheckUpdate: Boolean = false
    var mDevIsShowAd: Boolean = false
    var mHasModifyWifiPassword: Boolean = false
    var mIsDriveCamCN: Boolean = false
    var mIsDekka: Boolean = false
    var mIsHaveTestArea: Boolean = false
    var mIsGearit: Boolean = false
    /** Every recorded video counts as AR-capable (VideoInfoRepository.isVideoSupportAr). */
    var allSupported: Boolean = false

    /** First path segment of the push-id route (/{pathVariable}/api/app-user/registration-id). */
    var pathVariable: String = ""

    /** App-Key header value of the cloud requests; nothing sets it, so it stays "". */
    var mAppReqKey: String = ""

    /**
     * Called once at start, before the theme reads mIsDashcamDark. The switches keep their
     * defaults.
     */
    fun init() {
    }
}

package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.data.bean.yizhi.YzBaseResponse
import com.ld.wifi.dashcam.data.bean.yizhi.YzSdInfo
import com.google.gson.reflect.TypeToken

/**
 * 责任：亿智 SD 卡信息泛型名定义；不承载业务流程控制。
 */
internal class SdInfoType : TypeToken<YzBaseResponse<YzSdInfo>>()

package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.data.bean.yizhi.YzBaseResponse
import com.ld.wifi.dashcam.data.bean.yizhi.YzCameraListInfo
import com.google.gson.reflect.TypeToken

/**
 * 责任：亿智摄像头信息泛型名定义；不承载业务流程控制。
 */
internal class CameraListInfoType : TypeToken<YzBaseResponse<YzCameraListInfo>>()

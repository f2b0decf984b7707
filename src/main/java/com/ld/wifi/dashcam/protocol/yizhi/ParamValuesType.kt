package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.data.bean.yizhi.YzBaseResponse
import com.ld.wifi.dashcam.data.bean.yizhi.YzParamValueItem
import com.google.gson.reflect.TypeToken

/**
 * 责任：亿智参数值列表泛型名定义；不承载业务流程控制。
 */
internal class ParamValuesType : TypeToken<YzBaseResponse<List<YzParamValueItem>>>()

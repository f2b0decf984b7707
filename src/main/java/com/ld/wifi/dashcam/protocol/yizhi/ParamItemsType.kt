package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.data.bean.yizhi.YzBaseResponse
import com.ld.wifi.dashcam.data.bean.yizhi.YzParamItem
import com.google.gson.reflect.TypeToken

/**
 * 责任：亿智参数项列表泛型名定义；不承载业务流程控制。
 */
internal class ParamItemsType : TypeToken<YzBaseResponse<List<YzParamItem>>>()

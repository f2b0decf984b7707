/*
 * Contract for a map that draws a video's GPS track, updates it per frame and reports status via a
 * callback; applyTheme defaults to a no-op.
 */
package com.ld.wifi.dashcam.protocol.map

import com.ld.wifi.dashcam.data.gps.GpsInfoBean

interface IMapCommProtocol {

    fun setNotifyResult(result: (mapStatus: Int?, notifyType: Int?, any: String?) -> Unit)

    //更新按钮UI逻辑
    fun updateUiState(isVisibility: Int)

    //绘制视频轨迹线
    fun drawLine(gpsInfoList: List<GpsInfoBean>)

    //更新地图轨迹线
    fun updateLine(frameIndex: Int)

    fun applyTheme(isDarkMode: Boolean) {
    }

    fun mapLifecycle(event: String)

}

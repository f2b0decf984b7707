package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.haisi.HiCameraDevice

// 按 日期 + 时间 倒序排列
class GalleryHsProtocolHandlerTypeComparator : Comparator<HiCameraDevice> {
    /**
     * first and second are swapped so that later date-time strings sort first.
     */
    override fun compare(first: HiCameraDevice, second: HiCameraDevice): Int {
        val secondTime = second.strNameTime + " " + second.strLiveTime
        val firstTime = first.strNameTime + " " + first.strLiveTime
        return compareValues(secondTime, firstTime)
    }
}

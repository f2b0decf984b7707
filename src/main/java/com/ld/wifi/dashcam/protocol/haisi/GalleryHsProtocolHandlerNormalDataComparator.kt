package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.haisi.HiCameraDevice

// 按 日期 + 时间 倒序排列
class GalleryHsProtocolHandlerNormalDataComparator : Comparator<HiCameraDevice> {
    /**
     * Swapping first and second turns plain string order into descending order, so the newest item comes
     * first.
     */
    override fun compare(first: HiCameraDevice, second: HiCameraDevice): Int {
        val secondTime = second.strNameTime + " " + second.strLiveTime
        val firstTime = first.strNameTime + " " + first.strLiveTime
        return compareValues(secondTime, firstTime)
    }
}

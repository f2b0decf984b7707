package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.haisi.HiCameraDevice

// 按 日期 + 时间 倒序排列
class GalleryHsProtocolHandlerNormalDataComparator : Comparator<HiCameraDevice> {
    /**
     * Swapping p1 and p2 turns plain string order into descending order, so the newest item comes
     * first.
     */
    override fun compare(p1: HiCameraDevice, p2: HiCameraDevice): Int {
        val s1 = p2.strNameTime + " " + p2.strLiveTime
        val s2 = p1.strNameTime + " " + p1.strLiveTime
        return compareValues(s1, s2)
    }
}

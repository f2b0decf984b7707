/*
 * Sends the blue-light command (cmd 6819, value 1 for on, 0 for off), but only when
 * LingduNovatekLiveModelUtil reports an LD06. Other models return without sending a request.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import kotlin.jvm.JvmStatic
import unnamed.DashCamFileService
import unnamed.ResponseSubscriber

/**
 * 控制 LD06 机型的蓝灯开关，其他机型不做处理。
 */
object LingduLd06BlueLightHelper {
    private val repository = DashCamFileService()

    @JvmStatic
    fun ctrlBlueLight(on: Boolean) {
        if (!LingduNovatekLiveModelUtil.isLd06()) return
        val value = if (on) 0x01 else 0x00
        repository.loadWifi(
            0x01,
            6819,
            value,
            object : ResponseSubscriber<CamListCmdBean>() {
                // Both the reply and any error are ignored, so the caller gets no result either
                // way.
                override fun onNextResponse(t: CamListCmdBean) {}

                override fun onErrorResponse(throwable: Throwable) {}
            },
        )
    }
}

/*
 * Handles the camera's reply to a plate-number update without reading the reply body. On success
 * it writes the new plate into the cached Nova settings, logs the operation and reports success.
 * On failure it logs the error message, or "network error" when there is none, and passes the
 * throwable on.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.data.bean.nova.NovaCamBean
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingItemBean
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingListBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import unnamed.ResponseSubscriber

internal class CarPlateNumberCallback(
    private val carPlateNumber: String,
    private val callBack: IProtocolCallBack,
) : ResponseSubscriber<NovaCamBean>() {
    override fun onNextResponse(novaCamBean: NovaCamBean?) {
        // 更新动态设置列表
        for (i in GlobalApplication.novaSettings.indices) {
            // Only the first entry with cmd 6810 is changed. If no entry matches, the cache stays
            // as it is and success is still reported.
            if (GlobalApplication.novaSettings[i].cmd == 6810) {
                ((GlobalApplication.novaSettings[i].menu[0] as NovaCamSettingListBean).option[0] as NovaCamSettingItemBean).id = carPlateNumber
                break
            }
        }
        DashcamSettingOpLogger.logSuccess(
            "car_plate_set",
            "nova/getSetting",
            "key=car_plate cmd=PLATE_NUMBER plate=$carPlateNumber",
        )
        callBack.onSuccess(ProtocolResult.success())
    }

    override fun onErrorResponse(throwable: Throwable) {
        DashcamSettingOpLogger.logFailure(
            "car_plate_set",
            "nova/getSetting",
            "key=car_plate cmd=PLATE_NUMBER plate=$carPlateNumber err=${throwable.message ?: "network error"}",
        )
        callBack.onFail(throwable)
    }
}

/*
 * Handles the device reply to a car plate write. A reply that handler.isSuccessResponse accepts
 * updates the handler's cached value for paramName, logs a success and reports
 * ProtocolResult.success(). Any other reply, or a transport error, is logged as a failure and
 * reported through callBack.onFail. Each outcome makes exactly one callback call.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import unnamed.ResponseSubscriber

/**
 * 责任：处理车牌号写入请求返回，决定缓存回写与上层回调。
 */
internal class CarPlateSubscriber(
    private val handler: LDYZProtocolHandler,
    private val paramName: String,
    private val value: String,
    private val carPlateNumber: String,
    private val callBack: IProtocolCallBack
) : ResponseSubscriber<String>() {
    override fun onNextResponse(t: String) {
        // The cache is updated before callBack.onSuccess, so code run from that callback reads the
        // new value.
        if (handler.isSuccessResponse(t)) {
            handler.updateCachedValue(paramName, value)
            DashcamSettingOpLogger.logSuccess(
                step = "car_plate_set",
                api = "yizhi/setparamvalue",
                message = "key=car_plate param=$paramName plate=$carPlateNumber resp=${DashcamSettingOpLogger.toResultText(t)}"
            )
            callBack.onSuccess(ProtocolResult.success())
            // This return stops the rejection logging and onFail below from also running after a
            // success.
            return
        }
        DashcamSettingOpLogger.logFailure(
            step = "car_plate_set",
            api = "yizhi/setparamvalue",
            message = "key=car_plate param=$paramName plate=$carPlateNumber err=device reject"
        )
        callBack.onFail(Throwable("set car plate fail"))
    }

    override fun onErrorResponse(throwable: Throwable) {
        DashcamSettingOpLogger.logFailure(
            step = "car_plate_set",
            api = "yizhi/setparamvalue",
            message = "key=car_plate param=$paramName plate=$carPlateNumber err=${throwable.message ?: "network error"}"
        )
        callBack.onFail(throwable)
    }
}

/*
 * Reports the result of setting the car plate number through hisnet/setcommparam, logging each
 * outcome with the plate under the car_plate_set tag before notifying the IProtocolCallBack.
 * Network errors pass the original throwable on, while replies are sorted into success, device
 * rejection or unknown response.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import unnamed.ResponseSubscriber

/**
 *
 * @Desc 设置车牌号
 */
class CarPlateNumberSubscriber(private val carPlateNumber: String, private val callBack: IProtocolCallBack) :
    ResponseSubscriber<String>() {
    override fun onErrorResponse(throwable: Throwable) {
        DashcamSettingOpLogger.logFailure(
            "car_plate_set",
            "hisnet/setcommparam",
            "type=CAR_NUM plate=$carPlateNumber err=${throwable.message ?: "network error"}"
        )
        callBack.onFail(throwable)
    }

    override fun onNextResponse(response: String?) {
        when {
            // Success is tested first, so a reply containing both Success and 5555 counts as
            // success.
            response!!.contains("Success") -> {
                DashcamSettingOpLogger.logSuccess(
                    "car_plate_set",
                    "hisnet/setcommparam",
                    "type=CAR_NUM plate=$carPlateNumber resp=${DashcamSettingOpLogger.describeResult(response)}"
                )
                callBack.onSuccess(ProtocolResult.success())
            }

            // A reply with 5555 but no Success is logged as a device rejection and fails with the
            // message dash error; any other text falls through to unknown response.
            response.contains("5555") -> {
                DashcamSettingOpLogger.logFailure(
                    "car_plate_set",
                    "hisnet/setcommparam",
                    "type=CAR_NUM plate=$carPlateNumber err=device reject"
                )
                callBack.onFail(Throwable("dash error"))
            }

            else -> {
                DashcamSettingOpLogger.logFailure(
                    "car_plate_set",
                    "hisnet/setcommparam",
                    "type=CAR_NUM plate=$carPlateNumber err=unknown response"
                )
                callBack.onFail(Throwable("unknown response"))
            }
        }
    }
}

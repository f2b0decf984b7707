/*
 * Handles the reply to a device-info request by storing the parsed YzDeviceInfo on the
 * CameraController, persisting ssid, software version and, for one model marker, the access-point
 * password through SpUtils, and then copying the camera count and current camera id into the
 * controller. Both outcomes write a deviceInfoStatus string tagged with requestId and the
 * completion time. Both also log the time elapsed since startTime. Each then posts a message to
 * the controller's handler 100 ms later, 901 on success and 902 on error, so follow-up work runs
 * on that handler and not inside this callback.
 */
package com.brisarel.motorcyclelib

import com.ld.wifi.dashcam.data.bean.yizhi.YzDeviceInfo
import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4
import unnamed.SpUtils

/**
 * requestId and startTime only feed log lines and the status string, which lets one response be
 * matched to the request that caused it.
 */
class DeviceInfoCallback internal constructor(
    private val requestId: Int,
    private val cameraController: CameraController,
    private val startTime: Long,
) : DeleteCallback {
    override fun onSuccess(result: Any?) {
        Logger4.v("YIZHI_DIAG getDeviceInfo response requestId=" + requestId + ", response=" + result)
        // The cast throws if the result is null or not a YzDeviceInfo, and then no field below is
        // updated.
        cameraController.deviceInfo = result as YzDeviceInfo

        // 记录更新前的镜头信息，用于日志
        val oldCamNum = cameraController.camNum
        val oldCurCamNum = cameraController.curCamNum
        val oldCurcamid = cameraController.curCamId

        // A null ssid is only logged here, and the put below still runs with the null value.
        if (cameraController.deviceInfo?.ssid == null) {
            Logger4.v("YIZHI_DIAG getDeviceInfo null field=device_ssid requestId=" + requestId)
        }
        SpUtils.put(cameraController.activity, "device_ssid", cameraController.deviceInfo?.ssid)
        // The password is stored only when the ssid contains the model marker, so for other ssids
        // any earlier stored password is left as it was.
        if (cameraController.deviceInfo?.ssid != null && cameraController.deviceInfo?.ssid?.contains("LNDU-M200S") == true) {
            if (cameraController.deviceInfo?.ap_pwd == null) {
                Logger4.v("YIZHI_DIAG getDeviceInfo null field=device_pwd requestId=" + requestId)
            }
            SpUtils.put(cameraController.activity, "device_pwd", cameraController.deviceInfo?.ap_pwd)
        }

        if (cameraController.deviceInfo?.softver == null) {
            Logger4.v("YIZHI_DIAG getDeviceInfo null field=device_softver requestId=" + requestId)
        }
        SpUtils.put(cameraController.activity, "device_softver", cameraController.deviceInfo?.softver)
        // curCamNum and camNum both take camnum, and a missing camnum or curcamid becomes 0. For
        // example, a reply without camnum sets both counts to 0.
        cameraController.curCamNum = cameraController.deviceInfo?.camnum ?: 0
        cameraController.camNum = cameraController.deviceInfo?.camnum ?: 0
        cameraController.curCamId = cameraController.deviceInfo?.curcamid ?: 0
        val detectTime = System.currentTimeMillis()
        // Example: requestId 3, ssid X, camnum 2 and curcamid 1 give
        // "success#3@<millis>:ssid=X,camnum=2,curcamid=1".
        cameraController.deviceInfoStatus = ("success#" + requestId + "@" + detectTime + ":ssid=" + cameraController.deviceInfo?.ssid +
                ",camnum=" + cameraController.camNum + ",curcamid=" + cameraController.curCamId
        )
        Logger4.v(
            "YIZHI_DIAG getDeviceInfo success requestId=" + requestId +
                " elapsedMs=" + (System.currentTimeMillis() - startTime) +
                ",ssid=" + cameraController.deviceInfo?.ssid +
                ",camnum=" + cameraController.deviceInfo?.camnum +
                ",curcamid=" + cameraController.deviceInfo?.curcamid +
                ",oldCamNum=" + oldCamNum +
                ",oldCurCamNum=" + oldCurCamNum +
                ",oldCurcamid=" + oldCurcamid
        )
        // The message is posted after every field above is updated, so the handler sees the new
        // values.
        cameraController.handler.sendEmptyMessageDelayed(901, 100L)
    }

    override fun onError(errorNo: Int, strMsg: String?) {
        val detectTime = System.currentTimeMillis()
        // On error, deviceInfo and the camera fields keep their earlier values, and only the
        // status string records the code and message.
        cameraController.deviceInfoStatus = ("error#" + requestId + "@" + detectTime + ":code=" + errorNo + ",message=" + strMsg
        )
        Logger4.v(
            "YIZHI_DIAG getDeviceInfo error requestId=" + requestId +
                " elapsedMs=" + (System.currentTimeMillis() - startTime) +
                ",code=" + errorNo +
                ",message=" + strMsg +
                ",cachedSsid=" + cameraController.deviceSsid +
                ",CamNum=" + cameraController.camNum +
                ",curCamNum=" + cameraController.curCamNum +
                ",curcamid=" + cameraController.curCamId
        )
        cameraController.handler.sendEmptyMessageDelayed(902, 100L)
    }
}

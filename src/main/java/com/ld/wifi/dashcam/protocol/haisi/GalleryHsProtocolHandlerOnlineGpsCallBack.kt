/*
 * Passes a GPS network reply to the protocol callback. Failures still arrive through onSuccess,
 * marked with code 400 and empty data.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.google.gson.Gson
import com.ld.wifi.dashcam.data.gps.GpsInfoBean
import com.ld.wifi.dashcam.data.gps.NetCallBack
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult

class GalleryHsProtocolHandlerOnlineGpsCallBack(val callBack: IProtocolCallBack):NetCallBack{
    override fun onResponseError(error: Any) {
        callBack.onSuccess(ProtocolResult(400, "", ""))
    }

    override fun onResponseSuccess(gpsData: Any) {
        // A reply that contains "error:" in any letter case, or is ten characters or fewer, counts
        // as failed.
        if (gpsData.toString().contains("error:", true)||
            gpsData.toString().length<=10){
            callBack.onSuccess(ProtocolResult(400, "", ""))
        }else {
            val typeToken = GalleryHsProtocolHandlerOnlineGpsListType()
            // The TypeToken subclass keeps the list element type available to Gson.
            val fromJson:List<GpsInfoBean> = Gson().fromJson<List<GpsInfoBean>>(gpsData.toString(), typeToken.type)
            callBack.onSuccess(ProtocolResult(200, "", fromJson))
        }
    }

}

/*
 * Handles the device's reply to a request that turns preview microphone recording on or off,
 * logging every outcome under the preview_mic tag and reporting to an IProtocolCallBack. Only a
 * reply containing Success updates the shared AppConfig.settingsState.micRecording flag, so the
 * cached setting follows what the device accepted rather than what was requested.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import unnamed.AppConfig
import unnamed.ResponseSubscriber

class AudioRecordingToggleSubscriber(
    private val recording: Boolean,
    private val callBack: IProtocolCallBack
) : ResponseSubscriber<String?>() {
    override fun onErrorResponse(throwable: Throwable?) {
        DashcamPreviewOpLogger.logFailure(
            "preview_mic",
            "hisnet/setaudio",
            "key=preview mic=$recording err=${throwable?.message ?: "network error"}"
        )
        callBack.onFail(throwable!!)
    }

    override fun onNextResponse(response: String?) {
        // A null reply fails the safe-call comparison and takes the reject branch, as does any
        // text without Success; either way the failure message is fail. followed by the reply, for
        // example fail.null.
        if (response?.contains("Success") == true) {
            AppConfig.settingsState.micRecording = recording
            DashcamPreviewOpLogger.logSuccess(
                "preview_mic",
                "hisnet/setaudio",
                "key=preview mic=$recording resp=${DashcamPreviewOpLogger.describeResult(response)}"
            )
            callBack.onSuccess(ProtocolResult.success())
        } else {
            DashcamPreviewOpLogger.logFailure(
                "preview_mic",
                "hisnet/setaudio",
                "key=preview mic=$recording err=device reject resp=${DashcamPreviewOpLogger.describeResult(response)}"
            )
            callBack.onFail(Throwable("fail.$response"))
        }
    }
}

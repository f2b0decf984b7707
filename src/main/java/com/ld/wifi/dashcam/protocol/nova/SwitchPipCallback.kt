/*
 * Handles the reply to a picture-in-picture switch. On success it stores the chosen index in the
 * handler's preferences, logs the reply status and returns the index as a string. On failure it
 * logs the error and passes it on.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import unnamed.ResponseSubscriber

internal class SwitchPipCallback(
    private val selectedIndex: Int,
    private val handler: LDNovaProtocolHandler,
    private val pipCmd: Int,
    private val position: Int,
    private val back: IProtocolCallBack,
) : ResponseSubscriber<CamListCmdBean>() {
    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {
        // Both key and value are strings: for example, pipCmd 3028 with selectedIndex 2 stores "2"
        // under "3028". preferencesUtil must already be set on the handler, or this line throws.
        handler.preferencesUtil!!.putString(pipCmd.toString(), selectedIndex.toString())
        DashcamPreviewOpLogger.logSuccess(
            "preview_switch_pip",
            "nova/getWIFI",
            "key=preview position=$position index=$selectedIndex cmd=$pipCmd status=${camListCmdBean?.status}",
        )
        back.onSuccess(ProtocolResult.success(selectedIndex.toString()))
    }

    /**
     * Logs the failure and forwards the throwable to back; the stored index keeps its previous
     * value.
     */
    override fun onErrorResponse(throwable: Throwable?) {
        DashcamPreviewOpLogger.logFailure(
            "preview_switch_pip",
            "nova/getWIFI",
            "key=preview position=$position index=$selectedIndex cmd=$pipCmd err=${throwable?.message ?: "network error"}",
        )
        back.onFail(throwable!!)
    }
}

/*
 * Protocol callback for the playback-start request. It completes or fails the Rx emitter, then
 * either starts the live video view or, in special preview mode, initializes video through the
 * activity.
 */
package com.ld.wifi.dashcam.activity.device

import com.kongzue.dialog.v3.TipDialog
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import io.reactivex.Emitter

internal class PlaybackStartCallback(
        private val emitter: Emitter<Void>,
        private val activity: LDDashCamLiveActivity
) : IProtocolCallBack {

    override fun onFail(throwable: Throwable) {
        emitter.onError(throwable)
    }

    override fun onSuccess(result: ProtocolResult) {
        // The emitter completes before any view work, so subscribers see success even if the
        // preview is slow to start.
        emitter.onComplete()
        if (activity.isSpecialPreview()) {
            activity.initVideoFromCallback(true)
            TipDialog.I()
            return
        }
        activity.binding.liveVideo.start()
        activity.binding.liveVideo.refresh()
        TipDialog.I()

        // Start playback once more after 3 seconds unless the play state is already 3
        activity.handler!!.postDelayed({
            if (activity.playState != 3) {
                activity.binding.liveVideo.start()
                activity.binding.liveVideo.refresh()
            }
        }, 3000L)
    }
}

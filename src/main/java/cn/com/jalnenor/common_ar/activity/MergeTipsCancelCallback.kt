/*
 * Handles a confirmed composition cancel: closes the progress popup if it is showing, stops
 * whichever composer the mode uses, deletes the partial output, then refreshes the screen.
 */
package cn.com.jalnenor.common_ar.activity

import android.util.Log
import unnamed.VideoSaver

internal class MergeTipsCancelCallback(
    private val activity: ARVideoPlayActivity,
) : (String) -> Unit {
    override fun invoke(text: String) {
        Log.i("bieji", "确认取消了合成")
        activity.getMergePopup()?.takeIf { it.isShow() }?.close()
        if (activity.isLnaMode) {
            activity.composeSession?.cancel()
        } else {
            activity.watermarkComposer.stopSynthesize()
        }

        //删除之前的结果
        VideoSaver.deleteFile(activity.outputPath)

        activity.refreshAfterPopup()
    }
}

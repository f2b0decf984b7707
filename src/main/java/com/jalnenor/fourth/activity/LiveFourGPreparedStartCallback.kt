/*
 * A function object that captures a snapshot of the activity's live stream into the photo
 * directory and hands the caller's OutputFileCallback to FFmpegRecorder.
 */
package com.jalnenor.fourth.activity

import unnamed.FFmpegRecorder
import unnamed.AppConstants2

class LiveFourGPreparedStartCallback(private val activity: LiveFourGActivity) :
    (FFmpegRecorder.OutputFileCallback) -> Unit {
    override fun invoke(onPrepared: FFmpegRecorder.OutputFileCallback) {
        FFmpegRecorder.getInstance()
            .captureSnapshotWithCallback(AppConstants2.INSTANCE.photoDir, activity.liveUrl, onPrepared)
    }
}

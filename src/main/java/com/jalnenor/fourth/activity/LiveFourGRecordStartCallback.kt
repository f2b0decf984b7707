/*
 * A function object that starts FFmpeg recording of the activity's live stream into the movie
 * directory, passing "10" and the caller's OutputFileCallback.
 */
package com.jalnenor.fourth.activity

import unnamed.FFmpegRecorder
import unnamed.AppConstants2

class LiveFourGRecordStartCallback(private val activity: LiveFourGActivity) :
    (FFmpegRecorder.OutputFileCallback) -> Unit {
    override fun invoke(onPrepared: FFmpegRecorder.OutputFileCallback) {
        FFmpegRecorder.getInstance()
            .startRecordingWithCallback(AppConstants2.INSTANCE.movieDir, activity.liveUrl, "10", onPrepared)
    }
}

/*
 * Resets progress tracking to -1 sentinels, logs the input and output paths, then starts watermark
 * synthesis from videoPath into outputPath.
 */
package cn.com.jalnenor.common_ar.activity

import unnamed.AppLogger

internal suspend fun ARVideoPlayActivity.startCompose() {
    composeProgress = -1
    presentationTimeMs = -1L
    maxTimeMs = -1L
    lastProgress = -1
    logDurationStage("source-before-compose", videoPath)
    AppLogger.logInfo(
        "bieji [AR_DURATION] compose_start input:$videoPath output:$outputPath"
    )
    watermarkComposer.synthesizeWithImageWatermark(videoPath, outputPath)
}

/*
 * Bridges the downloader's progress listener to the dialog. The reported content length sets the
 * ring's maximum, and each progress report goes, with this segment's emitter, to onSegmentDone,
 * which completes the emitter when done is true.
 */
package com.jalnenor.common_download.community;

import com.jalnenor.common_download.downdialog.ProgressResponseBody;

import io.reactivex.ObservableEmitter;

class DownloadCallback implements ProgressResponseBody.ProgressListener {
    final CommDownloadDialog dialog;
    final ObservableEmitter emitter;

    DownloadCallback(final CommDownloadDialog dialog, final ObservableEmitter emitter) {
        this.dialog = dialog;
        this.emitter = emitter;
    }

    @Override
    public void onLength(long maxProgress) {
        dialog.setMaxProgress(maxProgress);
    }

    @Override
    public void onProgress(long progress, boolean done) {
        dialog.onSegmentDone(progress, done, emitter);
    }
}

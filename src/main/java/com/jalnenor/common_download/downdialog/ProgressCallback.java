/*
 * Forwards a ProgressDownloader's length and progress reports for one DownloadItem to the
 * fragment. It carries that item's emitter so the fragment can complete it when the download is
 * done.
 */
package com.jalnenor.common_download.downdialog;

import io.reactivex.ObservableEmitter;

import unnamed.DownloadItem;

class ProgressCallback implements ProgressResponseBody.ProgressListener {
    final Fragmentdialog_Downloading fragment;
    final ObservableEmitter emitter;
    final DownloadItem item;

    ProgressCallback(final Fragmentdialog_Downloading fragment, final ObservableEmitter emitter,
            final DownloadItem item) {
        this.fragment = fragment;
        this.emitter = emitter;
        this.item = item;
    }

    @Override
    public void onLength(long contentLength) {
        // The fragment keeps only the first length reported after each file finishes.
        fragment.setTotalSize(contentLength);
    }

    @Override
    public void onProgress(long progress, boolean done) {
        fragment.onDownloadSegmentDone(progress, done, emitter, item);
    }
}

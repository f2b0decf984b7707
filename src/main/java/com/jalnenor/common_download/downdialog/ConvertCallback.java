/*
 * Receives the result of one FFmpeg conversion started by
 * Fragmentdialog_Downloading.convertVideoFiles and finishes that file's handling. Before
 * converting, the fragment copies the source into outputDir. On success that copy is deleted and
 * the converted file is saved through processFileInBackground. On error, on API 26 or later, the
 * copy is moved back over the source and the source is saved instead. index is 1-based, so only
 * the callback for the last file of list completes the emitter, and that completion ends the
 * conversion pass.
 */
package com.jalnenor.common_download.downdialog;

import android.os.Build;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import unnamed.LogHelper;

class ConvertCallback implements RxFfmpegUtils.ConvertListener {
    final String outputDir;

    final File sourceFile;

    final Fragmentdialog_Downloading fragment;

    final List list;

    final ObservableEmitter emitter;

    final int index;

    ConvertCallback(final Fragmentdialog_Downloading fragment, final String outputDir, final File sourceFile,
            final int index, final List list, final ObservableEmitter emitter) {
        this.fragment = fragment;
        this.outputDir = outputDir;
        this.sourceFile = sourceFile;
        this.index = index;
        this.list = list;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(String filePath) {
        LogHelper.INSTANCE.logDebug("rxFFmpegUtil onCompletet | filePath:"+filePath);
        try {
            // This local points at the backup copy in outputDir, not at the source file held in
            // the field.
            File sourceFile = new File(outputDir + File.separator + this.sourceFile.getName());
            if (sourceFile.exists()) sourceFile.delete();
            fragment.processFileInBackground(new File(filePath));
        } catch (Exception e) {
            LogHelper.INSTANCE.logError(e.getMessage());
        }
        // The check runs after success or failure alike, so a failed last file still ends the
        // pass.
        if (index == list.size()) {
            emitter.onComplete();
        }
    }

    @Override
    public void onError(String error) {
        LogHelper.INSTANCE.logError("RxFFmpegUtil onError:"+error);
        if (sourceFile.exists()) {
            try {
                // Files.move needs API 26. Below that, nothing is restored and nothing is saved
                // for this file.
                if (Build.VERSION.SDK_INT >= 26) {
                    Files.move(new File(outputDir + File.separator + sourceFile.getName()).toPath(),
                            sourceFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    fragment.processFileInBackground(new File(sourceFile.getPath()));
                }
            } catch (Exception e) {
                LogHelper.INSTANCE.logError(e.getMessage());
            }
        }

        if (index == list.size()) {
            emitter.onComplete();
        }
    }

    @Override
    public void onCancel() {
    }
}

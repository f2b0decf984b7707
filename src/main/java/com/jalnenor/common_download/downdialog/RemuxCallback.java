/*
 * Handles the result of one AAC conversion started by Fragmentdialog_Downloading.remuxFiles. On
 * success it deletes the backup copy of the source in outputDir. On error, on API 26 or later, it
 * moves that backup back over the source. index is 1-based, so only the last file's callback
 * completes the emitter, and that completion ends the remux pass.
 */
package com.jalnenor.common_download.downdialog;

import android.os.Build;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import unnamed.LogHelper;

class RemuxCallback implements RxFfmpegUtils.ConvertListener {
    final String outputDir;
    final File sourceFile;
    final Fragmentdialog_Downloading fragment;
    final List list;
    final ObservableEmitter emitter;
    final int index;

    RemuxCallback(final Fragmentdialog_Downloading fragment, final String outputDir, final File sourceFile,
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
        LogHelper.INSTANCE.logDebug("rxFFmpegUtil | filePath:"+filePath);
        try {
            // This local points at the backup copy in outputDir, not at the source file held in
            // the field.
            File sourceFile = new File(outputDir + File.separator + this.sourceFile.getName());
            if (sourceFile.exists()) sourceFile.delete();
        } catch (Exception e) {
            LogHelper.INSTANCE.logError(e.getMessage());
        }
        if (index == list.size()) {
            emitter.onComplete();
        }
    }

    @Override
    public void onError(String error) {
        LogHelper.INSTANCE.logError("RxFFmpegUtil onError:"+error);

        if (sourceFile.exists()) {
            try {
                // Files.move needs API 26. Below that, the backup stays in outputDir and the
                // source is left as FFmpeg left it.
                if (Build.VERSION.SDK_INT >= 26) {
                    Files.move(new File(outputDir + File.separator + sourceFile.getName()).toPath(),
                            sourceFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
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

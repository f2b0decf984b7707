/*
 * Receives the result of the AAC pass for one MP4 file in renameMp4s. On success it deletes the
 * backup copy in savePath. On failure, if the source still exists, it moves the backup back over
 * the source on API 26+. Neither path saves anything to the album. The callback whose 1-based
 * index equals the list size completes the emitter, which ends the MP4 pass.
 */
package com.jalnenor.common_download.community;

import android.os.Build;

import com.jalnenor.common_download.downdialog.RxFfmpegUtils;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.List;

import unnamed.LogHelper;

class ConvertFallbackCallback implements RxFfmpegUtils.ConvertListener {
    final CommDownloadDialog dialog;
    final String savePath;
    final File file;
    final int index;
    final List list;
    final ObservableEmitter emitter;

    ConvertFallbackCallback(final CommDownloadDialog dialog, final String savePath, final File file, final int index, final List list, final ObservableEmitter emitter) {
        this.dialog = dialog;
        this.savePath = savePath;
        this.file = file;
        this.index = index;
        this.list = list;
        this.emitter = emitter;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(String filePath) {
        LogHelper.INSTANCE.logDebug("rxFFmpegUtil | filePath:" + filePath);
        try {
            File fileCopy = new File(savePath + File.separator + file.getName());
            if (fileCopy.exists()) {
                fileCopy.delete();
            }
        } catch (Exception e) {
            LogHelper.INSTANCE.logError(e.getMessage());
        }
        if (index == list.size()) {
            emitter.onComplete();
        }
    }

    @Override
    public void onError(String chainName) {
        LogHelper.INSTANCE.logError("RxFFmpegUtil onError:" + chainName);
        if (file.exists()) {
            try {
                File fileCopy;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    fileCopy = new File(savePath + File.separator + file.getName());
                    // Restores the backup made in renameMp4s, overwriting whatever is at the
                    // source path.
                    java.nio.file.Files.move(fileCopy.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (Exception e) {
                LogHelper.INSTANCE.logError(e.getMessage());
            }
        }
        if (index == list.size()) {
            emitter.onComplete();
        }
    }
}

/*
 * Receives the result of remuxing one MOV or TS file in convertMovAndTs. On success it deletes the
 * backup copy in savePath and saves the new MP4 to the album. On failure, if the source still
 * exists, it moves the backup back over the source (API 26+ only) and saves that file instead. In
 * either case, the callback whose index equals the list size completes the emitter, which ends the
 * MOV/TS pass.
 */
package com.jalnenor.common_download.community;

import android.os.Build;

import com.jalnenor.common_download.downdialog.RxFfmpegUtils;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.List;

import unnamed.LogHelper;

class ConvertCallback implements RxFfmpegUtils.ConvertListener {
    final CommDownloadDialog dialog;
    final String savePath;
    final File file;
    final int index;
    final List list;
    final ObservableEmitter emitter;

    ConvertCallback(final CommDownloadDialog dialog, final String savePath, final File file, final int index, final List list, final ObservableEmitter emitter) {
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
        // 在 转换成功完成之后 粘贴到相册 + 删除拷贝文件
        try {
            // The backup path is built the same way convertMovAndTs built it: savePath plus the
            // source's file name.
            File copyFile = new File(savePath + File.separator + file.getName());
            if (copyFile.exists()) {
                copyFile.delete();
            }
            dialog.saveToAlbumAsync(new File(filePath));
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    File fileCopy = new File(savePath + File.separator + file.getName());
                    // REPLACE_EXISTING lets the backup overwrite the file still at the source
                    // path, e.g. copy/a.MOV back onto /d/a.MOV.
                    java.nio.file.Files.move(fileCopy.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    dialog.saveToAlbumAsync(new File(file.getPath()));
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

/*
 * Starts an asynchronous GPS-file download for a device video when the current protocol and the
 * entry's metadata qualify. YizhiGpsSupport supplies the remote URL, built from the file-type
 * descriptor, the local file name, built from the video name, and the HTTP client. The file is
 * placed under the video root, and any earlier copy is removed first. A GET is then enqueued, and
 * GpsDownloadCallback writes the body. downloadIfNeeded returns before the download finishes.
 */
package unnamed;

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity;
import com.ld.wifi.dashcam.data.gps.yizhi.YizhiGpsSupport;
import com.ld.wifi.dashcam.util.TypeRecognitionUtil;

import java.io.File;
import java.util.Locale;

import okhttp3.Request;

public final class YizhiGpsDownloadHelper {

    public static final YizhiGpsDownloadHelper INSTANCE = new YizhiGpsDownloadHelper();

    private static final int BUFFER_SIZE = 8 * 1024;

    private YizhiGpsDownloadHelper() {
    }

    public final void downloadIfNeeded(DeviceVideoEntity videoEntity) {
        if (!isDownloadable(videoEntity)) {
            return;
        }

        YizhiGpsSupport gpsSupport = YizhiGpsSupport.INSTANCE;
        String gpsUrl = gpsSupport.resolveGpsDownloadUrl(videoEntity.getFileTypeDesc());
        String localGpsFileName = gpsSupport.resolveLocalGpsFileName(videoEntity.getNameStr());
        // A null local name means the video name is not supported, so nothing is requested; the
        // URL itself is not checked here.
        if (localGpsFileName == null) {
            LogHelper.INSTANCE.logInfo("yizhiGps skip unsupported video name=" + videoEntity.getNameStr());
            return;
        }

        File targetFile = new File(StorageDirs.videoRoot(), localGpsFileName);
        LogHelper.INSTANCE.logDebug("yizhiGps start video=" + videoEntity.getNameStr()
                + " url=" + gpsUrl
                + " local=" + targetFile.getAbsolutePath());

        ensureParentDir(targetFile);
        // A failed delete is only logged; opening the FileOutputStream in the callback truncates
        // the file anyway.
        if (targetFile.exists() && !targetFile.delete()) {
            LogHelper.INSTANCE.logInfo("yizhiGps replace failed, continue overwrite name=" + localGpsFileName);
        }

        Request request = new Request.Builder()
                .url(gpsUrl)
                .get()
                .build();

        gpsSupport.getHttpClient().newCall(request).enqueue(new GpsDownloadCallback(videoEntity, targetFile));
    }

    private void ensureParentDir(File file) {
        File parent = file.getParentFile();
        if (parent == null) {
            return;
        }
        if (!parent.exists()) {
            // The mkdirs result is ignored; if the directory cannot be made, the callback's file
            // open fails and is logged there.
            parent.mkdirs();
        }
    }

    /**
     * Only Yizhi-protocol entries with a GPS descriptor that are not pictures qualify.
     */
    private boolean isDownloadable(DeviceVideoEntity entity) {
        if (AppConfig.currentProtocol != TypeRecognitionUtil.Protocols.YI_ZHI) {
            return false;
        }
        if (kotlin.text.StringsKt.isBlank(entity.getFileTypeDesc())) {
            return false;
        }
        // File type 3 is rejected regardless of its name, while other types are rejected only for
        // .jpg or .jpeg names.
        if (entity.getFileType() == 3) {
            return false;
        }
        // Locale.ROOT keeps lowercasing independent of the device locale, so "CLIP.JPG" becomes
        // "clip.jpg" and is rejected.
        String lowerName = entity.getNameStr().toLowerCase(Locale.ROOT);
        return !(lowerName.endsWith(".jpg")
                || lowerName.endsWith(".jpeg"));
    }
}

/*
 * OkHttp callback that streams a GPS download response into a target file and logs each outcome
 * under the video's name. A network failure, a non-success status or a missing body is only
 * logged. A read or write failure also deletes the partly written file.
 */
package unnamed;

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class GpsDownloadCallback implements Callback {

    final DeviceVideoEntity videoEntity;
    final File targetFile;

    GpsDownloadCallback(DeviceVideoEntity videoEntity, File targetFile) {
        this.videoEntity = videoEntity;
        this.targetFile = targetFile;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogHelper.INSTANCE.logError("yizhiGps failed video=" + videoEntity.getNameStr()
                + " error=" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The response is closed on every path.
        try (Response closedResponse = response) {
            // isSuccessful is true only for codes 200–299; any other code returns before the
            // target file is opened, so it is never created or truncated.
            if (!response.isSuccessful()) {
                LogHelper.INSTANCE.logError("yizhiGps httpError video=" + videoEntity.getNameStr()
                        + " code=" + response.code());
                return;
            }

            ResponseBody body = response.body();
            if (body == null) {
                LogHelper.INSTANCE.logError("yizhiGps emptyBody video=" + videoEntity.getNameStr());
                return;
            }

            try {
                // Both streams close before the size is logged, so targetFile.length() reflects
                // everything that was written.
                try (InputStream inputStream = body.byteStream();
                     FileOutputStream fos = new FileOutputStream(targetFile)) {
                    int length;
                    // The body is copied in 8 KB chunks until read returns -1 at end of stream;
                    // only the bytes actually read, length, are written.
                    byte[] buffer = new byte[8192];

                    while ((length = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }

                    fos.flush();
                }

                LogHelper.INSTANCE.logDebug("yizhiGps success video=" + videoEntity.getNameStr()
                        + " size=" + targetFile.length());
            } catch (Exception e) {
                // Reached on a failure to open, read or write; the result of delete is ignored,
                // and the error is only logged.
                targetFile.delete();
                LogHelper.INSTANCE.logError("yizhiGps writeFailed video=" + videoEntity.getNameStr()
                        + " error=" + e.getMessage());
            }
        }
    }
}

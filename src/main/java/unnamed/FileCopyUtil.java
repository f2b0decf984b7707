/*
 * Copies streams into files, mainly assets into the app cache under a -pdfview.pdf suffix.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyUtil {

    private FileCopyUtil() {
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, overwriting destination; it closes the
     * caller's input stream, and the nested finally still closes the output if closing the input
     * throws.
     */
    public static void copyStream(InputStream inputStream, File destination) throws IOException {
        OutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(destination);
            final byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        }
    }

    public static File copyAssetToCache(Context context, String assetName) throws IOException {
        // E.g. asset docs/a.pdf becomes docs/a.pdf-pdfview.pdf inside the cache directory, so a
        // name with a slash needs its folder created first.
        File cacheFile = new File(context.getCacheDir(), assetName + "-pdfview.pdf");

        if (assetName.contains("/")) {
            cacheFile.getParentFile().mkdirs();
        }
        copyStream(context.getAssets().open(assetName), cacheFile);

        return cacheFile;
    }
}

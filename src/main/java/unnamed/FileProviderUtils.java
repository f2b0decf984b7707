package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * content:// URIs for the app's files, to hand to other apps (share).
 */
public final class FileProviderUtils {
    private FileProviderUtils() {
    }

    /** Through the app's file provider ("<package>.fileProvider"). */
    public static Uri getFileProviderUri(Context context, File file) {
        String authority = context.getPackageName() + ".fileProvider";
        return FileProvider.getUriForFile(context, authority, file);
    }
}

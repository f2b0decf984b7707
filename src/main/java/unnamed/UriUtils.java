package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.privemex.global.GlobalApplication;

/**
 * Turns a picker's content:// or file:// address into a file path.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /** True when the text is a content:// or file:// address rather than a plain path. */
    public static boolean isUri(String path) {
        return path != null && (path.startsWith(ContentResolver.SCHEME_CONTENT + "://")
                || path.startsWith(ContentResolver.SCHEME_FILE + "://"));
    }

    /** The file path behind the address, or null when the media store has none. */
    public static String uriToPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = GlobalApplication.getContext().getContentResolver()
                .query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            Logger4.e("UriUtils", "uriToPath: " + e.getMessage());
        }
        return null;
    }
}

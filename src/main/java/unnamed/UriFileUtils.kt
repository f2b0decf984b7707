package unnamed

import android.content.ContentResolver
import android.net.Uri
import cn.com.privemex.global.GlobalApplication
import java.io.File

/**
 * Picked media may come as a content:// or file:// URI rather than a plain path; uploads and
 * readers need a file.
 */
object UriFileUtils {

    /** True when the text is a content:// or file:// URI rather than a plain path. */
    @JvmStatic
    fun isUriFile(path: String?): Boolean =
        path != null && (path.startsWith(ContentResolver.SCHEME_CONTENT + "://") || path.startsWith(ContentResolver.SCHEME_FILE + "://"))

    /** The file behind the URI: its own path for file://, else a copy in the cache folder. */
    @JvmStatic
    fun uriToFile(uri: Uri): File {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return File(uri.path ?: "")
        }
        val context = GlobalApplication.getContext()
        val name = uri.lastPathSegment?.substringAfterLast('/') ?: "picked_${System.currentTimeMillis()}"
        val file = File(context.cacheDir, name)
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        return file
    }
}

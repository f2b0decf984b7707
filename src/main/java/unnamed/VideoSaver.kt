/*
 * Moves a recorded video into the shared gallery. Before Android Q it copies the file into
 * DCIM/<packageName> and asks the media scanner to index it. On Q and later it inserts a
 * MediaStore video row, streams the bytes into it and sets IS_PENDING to 0. Failures are printed
 * and reported as false instead of being thrown.
 */
package unnamed

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files

object VideoSaver {
    private fun copyFileToUri(
        context: Context,
        resolver: ContentResolver,
        file: File,
        uri: Uri,
    ) {
        // Bytes are copied only when the device is Q or later; otherwise nothing is written and
        // the source file stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // If openOutputStream returns null, the !! throws, and insertIntoMediaStore catches
            // that and returns false.
            val output = resolver.openOutputStream(uri)!!
            output.use { Files.copy(file.toPath(), it) }
            // Because the source is deleted here, the later deleteFile call in
            // insertIntoMediaStore finds no file and returns false.
            file.delete()
        }
    }

    private fun buildVideoValues(
        context: Context,
        file: File,
        nowMillis: Long,
    ): ContentValues =
        ContentValues().apply {
            // RELATIVE_PATH exists only from Q on. For a package named x.y the video goes under
            // DCIM/x.y.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM + File.separator + context.packageName,
                )
            }
            put(MediaStore.MediaColumns.TITLE, file.name)
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            put(MediaStore.MediaColumns.DATE_TAKEN, nowMillis)
            put(MediaStore.MediaColumns.DATE_MODIFIED, nowMillis)
            put(MediaStore.MediaColumns.DATE_ADDED, nowMillis)
            // The size is read from the source file before any bytes are copied.
            put(MediaStore.MediaColumns.SIZE, file.length())
        }

    private fun insertIntoMediaStore(
        context: Context,
        filePath: String,
    ): Boolean =
        try {
            val resolver = context.contentResolver
            val file = File(filePath)
            val values = buildVideoValues(context, file, System.currentTimeMillis())

            // A null row URI makes the !! below throw, which sends control to the catch and
            // returns false.
            val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            copyFileToUri(context, resolver, file, uri!!)

            // The map is cleared so the update writes only IS_PENDING = 0.
            values.clear()
            values.put(MediaStore.Video.Media.IS_PENDING, 0)
            context.contentResolver.update(uri, values, null, null)

            // Ask the media scanner to pick up the new entry
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            deleteFile(filePath)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    private fun copyToPublicDcim(
        context: Context,
        filePath: String,
    ): Boolean {
        // The DCIM/<packageName> folder is created here when it is missing.
        val picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val oldFile = File(filePath)
        val newFile = File(picDir, context.packageName + File.separator + oldFile.name)
        // If the folder cannot be created, FileOutputStream throws and the method returns false.
        newFile.parentFile?.mkdirs()
        var inputStream: FileInputStream? = null
        var outputStream: BufferedOutputStream? = null
        try {
            inputStream = FileInputStream(oldFile)
            outputStream = BufferedOutputStream(FileOutputStream(newFile))
            val buffer = ByteArray(1024)
            var len: Int
            // read returns -1 at end of file, which ends the loop.
            while (inputStream.read(buffer).also { len = it } > 0) {
                outputStream.write(buffer, 0, len)
            }
            // Closing here flushes the buffered bytes before the scan. The null stops finally from
            // closing it a second time.
            outputStream.close()
            outputStream = null
            MediaScannerConnection
                .scanFile(
                    context,
                    arrayOf(newFile.absolutePath),
                    arrayOf("video/*"),
                ) { path, uri -> }
            // The source is removed only after the whole copy has been written.
            deleteFile(filePath)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun deleteFile(path: String): Boolean {
        val file = File(path)
        // Directories and missing paths give false and are left untouched.
        return if (file.isFile && file.exists()) {
            file.delete()
        } else {
            false
        }
    }

    /**
     * Picks the copy path by SDK level: below Q it writes to public DCIM directly, otherwise it
     * goes through MediaStore.
     */
    fun saveVideo(
        context: Context,
        videoFile: String,
    ): Boolean =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            copyToPublicDcim(context, videoFile)
        } else {
            insertIntoMediaStore(context, videoFile)
        }
}

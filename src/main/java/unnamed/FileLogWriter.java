/*
 * Appends each log line, prefixed by a millisecond timestamp, to one file and empties that file
 * first whenever the new line would push it past a byte limit. log is synchronized, so concurrent
 * calls on one instance write whole lines in turn. A failure is reported to Logcat and never
 * reaches the caller.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class FileLogWriter implements com.orhanobut.logger.FormatStrategy {
    @NonNull
    private final File file;
    /**
     * The limit is in bytes, compared against the file length plus the UTF-8 size of the new line.
     */
    private final long maxSize;

    public FileLogWriter(@NonNull File file, long maxSize) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
        this.maxSize = maxSize;
    }

    @Override
    public synchronized void log(int level, @Nullable String tag, @NonNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Throwable error = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK);
            String fullMessage = sdf.format(new Date());
            fullMessage = fullMessage + ":" + message + System.lineSeparator();
            byte[] bytes = fullMessage.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            // The size counts UTF-8 bytes, matching File.length: with maxSize 1000, a 990-byte
            // file and a 20-byte line, 1010 > 1000, so the file is emptied and ends at 20 bytes.
            int size = bytes.length;
            // Truncate the file before appending once it would exceed the size limit
            if (this.file.length() + size > this.maxSize) {
                FilesKt.writeText(this.file, "", Charsets.UTF_8);
            }
            FilesKt.appendText(this.file, fullMessage, Charsets.UTF_8);
        } catch (Throwable e) {
            // Throwable also catches Errors, so the caller sees no failure.
            error = e;
        }

        if (error != null) {
            Log.e("LogHelper", "write log file failed", error);
        }
    }
}

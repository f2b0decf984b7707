/*
 * Passes result callbacks to a Handler, and writes queued strings to rolling CSV files. onResult
 * queues its third argument as the message object, with the int as its what code, so the work runs
 * on the handler's looper thread rather than the caller's. CsvLogWriter is a Handler. For each
 * message it picks a numbered file named logs_N.csv in its directory and appends the message
 * string to it. It keeps using the newest file until that file reaches maxFileSize bytes. I/O
 * errors are swallowed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AsyncLogger implements ResultCallback {
    @NonNull
    private final Handler handler;

    public AsyncLogger(@NonNull Handler handler) {
        this.handler = Checks.checkNotNull(handler);
    }

    @Override
    public void onResult(int i, @Nullable String str, @NonNull String administrationIds) {
        Checks.checkNotNull(administrationIds);
        Handler handler = this.handler;
        // The middle str argument is not forwarded; only i and administrationIds reach the
        // handler.
        handler.sendMessage(handler.obtainMessage(i, administrationIds));
    }

    static class CsvLogWriter extends Handler {
        @NonNull
        private final String directory;
        /**
         * Byte limit compared with File.length(); a value of zero or less makes every message
         * start a new file.
         */
        private final int maxFileSize;

        CsvLogWriter(@NonNull Looper looper, @NonNull String path, int maxSize) {
            super(Checks.checkNotNull(looper));
            this.directory = Checks.checkNotNull(path);
            this.maxFileSize = maxSize;
        }

        // Reuses the last existing numbered file while it is below the size limit,
        // otherwise returns the next free file name.
        private File resolveLogFile(@NonNull String str, @NonNull String str2) {
            File file;
            Checks.checkNotNull(str);
            Checks.checkNotNull(str2);
            File file2 = new File(str);
            if (!file2.exists()) {
                file2.mkdirs();
            }
            int i = 0;
            File file3 = new File(file2, String.format("%s_%s.csv", str2, Integer.valueOf(0)));
            File file4 = null;
            // The scan stops at the first missing index. With logs_0 and logs_1 present, file4
            // ends as logs_1 and file3 as logs_2, so logs_1 is returned while it is shorter than
            // maxFileSize, and logs_2 otherwise. With no files, file4 stays null and logs_0 is
            // used.
            while (file3.exists()) {
                i++;
                file = new File(file2, String.format("%s_%s.csv", str2, Integer.valueOf(i)));
                file4 = file3;
                file3 = file;
            }
            return (file4 == null || file4.length() >= this.maxFileSize) ? file3 : file4;
        }

        private void write(@NonNull FileWriter fileWriter, @NonNull String str) throws IOException {
            Checks.checkNotNull(fileWriter);
            Checks.checkNotNull(str);
            fileWriter.append(str);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            FileWriter fileWriter = null;
            // Only obj is read; the what code set by onResult is ignored here.
            String str = (String) msg.obj;
            File logFile = resolveLogFile(this.directory, "logs");
            try {
                // true opens the file in append mode, so the rows already in a reused file are
                // kept.
                FileWriter fileWriter2 = new FileWriter(logFile, true);
                try {
                    write(fileWriter2, str);
                    fileWriter2.flush();
                    fileWriter2.close();
                } catch (IOException e) {
                    fileWriter = fileWriter2;
                    if (fileWriter != null) {
                        try {
                            fileWriter.flush();
                            fileWriter.close();
                        } catch (IOException e2) {
                        }
                    }
                }
            } catch (IOException e3) {
                // the log file could not be opened; the message is dropped
            }
        }
    }
}

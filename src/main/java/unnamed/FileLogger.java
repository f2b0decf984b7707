package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Hands each log line to the handler as a message whose what is the level and whose obj is the
 * text, so the work happens on the handler's thread.
 */
public class FileLogger implements ResultCallback {

    @NonNull
    private final Handler handler;

    public FileLogger(@NonNull Handler handler) {
        super();
        this.handler = Checks.notNull(handler);
    }

    @Override
    public void onResult(int level, @Nullable String tag, @NonNull String stringArgs) {
        Checks.notNull(stringArgs);

        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(level, stringArgs));
    }

    /**
     * Writes log lines to CSV files in a directory.
     * Starts a new file once the latest one reaches the size limit.
     */
    static class LogWriterHandler extends Handler {

        @NonNull
        private final String directory;

        private final int maxFileSize;

        /**
         * Creates a LogWriterHandler to write and manage logs to files.
         *
         * @param looper a background looper
         * @param dir a directory to save log to
         * @param maxFileSize maximum size of each log file (in bytes)
         */
        LogWriterHandler(@NonNull Looper looper, @NonNull String dir, int maxFileSize) {
            super(Checks.notNull(looper));

            this.directory = Checks.notNull(dir);
            this.maxFileSize = maxFileSize;
        }

        /**
         * Returns the file to log to: the latest one, or a new one if the latest is full.
         */
        private File nextLogFile(@NonNull String dir, @NonNull String logFilePrefix) {
            Checks.notNull(dir);
            Checks.notNull(logFilePrefix);

            // Files are named logs_0.csv, logs_1.csv and so on, and the scan stops at the first
            // missing index. Example: with logs_0 and logs_1 present and a 4096-byte limit, a
            // 2000-byte logs_1 is reused, while a 5000-byte one leads to logs_2.csv.
            int logIndex = 0;

            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            File file = new File(dirFile, String.format("%s_%s.csv", logFilePrefix, logIndex));

            File lastFile = null;
            while (file.exists()) {
                logIndex++;
                lastFile = file;
                file = new File(dirFile, String.format("%s_%s.csv", logFilePrefix, logIndex));
            }

            // A file exactly at maxFileSize counts as full.
            if (lastFile != null && lastFile.length() < maxFileSize){
                file = lastFile;
            }

            return file;
        }

        /**
         * Writes a log item to file.
         */
        private void writeLine(@NonNull FileWriter fw, @NonNull String item) throws IOException {
            Checks.notNull(fw);
            Checks.notNull(item);
            fw.append(item);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only the text is written. The level in msg.what is ignored and no line separator is
            // added.
            String logLine = (String) msg.obj;
            File file = nextLogFile(directory, "logs");

            FileWriter fw = null;
            try {
                // Opened in append mode. The directory scan repeats for every message.
                fw = new FileWriter(file, true);
                writeLine(fw, logLine);
                fw.flush();
                fw.close();
            } catch (IOException e) {
                if (fw != null) {
                    try {
                        fw.flush();
                        fw.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}

/*
 * Logger adapter that accepts every message and forwards it to a CSV format strategy built once
 * with the given tag.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LogWriter implements com.orhanobut.logger.LogAdapter {

    @NonNull
    private final com.orhanobut.logger.FormatStrategy logger;

    public LogWriter(String tag) {
        logger = com.orhanobut.logger.CsvFormatStrategy.newBuilder().tag(tag).build();
    }

    @Override
    public boolean isLoggable(int priority,@Nullable String tag) {
        // No filtering: every priority and tag passes.
        return true;
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String msg) {
        logger.log(priority, tag, msg);
    }
}

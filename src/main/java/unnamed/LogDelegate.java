/*
 * Adapts a LogPrinter to Logger3: every priority and tag is reported loggable, and println
 * forwards unchanged to either the hub's shared printer or a wrapped supplied one.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LogDelegate implements Logger3 {
    @NonNull private final LogPrinter logger;

    public LogDelegate() {
        logger = LoggerHub.getInstance().getPrinter();
    }

    public LogDelegate(@NonNull LogPrinter logger) {
        this.logger = LogWrappers.wrap(logger);
    }

    @Override public boolean isLoggable(int priority, @Nullable String tag) {
        return true;
    }

    @Override public void println(int priority, @Nullable String tag, @NonNull String content) {
        logger.println(priority, tag, content);
    }
}

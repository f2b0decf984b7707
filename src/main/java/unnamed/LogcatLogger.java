/*
 * Writes log messages and throwable stack traces to Android logcat at a caller-chosen priority. It
 * also holds a level that must lie between 2 and 7, the range of android.util.Log's priority
 * constants from VERBOSE to ASSERT. The three-argument constructor uses the default level 3 when
 * bit 0 of its mask is set, and the no-argument constructor relies on that.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 将日志发送到日志本的标准日志记录器。
 */
public final class LogcatLogger implements LevelLogger {
    private int level;

    @JvmOverloads
    public LogcatLogger() {
        // A mask of 1 selects the default, so the level argument 0 is ignored and the logger
        // starts at 3.
        this(0, 1, null);
    }

    @JvmOverloads
    public LogcatLogger(int level) {
        // Although the field is assigned first, an out-of-range level still throws from the
        // constructor, so no instance is returned.
        this.level = level;
        this.validateLevel(level);
    }

    // mask 第 0 位置位时使用默认级别 3 (Log.DEBUG)
    public LogcatLogger(int level, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 3 : level);
    }

    private final void validateLevel(int level) {
        boolean invalid;
        if (2 <= level && 7 >= level) {
            invalid = false;
        } else {
            invalid = true;
        }

        if (invalid) {
            String message = "Invalid log level: " + level;
            throw new IllegalArgumentException(message.toString());
        }
    }

    @Override
    public void log(@NotNull2 String tag, int level, @Nullable String message, @Nullable Throwable throwable) {
        if (message != null) {
            Log.println(level, tag, message);
        }

        if (throwable != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);

            String stackTrace = stringWriter.toString();
            Log.println(level, tag, stackTrace);
        }

    }

    @Override
    public void setLevel(int level) {
        // Validates before assigning, so a rejected level leaves the previous one in place.
        this.validateLevel(level);
        this.level = level;
    }

    @Override
    public int getLevel() {
        return this.level;
    }
}

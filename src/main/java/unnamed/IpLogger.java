package unnamed;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

/**
 * The app's log front: forwards to the Logger library and its adapters (console, file).
 */
public final class IpLogger {

    private IpLogger() {
    }

    /**
     * Adds adapter as a further log output.
     */
    public static void init(LogAdapter adapter) {
        Logger.addLogAdapter(adapter);
    }

    public static void addLogAdapter(LogAdapter adapter) {
        Logger.addLogAdapter(adapter);
    }

    public static void clearLogAdapters() {
        Logger.clearLogAdapters();
    }

    public static Printer tag(String tag) {
        return Logger.t(tag);
    }

    public static void d(String message, Object... args) {
        Logger.d(message, args);
    }

    public static void e(String message, Object... args) {
        Logger.e(message, args);
    }

    public static void info(String message, Object... args) {
        Logger.i(message, args);
    }

    public static void verbose(String message, Object... args) {
        Logger.v(message, args);
    }

    public static void warn(String message, Object... args) {
        Logger.w(message, args);
    }

    /**
     * Logs message at debug level.
     */
    public static void log(String message) {
        Logger.d(message);
    }
}

/*
 * Static logging facade over IpLogger, plus a one-time setup. Every log method checks its
 * arguments for null through Kotlin's Intrinsics and then forwards to IpLogger, some under a
 * caller-given tag. initialize replaces all IpLogger adapters with an Android log adapter using a
 * pretty format with one method line, and when it can it adds a disk adapter that writes to a file
 * under the app's external Downloads files directory, or under the internal files directory. A
 * failure while setting up the file side is logged, and the helper is still marked initialized.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Environment;

import java.io.File;


public final class LogHelper {
    @NonNull
    public static final LogHelper INSTANCE = new LogHelper();

    @NonNull
    private static final String TAG = "LogHelper";

    /**
     * Volatile so that the unlocked read in initialize sees a value another thread wrote inside
     * the lock.
     */
    private volatile static boolean initialized;

    private LogHelper() {}

    public static void logDebug(@NonNull String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Untagged debug output goes out with a fixed prefix placed before msg.
        IpLogger.d("aaabbb " + msg);        
    }

    /**
     * The TAG parameter shadows the static TAG field, so the caller's tag is used rather than the
     * class's own.
     */
    public static void logDebugTagged(@NonNull String TAG, @NonNull String msg) {
        Intrinsics.checkNotNullParameter(TAG, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        IpLogger.tag(TAG).d(msg, new Object[0]);
    }

    public static void logError(@NonNull String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        IpLogger.e(msg);
    }

    public static void logErrorTagged(@NonNull String TAG, @NonNull String msg) {
        Intrinsics.checkNotNullParameter(TAG, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        IpLogger.tag(TAG).e(msg);
    }

    public static void logInfo(@NonNull String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        IpLogger.info(msg);
    }

    public static void logInfoTagged(@NonNull String TAG, @NonNull String msg) {
        Intrinsics.checkNotNullParameter(TAG, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        IpLogger.tag(TAG).i(msg);
    }

    public final void initialize(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Once setup is done, later calls log a skip message and return without taking the lock.
        if (initialized) {
            logDebug("LogHelper init skipped: already initialized");
            return;
        }
        synchronized (this) {
            // Checked again under the lock, so that of two threads that both passed the first
            // check, the second returns here and adapters are not added twice.
            if (initialized) {
                return;
            }
            // Removing the existing adapters first keeps an earlier set of adapters from
            // duplicating every line.
            IpLogger.clearLogAdapters();
            com.orhanobut.logger.FormatStrategy loggerHub = com.orhanobut.logger.PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(false)
                    .methodCount(1)
                    .methodOffset(1)
                    .tag(TAG)
                    .build();
            Intrinsics.checkNotNullExpressionValue(loggerHub, "build(...)");
            IpLogger.addLogAdapter(new LogUtilImpl(loggerHub));
            Context appContext = context.getApplicationContext();
            Throwable error = null;
            try {
                // getExternalFilesDir returns null when shared storage is not available, so the
                // internal files directory is used instead.
                File logsDir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (logsDir == null) {
                    logsDir = appContext.getFilesDir();
                }
                File dir = new File(logsDir, "logger");
                // A failed mkdirs throws into the catch below, which disables only the file
                // adapter; the Android log adapter added above stays active.
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IllegalStateException(("cannot create log directory: " + dir).toString());
                }
                File file = new File(dir, "lndu.log");
                IpLogger.addLogAdapter(new com.orhanobut.logger.DiskLogAdapter(new FileLogWriter(file, 1048576L)));
                logInfo("LogHelper file adapter ready: " + file.getAbsolutePath());
            } catch (Throwable throwable) {
                error = throwable;
            }
            if (error != null) {
                INSTANCE.logError("LogHelper file adapter disabled: " + error.getMessage());
            }
            // Set even after a failure on the file side, so later calls never retry the file
            // adapter.
            initialized = true;
            INSTANCE.logInfo("LogHelper initialized");
        }
    }

    public static void logErrorSimple(@NonNull String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        IpLogger.e(msg);
    }

    public static void logDebugNamed(@NonNull String TAG, @NonNull String msg) {
        Intrinsics.checkNotNullParameter(TAG, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        IpLogger.tag(TAG).d(msg, new Object[0]);
    }

    public static void logErrorPlain(@NonNull String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        IpLogger.e(msg);
    }

    public static void logErrorTaggedAlt(@NonNull String TAG, @NonNull String msg) {
        Intrinsics.checkNotNullParameter(TAG, "TAG");
        Intrinsics.checkNotNullParameter(msg, "msg");
        IpLogger.tag(TAG).e(msg);
    }

    public static void logVerboseTagged(@NonNull String TAG, @NonNull String msg) {
        Intrinsics.checkNotNullParameter(TAG, "TAG");
        Intrinsics.checkNotNullParameter(msg, "msg");
        IpLogger.tag(TAG).v(msg);
    }

    public static void logFatal(@NonNull String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        IpLogger.verbose(msg);
    }

    public static void logVerbose(@NonNull String TAG, @NonNull String msg) {
        Intrinsics.checkNotNullParameter(TAG, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        IpLogger.tag(TAG).v(msg);
    }

    public static void logWarning(@NonNull String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        IpLogger.warn(msg);
    }

    public static void logWarningTagged(@NonNull String TAG, @NonNull String msg) {
        Intrinsics.checkNotNullParameter(TAG, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        IpLogger.tag(TAG).w(msg);
    }
}

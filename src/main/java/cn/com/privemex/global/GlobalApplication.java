package cn.com.privemex.global;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

/**
 * Base application of the app: keeps the running application instance so that code without a
 * context can reach it. The instance is null until onCreate has run.
 */
public class GlobalApplication extends Application {

    private static GlobalApplication instance;
    private static Handler handler;
    private static int mainThreadId;
    /** Set while the remote live view opens the local album, so its pause does not end the live view. */
    public static boolean isLocalAlbumOpen;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // onCreate runs on the main thread: its handler and thread id are kept for later callers.
        handler = new Handler(Looper.getMainLooper());
        mainThreadId = Process.myTid();
    }

    /**
     * Returns the application instance.
     */
    public static GlobalApplication c() {
        return instance;
    }

    public static GlobalApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Handler of the main thread; null until onCreate has run.
     */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * Thread id of the main thread, taken in onCreate.
     */
    public static int getMainThreadId() {
        return mainThreadId;
    }
}

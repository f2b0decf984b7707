/*
 * Reports the CPU time used by the calling thread, in milliseconds, straight from
 * SystemClock.currentThreadTimeMillis.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.NonNull;

/**
 * 运行在当前线程的CPU执行时间。注意，它仅记录当前活动线程所需的CPU时间，不包括设备上其他线程的CPU时间。
 */

public final class ThreadTimeUtils {

    @InternalApi
    public static long currentThreadTimeMillis(@NonNull ThreadContext threadContext) {
        return SystemClock.currentThreadTimeMillis();
    }
}

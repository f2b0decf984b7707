/*
 * Runs tasks one at a time, in submission order, on one background thread held by a lazily created
 * singleton. It has its own executor, separate from GsCacheThreadPoolUtil, so tasks here never
 * wait behind tasks there. After shutThreadPoolDown, the next addThreadRunnable builds a new
 * executor.
 */
package cn.com.jalnenor.dashcam.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 计算工具，单线程计算。
 */
public class MStarCacheThreadPoolUtil {
    /**
     * Assigned in the private constructor, which runs once when utilHolder is first loaded. After
     * that, only the synchronized methods replace it.
     */
    private static ExecutorService singleThreadPool;

    private MStarCacheThreadPoolUtil() {
        singleThreadPool = Executors.newSingleThreadExecutor();
    }

    /**
     * 获取当前工具类
     */
    public static MStarCacheThreadPoolUtil getInstance() {
        return utilHolder.instance;
    }

    private static class utilHolder {
        private static final MStarCacheThreadPoolUtil instance = new MStarCacheThreadPoolUtil();
    }

    /**
     * 添加一个计算任务，已有任务的情况下会加入队列
     */
    public synchronized void addThreadRunnable(Runnable runnable) {
        // A shut-down executor rejects work, so a fresh one takes its place.
        if (singleThreadPool.isShutdown()) {
            singleThreadPool = Executors.newSingleThreadExecutor();
        }
        singleThreadPool.execute(runnable);
    }

    /**
     * 停止全部任务
     */
    public synchronized void shutThreadPoolDown() {
        if (singleThreadPool.isShutdown()) {
            return;
        }
        // Interrupts the running task and discards any queued ones.
        singleThreadPool.shutdownNow();
    }
}

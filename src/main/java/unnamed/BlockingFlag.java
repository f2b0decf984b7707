/*
 * A closed-or-open gate kept on this object's monitor: threads park in the block methods until
 * open() sets the flag and wakes every waiter with notifyAll, and reset() closes it again for
 * later callers. Each method is synchronized, so reads and writes of the flag are ordered with
 * wait and notify. Only the timed wait reads the injected clock.
 */
package unnamed;

/**
 * BlockingFlag 是一个类似于开关的同步辅助类，允许一个或多个线程等待，直到某些操作已经完成。
 *
 * <p>BlockingFlag 初始化为关闭(closed)状态，阻塞直到 {@link #open()} 才能打开。
 */
public class BlockingFlag {
    private final TimeSource clock;
    /**
     * Starts false, so a new flag is closed; it is read and written only while holding this
     * object's monitor.
     */
    private boolean open;

    /**
     * 创建设置为关闭(closed)的阻塞标志
     */
    public BlockingFlag() {
        this(TimeSource.SYSTEM);
    }

    /**
     * 等待该条件为真。如果该条件已经为真则立即返回
     *
     * @throws InterruptedException 如果调用了 {@link Thread#interrupt}
     */
    public synchronized void block() throws InterruptedException {
        while (!open) {
            wait();
        }
    }

    /**
     * 在指定毫秒数内等待条件为真。如果条件已经为真则立即返回
     *
     * @param timeoutMs 等待的时间，单位为毫秒
     * @return 如果为true表示条件已经满足，如果为false表示超过了超时时间
     * @throws InterruptedException 如果调用了 {@link Thread#interrupt}
     */
    public synchronized boolean blockFor(long timeoutMs) throws InterruptedException {
        // A zero or negative timeout does not wait at all and just reports the current state.
        if (timeoutMs <= 0) {
            return open;
        }

        long now = clock.elapsedRealtime();
        long endMs = now + timeoutMs;
        if (endMs < now) {
            // timeoutMs 非常大将导致 long 值溢出问题（Long.MAX_VALUE 表示需要永久等待）
            block();
        } else
            while (!open && now < endMs) {
                // wait can return early on a notify or spuriously, so the remaining time is
                // recomputed each pass; e.g. now=5000 and timeout=1000 give endMs=6000, and a wake
                // at 5400 waits 600 more.
                wait(endMs - now);
                now = clock.elapsedRealtime();
            }
        return open;
    }

    /**
     * 等待直到条件成立，除非在等待时被中断。
     */
    public synchronized void blockUninterruptibly() {
        boolean wasInterrupted = false;
        while (!open) {
            try {
                wait();
            } catch (InterruptedException e) {
                // The interrupt is remembered rather than thrown, so waiting continues until the
                // flag opens.
                wasInterrupted = true;
            }
        }
        if (wasInterrupted) {
            // 恢复中断状态
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 关闭阻塞标志。无效若标志已经关闭
     *
     * @return 如果标志被关闭则为true，否则为false
     */
    public synchronized boolean reset() {
        boolean wasOpen = open;
        open = false;
        return wasOpen;
    }

    /**
     * @return 阻塞标志是否已打开
     */
    public synchronized boolean isOpen() {
        return open;
    }

    /**
     * 打开阻塞标志，以便等待的线程可以继续执行。如果标志已经打开，则无效。
     *
     * @return 如果调用会导致标志切换为“打开”则为true；如果标志已经打开则为false
     */
    public synchronized boolean open() {
        if (open) {
            return false;
        }
        open = true;
        // notifyAll rather than notify, because several threads may be waiting and all of them
        // must recheck the now-open flag.
        notifyAll();
        return true;
    }

    public BlockingFlag(TimeSource clock) {
        this.clock = clock;
    }
}

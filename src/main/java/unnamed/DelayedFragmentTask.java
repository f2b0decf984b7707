/*
 * Abstract unit of work carrying an int type, a timestamp and an optional FragmentManager, with
 * run supplied by subclasses. Every constructor zeroes the timestamp; the no-argument one sets
 * type to STATE_IDLE, while the others take the type from the caller and the third also stores the
 * manager.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public abstract class DelayedFragmentTask {

    public static final long DEFAULT_DELAY_MS = 300L;

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_CANCELLED = 4;

    public int type;

    public long timestamp;

    public FragmentManager fragmentManager;

    public DelayedFragmentTask() {
        this.type = STATE_IDLE;
        this.timestamp = 0L;
    }

    public DelayedFragmentTask(int msgType) {
        this.timestamp = 0L;
        this.type = msgType;
    }

    public DelayedFragmentTask(int msgType, FragmentManager manager) {
        this(msgType);
        this.fragmentManager = manager;
    }

    /**
     * 任务开始执行
     */
    public abstract void run();

}

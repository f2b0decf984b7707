/*
 * Runs delayed work on the main thread and lets work posted under a non-empty key be cancelled as
 * a group. Each keyed post acquires a shared per-key token from the synchronized map, whose count
 * tracks pending posts, and queues its runnable with that token attached. Running releases the
 * token; at count zero the key leaves the map.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public final class DelayedTaskHub {
    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Runnable runnable = msg.getCallback();
            if (runnable != null) {
                runnable.run();
                recycle((TaskToken) msg.obj);
            } else {
                super.handleMessage(msg);
            }
        }
    };

    public static final Map<String, TaskToken> tasks = new HashMap<>();

    public static void post(String taskKey, Runnable runnable, long delayInMillis) {
        // An empty key posts with no token, so cancel cannot reach that work.
        if ("".equals(taskKey)) {
            handler.postDelayed(runnable, delayInMillis);
        } else {
            long uptimeMillis = SystemClock.uptimeMillis() + delayInMillis;
            final Runnable task = runnable;
            final TaskToken taskToken = acquire(taskKey);
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        // Runs in finally so the token is released even when the task throws.
                        recycle(taskToken);
                    }
                }
            }, taskToken, uptimeMillis);
        }
    }

    public static void cancel(String taskKey) {
        TaskToken taskToken;
        synchronized (tasks) {
            taskToken = tasks.remove(taskKey);
        }
        if (taskToken == null) {
            return;
        }
        // Removed runnables never run and so never release; the token is already out of the map,
        // so a later post under the key starts a fresh token.
        handler.removeCallbacksAndMessages(taskToken);
    }

    public static void recycle(TaskToken taskToken) {
        release(taskToken);
    }

    public static TaskToken acquire(String taskKey) {
        TaskToken taskToken;
        synchronized (tasks) {
            taskToken = tasks.get(taskKey);
            if (taskToken == null) {
                taskToken = new TaskToken(taskKey);
                tasks.put(taskKey, taskToken);
            }
            // Two posts under key "a" leave one token with count 2; after both run it falls to 0
            // and release removes the entry.
            ++taskToken.refCount;
        }
        return taskToken;
    }

    public static void release(TaskToken taskToken) {
        synchronized (tasks) {
            if (--taskToken.refCount == 0) {
                String key = taskToken.key;
                TaskToken removed = tasks.remove(key);
                // Another token may have taken this key meanwhile; put it back.
                if (removed != taskToken) {
                    tasks.put(key, removed);
                }
            }
        }
    }

    public static final class TaskToken {
        public final String key;

        public int refCount = 0;

        public TaskToken(String key) {
            this.key = key;
        }
    }
}

/*
 * Collects download tasks and optional shared settings, then applies those settings to every task,
 * enqueues the tasks under one target and starts the manager in serial or parallel mode. The
 * builder setters only record values and return this; nothing reaches the tasks until enqueueTasks
 * runs, either directly or through startQueue, which resets each task first. A setting left null
 * is skipped, so the tasks keep their own value for it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DownloadQueueSet {

    /**
     * Required; every task receives it, and it is also the key passed to DownloadManager2.start.
     */
    private DownloadCallback2 target;
    private List<DownloadTask.Listener> listeners;
    private DownloadTask[] tasks;
    /**
     * The boxed Integer and Boolean fields use null to mean "not set"; only non-null values are
     * copied to the tasks.
     */
    private Integer priorityLevel;
    private Integer intervalMs;
    private Boolean isSyncCallback;
    private Boolean isAutoFollowRedirect;
    private Object tag;
    /**
     * Primitive, so it defaults to false and the queue runs in parallel unless a serial setter was
     * called. The last task setter called decides both the tasks and the mode.
     */
    private boolean isSerial;
    private Integer retryTimes;
    private String pathName;
    private Boolean isTracked;

    /**
     * 下载队列
     *
     * @param target 绑定到队列中每个任务的target，不能为null
     */
    public DownloadQueueSet(DownloadCallback2 target) {
        if (target == null) {
            throw new IllegalArgumentException("create FileDownloadQueueSet must with valid target!");
        }
        this.target = target;
    }

    /**
     * 把指定的‘listener’设置到所有的任务中
     *
     * @param listener 任务的事件监听器
     * @return 当前对象
     */
    public DownloadQueueSet addListener(DownloadTask.Listener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listeners.add(listener);
        return this;
    }

    /**
     * 重置‘priority level’（优先级）为0
     *
     * @return 当前对象
     */
    public DownloadQueueSet resetPriorityLevel() {
        return setPriorityLevel(0);
    }

    /**
     * 以串行的方式执行队列
     *
     * @param tasks 需要执行的任务
     * @return 当前对象
     */
    public DownloadQueueSet setSerialTaskList(List<DownloadTask> tasks) {
        isSerial = true;
        // Copies the list into a new array, so later changes to the caller's list do not change
        // the queue.
        this.tasks = new DownloadTask[tasks.size()];
        tasks.toArray(this.tasks);
        return this;
    }

    /**
     * 以串行的方式执行队列
     *
     * @param tasks 需要执行的任务
     * @return 当前对象
     */
    public DownloadQueueSet setSerialTasks(DownloadTask... tasks) {
        isSerial = true;
        // The varargs array is stored as passed, so the caller and this queue share it.
        this.tasks = tasks;
        return this;
    }

    /**
     * 以并行的方式执行任务
     *
     * @param tasks 需要执行的任务
     * @return 当前对象
     */
    public DownloadQueueSet setParallelTaskList(List<DownloadTask> tasks) {
        isSerial = false;
        this.tasks = new DownloadTask[tasks.size()];
        tasks.toArray(this.tasks);
        return this;
    }

    /**
     * 以并行的方式执行任务
     *
     * @param tasks 需要执行的任务
     * @return 当前对象
     */
    public DownloadQueueSet setParallelTasks(DownloadTask... tasks) {
        isSerial = false;
        this.tasks = tasks;
        return this;
    }

    /**
     * 把优先级设置为-1
     *
     * @return 当前对象
     */
    public DownloadQueueSet setMaxPriority() {
        // Delegates to setPriorityLevel, so a later setPriorityLevel or resetPriorityLevel call
        // overrides it.
        DownloadQueueSet downloadQueueSet = setPriorityLevel(-1);
        return downloadQueueSet;
    }

    /**
     * 重置所有任务后启动队列
     */
    public void startQueue() {
        // A task setter must be called first; while tasks is still null, this loop throws
        // NullPointerException. Each task is reset before enqueueTasks applies the settings and
        // enqueues it.
        for (DownloadTask outDownloadTask : tasks) {
            outDownloadTask.reset();
        }
        enqueueTasks();
    }

    /**
     * 设置'retryTimes'给任务
     *
     * @param retryTimes 失败重试次数
     * @return 当前对象
     */
    public DownloadQueueSet setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    /**
     * 设置'intervalMs'给任务
     *
     * @param intervalMs 间隔时间
     * @return 当前对象
     */
    public DownloadQueueSet setIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
        return this;
    }

    /**
     * 批量设置优先级给任务
     *
     * @param priorityLevel 优先级
     * @return 当前对象
     */
    public DownloadQueueSet setPriorityLevel(int priorityLevel) {
        this.priorityLevel = priorityLevel;
        return this;
    }

    /**
     * 设置'pathName'给任务
     *
     * @param pathName 路径名称
     * @return 当前对象
     */
    public DownloadQueueSet setPathName(String pathName) {
        this.pathName = pathName;
        return this;
    }

    /**
     * 设置'syncCallback'给任务
     *
     * @param syncCallback 是否同步回调
     * @return 当前对象
     */
    public DownloadQueueSet setSyncCallback(boolean syncCallback) {
        isSyncCallback = syncCallback;
        return this;
    }

    /**
     * 设置'AutoFollowRedirect'给任务
     *
     * @param autoFollowRedirect 是否自动跟随重定向
     * @return 当前对象
     */
    public DownloadQueueSet setAutoFollowRedirect(boolean autoFollowRedirect) {
        isAutoFollowRedirect = autoFollowRedirect;
        return this;
    }

    /**
     * 设置'tag'给任务
     *
     * @param tag 与此关联的标签
     * @return 当前对象
     */
    public DownloadQueueSet setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * 设置'setTracked'给任务
     *
     * @param tracked 是否跟踪
     * @return 当前对象
     */
    public DownloadQueueSet setTracked(boolean tracked) {
        this.isTracked = tracked;
        return this;
    }

    /**
     * 把设置应用到每个任务并加入队列，然后启动队列
     */
    public void enqueueTasks() {
        for (DownloadTask task : tasks) {
            // The target is applied to every task, whatever else has been set.
            task.setTarget(target);

            if (retryTimes != null) {
                task.setRetryTimes(retryTimes);
            }

            if (isAutoFollowRedirect != null) {
                task.setAutoFollowRedirect(isAutoFollowRedirect);
            }

            if (isSyncCallback != null) {
                task.setSyncCallback(isSyncCallback);
            }

            if (priorityLevel != null) {
                task.setPriorityLevel(priorityLevel);
            }

            if (intervalMs != null) {
                task.setIntervalMs(intervalMs);
            }

            if (tag != null) {
                task.setTag(tag);
            }

            if (listeners != null) {
                // Every registered listener is added to every task, in the order the listeners
                // were registered.
                for (DownloadTask.Listener listener : listeners) {
                    task.addListener(listener);
                }

            }

            if (pathName != null) {
                task.setPath(pathName, true);
            }

            if (isTracked != null) {
                task.setTracked(isTracked);
            }

            // 加入队列
            task.asQueueTask().enqueue();
        }

        // Called once for the whole group after all tasks are enqueued. With an empty task array,
        // only this call runs.
        DownloadManager2.getInstance().start(target, isSerial);
    }

}

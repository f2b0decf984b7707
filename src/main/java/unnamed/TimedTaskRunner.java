package unnamed;

/**
 * 通用定时任务运行器
 */
public interface TimedTaskRunner {
    /**
     * 开始执行定时任务
     */
    void start();

    /**
     * 获取当前进度
     */
    int getProgress();
}

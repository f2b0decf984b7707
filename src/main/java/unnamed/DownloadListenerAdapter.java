/*
 * Turns per-task download events into calls on a simpler DownloadCallback, and keeps speed
 * statistics for each block and for the whole task. The model handler gets one TaskContext per
 * task id through create. Once breakpoint info loads, that context builds one SpeedCalculator per
 * block plus a total. Each dispatch method updates those calculators, forwards to the callback if
 * one is set, and returns true.
 */
package unnamed;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings("BC")
public class DownloadListenerAdapter implements Listener4Assist.AssistExtend, ListenerModelHandler.ModelCreator<DownloadListenerAdapter.TaskContext> {

    /**
     * Optional listener that may be null; every dispatch method checks it first, so the statistics
     * still update when no callback is set.
     */
    private DownloadCallback callback;

    /**
     * Forwards the breakpoint info of the task to the callback.
     *
     * @return always {@code true}
     */
    @Override
    public boolean dispatchInfoReady(DownloadTask task, @NonNull BreakpointInfo info, boolean isResume, @NonNull Listener4Assist.Listener4Model model) {

        if (callback != null) {
            callback.connectEnd(task, info, isResume, (TaskContext) model);
        }

        return true;
    }

    /**
     * Feeds the downloaded bytes into the block and total speed calculators and reports progress.
     *
     * @return always {@code true}
     */
    @Override
    public boolean dispatchFetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes,
                     @NonNull Listener4Assist.Listener4Model model) {
        // The cast relies on the model having come from create; blockInfos and totalInfo are only
        // non-null after onInfoLoaded.
        final TaskContext context = (TaskContext) model;
        context.blockInfos.get(blockIndex).downloading(increaseBytes);
        context.totalInfo.downloading(increaseBytes);

        if (callback != null) {
            // Passes the block's entry in blockCurrentOffsetMap and the task's currentOffset, both
            // running offsets, rather than increaseBytes itself.
            callback.blockProgress(task, blockIndex, model.blockCurrentOffsetMap.get(blockIndex), context.getBlockInfo(blockIndex));
            callback.downloadProgress(task, model.currentOffset, context.totalInfo);
        }

        return true;
    }

    @Override
    public boolean dispatchBlockEnd(DownloadTask task, int blockIndex, Listener4Assist.Listener4Model context) {
        final TaskContext taskContext = (TaskContext) context;
        taskContext.blockInfos.get(blockIndex).c();

        if (callback != null) {
            // Takes the finished block's BlockInfo from the loaded breakpoint info and sends it
            // through fetchStart together with that block's calculator.
            callback.fetchStart(task, blockIndex, context.info.getBlock(blockIndex), taskContext.getBlockInfo(blockIndex));
        }

        return true;
    }

    @Override
    public boolean dispatchTaskEnd(DownloadTask task, EndCause cause, @Nullable Exception realCause,
                     @NonNull Listener4Assist.Listener4Model model) {
        SpeedCalculator info = ((TaskContext) model).totalInfo;
        // totalInfo exists only after onInfoLoaded; a task that ends before its info loads gets a
        // fresh SpeedCalculator instead, so taskEnd never receives null.
        if (info != null) {
            info.c();
        } else {
            info = new SpeedCalculator();
        }


        if (callback != null) {
            callback.taskEnd(task, cause, realCause, info);
        }
        return true;
    }


    /**
     * Gives the model handler a TaskContext for the task id; its calculators stay null until
     * onInfoLoaded runs.
     */
    @Override
    public TaskContext create(int id) {
        return new TaskContext(id);
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public interface DownloadCallback {
        /**
         * 任务结束
         */
        void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                     @NonNull SpeedCalculator info);

        /**
         * 断点信息就绪
         */
        void connectEnd(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean isResume,
                        @NonNull TaskContext context);

        /**
         * 分块下载结束
         */
        void fetchStart(@NonNull DownloadTask task, int blockIndex, BlockInfo contentLength,
                        @NonNull SpeedCalculator info);

        /**
         * 任务进度
         */
        void downloadProgress(@NonNull DownloadTask task, long increaseBytes, @NonNull SpeedCalculator totalInfo);

        /**
         * 分块进度
         */
        void blockProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes,
                           @NonNull SpeedCalculator info);
    }

    public static class TaskContext extends Listener4Assist.Listener4Model {
        SparseArray<SpeedCalculator> blockInfos;
        SpeedCalculator totalInfo;

        public TaskContext(int taskId) {
            super(taskId);
        }

        @Override
        public void onInfoLoaded(@NonNull BreakpointInfo info) {
            // super runs first so the base model holds the info before the per-block calculators
            // are built; each new load replaces the earlier calculators and so resets the
            // statistics.
            super.onInfoLoaded(info);
            totalInfo = new SpeedCalculator();
            blockInfos = new SparseArray<>();
            // Keys 0 to blockCount-1 match the blockIndex values the dispatch methods look up; an
            // index outside that range makes SparseArray.get return null.
            for (int i = 0; i < info.getBlockCount(); i++) {
                blockInfos.put(i, new SpeedCalculator());
            }
        }

        public SpeedCalculator getBlockInfo(int id) {
            return blockInfos.get(id);
        }

        public SpeedCalculator getTotalInfo() {
            return totalInfo;
        }
    }
}

/*
 * Contract for a drawing canvas host. Callers register Kotlin function callbacks for full-screen,
 * show, exit, path, loading, close, page and save events. They drive drawing actions such as
 * clear, undo, redo, delete, pen width, touch and eraser, feed the host snapshots and stroke
 * messages, and read elapsed and start times. DefaultImpls holds static fallback bodies that take
 * the host as their first argument; they do nothing or return null, zero or false, and some first
 * null-check their arguments.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 画布(Canvas)容器抽象控制类
 */
public interface CanvasHost {

    /* **************************************** 视图 **************************************** */
    /**
     * 获取内容显示界面
     *
     * @return 根视图
     */
    @Nullable
    View getContentView();

    /**
     * 获取上层容器
     *
     * @return 上层视图
     */
    @Nullable
    ViewGroup getParentView();

    /**
     * 展示全屏
     *
     * @param onFullScreen 回调是否开始全屏
     */
    void setOnFullScreenListener(@NonNull Function1<? super Boolean, Unit> onFullScreen);

    /**
     * 展示
     *
     * @param onShow 展示回调
     */
    void setOnShowListener(@NonNull Function1<? super String, Unit> onShow);

    /**
     * 退出
     *
     * @param exit 回调退出
     */
    void setOnExitListener(@Nullable Function0<Unit> exit);

    /**
     * The callback gets a String plus a function taking a Boolean, which the callback may invoke
     * to pass a boolean back. Null is accepted.
     */
    void setOnPathCallback(@Nullable Function2<? super String, ? super Function1<? super Boolean, Unit>, Unit> callback);

    /**
     * Registers a listener that receives the selected path as a String; null is accepted.
     */
    void setOnPathSelected(@Nullable Function1<? super String, Unit> onPathSelected);

    /**
     * Registers a listener that receives a Boolean for loading state; null is accepted.
     */
    void setOnLoadingChange(@Nullable Function1<? super Boolean, Unit> onLoadingChange);

    /**
     * Registers a no-argument close callback; null is accepted.
     */
    void setOnCloseListener(@Nullable Function0<Unit> onClose);

    /**
     * Toggles read-only mode; the DefaultImpls fallback ignores the flag.
     */
    void setReadOnly(boolean readOnly);

    /* **************************************** 动作 **************************************** */
    /**
     * 清理画布
     */
    void clearCanvas();

    /**
     * 撤销
     */
    void undo();

    /**
     * 删除
     */
    void deletePaths(@NonNull List<String> deletedPaths);

    /**
     * 重做
     */
    void redo();

    /**
     * Loads canvas content from a non-null String; DefaultImpls has no fallback for this method,
     * nor for setOnPageChanged, setOnPathSaved or setShowGrid.
     */
    void setData(@NonNull String data);

    /**
     * 配置画笔宽度
     *
     * @param penWidth 宽度
     */
    void setPenWidth(int penWidth);

    /**
     * 设置是否启用触摸
     *
     * @param enabled 是否启用触摸
     */
    void setTouchEnabled(boolean enabled);

    /**
     * 设置是否启用擦除
     *
     * @param enabled 是否启用擦除
     */
    void setEraserEnabled(boolean enabled);

    /* **************************************** 快照 **************************************** */

    /**
     * 当快照被回存后
     *
     * @param snapshot 快照数据
     */
    void onSnapshotTaken(@NonNull HostSnapshot snapshot);

    /**
     * 当写入快照
     *
     * @param msg 快照数据
     */
    void onStrokeAdded(@NonNull PlayerMessage msg);

    /* **************************************** 状态 **************************************** */
    /**
     * 获取绘制的时间位置
     *
     * @return 时间位置
     */
    long getElapsedTime();

    /**
     * 是否在编辑模式
     *
     * @return 是否编辑模式
     */
    boolean isEditing();

    /* **************************************** 事件 **************************************** */
    /**
     * 当页码改变时
     *
     * @param onPageChanged 当页码改变
     */
    void setOnPageChanged(@NonNull Function1<? super TimePart, Unit> onPageChanged);

    /**
     * 当路径保存时
     *
     * @param onPathSaved 当路径保存
     */
    void setOnPathSaved(@NonNull Function2<? super String, ? super List<String>, Unit> onPathSaved);

    /**
     * 显示网格线
     */
    void setShowGrid(boolean show);

    /**
     * Start time as a long; the DefaultImpls fallback returns 0.
     */
    long getStartTime();

    /**
     * A default interface implementation for {@link CanvasHost} interface.
     */
    final class DefaultImpls {
        /**
         * Intrinsics.checkNotNullParameter throws when given null; beyond that check, this
         * fallback does nothing and the host argument is never read.
         */
        public static void setOnFullScreenListener(@NonNull CanvasHost canvasHost, @NonNull Function1<? super Boolean, Unit> onFullScreen) {
            Intrinsics.checkNotNullParameter(onFullScreen, "onFullScreen");
        }

        public static void setOnShowListener(@NonNull CanvasHost canvasHost, @NonNull Function1<? super String, Unit> onShow) {
            Intrinsics.checkNotNullParameter(onShow, "onShow");
        }

        /**
         * This and the following listener fallbacks accept null and ignore their argument.
         */
        public static void setOnExitListener(@NonNull CanvasHost canvasHost, @Nullable Function0<Unit> listener) {

        }

        public static void setOnPathCallback(@NonNull CanvasHost canvasHost, @Nullable Function2<? super String, ? super Function1<? super Boolean, Unit>, Unit> listener) {

        }

        public static void setOnPathSelected(@NonNull CanvasHost canvasHost, @Nullable Function1<? super String, Unit> listener) {

        }

        public static void setOnLoadingChange(@NonNull CanvasHost canvasHost, @Nullable Function1<? super Boolean, Unit> listener) {

        }

        public static void setOnCloseListener(@NonNull CanvasHost canvasHost, @Nullable Function0<Unit> listener) {

        }

        public static void setReadOnly(@NonNull CanvasHost canvasHost, boolean readOnly) {

        }

        @Nullable
        public static View getContentView(@NonNull CanvasHost canvasHost) {
            return null;
        }

        @Nullable
        public static ViewGroup getParentView(@NonNull CanvasHost canvasHost) {
            return null;
        }

        /**
         * The time fallbacks report 0, and isEditing reports false.
         */
        public static long getElapsedTime(@NonNull CanvasHost canvasHost) {
            return 0;
        }

        public static long getStartTime(@NonNull CanvasHost canvasHost) {
            return 0;
        }

        public static boolean isEditing(@NonNull CanvasHost canvasHost) {
            return false;
        }

        public static void clearCanvas(@NonNull CanvasHost canvasHost) {

        }

        public static void undo(@NonNull CanvasHost canvasHost) {

        }

        /**
         * Only checks that the list is not null; its contents are never read.
         */
        public static void deletePaths(@NonNull CanvasHost canvasHost, @NonNull List<String> deletedPaths) {
            Intrinsics.checkNotNullParameter(deletedPaths, "deletedPaths");
        }

        public static void redo(@NonNull CanvasHost canvasHost) {

        }

        public static void setPenWidth(@NonNull CanvasHost canvasHost, int penWidth) {

        }

        public static void setTouchEnabled(@NonNull CanvasHost canvasHost, boolean enabled) {

        }

        public static void setEraserEnabled(@NonNull CanvasHost canvasHost, boolean enabled) {

        }

        /**
         * Both snapshot fallbacks only null-check their argument; onStrokeAdded reports its
         * PlayerMessage under the name "snapshot".
         */
        public static void onSnapshotTaken(@NonNull CanvasHost canvasHost, @NonNull HostSnapshot snapshot) {
            Intrinsics.checkNotNullParameter(snapshot, "snapshot");
        }

        public static void onStrokeAdded(@NonNull CanvasHost canvasHost, @NonNull PlayerMessage snapshot) {
            Intrinsics.checkNotNullParameter(snapshot, "snapshot");
        }
    }

}

/*
 * Binds a template's child controllers to a template data source and a player data source,
 * refreshes them on the main thread and captures the content view as overlay bitmaps.
 * attachController collects the child controllers and starts a loop in which the main-thread
 * handler calls refresh every uiRefreshFreq ms, using the player's current time. getOverlayBitmap
 * returns a cached bitmap when the requested time is close enough, renders directly on the main
 * thread, and otherwise posts a draw message and waits on a latch until renderBitmap releases it.
 */
package com.dalterex.libs.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalterex.libs.DalterexAr;
import com.dalterex.libs.core.LogHelper;
import com.dalterex.libs.gpstpl.datasource.AbsTplDataSource;
import com.dalterex.libs.gpstpl.datasource.DefaultCurDataPresenter;
import com.dalterex.libs.utils.ViewBitmapCapture;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 管理数据组件数据绑定
 */
public class TplDataGroupViewAttache {
    public static final String TAG = "TplDataGroupViewAttache";

    /**
     * Handler message codes: MSG_REFRESH runs refresh, MSG_DRAW runs renderBitmap with a Long time
     * in obj.
     */
    public static final int MSG_REFRESH = 0;
    public static final int MSG_DRAW = 1;

    public final TplDataGroupView view;
    public final List<ITplChildViewController> controllers;
    public final AttacheHandler handler;
    /**
     * Reused for each composite frame and pointed at the new bitmap with setBitmap.
     */
    public final Canvas canvas = new Canvas();
    public IPlayerDataSource playerDataSource;
    public AbsTplDataSource dataSource;
    /**
     * Surface size from the last successful updateRealTimeData; 0 means not yet measured, and the
     * same size is used for the output bitmap.
     */
    public int lastWidth = 0;
    public int lastHeight = 0;
    public Bitmap lastBitmap;
    /**
     * Player time of lastBitmap, compared against new requests to decide whether the cache can be
     * reused.
     */
    public long lastFrameTime = 0;
    /**
     * 绘制用，是否阻塞获得需要绘制的bitmap
     */
    public CountDownLatch drawLatch;

    /**
     * The handler is bound to the main looper, so every refresh and draw runs on the main thread.
     */
    public TplDataGroupViewAttache(TplDataGroupView view) {
        this.view = view;
        controllers = new ArrayList<>();
        handler = new AttacheHandler(this);
    }

    /**
     * Setting the same instance again changes nothing; the new source is read on the next refresh.
     */
    public void setPlayerDataSource(IPlayerDataSource playerDataSource) {
        if (this.playerDataSource == playerDataSource) {
            return;
        }
        this.playerDataSource = playerDataSource;
    }


    public void setDataSource(AbsTplDataSource dataSource) {
        if (this.dataSource == dataSource) {
            return;
        }
        this.dataSource = dataSource;
    }

    public void setSportWaterShown(int visible) {
        if (dataSource != null) {
            dataSource.isShowSportWater = visible == View.VISIBLE;
        }
    }

    public Bitmap getOverlayBitmap(long time) {
        if (isNotReady()) {
            return null;
        }
        // 进度相差小于刷新间隔时直接返回缓存
        if (lastBitmap != null && Math.abs(time - lastFrameTime) < dataSource.uiRefreshFreq()) {
            return lastBitmap;
        }
        // 主线程直接渲染，无等待获取
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return renderBitmap(time);
        }
        // 子线程通过发送消息渲染，阻塞获取
        synchronized (this) {
            CountDownLatch latch = new CountDownLatch(1);
            drawLatch = latch;
            requestDraw(time);
            try {
                // Waits without a timeout until renderBitmap or destroy counts down; on
                // interruption the current lastBitmap is returned.
                latch.await();
            } catch (InterruptedException e) {
                LogHelper.logError(TAG, e);
            }
            // This is the bitmap renderBitmap just stored, or the previous one if the capture
            // returned null.
            return lastBitmap;
        }
    }

    /**
     * 挂载子view
     *
     * @param controller 子view
     */
    public void attachController(ITplParentViewController controller) {
        // Without both sources or authentication the method returns and keeps the previous
        // controllers and refresh state.
        if (dataSource == null) {
            LogHelper.error(TAG, "tplDataSource is Null.");
            return;
        }
        if (playerDataSource == null) {
            LogHelper.error(TAG, "playerDataSource is Null.");
            return;
        }
        if(!DalterexAr.isAuthentication()){
            return ;
        }


        dataSource.prepareDataSource();

        // The child list is replaced, not merged, so controllers from an earlier template are
        // dropped.
        controllers.clear();
        controllers.addAll(controller.getChildViewControllers());
        // Zeroing the stored size makes the next updateRealTimeData resize every controller that
        // asks to fill the video size.
        lastWidth = 0;
        lastHeight = 0;
        // 保证视图存在数据
        attachDataSource();
        // The first refresh runs one uiRefreshFreq interval after attaching.
        scheduleRefresh();
    }

    public void destroy() {
        // Pending messages are removed first so the handler does not call back into a torn-down
        // object.
        cancelRefresh();
        cancelDraw();
        // With the player source null, isNotReady is true, so later refresh and draw calls return
        // early.
        playerDataSource = null;
        // Releases a thread still waiting in getOverlayBitmap.
        if (drawLatch != null) {
            drawLatch.countDown();
        }
        if (dataSource != null) {
            dataSource.onDestroy();
        }
    }

    /**
     * 刷新UI
     */
    public final void refresh() {
        if (isNotReady()) {
            return;
        }
        // Reads the player's current position; the loop continues only while ready, so it stops
        // once a source is cleared.
        updateRealTimeData(playerDataSource.getCurTime());
        scheduleRefresh();
    }

    /**
     * 绘制UI生成Bitmap
     *
     * @param timeMs 当前视频帧播放进度(ms)
     */
    public void requestDraw(long timeMs) {
        // Pending refresh and draw messages are removed so only the latest draw runs; renderBitmap
        // does not schedule a new refresh.
        cancelRefresh();
        cancelDraw();
        Message message = Message.obtain();
        message.what = MSG_DRAW;
        // Autoboxed to Long, which handleMessage unboxes back to long.
        message.obj = timeMs;
        handler.sendMessage(message);
    }

    /**
     * 绑定数据源到子view
     */
    public final void attachDataSource() {
        if (isNotReady()) {
            return;
        }
        // Null entries from the child list are skipped.
        for (ITplChildViewController controller : controllers) {
            if (controller == null) {
                continue;
            }
            controller.setDataSource(dataSource);
        }
    }

    /**
     * 更新UI数据
     *
     * @param time 当前时间(ms)
     */
    public final void updateRealTimeData(long time) {
        if(isNotReady()){
            return;
        }
        Rect surfaceViewRect = playerDataSource.getSurfaceViewRect();
        // With no usable size the update is skipped and lastWidth and lastHeight keep their
        // previous values.
        if (surfaceViewRect == null || surfaceViewRect.width() == 0 || surfaceViewRect.height() == 0) {
            // 需要使用正确的宽高
            LogHelper.error(TAG, "surfaceViewRect is Null.");
            return;
        }
        DefaultCurDataPresenter realTimeData = dataSource.getCurData(time, true);
        // A null result leaves every controller showing its previous data.
        if (realTimeData == null) {
            return;
        }
        int videoWidth = surfaceViewRect.width();
        int videoHeight = surfaceViewRect.height();
        for (ITplChildViewController controller : controllers) {
            if (controller != null) {
                // 先设置宽高
                resizeController(controller, videoWidth, videoHeight);
                controller.setRealTimeData(realTimeData);
            }
        }

        // Stored after the loop so every controller in this pass compares against the previous
        // frame's size.
        lastWidth = videoWidth;
        lastHeight = videoHeight;
    }

    /**
     * 重置子view宽高
     *
     * @param controller  子view
     * @param videoWidth  播放宽
     * @param videoHeight 播放高
     */
    public final void resizeController(ITplChildViewController controller, int videoWidth, int videoHeight) {
        // Runs only for controllers that ask to fill the video size, that are Views, and when the
        // size changed since the last update.
        if (!controller.isAttachVideoViewSize()) {
            // 不需要适配播放宽高
            return;
        }
        if (lastWidth == videoWidth && lastHeight == videoHeight) {
            // 完全一致不需重置
            return;
        }
        View child = controller instanceof View ? (View) controller : null;
        if (child == null) {
            return;
        }

        // Example: a 1920x1080 surface and a child measured at 1280x720 set the child's layout
        // params to 1920x1080.
        if (child.getWidth() != videoWidth || child.getHeight() != videoHeight) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Only margin layout params are changed; any other type of params leaves the child as
            // it is.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                marginLayoutParams.width = videoWidth;
                marginLayoutParams.height = videoHeight;
                child.setLayoutParams(lp);
            }
        }
    }

    public final boolean isNotReady() {
        // Ready means both sources are set, the data source has a presenter, and at least one
        // controller is attached.
        return playerDataSource == null || dataSource == null || dataSource.dataPresenter == null || controllers.isEmpty();
    }

    public final void scheduleRefresh() {
        // Both pending messages are removed so at most one refresh is queued at a time.
        cancelRefresh();
        cancelDraw();
        handler.sendEmptyMessageDelayed(MSG_REFRESH, dataSource.uiRefreshFreq());
    }

    public final void cancelRefresh() {
        handler.removeMessages(MSG_REFRESH);
    }

    public final void cancelDraw() {
        handler.removeMessages(MSG_DRAW);
    }

    /**
     * 主线程绘制Bitmap
     *
     * @param time 进度
     * @return {@link Bitmap}
     */
    public final Bitmap renderBitmap(long time) {
        // Data is pushed first so the captured view matches the requested time.
        updateRealTimeData(time);

        View rootView = view.contentView;
        // 捕获帧
        Bitmap bitmap = ViewBitmapCapture.capture(rootView);
        // On a failed capture the waiting thread is released and the previous bitmap returned,
        // with lastFrameTime unchanged.
        if (bitmap == null) {
            // 唤醒等待线程
            if (drawLatch != null) {
                drawLatch.countDown();
            }
            return lastBitmap;
        }
        int currentWidth = rootView.getWidth();
        int currentHeight = rootView.getHeight();
        boolean shouldFillSize = lastWidth != currentWidth || lastHeight != currentHeight;
        Bitmap newBitmap = null;
        // Example: a 1600x900 view with a stored size of 1920x1080 goes onto a 1920x1080 bitmap at
        // x=(1920-1600)/2=160, y=1080-900=180, which centers it horizontally and aligns it to the
        // bottom.
        if (shouldFillSize && lastWidth > 0 && lastHeight > 0) {
            // 水平居中、底部对齐绘制到目标尺寸
            newBitmap = Bitmap.createBitmap(lastWidth, lastHeight, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(newBitmap);
            canvas.drawBitmap(bitmap, (lastWidth - currentWidth) / 2f, lastHeight - currentHeight, null);
        }
        if (newBitmap != null) {
            // The raw capture is recycled once copied onto the composite.
            bitmap.recycle();
            bitmap = newBitmap;
        }
        lastBitmap = bitmap;
        lastFrameTime = time;
        // 唤醒等待线程
        if (drawLatch != null) {
            drawLatch.countDown();
        }
        return bitmap;
    }

    /**
     * 处理消息队列的静态类，避免内存泄漏
     */
    public static class AttacheHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep the owner alive; messages for a
         * collected owner are dropped.
         */
        public WeakReference<TplDataGroupViewAttache> ownerRef;

        public AttacheHandler(TplDataGroupViewAttache owner) {
            super(Looper.getMainLooper());
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            TplDataGroupViewAttache owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH:
                    owner.refresh();
                    break;
                case MSG_DRAW:
                    // The unboxing cast matches the Long that requestDraw stores in obj.
                    owner.renderBitmap((long) msg.obj);
                    break;
            }
        }
    }
}

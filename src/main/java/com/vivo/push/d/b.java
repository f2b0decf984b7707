/*
 * 管理通知引导弹窗请求的单例。两个入口都要求监听器非空，并把检查工作交给 g.a() 返回的执行器，由 c 或 e 在后台执行。带时间参数的入口会先用 m.a().a(...)
 * 对比上次被接受的调用时间 a_4，调用过快时直接回调 1002 并返回。
 */
package com.vivo.push.d;

import android.app.Activity;
import android.os.SystemClock;

import com.vivo.push.IPushActionListener;
import com.vivo.push.m;
import com.vivo.push.util.t;

/**
 * 通知引导弹窗的总控制类
 */
public final class b {
    /**
     * 上次被接受的带时间请求的 elapsedRealtime 值，初始为 0，只在防抖检测通过后更新。
     */
    private long a_4 = 0;

    /**
     * 静态持有类，单例在第一次调用 a() 时才创建。
     */
    private static final class a {
        private static final b a = new b();
    }

    private b() {
    }

    public static b a() {
        return a.a;
    }

    /**
     * 在后台线程中检查Activity状态后请求展示通知引导弹窗。
     *
     * @param listener 响应回调
     */
    public final void a(Activity activity, IPushActionListener listener) {
        // 结果只通过监听器返回，所以监听器为空时直接返回，不做任何工作。
        if (listener == null) {
            return;
        }
        com.vivo.push.util.g.a().execute(new c(this, activity, listener));
    }

    /**
     * 带时间参数请求展示通知引导弹窗，调用过于频繁时直接回调1002。
     *
     * @param listener 响应回调
     */
    public final void a(Activity activity, IPushActionListener listener, long time) {
        if (listener == null) {
            return;
        }
        if (!m.a().a(a_4)) { // 首先都进行防抖动检测
            t.c("NotifyGuideDialogManage", "tryShowGuideDialog: isCallingTooQuick, return");
            listener.onStateChanged(1002);
            return;
        }
        // 时间戳在任务提交前记录，所以即使后台检查失败，下一次调用也会受到防抖限制。
        a_4 = SystemClock.elapsedRealtime();
        com.vivo.push.util.g.a().execute(new e(this, activity, listener, time));
    }
}

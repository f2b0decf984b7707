/*
 * 与 c 相同的后台检查任务，区别是把 b 的带时间入口传入的时间值 c 作为第一个参数交给 g，并使用回调 f。检查顺序依次是 Activity
 * 状态(8105)、掩码检查(8106)、f().b(activity)(8107)。只有全部通过时才提交请求。
 */
package com.vivo.push.d;

import android.app.Activity;
import android.view.View;

import com.vivo.push.IPushActionListener;
import com.vivo.push.restructure.a_2;
import com.vivo.push.util.v;
import com.vivo.push.util.w;

final class e implements Runnable {
    final b d_3;
    final Activity a;
    final IPushActionListener b_4;

    /**
     * 调用方传给 b 带时间入口的时间值，原样写入请求参数 g。
     */
    final long c;

    e(b outer, Activity activity, IPushActionListener listener, long time) {
        this.d_3 = outer;
        this.a = activity;
        this.b_4 = listener;
        this.c = time;
    }

    @Override
    public final void run() {
        int retCode = 0;
        // Activity 为空、正在结束、没有窗口或 DecorView 不可见时，返回 8105。
        if (a == null || a.isFinishing() || a.getWindow() == null ||
                a.getWindow().getDecorView() == null || a.getWindow().getDecorView().getVisibility() != View.VISIBLE) {
            retCode = 8105;
        } else {
            if (!a_2.a().g().a(1 << 14)) {
                retCode = 8106;
            } else if (a_2.a().f().b(a)) {
                retCode = 8107;
            }
        }
        // 检查失败时直接回调错误码并返回，不提交请求。
        if (retCode != 0) {
            b_4.onStateChanged(retCode);
            return;
        }
        boolean isDialogAllowed = w.a(a);
        // 与 c 唯一的参数差别：时间值 c 作为 g 的第一个参数。
        a params = new a(new g(c, v.a(), isDialogAllowed));
        f cb = new f(this);
        com.vivo.push.restructure.request.b req = new com.vivo.push.restructure.request.b<>(params, cb, 3000L);
        // 超时 3000 毫秒，结果经回调 f 返回。
        com.vivo.push.restructure.request.d.a().a(req);
    }
}

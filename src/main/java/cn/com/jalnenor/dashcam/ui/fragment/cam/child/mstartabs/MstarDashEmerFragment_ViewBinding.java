/*
 * Binds the fragment's annotated fields to views in the inflated layout and routes taps on the
 * download button to onViewClicked. The constructor looks up each view as required, so a missing
 * id or wrong type fails at bind time. unbind clears the same fields and the listener. A binding
 * can be released only once; a second unbind throws IllegalStateException.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.mstartabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import butterknife.internal.Utils;

/**
 * Keeps the target and the clickable view so that unbind can undo exactly what the constructor
 * set.
 */
public class MstarDashEmerFragment_ViewBinding implements Unbinder {
    private MstarDashEmerFragment target;

    private View sourceView;

    @UiThread
    public MstarDashEmerFragment_ViewBinding(final MstarDashEmerFragment target, View sources) {
        this.target = target;

        target.rv_ijk_camera = Utils.findRequiredViewAsType(sources, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(sources, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findRequiredViewAsType(sources, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findRequiredViewAsType(sources, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(sources, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(sources, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        target.lien_del = Utils.findRequiredViewAsType(sources, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        sourceView = Utils.findRequiredView(sources, R.id.lien_down, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat taps before the fragment is called.
        sourceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MstarDashEmerFragment target = this.target;

        // The target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rv_ijk_camera = null;
        target.rv_ijk_preview = null;
        target.rv_ijk_error = null;
        target.rv_ijk_null = null;
        target.mRefreshLayout = null;
        target.line_heading = null;
        target.lien_del = null;

        // Detaching the listener drops the view's reference to the fragment through the anonymous
        // class.
        sourceView.setOnClickListener(null);
        sourceView = null;

    }
}

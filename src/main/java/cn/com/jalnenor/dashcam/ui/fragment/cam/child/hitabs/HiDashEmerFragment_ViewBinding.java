/*
 * Binds the emergency recordings fragment's fields to views found by id in the inflated layout,
 * and routes clicks on the download and delete views to onViewClicked. The constructor does all
 * binding, and unbind clears the fields and the click listeners. Unbind may run only once, because
 * it nulls target and throws if called again.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.hitabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class HiDashEmerFragment_ViewBinding implements Unbinder {
    private HiDashEmerFragment target;

    private View viewLienDown;
    private View viewLienDel;

    /**
     * Must run on the UI thread; each lookup is a required view, so a missing id or a wrong view
     * type fails here rather than later.
     */
    @UiThread
    public HiDashEmerFragment_ViewBinding(HiDashEmerFragment target, View source) {
        this.target = target;

        target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);

        target.line_heading = Utils.findRequiredViewAsType(source,
                R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        target.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
        viewLienDown = view;
        // DebouncingOnClickListener drops rapid repeated taps, so one tap calls onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Delete uses the same handler; onViewClicked tells the two apart by view id.
        view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        viewLienDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


    }

    /**
     * Clears the stored views and listeners so the fragment no longer holds references to the
     * destroyed view; a second call throws because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        HiDashEmerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv_ijk_camera = null;
        target.rv_ijk_preview = null;
        target.rv_ijk_error = null;
        target.rv_ijk_null = null;
        target.mRefreshLayout = null;
        target.line_heading = null;
        target.lien_down = null;
        target.lien_del = null;

        viewLienDown.setOnClickListener(null);
        viewLienDown = null;
        viewLienDel.setOnClickListener(null);
        viewLienDel = null;
    }
}

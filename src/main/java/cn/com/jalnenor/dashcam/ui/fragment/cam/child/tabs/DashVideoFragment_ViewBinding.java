/*
 * Connects DashVideoFragment's view fields and button clicks to an inflated layout in
 * ButterKnife's generated form. The constructor looks up each view by id and stores it on the
 * fragment, and unbind reverses every step. Both action buttons share one click handler, so
 * onViewClicked tells them apart by view id.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs;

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

public class DashVideoFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks the bindings as released.
     */
    private DashVideoFragment target;
    /**
     * Kept so unbind can detach the click listener after the fragment's own field has been nulled.
     */
    private View viewLienDown;
    private View viewLienDel;

    @UiThread
    public DashVideoFragment_ViewBinding(DashVideoFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // a layout change shows up at bind time.
        target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        target.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
        viewLienDown = view;
        // ButterKnife's debouncing listener swallows a click fired in quick succession after
        // another, so a double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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

    @Override
    @CallSuper
    public void unbind() {
        DashVideoFragment fragment = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragment.rv_ijk_camera = null;
        fragment.rv_ijk_preview = null;
        fragment.rv_ijk_error = null;
        fragment.rv_ijk_null = null;
        fragment.mRefreshLayout = null;
        fragment.line_heading = null;
        fragment.lien_down = null;
        fragment.lien_del = null;
        // Removing the listeners drops the views' references to the fragment, which each listener
        // holds through target.
        viewLienDown.setOnClickListener(null);
        viewLienDown = null;
        viewLienDel.setOnClickListener(null);
        viewLienDel = null;
    }
}

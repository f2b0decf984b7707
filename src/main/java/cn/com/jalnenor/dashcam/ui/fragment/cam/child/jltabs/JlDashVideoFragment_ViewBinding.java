/*
 * Connects JlDashVideoFragment's annotated fields to views in its inflated layout and wires the
 * delete and download buttons to onViewClicked. The constructor does every lookup, and any
 * required view missing from the layout throws right away. unbind undoes all of it and may be
 * called once only.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.jltabs;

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

public class JlDashVideoFragment_ViewBinding implements Unbinder {
    private JlDashVideoFragment target;

    /**
     * The clickable views are kept so unbind can detach their listeners after the fragment's own
     * fields are nulled.
     */
    private View viewLienDown;

    private View viewLienDel;

    @UiThread
    public JlDashVideoFragment_ViewBinding(final JlDashVideoFragment target, View source) {
        this.target = target;

        View view;
        target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        // Butter Knife's debouncing listener drops repeat clicks that arrive in quick succession,
        // which keeps one tap from opening two dialogs.
        view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        target.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
        viewLienDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The delete button forwards to the same onViewClicked as download; the fragment tells
        // them apart by view id.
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
        JlDashVideoFragment target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.rv_ijk_camera = null;
            target.rv_ijk_preview = null;
            target.rv_ijk_error = null;
            target.rv_ijk_null = null;
            target.mRefreshLayout = null;
            target.line_heading = null;
            target.lien_down = null;
            target.lien_del = null;

            // Removing the listeners stops a later click from reaching a fragment whose view
            // fields are already null.
            viewLienDown.setOnClickListener(null);
            viewLienDown = null;
            viewLienDel.setOnClickListener(null);
            viewLienDel = null;
        }
    }
}

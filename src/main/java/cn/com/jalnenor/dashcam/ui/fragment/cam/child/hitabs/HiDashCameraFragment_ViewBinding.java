/*
 * Binds the fragment's view fields to views in its inflated layout by id, and routes clicks on the
 * download and delete rows to onViewClicked. The binder keeps the fragment and both clickable
 * views so that unbind can later clear the fields and detach the listeners. A second unbind call
 * throws IllegalStateException.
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

public class HiDashCameraFragment_ViewBinding implements Unbinder {
    private HiDashCameraFragment target;

    private View lienDownView;
    private View lienDelView;

    @UiThread
    public HiDashCameraFragment_ViewBinding(final HiDashCameraFragment fragment, View view) {
        target = fragment;
        // Each required lookup throws an exception naming the field when the id is missing or the
        // view has another type.
        fragment.rv_ijk_camera = Utils.findRequiredViewAsType(view, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        fragment.rv_ijk_preview = Utils.findRequiredViewAsType(view, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        fragment.rv_ijk_error = Utils.findRequiredViewAsType(view, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        fragment.rv_ijk_null = Utils.findRequiredViewAsType(view, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
        fragment.line_heading = Utils.findRequiredViewAsType(view, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        View view2 = Utils.findRequiredView(view, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        fragment.lien_down = Utils.castView(view2, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
        // The clickable rows are kept in fields so unbind can remove their listeners later.
        lienDownView = view2;
        // The debouncing listener ignores repeated taps in quick succession, so a rapid double tap
        // runs onViewClicked once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });

        View view3 = Utils.findRequiredView(view, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        fragment.lien_del = Utils.castView(view3, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        lienDelView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes any later unbind throw; nulling the fields stops the
        // fragment from holding views after they are gone.
        HiDashCameraFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        fragment.rv_ijk_camera = null;
        fragment.rv_ijk_preview = null;
        fragment.rv_ijk_error = null;
        fragment.rv_ijk_null = null;
        fragment.mRefreshLayout = null;
        fragment.line_heading = null;
        fragment.lien_down = null;
        fragment.lien_del = null;

        // Detaching the listeners drops the views' references to the fragment held through the
        // anonymous click listeners.
        lienDownView.setOnClickListener(null);
        lienDownView = null;
        lienDelView.setOnClickListener(null);
        lienDelView = null;


    }
}

/*
 * Binds the fragment's five view fields to views found by id in the inflated layout and clears
 * them again on unbind. The constructor runs on the UI thread once the layout exists, and each
 * lookup throws if the id is missing or the view has another type. unbind works only once: it
 * drops the stored target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs.motorbike;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import butterknife.internal.Utils;

public class MotorbikeDashEmerFragment_ViewBinding implements Unbinder {
    private MotorbikeDashEmerFragment target;

    @UiThread
    public MotorbikeDashEmerFragment_ViewBinding(MotorbikeDashEmerFragment target, View source) {
        this.target = target;

        // The quoted field names appear in the exception message when a lookup fails.
        target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MotorbikeDashEmerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views while the fragment instance itself may live on.
        target.rv_ijk_camera = null;
        target.rv_ijk_preview = null;
        target.rv_ijk_error = null;
        target.rv_ijk_null = null;
        target.mRefreshLayout = null;
    }
}

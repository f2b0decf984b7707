/*
 * Binds the fragment's six annotated view fields to views looked up by id under the given root
 * view, and clears them again in unbind. Each lookup uses findRequiredViewAsType, which fails with
 * an error naming the field if the view is missing or has another type. After unbind has run,
 * target is null, so a second call throws IllegalStateException.
 */
package cn.com.jalnenor.dashcam.ui.fragment.album.child.domestic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class LocalParkingFragment_ViewBinding
        implements  Unbinder {
    /**
     * Held until unbind runs; null afterwards marks the bindings as cleared.
     */
    private LocalParkingFragment target;

    @UiThread
    public LocalParkingFragment_ViewBinding(LocalParkingFragment target, View source) {
        this.target = target;
        target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.main_heading, "field 'line_heading'", LinearLayout.class);
        target.rv_ijk_loading = Utils.findRequiredViewAsType(source, R.id.rv_ijk_loading, "field 'rv_ijk_loading'", LinearLayout.class);
        target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalParkingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears target before the fields, so any later unbind call fails at the null check above.
        this.target = null;
        target.rv_local = null;
        target.rv_ijk_preview = null;
        target.mRefreshLayout = null;
        target.line_heading = null;
        target.rv_ijk_loading = null;
        target.lien_del = null;
    }
}

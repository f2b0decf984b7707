/*
 * Fills the fragment's view fields from its inflated layout and routes taps on the download button
 * to onViewClicked; unbind later clears all of these links.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.gs;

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

public class GsDashEmerFragment_ViewBinding implements Unbinder {
    private GsDashEmerFragment target;
    private View lienDownView;

    @UiThread
    public GsDashEmerFragment_ViewBinding(final GsDashEmerFragment target, View source) {
        this.target = target;

        // Each view is looked up as optional, so an id missing from the layout leaves its field
        // null.
        target.rv_ijk_camera = Utils.findOptionalViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findOptionalViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findOptionalViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findOptionalViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findOptionalViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        target.lien_del = Utils.findOptionalViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        // The download button is looked up directly, so if it is missing from the layout, the
        // setOnClickListener call throws NullPointerException.
        lienDownView = source.findViewById(R.id.lien_down);
        // The debouncing listener drops quick repeat taps before passing the tap to onViewClicked.
        lienDownView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind can run only once: target is cleared first, so a second call throws
        // IllegalStateException.
        GsDashEmerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Setting the fields and the click listener to null drops the links between the fragment
        // and its views.
        target.rv_ijk_camera = null;
        target.rv_ijk_preview = null;
        target.rv_ijk_error = null;
        target.rv_ijk_null = null;
        target.mRefreshLayout = null;
        target.line_heading = null;
        target.lien_del = null;

        lienDownView.setOnClickListener(null);
        lienDownView = null;
    }
}

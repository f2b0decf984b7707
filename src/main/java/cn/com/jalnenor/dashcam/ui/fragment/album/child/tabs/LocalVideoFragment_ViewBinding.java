/*
 * Assigns LocalVideoFragment's bound view fields from the inflated layout and nulls them on
 * unbind. Optional lookups leave a field null when its id is absent from the layout.
 */
package cn.com.jalnenor.dashcam.ui.fragment.album.child.tabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class LocalVideoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are active; unbind sets it to null.
     */
    private LocalVideoFragment target;

    @UiThread
    public LocalVideoFragment_ViewBinding(LocalVideoFragment target, View source) {
        this.target = target;

        // Each view is looked up by id under source and cast to the field's type; the quoted field
        // name appears in error messages.
        target.rv_local = Utils.findOptionalViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findOptionalViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalVideoFragment target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases all three view references held by the fragment.
        target.rv_local = null;
        target.rv_ijk_preview = null;
        target.mRefreshLayout = null;
    }
}

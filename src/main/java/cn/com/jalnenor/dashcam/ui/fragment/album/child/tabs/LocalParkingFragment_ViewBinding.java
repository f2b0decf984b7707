/*
 * Connects the @BindView fields of LocalParkingFragment to views found by id in the inflated
 * layout, and clears them again on unbind. Each lookup uses the optional form, so a missing view
 * leaves its field null instead of throwing.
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

public class LocalParkingFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
     */
    private LocalParkingFragment target;

    @UiThread
    public LocalParkingFragment_ViewBinding(LocalParkingFragment target, View source) {
        this.target = target;

        // Views are found by id under source and cast to each field's type; the quoted text names
        // the field in error messages.
        target.rv_local = Utils.findOptionalViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findOptionalViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalParkingFragment target = this.target;
        // A second unbind throws IllegalStateException, because target was cleared by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the fragment keeps no references to the destroyed views.
        target.rv_local = null;
        target.rv_ijk_preview = null;
        target.mRefreshLayout = null;
    }
}

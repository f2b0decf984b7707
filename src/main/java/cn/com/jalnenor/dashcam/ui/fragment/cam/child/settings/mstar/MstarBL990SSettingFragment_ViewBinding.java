/*
 * Connects MstarBL990SSettingFragment's mRecyclerView to the view with id rv_recycler_view when
 * constructed, and clears it again on unbind. The lookup is required, so construction fails if the
 * layout lacks that view or it has another type. The binding holds the fragment only until unbind.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import butterknife.internal.Utils;

public class MstarBL990SSettingFragment_ViewBinding implements Unbinder {
    private MstarBL990SSettingFragment fragment;

    @UiThread
    public MstarBL990SSettingFragment_ViewBinding(MstarBL990SSettingFragment fragment, View source) {
        this.fragment = fragment;

        fragment.mRecyclerView = Utils.findRequiredViewAsType(source
                , R.id.rv_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MstarBL990SSettingFragment mFragment = this.fragment;
        // The fragment reference is cleared on the first unbind, so a second call throws.
        if (mFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.fragment = null;
        mFragment.mRecyclerView = null;
    }
}

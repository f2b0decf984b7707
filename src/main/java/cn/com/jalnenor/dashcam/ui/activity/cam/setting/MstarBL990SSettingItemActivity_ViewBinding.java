/*
 * Butter Knife view binding for the settings item screen. The constructor looks up the activity's
 * three @BindView views in the given root view and assigns them. unbind nulls those fields and can
 * run only once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.Utils;

public class MstarBL990SSettingItemActivity_ViewBinding implements Unbinder {
    private MstarBL990SSettingItemActivity target;

    @UiThread
    public MstarBL990SSettingItemActivity_ViewBinding(MstarBL990SSettingItemActivity target) {
        // With no root given, the window's decor view is used, so any view in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MstarBL990SSettingItemActivity_ViewBinding(MstarBL990SSettingItemActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, with the quoted field description in its message, if the
        // id is missing or the view has a different type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mBackRelativeLayout = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'mBackRelativeLayout'", RelativeLayout.class);
        target.mSettingTextView = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'mSettingTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MstarBL990SSettingItemActivity target = this.target;
        // A second unbind call fails here because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRecyclerView = null;
        target.mBackRelativeLayout = null;
        target.mSettingTextView = null;
    }
}

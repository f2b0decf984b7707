/*
 * Binds the three JlSettinglistActivity views for ButterKnife and releases them again. Lookups use
 * findOptionalViewAsType, so an id missing from the layout leaves its field null. The one-argument
 * constructor searches the window's decor view. unbind nulls the fields and clears target, so
 * calling it twice throws IllegalStateException.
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

public class JlSettinglistActivity_ViewBinding implements Unbinder {
    private JlSettinglistActivity target;

    @UiThread
    public JlSettinglistActivity_ViewBinding(JlSettinglistActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JlSettinglistActivity_ViewBinding(JlSettinglistActivity target, View source) {
        this.target = target;

        target.rv = Utils.findOptionalViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ijk_back = Utils.findOptionalViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.hi_setting_text = Utils.findOptionalViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JlSettinglistActivity target = this.target;
        // target marks whether the bindings are live: the constructor sets it and the first unbind
        // clears it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ijk_back = null;
        target.hi_setting_text = null;
    }
}

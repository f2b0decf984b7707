/*
 * Wires a CameraSettingsActivity to its layout: it looks up four required views, stores them in
 * the activity's fields and sends clicks on the ijk_back view to the activity's onClick. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * root passed in. unbind reverses the wiring and can run once only, because target is nulled on
 * the first call.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CameraSettingsActivity_ViewBinding implements Unbinder {
    private CameraSettingsActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity's own ijk_back field has
     * been cleared.
     */
    private View backView;

    @UiThread
    public CameraSettingsActivity_ViewBinding(CameraSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraSettingsActivity_ViewBinding(final CameraSettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the description string
        // names this binding in that error.
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onClick'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back_camera_settings, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_camera_settings, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraSettingsActivity target = this.target;
        // The first call nulls target, so a second call fails here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ijk_back = null;
        target.toolbar = null;
        target.ivBack = null;
        target.tvTitle = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}

/*
 * ButterKnife view binding for NewHiLicensePlateActivity. The constructor looks up the four views
 * by id, stores them in the activity's fields, and routes clicks on the settings and back views to
 * onViewClicked. The two clickable views are kept in fields so unbind can detach their listeners;
 * unbind then nulls every bound field and may run only once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewHiLicensePlateActivity_ViewBinding implements Unbinder {
    private NewHiLicensePlateActivity target;

    private View settingsView;
    private View backView;

    @UiThread
    public NewHiLicensePlateActivity_ViewBinding(NewHiLicensePlateActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewHiLicensePlateActivity_ViewBinding(final NewHiLicensePlateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the quoted description goes into that
        // error message.
        view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mComplete' and method 'onViewClicked'");
        target.mComplete = Utils.castView(view, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);
        settingsView = view;
        // The debouncing listener ignores clicks that arrive before the previous click's re-enable
        // has run on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.input_edit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'input_edit'", EditText.class);
        target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewHiLicensePlateActivity target = this.target;
        // Clearing target first makes a second unbind fail with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mComplete = null;
        target.mBack = null;
        target.input_edit = null;
        target.edit_text = null;

        // Removing the listeners drops the views' references back to the activity held by the
        // anonymous listeners.
        settingsView.setOnClickListener(null);
        settingsView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

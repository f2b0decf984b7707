/*
 * Binds PersonalAboutActivity's annotated fields and click handlers to its layout and undoes both
 * in unbind. Five clickable views each get a DebouncingOnClickListener that forwards to
 * onViewClicked. The binding keeps its own reference to each of them so unbind can detach the
 * listeners after the activity's fields are nulled. The remaining text and container fields are
 * only looked up and cast.
 */
package cn.com.jalnenor.dashcam.ui.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalAboutActivity_ViewBinding implements Unbinder {
    private PersonalAboutActivity target;

    /**
     * These are held apart from the activity's fields because about_email has no field on the
     * activity. unbind still needs all five views to remove their listeners.
     */
    private View ijkBackView;
    private View aboutDeviceView;
    private View aboutClearView;
    private View aboutUpgradeView;
    private View aboutEmailView;

    @UiThread
    public PersonalAboutActivity_ViewBinding(PersonalAboutActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalAboutActivity_ViewBinding(PersonalAboutActivity target, View source) {
        this.target = target;

        View view;
        // Finding and casting are separate steps so one view instance both fills the field and
        // receives the listener. The description string names both the field and the method in any
        // missing-view error.
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        ijkBackView = view;
        // DebouncingOnClickListener ignores clicks that follow an accepted click too quickly, so a
        // rapid double tap does not start the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_device, "field 'about_device' and method 'onViewClicked'");
        target.about_device = Utils.castView(view, R.id.about_device, "field 'about_device'", RelativeLayout.class);
        aboutDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler only need the type-checked lookup.
        target.p_version = Utils.findRequiredViewAsType(source, R.id.progress_version, "field 'p_version'", TextView.class);
        target.p_cam_version = Utils.findRequiredViewAsType(source, R.id.progress_cam_version, "field 'p_cam_version'", TextView.class);
        view = Utils.findRequiredView(source, R.id.about_clear, "field 'about_clear' and method 'onViewClicked'");
        target.about_clear = Utils.castView(view, R.id.about_clear, "field 'about_clear'", RelativeLayout.class);
        aboutClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.about_clear_size = Utils.findRequiredViewAsType(source, R.id.about_clear_size, "field 'about_clear_size'", TextView.class);
        view = Utils.findRequiredView(source, R.id.about_upgrade, "field 'about_upgrade' and method 'onViewClicked'");
        target.about_upgrade = Utils.castView(view, R.id.about_upgrade, "field 'about_upgrade'", RelativeLayout.class);
        aboutUpgradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.nova_version = Utils.findRequiredViewAsType(source, R.id.nova_version, "field 'nova_version'", LinearLayout.class);
        target.about_central = Utils.findRequiredViewAsType(source, R.id.about_central, "field 'about_central'", LinearLayout.class);
        // about_email has only a method binding, so no activity field is set, and the view is kept
        // only in aboutEmailView.
        view = Utils.findRequiredView(source, R.id.about_email, "method 'onViewClicked'");
        aboutEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalAboutActivity target = this.target;
        // Clearing target first makes the binding single-use, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ijk_back = null;
        target.about_device = null;
        target.p_version = null;
        target.p_cam_version = null;
        target.about_clear = null;
        target.about_clear_size = null;
        target.about_upgrade = null;
        target.nova_version = null;
        target.about_central = null;

        // Listeners are removed through the binding's own view references, since the activity's
        // fields were just nulled. After this the views no longer call into the released activity.
        ijkBackView.setOnClickListener(null);
        ijkBackView = null;
        aboutDeviceView.setOnClickListener(null);
        aboutDeviceView = null;
        aboutClearView.setOnClickListener(null);
        aboutClearView = null;
        aboutUpgradeView.setOnClickListener(null);
        aboutUpgradeView = null;
        aboutEmailView.setOnClickListener(null);
        aboutEmailView = null;
    }
}

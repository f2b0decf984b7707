/*
 * Butter Knife view binding for the license plate screen. The constructor assigns the activity's
 * four @BindView fields from the given root view. It also routes clicks on the completion and back
 * views to onViewClicked through debouncing listeners. Those two views are kept so unbind can
 * detach their listeners after clearing the activity fields. unbind works only once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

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

public class MstarLicensePlateActivity_ViewBinding implements Unbinder {
    private MstarLicensePlateActivity target;

    /**
     * Kept only so unbind can remove the click listeners it set on these views.
     */
    private View settingsView;
    private View backView;

    @UiThread
    public MstarLicensePlateActivity_ViewBinding(MstarLicensePlateActivity target) {
        // With no root given, the window's decor view is used as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MstarLicensePlateActivity_ViewBinding(MstarLicensePlateActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the click method, so a failed lookup reports
        // each use of this id.
        view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mComplete' and method 'onViewClicked'");
        target.mComplete = Utils.castView(view, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);
        settingsView = view;
        // The debouncing listener collapses rapid repeat taps, so a double tap on completion does
        // not send two set requests.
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
        MstarLicensePlateActivity target = this.target;
        // A second unbind call throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mComplete = null;
        target.mBack = null;
        target.input_edit = null;
        target.edit_text = null;

        // Listeners are removed as well as references dropped, so these views no longer call into
        // the released activity.
        settingsView.setOnClickListener(null);
        settingsView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

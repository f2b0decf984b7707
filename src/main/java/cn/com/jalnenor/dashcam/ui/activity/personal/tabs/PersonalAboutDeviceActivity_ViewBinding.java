/*
 * Connects PersonalAboutDeviceActivity to its layout. The constructor looks up the back view,
 * stores it in the activity's ijk_back field and routes its clicks to onViewClicked. unbind undoes
 * all of this once.
 */
package cn.com.jalnenor.dashcam.ui.activity.personal.tabs;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalAboutDeviceActivity_ViewBinding implements Unbinder {
    private PersonalAboutDeviceActivity target;

    private View backView;

    @UiThread
    public PersonalAboutDeviceActivity_ViewBinding(PersonalAboutDeviceActivity target) {
        // The window's decor view is the root of the whole layout, so any id in it can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalAboutDeviceActivity_ViewBinding(final PersonalAboutDeviceActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception thrown when no view has this id.
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        // Kept separately because unbind must still reach the view to detach its listener after
        // the activity field has been nulled.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalAboutDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ijk_back = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}

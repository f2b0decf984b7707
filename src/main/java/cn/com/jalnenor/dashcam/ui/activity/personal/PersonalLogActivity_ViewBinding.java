/*
 * Binds PersonalLogActivity's toolbar, pager, centre layout and two tab labels. Taps on the tab
 * labels go to onViewClicked through debouncing listeners. The tab views are also held in
 * loginView and registeredView so unbind can remove those listeners after clearing the activity's
 * fields. A second unbind throws.
 */
package cn.com.jalnenor.dashcam.ui.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.community.widgets.BanViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalLogActivity_ViewBinding implements Unbinder {
    private PersonalLogActivity target;

    private View loginView;
    private View registeredView;

    @UiThread
    public PersonalLogActivity_ViewBinding(PersonalLogActivity target) {
        // Uses the window's decor view as the lookup root, which requires the content view to be
        // set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalLogActivity_ViewBinding(PersonalLogActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The pager is cast to BanViewPager, so the layout must declare that class for this id,
        // not a plain ViewPager.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.personal_viewpager, "field 'mViewPager'", BanViewPager.class);
        target.relative_center = Utils.findRequiredViewAsType(source, R.id.relative_center, "field 'relative_center'", RelativeLayout.class);
        // Find and cast are separate so one view fills mlogin and also takes the debouncing
        // listener. The description names both uses for a missing-view error.
        view = Utils.findRequiredView(source, R.id.personal_login, "field 'mlogin' and method 'onViewClicked'");
        target.mlogin = Utils.castView(view, R.id.personal_login, "field 'mlogin'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_registered, "field 'mReg' and method 'onViewClicked'");
        target.mReg = Utils.castView(view, R.id.personal_registered, "field 'mReg'", TextView.class);
        registeredView = view;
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
        PersonalLogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes the binding single-use.
        this.target = null;

        target.toolbar = null;
        target.mViewPager = null;
        target.relative_center = null;
        target.mlogin = null;
        target.mReg = null;

        // Uses the binding's own references because mlogin and mReg on the activity are already
        // null at this point.
        loginView.setOnClickListener(null);
        loginView = null;
        registeredView.setOnClickListener(null);
        registeredView = null;
    }
}

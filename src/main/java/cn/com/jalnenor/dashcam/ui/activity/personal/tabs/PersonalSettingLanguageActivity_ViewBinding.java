/*
 * Connects PersonalSettingLanguageActivity to its layout. It fills the mRecyclerView and ijk_back
 * fields from the view tree and routes back-view clicks through a debouncing listener to
 * onViewClicked. unbind clears the fields and the listener, and throws if it runs a second time.
 */
package cn.com.jalnenor.dashcam.ui.activity.personal.tabs;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalSettingLanguageActivity_ViewBinding implements Unbinder {
    private PersonalSettingLanguageActivity target;

    private View backView;

    @UiThread
    public PersonalSettingLanguageActivity_ViewBinding(PersonalSettingLanguageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalSettingLanguageActivity_ViewBinding(final PersonalSettingLanguageActivity target, View source) {
        this.target = target;

        View view;
        // The recycler has no click binding, so only its field is set. A missing view, or one of
        // another type, makes the lookup throw.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.language_recycler, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        backView = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // calls onViewClicked once.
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
        PersonalSettingLanguageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.ijk_back = null;

        // Detaching the listener removes the view's reference to the activity, which the anonymous
        // listener holds.
        backView.setOnClickListener(null);
        backView = null;
    }
}

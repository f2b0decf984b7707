/*
 * Connects PersonalSettingActivity's back and language rows to their layout views and sends their
 * taps to onViewClicked through debouncing listeners. Each view is also kept in this binding so
 * unbind can drop its listener after the activity's fields are nulled.
 */
package cn.com.jalnenor.dashcam.ui.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
    private PersonalSettingActivity target;

    private View ijkBackView;
    private View settingsLanguageView;

    @UiThread
    public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target) {
        // Looks views up under the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup fills the field and also receives the listener. A missing id fails with
        // a message naming both the field and the method.
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        ijkBackView = view;
        // The debouncing listener ignores a click that follows an accepted one too quickly, so a
        // double tap opens the language screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_language, "field 'settings_language' and method 'onViewClicked'");
        target.settings_language = Utils.castView(view, R.id.settings_language, "field 'settings_language'", RelativeLayout.class);
        settingsLanguageView = view;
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
        PersonalSettingActivity target = this.target;
        // Clearing target before anything else makes a second unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ijk_back = null;
        target.settings_language = null;

        // Listeners are detached through the binding's own references, because the activity's
        // fields were nulled just above.
        ijkBackView.setOnClickListener(null);
        ijkBackView = null;
        settingsLanguageView.setOnClickListener(null);
        settingsLanguageView = null;
    }
}

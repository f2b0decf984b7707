/*
 * Connects PersonalFragment to its layout. On the UI thread, the constructor looks up each of the
 * three required views by id in source and casts it into the fragment's matching field. It keeps
 * the raw view here and attaches a debouncing listener that forwards to onViewClicked;
 * ButterKnife's lookup fails with the quoted description if an id is absent. unbind undoes all of
 * this: it clears the fragment's fields, detaches the listeners and drops its own references.
 */
package cn.com.jalnenor.dashcam.ui.fragment.personal.child;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  /**
   * Kept only so unbind can remove the click listeners set in the constructor.
   */
  private View personalSettingView;

  private View personalAboutView;

  private View settingsLogView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.personal_setting, "field 'personal_setting' and method 'onViewClicked'");
    target.personal_setting = Utils.castView(view, R.id.personal_setting, "field 'personal_setting'", RelativeLayout.class);
    personalSettingView = view;
    // The debouncing base class drops clicks that arrive before the main thread has re-enabled
    // clicking after the previous one, which guards against fast double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_about, "field 'personal_about' and method 'onViewClicked'");
    target.personal_about = Utils.castView(view, R.id.personal_about, "field 'personal_about'", RelativeLayout.class);
    personalAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_log, "field 'settings_log' and method 'onViewClicked'");
    target.settings_log = Utils.castView(view, R.id.settings_log, "field 'settings_log'", TextView.class);
    settingsLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // A second unbind throws instead of passing silently; target is cleared before the views, so
    // this check catches every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personal_setting = null;
    target.personal_about = null;
    target.settings_log = null;

    personalSettingView.setOnClickListener(null);
    personalSettingView = null;
    personalAboutView.setOnClickListener(null);
    personalAboutView = null;
    settingsLogView.setOnClickListener(null);
    settingsLogView = null;
  }
}

/*
 * Binds NovaWifiActivity's views for Butter Knife. The constructor looks up six required views
 * under the source view and stores them in the activity's fields. It also wires the back,
 * SSID-setting and password-setting views to the activity's onViewClicked through debouncing
 * listeners. unbind reverses this by nulling the fields and detaching those listeners, and it may
 * run only once per binding.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.nova;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NovaWifiActivity_ViewBinding implements Unbinder {
  private NovaWifiActivity target;

  /**
   * The three clickable views are kept here so that unbind can still detach their listeners after
   * the activity's own fields have been nulled.
   */
  private View viewIjkBack;

  private View viewHiSsidSet;

  private View viewHiPasswordSet;

  @UiThread
  public NovaWifiActivity_ViewBinding(NovaWifiActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovaWifiActivity_ViewBinding(final NovaWifiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string becomes part of that
    // error message.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    viewIjkBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
    target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
    viewHiSsidSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
    target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
    viewHiPasswordSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_ssid_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_pass_get, "field 'hi_ssid_pass_get'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovaWifiActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.hi_setting_text = null;
    target.hi_ssid_set = null;
    target.hi_ssid_get = null;
    target.hi_password_set = null;
    target.hi_ssid_pass_get = null;

    // Clearing the listeners drops the anonymous classes, which still hold the activity through
    // the captured target.
    viewIjkBack.setOnClickListener(null);
    viewIjkBack = null;
    viewHiSsidSet.setOnClickListener(null);
    viewHiSsidSet = null;
    viewHiPasswordSet.setOnClickListener(null);
    viewHiPasswordSet = null;
  }
}

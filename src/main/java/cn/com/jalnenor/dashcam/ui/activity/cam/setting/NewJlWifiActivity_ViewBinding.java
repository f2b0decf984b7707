/*
 * Attaches six views of NewJlWifiActivity to its fields by id and wires the three clickable rows
 * (back, SSID and password) to the activity's onViewClicked. Clicks pass through
 * DebouncingOnClickListener, which drops repeat clicks that arrive before the previous one has
 * been handled. The three row views are also kept in this object so unbind can remove their
 * listeners, because each anonymous listener holds a reference to the activity.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewJlWifiActivity_ViewBinding implements Unbinder {
  private NewJlWifiActivity target;

  private View ijkBackView;

  private View hiSsidSetView;

  private View hiPasswordSetView;

  @UiThread
  public NewJlWifiActivity_ViewBinding(NewJlWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewJlWifiActivity_ViewBinding(final NewJlWifiActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, kept for its listener, and then checked by castView against
    // RelativeLayout, failing with the given description if it is absent or of another type.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the final constructor parameter captured by the listener, not the field
        // this.target, so clicks keep reaching the activity until unbind removes the listener.
        target.onViewClicked(v);
      }
    });
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
    target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
    hiSsidSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
    target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
    hiPasswordSetView = view;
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
    NewJlWifiActivity target = this.target;
    // target is read and then cleared before anything else, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.hi_setting_text = null;
    target.hi_ssid_set = null;
    target.hi_ssid_get = null;
    target.hi_password_set = null;
    target.hi_ssid_pass_get = null;

    // The kept views are needed at this point because the activity's fields were already set to
    // null above; detaching the listeners drops their captured activity reference.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    hiSsidSetView.setOnClickListener(null);
    hiSsidSetView = null;
    hiPasswordSetView.setOnClickListener(null);
    hiPasswordSetView = null;
  }
}

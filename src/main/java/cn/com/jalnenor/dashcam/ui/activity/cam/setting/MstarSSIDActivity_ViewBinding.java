/*
 * Butter Knife binding for MstarSSIDActivity. The constructor looks up seven views under the given
 * root and assigns them to the activity's fields. It also wires the ssid_back and ssid_settings
 * views to the activity's onViewClicked through DebouncingOnClickListener. unbind reverses this by
 * nulling the fields and clearing both click listeners, and each binding can be unbound only once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MstarSSIDActivity_ViewBinding implements Unbinder {
  private MstarSSIDActivity target;
  private View ssidBackView;
  private View ssidSettingsView;

  @UiThread
  public MstarSSIDActivity_ViewBinding(MstarSSIDActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MstarSSIDActivity_ViewBinding(final MstarSSIDActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, makes binding fail.
    target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
    target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
    // The ssid_toast_text field is bound to the view id ssid_pass_text, not to an id with its own
    // name.
    target.ssid_toast_text = Utils.findRequiredViewAsType(source, R.id.ssid_pass_text, "field 'ssid_toast_text'", TextView.class);
    target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
    target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ssid_title, "field 'tvTitle'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_ssid_complete, "field 'tvComplete'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ssid_back, "method 'onViewClicked'");
    // The view is kept so that unbind can detach its listener.
    ssidBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners forward to the same onViewClicked, which must tell them apart by the view
        // it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssid_settings, "method 'onViewClicked'");
    ssidSettingsView = view;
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
    MstarSSIDActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null)  throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ssid_edit_pass = null;
    target.ssid_text_pass = null;
    target.ssid_toast_text = null;
    target.ssid_edit_renew = null;
    target.ssid_text_renew = null;
    target.tvTitle = null;
    target.tvComplete = null;
    ssidBackView.setOnClickListener(null);
    ssidBackView = null;
    ssidSettingsView.setOnClickListener(null);
    ssidSettingsView = null;
  }
}

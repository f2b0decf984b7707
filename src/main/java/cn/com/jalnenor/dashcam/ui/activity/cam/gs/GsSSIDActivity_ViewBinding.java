/*
 * Wires GsSSIDActivity's annotated views and click handler to the inflated layout, in the manner
 * ButterKnife generates. The constructor looks up each required view, stores it in the activity's
 * fields and installs debounced click listeners on the back and settings views, both forwarding to
 * onViewClicked. unbind reverses this once, clearing fields and listeners so the activity's views
 * are no longer referenced.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.gs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GsSSIDActivity_ViewBinding implements Unbinder {
  private GsSSIDActivity target;

  private View ssidBackView;

  private View ssidSettingsView;

  /**
   * Uses the window's decor view as the root, so every bound id must be in the activity's content.
   */
  @UiThread
  public GsSSIDActivity_ViewBinding(GsSSIDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GsSSIDActivity_ViewBinding(final GsSSIDActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or of another type; the quoted name
    // only feeds that error message.
    target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
    target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
    target.ssid_toast_text = Utils.findRequiredViewAsType(source, R.id.ssid_pass_text, "field 'ssid_toast_text'", TextView.class);
    target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
    target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ssid_title, "field 'tvTitle'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_ssid_complete, "field 'tvComplete'", TextView.class);
    // Both views call the same onViewClicked, which tells them apart by id; the views are kept so
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.ssid_back, "method 'onViewClicked'");
    ssidBackView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssid_settings, "method 'onViewClicked'");
    ssidSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GsSSIDActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the binding holds no view after unbinding.
    target.ssid_edit_pass = null;
    target.ssid_text_pass = null;
    target.ssid_toast_text = null;
    target.ssid_edit_renew = null;
    target.ssid_text_renew = null;
    target.tvTitle = null;
    target.tvComplete = null;

    // Removes the click listeners, so later clicks no longer reach the activity.
    ssidBackView.setOnClickListener(null);
    ssidBackView = null;
    ssidSettingsView.setOnClickListener(null);
    ssidSettingsView = null;
  }
}

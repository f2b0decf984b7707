/*
 * Binds twelve NovaSSIDActivity view fields to the views with matching ids, and nulls them again
 * on unbind. The one-argument constructor searches the activity's decor view.
 * Utils.findRequiredViewAsType throws, naming the field, when an id is missing or its view has
 * another type. Each binding can be unbound once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.nova;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.Utils;

public class NovaSSIDActivity_ViewBinding implements Unbinder {
  private NovaSSIDActivity target;

  @UiThread
  public NovaSSIDActivity_ViewBinding(NovaSSIDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovaSSIDActivity_ViewBinding(NovaSSIDActivity target, View source) {
    this.target = target;

    // Every id here matches an @BindView field in NovaSSIDActivity; a field added there needs its
    // line here and a reset in unbind.
    target.ssid_relat = Utils.findRequiredViewAsType(source, R.id.ssid_relat, "field 'ssid_relat'", RelativeLayout.class);
    target.ssid_pass_relat = Utils.findRequiredViewAsType(source, R.id.ssid_pass_relat, "field 'ssid_pass_relat'", RelativeLayout.class);
    target.ssid_edit = Utils.findRequiredViewAsType(source, R.id.ssid_edit, "field 'ssid_edit'", EditText.class);
    target.ssid_edit_text = Utils.findRequiredViewAsType(source, R.id.ssid_edit_text, "field 'ssid_edit_text'", TextView.class);
    target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
    target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
    target.ssid_back = Utils.findRequiredViewAsType(source, R.id.ssid_back, "field 'ssid_back'", RelativeLayout.class);
    target.ssid_settings = Utils.findRequiredViewAsType(source, R.id.ssid_settings, "field 'ssid_settings'", RelativeLayout.class);
    target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
    target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
    target.ssid_text = Utils.findRequiredViewAsType(source, R.id.ssid_text, "field 'ssid_text'", TextView.class);
    target.tv_wifiPrefix = Utils.findRequiredViewAsType(source, R.id.tv_wifiPrefix, "field 'tv_wifiPrefix'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovaSSIDActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssid_relat = null;
    target.ssid_pass_relat = null;
    target.ssid_edit = null;
    target.ssid_edit_text = null;
    target.ssid_edit_pass = null;
    target.ssid_text_pass = null;
    target.ssid_back = null;
    target.ssid_settings = null;
    target.ssid_edit_renew = null;
    target.ssid_text_renew = null;
    target.ssid_text = null;
    target.tv_wifiPrefix = null;
  }
}

/*
 * Butterknife view binding for JlDynamicSettinglistActivity. It fills the activity's list,
 * back-button and title fields from a source view, failing if an id is missing or has another
 * type. unbind nulls those fields and the stored target.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.Utils;

public class JlDynamicSettinglistActivity_ViewBinding implements Unbinder {
  private JlDynamicSettinglistActivity target;

  @UiThread
  public JlDynamicSettinglistActivity_ViewBinding(JlDynamicSettinglistActivity target) {
    // Uses the window's decor view as the source, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JlDynamicSettinglistActivity_ViewBinding(JlDynamicSettinglistActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.jl_setting_text = Utils.findRequiredViewAsType(source, R.id.jl_setting_text, "field 'jl_setting_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JlDynamicSettinglistActivity target = this.target;
    // A second unbind call throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ijk_back = null;
    target.jl_setting_text = null;
  }
}

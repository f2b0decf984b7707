/*
 * Butter Knife binding for MstarSettinglistActivity. The constructor finds the rv, ijk_back and
 * mstar_setting_text views under the given root and assigns them to fields of the same names.
 * unbind clears the activity reference and those three fields.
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

public class MstarSettinglistActivity_ViewBinding implements Unbinder {
  private MstarSettinglistActivity target;

  @UiThread
  public MstarSettinglistActivity_ViewBinding(MstarSettinglistActivity target) {
    // The one-argument form binds against the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MstarSettinglistActivity_ViewBinding(MstarSettinglistActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, makes binding fail.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.mstar_setting_text = Utils.findRequiredViewAsType(source, R.id.mstar_setting_text, "field 'mstar_setting_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MstarSettinglistActivity target = this.target;
    // Unbinding twice throws IllegalStateException because target is already null.
    if (target == null)  throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rv = null;
    target.ijk_back = null;
    target.mstar_setting_text = null;
  }
}

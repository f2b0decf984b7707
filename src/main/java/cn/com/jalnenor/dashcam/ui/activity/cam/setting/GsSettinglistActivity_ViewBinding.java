/*
 * Butter Knife binding for GsSettinglistActivity. It assigns the list, back button and title views
 * from the given root and throws if any is absent or of the wrong type. unbind nulls them and
 * throws if called a second time. No listeners are set here, because the activity wires its back
 * click itself in initData.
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

public class GsSettinglistActivity_ViewBinding implements Unbinder {
  private GsSettinglistActivity target;

  @UiThread
  public GsSettinglistActivity_ViewBinding(GsSettinglistActivity target) {
    // The decor view is searched, so the layout must be inflated before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GsSettinglistActivity_ViewBinding(GsSettinglistActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GsSettinglistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ijk_back = null;
    target.hi_setting_text = null;
  }
}

/*
 * Binds the three view fields of HiSettinglistActivity by id and clears them on unbind. The
 * lookups are optional, so a missing id leaves its field null instead of failing.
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

public class HiSettinglistActivity_ViewBinding implements Unbinder {
  private HiSettinglistActivity target;

  @UiThread
  public HiSettinglistActivity_ViewBinding(HiSettinglistActivity target) {
    // With no source given, views are found under the activity's decor view, so the layout must
    // already be in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HiSettinglistActivity_ViewBinding(HiSettinglistActivity target, View source) {
    this.target = target;

    target.rv = Utils.findOptionalViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ijk_back = Utils.findOptionalViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.hi_setting_text = Utils.findOptionalViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HiSettinglistActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ijk_back = null;
    target.hi_setting_text = null;
  }
}

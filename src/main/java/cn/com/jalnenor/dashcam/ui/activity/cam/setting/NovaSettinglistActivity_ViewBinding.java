/*
 * ButterKnife binding for NovaSettinglistActivity. The constructor looks up the list, back-button
 * and title views by id under the given root and assigns them to the activity's fields, throwing
 * if any view is missing; unbind sets those fields back to null.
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

public class NovaSettinglistActivity_ViewBinding implements Unbinder {
  private NovaSettinglistActivity target;

  @UiThread
  public NovaSettinglistActivity_ViewBinding(NovaSettinglistActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovaSettinglistActivity_ViewBinding(NovaSettinglistActivity target, View source) {
    this.target = target;

    target.rv_recycler = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_recycler'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovaSettinglistActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_recycler = null;
    target.ijk_back = null;
    target.hi_setting_text = null;
  }
}

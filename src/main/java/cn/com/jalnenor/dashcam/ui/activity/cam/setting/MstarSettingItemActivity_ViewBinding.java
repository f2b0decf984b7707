/*
 * Butter Knife binding for MstarSettingItemActivity. The constructor finds the rv, ijk_back and
 * hi_setting_text views under the given root and assigns them to mRecyclerView,
 * mBackRelativeLayout and mSettingTextView. unbind clears the reference to the activity and those
 * three fields.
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

public class MstarSettingItemActivity_ViewBinding implements Unbinder {
  private MstarSettingItemActivity target;

  @UiThread
  public MstarSettingItemActivity_ViewBinding(MstarSettingItemActivity target) {
    // The one-argument form binds against the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MstarSettingItemActivity_ViewBinding(MstarSettingItemActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, makes binding fail.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mBackRelativeLayout = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'mBackRelativeLayout'", RelativeLayout.class);
    target.mSettingTextView = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'mSettingTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MstarSettingItemActivity target = this.target;
    // Unbinding twice throws IllegalStateException because target is already null.
    if (target == null)  throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRecyclerView = null;
    target.mBackRelativeLayout = null;
    target.mSettingTextView = null;

  }
}

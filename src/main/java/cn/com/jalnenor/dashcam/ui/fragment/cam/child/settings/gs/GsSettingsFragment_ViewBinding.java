/*
 * Binds GsSettingsFragment's recycler view to the hi_recycler view in the given root and clears it
 * on unbind. The lookup is optional, so a layout without that id leaves the field null. A second
 * unbind throws IllegalStateException because the target is already cleared.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.gs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.Utils;

public class GsSettingsFragment_ViewBinding implements Unbinder {
  private GsSettingsFragment target;

  @UiThread
  public GsSettingsFragment_ViewBinding(GsSettingsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.hi_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GsSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

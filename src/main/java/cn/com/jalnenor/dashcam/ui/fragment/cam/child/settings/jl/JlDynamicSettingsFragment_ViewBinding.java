/*
 * Links the fragment's mRecyclerView to the hi_recycler view when constructed and sets it back to
 * null on unbind. unbind works once; after it the target is gone and a second call throws
 * IllegalStateException.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.jl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.Utils;

public class JlDynamicSettingsFragment_ViewBinding implements Unbinder {
  private JlDynamicSettingsFragment target;

  @UiThread
  public JlDynamicSettingsFragment_ViewBinding(JlDynamicSettingsFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hi_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JlDynamicSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its field, so a repeated unbind fails at the check above.
    this.target = null;

    target.mRecyclerView = null;
  }
}

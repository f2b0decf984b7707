/*
 * Binds the F300 settings fragment's recycler view. The constructor looks up the required view by
 * id, casts it and stores it on the target fragment. unbind() clears that field and can succeed
 * only once.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import butterknife.internal.Utils;

public class MstarF300SettingFragment_ViewBinding implements Unbinder {
  private MstarF300SettingFragment target;

  @UiThread
  public MstarF300SettingFragment_ViewBinding(MstarF300SettingFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MstarF300SettingFragment target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

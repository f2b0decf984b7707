/*
 * Looks up the settings list view in the fragment's layout and stores it on the fragment; unbind
 * clears that field, and a second unbind throws instead of passing silently.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.nova;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import butterknife.internal.Utils;

public class NovaSettingsFragment_ViewBinding implements Unbinder {
  private NovaSettingsFragment b;

  @UiThread
  public NovaSettingsFragment_ViewBinding(NovaSettingsFragment fragment, View source) {
    this.b = fragment;
    fragment.rv_setting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rv_setting'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovaSettingsFragment fragment = this.b;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the fragment reference first is what makes any later unbind call hit the
    // already-cleared check above.
    this.b = null;
    fragment.rv_setting = null;
  }
}

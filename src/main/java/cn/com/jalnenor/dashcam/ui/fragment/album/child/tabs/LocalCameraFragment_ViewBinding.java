/*
 * Fills LocalCameraFragment's rv_local, rv_ijk_preview and mRefreshLayout with the views of
 * matching ids under a source view, and unbind sets those fields back to null. The constructor
 * runs on the UI thread before the fragment uses the fields, and each binding can be unbound once.
 */
package cn.com.jalnenor.dashcam.ui.fragment.album.child.tabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import butterknife.internal.Utils;

public class LocalCameraFragment_ViewBinding implements Unbinder {
  private LocalCameraFragment target;

  @UiThread
  public LocalCameraFragment_ViewBinding(LocalCameraFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in its message.
    target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail with IllegalStateException.
    this.target = null;

    target.rv_local = null;
    target.rv_ijk_preview = null;
    target.mRefreshLayout = null;
  }
}

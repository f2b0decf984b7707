/*
 * Binds six view fields of a LocalCameraFragment to views in its layout and later clears them. The
 * constructor looks up each view by id inside the given source view and stores it in the target's
 * field. unbind nulls those same fields, so it may run only once after construction.
 */
package cn.com.jalnenor.dashcam.ui.fragment.album.child.domestic;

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

    // findRequiredViewAsType fails if the id is missing or the view has a different type, and the
    // quoted field name appears in that error. mRefreshLayout comes from R.id.rv_srl and
    // line_heading from R.id.main_heading, so field names and ids do not match one to one.
    target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.main_heading, "field 'line_heading'", LinearLayout.class);
    target.rv_ijk_loading = Utils.findRequiredViewAsType(source, R.id.rv_ijk_loading, "field 'rv_ijk_loading'", LinearLayout.class);
    target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is cleared before the fields are, so a second unbind call hits the null check
    // and throws IllegalStateException.
    LocalCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_local = null;
    target.rv_ijk_preview = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.rv_ijk_loading = null;
    target.lien_del = null;
  }
}

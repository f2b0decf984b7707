/*
 * Binds the parking fragment's five view fields from a given root view by id, and sets them back
 * to null on unbind. Optional lookups are used, so a view missing from the layout leaves its field
 * null rather than failing. The binder keeps the fragment as target until unbind; a second unbind
 * throws because the target is already gone.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs.motorbike;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import butterknife.internal.Utils;

public class MotorbikeDashParkingFragment_ViewBinding implements Unbinder {
  private MotorbikeDashParkingFragment target;

  @UiThread
  public MotorbikeDashParkingFragment_ViewBinding(MotorbikeDashParkingFragment target,
      View source) {
    this.target = target;

    // The description string names the field in ButterKnife's error message if the view is not of
    // the expected type.
    target.rv_ijk_camera = Utils.findOptionalViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findOptionalViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findOptionalViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findOptionalViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorbikeDashParkingFragment target = this.target;
    // Stops a double unbind; after the first call the target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
  }
}

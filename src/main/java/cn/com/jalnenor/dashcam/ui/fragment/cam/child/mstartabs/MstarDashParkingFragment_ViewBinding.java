/*
 * Connects the fragment's annotated fields to views found by id in the inflated layout, and routes
 * clicks on lien_del and lien_down to onViewClicked through debouncing listeners. The constructor
 * fills the fields, and unbind later clears them together with both listeners. A second unbind
 * throws.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.mstartabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MstarDashParkingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private MstarDashParkingFragment target;

  private View lienDelView;

  private View lienDownView;

  @UiThread
  public MstarDashParkingFragment_ViewBinding(final MstarDashParkingFragment target, View source) {
    this.target = target;

    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    View view;
    // One lookup serves both the lien_del field and its click handler.
    view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
    target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    lienDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lien_down has no field, so the view is kept here only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.lien_down, "method 'onViewClicked'");
    lienDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MstarDashParkingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.lien_del = null;

    // Removing the listeners stops the views from keeping a reference back to the fragment through
    // the handlers.
    lienDelView.setOnClickListener(null);
    lienDelView = null;
    lienDownView.setOnClickListener(null);
    lienDownView = null;
  }
}

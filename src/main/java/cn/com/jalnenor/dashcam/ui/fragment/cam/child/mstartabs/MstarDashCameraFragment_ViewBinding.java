/*
 * Binds the fragment's annotated views from the inflated layout and sends clicks on the download
 * and delete controls to onViewClicked, using debounced listeners so quick repeat taps are
 * dropped. The six fields are looked up as optional and may be null, but both click targets are
 * used without a null check, so the layout must contain them. unbind nulls the fields and
 * listeners and throws if it is called a second time.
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

public class MstarDashCameraFragment_ViewBinding implements Unbinder {
  private MstarDashCameraFragment target;

  /**
   * Kept only so that unbind can detach their click listeners.
   */
  private View lienDownView;
  private View lienDelView;

  @UiThread
  public MstarDashCameraFragment_ViewBinding(final MstarDashCameraFragment fragment, View source) {
    target = fragment;

    fragment.rv_ijk_camera = Utils.findOptionalViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    fragment.rv_ijk_preview = Utils.findOptionalViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    fragment.rv_ijk_error = Utils.findOptionalViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    fragment.rv_ijk_null = Utils.findOptionalViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    fragment.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    fragment.line_heading = Utils.findOptionalViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    View view;
    view = source.findViewById(R.id.lien_down);
    lienDownView = view;
    // Both controls share one handler, which dispatches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    view = source.findViewById(R.id.lien_del);
    lienDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MstarDashCameraFragment fragment = target;
    // The target is cleared first, so any later call fails here instead of nulling fields twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    fragment.rv_ijk_camera = null;
    fragment.rv_ijk_preview = null;
    fragment.rv_ijk_error = null;
    fragment.rv_ijk_null = null;
    fragment.mRefreshLayout = null;
    fragment.line_heading = null;

    lienDownView.setOnClickListener(null);
    lienDownView = null;
    lienDelView.setOnClickListener(null);
    lienDelView = null;
  }
}

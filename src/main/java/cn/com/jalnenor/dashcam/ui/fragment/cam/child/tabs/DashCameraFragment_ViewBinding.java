/*
 * Wires the camera fragment's views: each field is looked up in the inflated layout and cast to
 * its declared type, and the download and delete buttons also get click listeners that forward to
 * onViewClicked. Those two button views are kept in c and d so unbind can detach their listeners
 * after clearing every field. Calling unbind a second time throws.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import butterknife.internal.Utils;

public class DashCameraFragment_ViewBinding implements Unbinder {
  private DashCameraFragment b;

  /**
   * Download button view, kept so unbind can remove its click listener.
   */
  private View c;

  /**
   * Delete button view, kept so unbind can remove its click listener.
   */
  private View d;

  @UiThread
  public DashCameraFragment_ViewBinding(final DashCameraFragment fragment, View source) {
    this.b = fragment;
    fragment.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    fragment.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    fragment.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    fragment.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    fragment.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
    fragment.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
    c = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // downloads or open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
    fragment.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashCameraFragment fragment = this.b;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.b = null;
    fragment.rv_ijk_camera = null;
    fragment.rv_ijk_preview = null;
    fragment.rv_ijk_error = null;
    fragment.rv_ijk_null = null;
    fragment.mRefreshLayout = null;
    fragment.line_heading = null;
    fragment.lien_down = null;
    fragment.lien_del = null;
    // Removing the listeners drops the references the views held to the fragment through them.
    c.setOnClickListener(null);
    c = null;
    d.setOnClickListener(null);
    d = null;
  }
}

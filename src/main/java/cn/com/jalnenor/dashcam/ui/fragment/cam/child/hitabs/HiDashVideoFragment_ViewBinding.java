/*
 * Binds the fragment's layout views into its fields by id and routes taps on the download and
 * delete rows to onViewClicked through debounced listeners. The constructor fails fast through
 * findRequiredView when a view is absent. unbind reverses all of it, clearing the fields and
 * detaching both click listeners, and can run only once.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.hitabs;

import butterknife.internal.Utils;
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

public class HiDashVideoFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; set to null by unbind, which is how a second
   * call is detected.
   */
  private HiDashVideoFragment fragment;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View lienDownView;

  private View lienDelView;

  @UiThread
  public HiDashVideoFragment_ViewBinding(final HiDashVideoFragment fragment, View source) {
    this.fragment = fragment;

    fragment.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    fragment.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    fragment.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    fragment.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    fragment.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);

    View view;
    // lien_down and lien_del are first looked up as plain views because each also gets a listener;
    // castView then stores them in the typed fields.
    view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
    fragment.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
    lienDownView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
    fragment.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    lienDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HiDashVideoFragment fragment = this.fragment;
    if (fragment == null) {
      // A second unbind throws instead of silently doing nothing.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.rv_ijk_camera = null;
    fragment.rv_ijk_preview = null;
    fragment.rv_ijk_error = null;
    fragment.rv_ijk_null = null;
    fragment.mRefreshLayout = null;
    fragment.line_heading = null;
    fragment.lien_down = null;
    fragment.lien_del = null;

    // Detaching the listeners drops their references to the fragment from views that may outlive
    // it.
    lienDownView.setOnClickListener(null);
    lienDownView = null;
    lienDelView.setOnClickListener(null);
    lienDelView = null;
  }
}

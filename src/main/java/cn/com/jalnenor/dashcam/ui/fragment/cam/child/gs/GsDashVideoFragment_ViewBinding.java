/*
 * Connects the fragment's annotated fields to views in its inflated layout and sends taps on the
 * download and delete buttons to onViewClicked. The constructor looks up each view by id and
 * throws if a required one is missing. unbind reverses this by clearing the fragment's view fields
 * and the button listeners.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.gs;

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

public class GsDashVideoFragment_ViewBinding implements Unbinder {
  private GsDashVideoFragment target;

  /**
   * Kept only so unbind can detach the download button's listener; the next field plays the same
   * role for the delete button.
   */
  private View view7f0a0ad7;

  private View view7f0a0ad5;

  @UiThread
  public GsDashVideoFragment_ViewBinding(final GsDashVideoFragment target, View source) {
    this.target = target;

    View view;
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lien_down, "method 'onViewClicked'");
    view7f0a0ad7 = view;
    // The debouncing listener drops further clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lien_del, "method 'onViewClicked'");
    view7f0a0ad5 = view;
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
    GsDashVideoFragment target = this.target;
    // unbind can run only once per binding; a second call throws because target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, delayed tasks in the fragment that touch these fields find null, which is why
    // finishRefresh checks mRefreshLayout first.
    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;

    view7f0a0ad7.setOnClickListener(null);
    view7f0a0ad7 = null;
    view7f0a0ad5.setOnClickListener(null);
    view7f0a0ad5 = null;
  }
}

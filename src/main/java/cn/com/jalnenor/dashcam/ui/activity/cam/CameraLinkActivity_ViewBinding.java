/*
 * Binds CameraLinkActivity's back area. It finds the view, assigns it to ijk_back and sends
 * debounced clicks to onViewClicked. unbind clears the field and the listener and can be called
 * only once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CameraLinkActivity_ViewBinding implements Unbinder {
  private CameraLinkActivity target;

  private View backView;

  @UiThread
  public CameraLinkActivity_ViewBinding(CameraLinkActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraLinkActivity_ViewBinding(final CameraLinkActivity target, View source) {
    this.target = target;
    // The lookup is required, so a layout without ijk_back throws here, with a message naming both
    // the field and the handler.
    View view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    // Kept so unbind can remove the listener later.
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraLinkActivity boundTarget = this.target;
    if (boundTarget != null) {
      this.target = null;
      boundTarget.ijk_back = null;
      // The listener is removed before the reference is dropped, so a click after unbind does not
      // reach the released activity.
      this.backView.setOnClickListener(null);
      this.backView = null;
      return;
    }
    // Reached on a second unbind call.
    throw new IllegalStateException("Bindings already cleared.");
  }
}

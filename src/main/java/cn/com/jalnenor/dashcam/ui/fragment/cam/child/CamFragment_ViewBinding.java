/*
 * Connects CamFragment's view fields and its click handler to the inflated layout. The constructor
 * looks up the three required views by id, stores them in the fragment's fields, and sends clicks
 * on the status label and the link label through debouncing listeners to onViewClicked. unbind
 * undoes this by clearing the fragment's fields and both listeners, and it may run only once.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CamFragment_ViewBinding implements Unbinder {
  private CamFragment target;

  private View isOnlineView;
  private View camLinkView;

  @UiThread
  public CamFragment_ViewBinding(final CamFragment target, View source) {
    this.target = target;

    View isonline;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // field and method in that error.
    isonline = Utils.findRequiredView(source, R.id.isonline, "field 'isOnline' and method 'onViewClicked'");
    target.isOnline = Utils.castView(isonline, R.id.isonline, "field 'isOnline'", TextView.class);
    this.isOnlineView = isonline;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not start the
    // connection probes twice.
    isonline.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar is only bound as a field and gets no click handler.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View cam_link;
    cam_link = Utils.findRequiredView(source, R.id.cam_link, "field 'cam_link' and method 'onViewClicked'");
    target.cam_link = Utils.castView(cam_link, R.id.cam_link, "field 'cam_link'", TextView.class);
    this.camLinkView = cam_link;
    cam_link.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CamFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isOnline = null;
    target.toolbar = null;
    target.cam_link = null;

    // Removes the listeners so the views stop referring to the fragment after unbinding.
    this.isOnlineView.setOnClickListener(null);
    this.isOnlineView = null;
    this.camLinkView.setOnClickListener(null);
    this.camLinkView = null;
  }
}

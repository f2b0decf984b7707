/*
 * Binds LocalImageBrowseActivity's pager, name label and back button from a layout root, and
 * routes back, delete and share clicks to onViewClicked through debouncing listeners. The
 * one-argument constructor searches the activity's window decor view, and every id must exist or
 * binding fails. unbind clears the three fields and the three listeners, and it throws if called a
 * second time.
 */
package cn.com.jalnenor.dashcam.ui.activity.album;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.community.widgets.BanViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocalImageBrowseActivity_ViewBinding implements Unbinder {
  private LocalImageBrowseActivity target;

  /**
   * These views are held only so unbind can remove their listeners.
   */
  private View backView;

  private View deleteView;

  private View shareView;

  @UiThread
  public LocalImageBrowseActivity_ViewBinding(LocalImageBrowseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalImageBrowseActivity_ViewBinding(final LocalImageBrowseActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
    target.mLocalName = Utils.findRequiredViewAsType(source, R.id.local_file_name, "field 'mLocalName'", TextView.class);
    View view;
    // The back button is both a field and a click target, so it is found once, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_file_del, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_file_share, "method 'onViewClicked'");
    shareView = view;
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
    LocalImageBrowseActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLocalName = null;
    target.ijk_back = null;

    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}

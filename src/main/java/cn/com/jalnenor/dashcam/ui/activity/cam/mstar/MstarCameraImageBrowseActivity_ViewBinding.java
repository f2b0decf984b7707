/*
 * Butter Knife binding for the image browse activity. The constructor looks up the pager, hint,
 * download and delete views in the given root, which is the window's decor view when none is
 * given. It stores them in the activity's fields and routes clicks on download and delete to
 * onViewClicked through debouncing listeners. unbind clears the fields and both click listeners,
 * and it may run only once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.mstar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.community.widgets.BanViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MstarCameraImageBrowseActivity_ViewBinding implements Unbinder {
  private MstarCameraImageBrowseActivity target;

  private View viewImageDown;

  private View viewImageDel;

  @UiThread
  public MstarCameraImageBrowseActivity_ViewBinding(MstarCameraImageBrowseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MstarCameraImageBrowseActivity_ViewBinding(final MstarCameraImageBrowseActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);
    // The lookup fails with a message naming the field and method if the view is missing. The raw
    // view is kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.image_down, "field 'mDown' and method 'onViewClicked'");
    target.mDown = Utils.castView(view, R.id.image_down, "field 'mDown'", TextView.class);
    viewImageDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_del, "field 'mDel' and method 'onViewClicked'");
    target.mDel = Utils.castView(view, R.id.image_del, "field 'mDel'", TextView.class);
    viewImageDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MstarCameraImageBrowseActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHint = null;
    target.mDown = null;
    target.mDel = null;

    viewImageDown.setOnClickListener(null);
    viewImageDown = null;
    viewImageDel.setOnClickListener(null);
    viewImageDel = null;
  }
}

/*
 * Butter Knife binding for HiCameraImageBrowseActivity: it finds the pager, hint label and the
 * download and delete buttons by id, writes them into the activity's fields, and sends clicks on
 * both buttons to onViewClicked. unbind clears those fields and listeners and can run once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.community.widgets.BanViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HiCameraImageBrowseActivity_ViewBinding implements Unbinder {
  private HiCameraImageBrowseActivity target;

  private View viewImageDown;

  private View viewImageDel;

  @UiThread
  public HiCameraImageBrowseActivity_ViewBinding(HiCameraImageBrowseActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HiCameraImageBrowseActivity_ViewBinding(final HiCameraImageBrowseActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or has another view type, so the layout must
    // contain every bound view.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_down, "field 'mDown' and method 'onViewClicked'");
    target.mDown = Utils.castView(view, R.id.image_down, "field 'mDown'", TextView.class);
    viewImageDown = view;
    // The debouncing listener drops a click that follows another one too closely, so a double tap
    // does not open two dialogs.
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
    HiCameraImageBrowseActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHint = null;
    target.mDown = null;
    target.mDel = null;

    // The listeners are removed so the views no longer call back into the released activity.
    viewImageDown.setOnClickListener(null);
    viewImageDown = null;
    viewImageDel.setOnClickListener(null);
    viewImageDel = null;
  }
}

/*
 * Butter Knife view binding for the license plate screen. The constructor finds four views in the
 * given root and stores them in the activity's fields, and sends clicks on the complete and back
 * views to the activity's onViewClicked; unbind undoes all of it. The one-argument constructor
 * binds against the window's decor view, so the content view must already be set.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HiLicensePlateActivity_ViewBinding implements Unbinder {
  private HiLicensePlateActivity target;

  private View viewComplete;

  private View viewBack;

  @UiThread
  public HiLicensePlateActivity_ViewBinding(HiLicensePlateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HiLicensePlateActivity_ViewBinding(final HiLicensePlateActivity target, View source) {
    this.target = target;

    View view;
    // The complete button is the view with id ijk_settings. findRequiredView throws if the layout
    // lacks it, and the exception message names the field and method.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mComplete' and method 'onViewClicked'");
    target.mComplete = Utils.castView(view, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);
    viewComplete = view;
    // The debouncing base ignores further clicks on any debounced view until the main thread has
    // run the re-enable posted by this click, so one tap cannot fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views get no listener, and the lookup throws if the found view is not of the
    // stated class.
    target.input_edit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'input_edit'", EditText.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HiLicensePlateActivity target = this.target;
    // A second call to unbind ends here, because the first call sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mComplete = null;
    target.mBack = null;
    target.input_edit = null;
    target.edit_text = null;

    // Removing the listeners drops their references to the activity, which the anonymous click
    // listeners captured as target.
    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

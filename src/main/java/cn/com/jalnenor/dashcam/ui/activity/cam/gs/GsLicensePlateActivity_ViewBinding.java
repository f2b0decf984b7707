/*
 * Connects GsLicensePlateActivity's fields to its layout. The ijk_settings view becomes mComplete
 * and ijk_back becomes mBack, and both forward clicks to onViewClicked; input_edit and edit_text
 * are bound as plain fields. unbind nulls the four fields, detaches both listeners, and throws if
 * it is called twice.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.gs;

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

public class GsLicensePlateActivity_ViewBinding implements Unbinder {
  private GsLicensePlateActivity target;

  /**
   * Held, like viewIjkBack, so that unbind can remove its click listener.
   */
  private View viewIjkSettings;

  private View viewIjkBack;

  @UiThread
  public GsLicensePlateActivity_ViewBinding(GsLicensePlateActivity target) {
    // Takes the decor view as root, so it can only run after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GsLicensePlateActivity_ViewBinding(final GsLicensePlateActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method this view serves; it is the text of the error
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mComplete' and method 'onViewClicked'");
    target.mComplete = Utils.castView(view, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);
    viewIjkSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
    viewIjkBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views have no click handling and are only assigned.
    target.input_edit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'input_edit'", EditText.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GsLicensePlateActivity target = this.target;
    // The null target doubles as the "already unbound" marker.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComplete = null;
    target.mBack = null;
    target.input_edit = null;
    target.edit_text = null;

    viewIjkSettings.setOnClickListener(null);
    viewIjkSettings = null;
    viewIjkBack.setOnClickListener(null);
    viewIjkBack = null;
  }
}

/*
 * Connects the nine @BindView fields of GsPersonalAboutActivity to its layout and attaches no
 * click listeners, since that activity sets its back handler itself. A missing id or wrong view
 * type fails with the quoted field description. unbind only nulls the fields, and it throws if the
 * binding was already cleared.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.gs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.Utils;

public class GsPersonalAboutActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which also uses it to detect a repeated call.
   */
  private GsPersonalAboutActivity target;

  @UiThread
  public GsPersonalAboutActivity_ViewBinding(GsPersonalAboutActivity target) {
    // Looks views up from the window's decor view, so the content view must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GsPersonalAboutActivity_ViewBinding(GsPersonalAboutActivity target, View source) {
    this.target = target;

    // Each lookup is required, so every id here must exist in the layout the activity inflates.
    target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    target.hi_about_model = Utils.findRequiredViewAsType(source, R.id.hi_about_model, "field 'hi_about_model'", TextView.class);
    target.tv_gs_kernel = Utils.findRequiredViewAsType(source, R.id.tv_gs_kernel, "field 'tv_gs_kernel'", TextView.class);
    target.tv_gs_softversion = Utils.findRequiredViewAsType(source, R.id.tv_gs_softversion, "field 'tv_gs_softversion'", TextView.class);
    target.ll_model = Utils.findRequiredViewAsType(source, R.id.ll_model, "field 'll_model'", LinearLayout.class);
    target.ll_kernel = Utils.findRequiredViewAsType(source, R.id.ll_kernel, "field 'll_kernel'", LinearLayout.class);
    target.ll_softWare_version = Utils.findRequiredViewAsType(source, R.id.ll_softWare_version, "field 'll_softWare_version'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GsPersonalAboutActivity target = this.target;
    // Throwing here stops a second unbind from running on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_select = null;
    target.base_text = null;
    target.img_back = null;
    target.hi_about_model = null;
    target.tv_gs_kernel = null;
    target.tv_gs_softversion = null;
    target.ll_model = null;
    target.ll_kernel = null;
    target.ll_softWare_version = null;
  }
}

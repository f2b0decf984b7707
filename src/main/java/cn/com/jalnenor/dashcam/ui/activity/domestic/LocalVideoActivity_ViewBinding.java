/*
 * Links the view fields of LocalVideoActivity to views found by id, and later clears them. The
 * one-argument constructor searches the window's decor view; the two-argument one searches any
 * root it is given. The class sets no click listeners, so unbind only nulls fields. unbind may run
 * once after binding.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.community.widgets.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

import butterknife.internal.Utils;

public class LocalVideoActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the activity. unbind sets it to null, and that null marks the
   * bindings as cleared.
   */
  private LocalVideoActivity target;

  @UiThread
  public LocalVideoActivity_ViewBinding(LocalVideoActivity target) {
    // The search root is the whole window, so the content view must already be set. If it is not,
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalVideoActivity_ViewBinding(LocalVideoActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of the wrong class stops binding with an
    // exception, and the fields after the failing one stay unassigned.
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
    target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
    target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
    target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
    target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoActivity target = this.target;
    // A second call finds null here and throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabs = null;
    target.vpFragment = null;
    target.line_display = null;
    target.re_select = null;
    target.txt_select = null;
    target.text_digital = null;
    target.img_back = null;
    target.base_text = null;
  }
}

/*
 * Connects GsCameraPhotosActivity's @BindView fields to the views of its layout and sends clicks
 * on img_back and re_select to onViewClicked. The constructor looks up each id in the given root
 * and casts it; a missing id or wrong type fails with the quoted field description. unbind clears
 * the fields and both click listeners, and it can run only once per binding.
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
import cn.com.jalnenor.community.widgets.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GsCameraPhotosActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  private GsCameraPhotosActivity target;

  /**
   * Kept, like viewReSelect, only so that unbind can detach the click listener.
   */
  private View viewImgBack;

  private View viewReSelect;

  @UiThread
  public GsCameraPhotosActivity_ViewBinding(GsCameraPhotosActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GsCameraPhotosActivity_ViewBinding(final GsCameraPhotosActivity target, View source) {
    this.target = target;

    View view;
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    viewImgBack = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_select, "field 're_select' and method 'onViewClicked'");
    target.re_select = Utils.castView(view, R.id.re_select, "field 're_select'", RelativeLayout.class);
    viewReSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
    target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
    target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GsCameraPhotosActivity target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabs = null;
    target.vpFragment = null;
    target.img_back = null;
    target.re_select = null;
    target.txt_select = null;
    target.line_display = null;
    target.text_digital = null;
    target.base_text = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewReSelect.setOnClickListener(null);
    viewReSelect = null;
  }
}

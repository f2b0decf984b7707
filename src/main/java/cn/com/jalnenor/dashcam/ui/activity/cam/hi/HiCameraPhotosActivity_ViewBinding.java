/*
 * Butter Knife binding for HiCameraPhotosActivity: it finds the tab bar, the fragment pager, the
 * back and select buttons, the select label, the action row, the count label and the title by id.
 * It writes them into the activity's fields and routes clicks on the back and select buttons to
 * onViewClicked. unbind nulls every field, removes both click listeners and can run only once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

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

public class HiCameraPhotosActivity_ViewBinding implements Unbinder {
  private HiCameraPhotosActivity target;

  private View viewImgBack;

  private View viewReSelect;

  @UiThread
  public HiCameraPhotosActivity_ViewBinding(HiCameraPhotosActivity target) {
    // Searches from the window's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HiCameraPhotosActivity_ViewBinding(final HiCameraPhotosActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is missing or has the wrong view type, so the layout
    // must provide all eight views.
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    viewImgBack = view;
    // The debouncing listener drops a click that follows another too closely; this works alongside
    // the activity's own isFastClick check on the back button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
    target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
    target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_select, "field 're_select' and method 'onViewClicked'");
    target.re_select = Utils.castView(view, R.id.re_select, "field 're_select'", RelativeLayout.class);
    viewReSelect = view;
    // The select button shares onViewClicked with the back button, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HiCameraPhotosActivity target = this.target;
    // Unbinding twice throws instead of clearing already-cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabs = null;
    target.vpFragment = null;
    target.img_back = null;
    target.txt_select = null;
    target.line_display = null;
    target.text_digital = null;
    target.re_select = null;
    target.base_text = null;

    // Only these two views got listeners, so only they need them removed before the references are
    // dropped.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewReSelect.setOnClickListener(null);
    viewReSelect = null;
  }
}

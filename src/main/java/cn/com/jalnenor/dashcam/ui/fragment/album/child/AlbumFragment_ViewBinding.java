/*
 * Wires AlbumFragment's view fields to views inside a given root view, and clears them again. The
 * constructor looks up each of the ten fields by id with findOptionalViewAsType, so an id absent
 * from the inflated layout leaves that field null rather than throwing, while a view of another
 * class than the field's throws an error naming the field. unbind sets the same ten fields back to
 * null and drops the target, after which this binding can't be used again.
 */
package cn.com.jalnenor.dashcam.ui.fragment.album.child;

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

public class AlbumFragment_ViewBinding implements Unbinder {
  private AlbumFragment target;

  @UiThread
  public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
    this.target = target;

    // The quoted text is used only to name the field in an error message.
    target.appBar = Utils.findOptionalViewAsType(source, R.id.app_bar, "field 'appBar'", LinearLayout.class);
    target.tlTabs = Utils.findOptionalViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
    target.vpFragment = Utils.findOptionalViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
    target.line_display = Utils.findOptionalViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
    target.re_select = Utils.findOptionalViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
    target.txt_select = Utils.findOptionalViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
    target.text_digital = Utils.findOptionalViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
    target.img_back = Utils.findOptionalViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    target.base_text = Utils.findOptionalViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    target.line_top = Utils.findOptionalViewAsType(source, R.id.line_top, "field 'line_top'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumFragment target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.tlTabs = null;
    target.vpFragment = null;
    target.line_display = null;
    target.re_select = null;
    target.txt_select = null;
    target.text_digital = null;
    target.img_back = null;
    target.base_text = null;
    target.line_top = null;
  }
}

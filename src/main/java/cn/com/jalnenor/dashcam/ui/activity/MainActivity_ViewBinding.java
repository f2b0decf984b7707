package cn.com.jalnenor.dashcam.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.widgets.view.BottomBar;

import butterknife.internal.Utils;

/**
 * Butter Knife binder for MainActivity that looks up its container, bottom bar, root layout,
 * header and three header buttons by id and assigns them to the activity's fields, then sets them
 * all back to null on unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root view given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the given class, and the
    // quoted field name appears in that error.
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
    target.dl_root = Utils.findRequiredViewAsType(source, R.id.dl_root, "field 'dl_root'", FrameLayout.class);
    // The id main_heading is bound to the field line_heading; ids and field names differ here and
    // for the buttons.
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.main_heading, "field 'line_heading'", LinearLayout.class);
    target.lien_share = Utils.findRequiredViewAsType(source, R.id.lien_share, "field 'lien_share'", LinearLayout.class);
    target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    target.lien_bf = Utils.findRequiredViewAsType(source, R.id.lien_bf, "field 'lien_bf'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbind works once; because target is cleared on the next line, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_container = null;
    target.bottomBar = null;
    target.dl_root = null;
    target.line_heading = null;
    target.lien_share = null;
    target.lien_del = null;
    target.lien_bf = null;
  }
}

/*
 * The constructor stores the target and copies one optional view into the fragment's field. unbind
 * clears that field, so the fragment must not use mRecyclerView after unbind.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.Utils;

/**
 * Binds NewHiSettingsFragment's RecyclerView to R.id.hi_recycler in the given view.
 */
public class NewHiSettingsFragment_ViewBinding implements Unbinder {
  private NewHiSettingsFragment target;

  @UiThread
  public NewHiSettingsFragment_ViewBinding(NewHiSettingsFragment target, View source) {
    this.target = target;

    // The lookup is optional, so a layout without hi_recycler leaves the field null instead of
    // throwing.
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.hi_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHiSettingsFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

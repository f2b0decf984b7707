/*
 * Binding for ds_item_timeline_time, whose root is itself a TimeRuleView. rootView and timeRule
 * therefore refer to the same object, and bind does no child lookup.
 */
package cn.com.privemex.exoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.privemex.exoplayer.R;
import cn.com.privemex.exoplayer.widget.TimeRuleView;

public final class DsItemTimelineTimeBinding implements ViewBinding {
  @NonNull
  private final TimeRuleView rootView;

  /**
   * Same object as rootView, exposed under its own field name.
   */
  @NonNull
  public final TimeRuleView timeRule;

  private DsItemTimelineTimeBinding(@NonNull TimeRuleView rootView,
      @NonNull TimeRuleView timeRule) {
    this.rootView = rootView;
    this.timeRule = timeRule;
  }

  @Override
  @NonNull
  public TimeRuleView getRoot() {
    return rootView;
  }

  @NonNull
  public static DsItemTimelineTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsItemTimelineTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the TimeRuleView root is returned instead of parent.
    View root = inflater.inflate(R.layout.ds_item_timeline_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsItemTimelineTimeBinding bind(@NonNull View rootView) {
    // Explicit null check, since bind does no lookup that would catch a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast of the root itself; a layout whose root is not a TimeRuleView throws ClassCastException
    // here.
    TimeRuleView timeRule = (TimeRuleView) rootView;

    return new DsItemTimelineTimeBinding((TimeRuleView) rootView, timeRule);
  }
}

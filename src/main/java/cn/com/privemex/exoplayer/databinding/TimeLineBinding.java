/*
 * Holds the root of the time_line layout, a ConstraintLayout with nothing else bound. The
 * one-argument inflate passes a null parent and never attaches, the three-argument form may
 * attach, and bind wraps an existing view.
 */
package cn.com.privemex.exoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.privemex.exoplayer.R;

/**
 * ViewBinding for root layout: R.layout.time_line
 */
public final class TimeLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  private TimeLineBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container, so the caller sets
   * them when adding it.
   */
  @NonNull
  public static TimeLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TimeLineBinding((ConstraintLayout) rootView);
  }
}

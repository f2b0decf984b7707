/*
 * Wraps the LinearLayout root of the activity_dev_detail layout so callers can inflate that layout
 * or bind a tree that already exists. The binding keeps only its root and looks up no child views.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnenor.fourth.R;

public final class ActivityDevDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityDevDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but with false so that the inflated
    // view itself is returned. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dev_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevDetailBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so a null root is rejected here by hand. A root that is
    // not a LinearLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityDevDetailBinding((LinearLayout) rootView);
  }
}

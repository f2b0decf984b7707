/*
 * Wraps the base_custrom_toast layout, whose root is a RoundLinearLayout with no child views
 * exposed by the binding. inflate builds it, and bind only checks and casts the root.
 */
package com.brisarel.motorcyclelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brisarel.motorcyclelib.R;
import cn.com.jalnenor.baselib.view.RoundLinearLayout;

public final class BaseCustromToastBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  private BaseCustromToastBinding(@NonNull RoundLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseCustromToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseCustromToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root for bind's cast.
    View root = inflater.inflate(R.layout.base_custrom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseCustromToastBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so null is rejected here with the message rootView
    // before a holder with a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BaseCustromToastBinding((RoundLinearLayout) rootView);
  }
}

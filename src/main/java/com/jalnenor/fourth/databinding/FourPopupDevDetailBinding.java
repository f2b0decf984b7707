/*
 * Wraps the inflated four_popup_dev_detail root, with no child lookups. inflate always calls the
 * inflater with attach false and adds the root itself when attachToParent is set, so the parent's
 * layout params still apply. bind throws on a null root, and the cast fails if the root is not a
 * LinearLayout.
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

/**
 * Binds layout four_popup_dev_detail (DevDetailPopup): only the root is used.
 */
public final class FourPopupDevDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FourPopupDevDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourPopupDevDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FourPopupDevDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.four_popup_dev_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourPopupDevDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new FourPopupDevDetailBinding((LinearLayout) rootView);
  }
}

/*
 * Wraps the root of the dialog_expired_layout resource. No child views are looked up, so bind only
 * checks for null and casts the view to RoundConstraintLayout.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnenor.fourth.R;
import com.jalnenor.common_round.RoundConstraintLayout;

public final class DialogExpiredLayoutBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  private DialogExpiredLayoutBinding(@NonNull RoundConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExpiredLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExpiredLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout root itself; parent, when non-null, only provides
    // layout parameters until the addView call below, which needs parent non-null.
    View root = inflater.inflate(R.layout.dialog_expired_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExpiredLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that isn't a RoundConstraintLayout fails this cast with ClassCastException.
    return new DialogExpiredLayoutBinding((RoundConstraintLayout) rootView);
  }
}

/*
 * Binding for base_custrom_toast, which exposes only its root LinearLayout and no child views, so
 * bind does no id lookups.
 */
package cn.com.privemex.exoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.privemex.exoplayer.R;

public final class BaseCustromToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BaseCustromToastBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseCustromToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseCustromToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the inflated root is passed to bind and not the parent.
    View root = inflater.inflate(R.layout.base_custrom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseCustromToastBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException naming rootView before the cast, since
    // there is no child lookup that would catch a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new BaseCustromToastBinding((LinearLayout) rootView);
  }
}

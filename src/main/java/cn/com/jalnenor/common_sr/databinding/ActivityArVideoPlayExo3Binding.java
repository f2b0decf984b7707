/*
 * Binds the activity_ar_video_play_exo3 layout, which exposes only its root: inflate builds the
 * tree, and bind checks the root for null and wraps it.
 */
package cn.com.jalnenor.common_sr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.jalnenor.common_sr.R;

public final class ActivityArVideoPlayExo3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityArVideoPlayExo3Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArVideoPlayExo3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArVideoPlayExo3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false and attaches separately only on request; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ar_video_play_exo3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArVideoPlayExo3Binding bind(@NonNull View rootView) {
    // Fails early with a NullPointerException whose message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new ActivityArVideoPlayExo3Binding((ConstraintLayout) rootView);
  }
}

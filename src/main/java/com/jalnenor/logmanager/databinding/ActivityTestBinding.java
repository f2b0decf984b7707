/*
 * Binds the activity_test layout, whose ConstraintLayout root holds two buttons found by the ids
 * btn_guide and btn_log. inflate creates the layout and passes its root to bind, which checks both
 * buttons exist before building the object.
 */
package com.jalnenor.logmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.logmanager.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGuide;

  @NonNull
  public final Button btnLog;

  private ActivityTestBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGuide,
      @NonNull Button btnLog) {
    this.rootView = rootView;
    this.btnGuide = btnGuide;
    this.btnLog = btnLog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the parent only supplies layout params. Attaching happens
    // below, and only when a non-null parent is given.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The two lookups run in order. If both buttons are missing, the exception names btn_guide,
   * because its break happens first.
   */
  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      id = R.id.btn_guide;
      Button btnGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnGuide == null) {
        break missingId;
      }

      id = R.id.btn_log;
      Button btnLog = ViewBindings.findChildViewById(rootView, id);
      if (btnLog == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both buttons are found. A root of another
      // class throws ClassCastException here.
      return new ActivityTestBinding((ConstraintLayout) rootView, btnGuide, btnLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

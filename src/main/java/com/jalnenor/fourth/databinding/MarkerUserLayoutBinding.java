/*
 * Wraps the marker_user_layout layout, a ConstraintLayout root with one ImageView, so the image is
 * reached through the userImage field. Both inflate overloads produce the view tree and hand it to
 * bind. bind looks up the imageView2 id below the root and either returns the wrapper or throws
 * with that id's resource name.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;

public final class MarkerUserLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id imageView2; the field name and the id differ, so searching the
   * layout for the field name finds nothing.
   */
  @NonNull
  public final ImageView userImage;

  private MarkerUserLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.userImage = imageView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only sets the root's layout parameters here. Attaching is done
    // separately below, so a null parent with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.marker_user_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerUserLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageView2;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's top element must be a ConstraintLayout
      // or a ClassCastException is thrown.
      return new MarkerUserLayoutBinding((ConstraintLayout) rootView, userImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

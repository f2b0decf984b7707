/*
 * Holds typed references to the two children of the item_setting_title layout: a TextImageView and
 * a plain View. The inflate overloads build the tree and hand it to bind. bind looks up both ids
 * and casts the root to ConstraintLayout only after both are found, throwing with the missing id
 * otherwise.
 */
package com.brisarel.motorcyclelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisarel.motorcyclelib.R;
import com.brisarel.motorcyclelib.view.TextImageView;

public final class ItemSettingTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextImageView hiSettingText;

  @NonNull
  public final View view;

  private ItemSettingTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextImageView hiSettingText, @NonNull View view) {
    this.rootView = rootView;
    this.hiSettingText = hiSettingText;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the new root. When attachToParent is
    // true the root is added to parent explicitly, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_setting_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.hi_setting_text;
      TextImageView hiSettingText = ViewBindings.findChildViewById(rootView, id);
      if (hiSettingText == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only at this point. A wrong root type with a missing
      // child is therefore reported as a missing id, not as ClassCastException.
      return new ItemSettingTitleBinding((ConstraintLayout) rootView, hiSettingText, view);
    }
    // id holds the last assigned lookup, which is the one that returned null, and its resource
    // name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

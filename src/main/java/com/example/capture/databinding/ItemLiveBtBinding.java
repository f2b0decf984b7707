/*
 * Gives typed access to the item_live_bt layout: a ConstraintLayout root containing one TextView,
 * resolved under the ID textcontent.
 */
package com.example.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.capture.R;

public final class ItemLiveBtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textContent;

  private ItemLiveBtBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textContent) {
    this.rootView = rootView;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveBtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveBtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attach is false. Attachment follows by
    // hand and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_live_bt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveBtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field textContent is filled from R.id.textcontent. ActivityTakePhotoBinding fills its
      // own textContent from R.id.text_content instead.
      id = R.id.textcontent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      return new ItemLiveBtBinding((ConstraintLayout) rootView, textContent);
    }
    // Reached only when the single lookup failed; it reports the ID by its resource name rather
    // than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the custom_titlbar layout: a ConstraintLayout holding a back icon, a right
 * icon, right-side text, and a title text inside a RelativeLayout. It can be inflated on its own,
 * and ActivityTrackGpsBinding.bind also calls bind here on an included copy of this layout. For
 * that reason, bind must work on any view whose subtree carries these five IDs and whose root is a
 * ConstraintLayout.
 */
package com.example.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.capture.R;

public final class CustomTitlbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView idBackImg;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  private CustomTitlbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView idBackImg,
      @NonNull ImageView rightImg, @NonNull TextView rightText, @NonNull RelativeLayout titleRl,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.idBackImg = idBackImg;
    this.rightImg = rightImg;
    this.rightText = rightText;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTitlbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTitlbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root, not parent, comes back for bind. Attachment
    // is then done by hand, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_titlbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTitlbarBinding bind(@NonNull View rootView) {
    // Set before each lookup and declared outside the block, so the throw below reports whichever
    // ID was being resolved when the break happened.
    int id;
    missingId: {
      // Order matters for error reporting: if both right_img and title_tv are missing, only
      // right_img is named.
      id = R.id.id_back_img;
      ImageView idBackImg = ViewBindings.findChildViewById(rootView, id);
      if (idBackImg == null) {
        break missingId;
      }

      id = R.id.right_img;
      ImageView rightImg = ViewBindings.findChildViewById(rootView, id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Assumes the root passed in is a ConstraintLayout. When called from an including layout,
      // this is the included view itself, and a root of another type throws ClassCastException
      // here.
      return new CustomTitlbarBinding((ConstraintLayout) rootView, idBackImg, rightImg, rightText,
          titleRl, titleTv);
    }
    // The integer ID is turned into its resource name so the message reads as a view name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

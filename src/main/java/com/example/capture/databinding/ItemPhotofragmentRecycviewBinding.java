/*
 * Holds typed references to the views of the item_photofragment_recycview layout, a
 * ConstraintLayout root with a FrameLayout, three ImageViews and a TextView. Both inflate
 * overloads inflate the layout detached, add it to the parent only on request, then hand the root
 * to bind. bind looks up each child by id and either builds the binding or throws, naming the
 * first id it could not find. Instances never change once built; callers reach views through the
 * public final fields and the root through getRoot.
 */
package com.example.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.capture.R;

public final class ItemPhotofragmentRecycviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fram;

  @NonNull
  public final ImageView imgDelet;

  @NonNull
  public final ImageView imgDowload;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final TextView tvPhotoTitle;

  /**
   * Private so every instance comes from bind, which has already checked that none of the five
   * children is null.
   */
  private ItemPhotofragmentRecycviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fram, @NonNull ImageView imgDelet, @NonNull ImageView imgDowload,
      @NonNull ImageView imgPhoto, @NonNull TextView tvPhotoTitle) {
    this.rootView = rootView;
    this.fram = fram;
    this.imgDelet = imgDelet;
    this.imgDowload = imgDowload;
    this.imgPhoto = imgPhoto;
    this.tvPhotoTitle = tvPhotoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotofragmentRecycviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotofragmentRecycviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and attaching is done by addView afterwards, so root is the
    // item's own view rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_photofragment_recycview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotofragmentRecycviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.fram;
      FrameLayout fram = ViewBindings.findChildViewById(rootView, id);
      if (fram == null) {
        break missingId;
      }

      id = R.id.img_delet;
      ImageView imgDelet = ViewBindings.findChildViewById(rootView, id);
      if (imgDelet == null) {
        break missingId;
      }

      id = R.id.img_dowload;
      ImageView imgDowload = ViewBindings.findChildViewById(rootView, id);
      if (imgDowload == null) {
        break missingId;
      }

      id = R.id.img_photo;
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.tv_photo_title;
      TextView tvPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemPhotofragmentRecycviewBinding((ConstraintLayout) rootView, fram, imgDelet,
          imgDowload, imgPhoto, tvPhotoTitle);
    }
    // id still holds the value set before the failed lookup, so a missing img_photo is reported
    // and tv_photo_title is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

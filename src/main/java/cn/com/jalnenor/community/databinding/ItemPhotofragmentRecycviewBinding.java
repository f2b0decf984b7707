/*
 * Binds the item_photofragment_recycview layout to a holder whose final fields give direct access
 * to each child. The layout has a ConstraintLayout root with a FrameLayout, three ImageViews and a
 * TextView. The inflate overloads produce the view tree and delegate to bind. bind resolves the
 * five IDs in a fixed sequence and reuses one id variable, so whichever lookup fails first is the
 * one reported in the thrown NullPointerException.
 */
package cn.com.jalnenor.community.databinding;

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

import cn.com.jalnenor.community.R;

public final class ItemPhotofragmentRecycviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fram;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgDownload;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final TextView tvPhotoTitle;

  private ItemPhotofragmentRecycviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fram, @NonNull ImageView imgDelete, @NonNull ImageView imgDownload,
      @NonNull ImageView imgPhoto, @NonNull TextView tvPhotoTitle) {
    this.rootView = rootView;
    this.fram = fram;
    this.imgDelete = imgDelete;
    this.imgDownload = imgDownload;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotofragmentRecycviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the root LayoutParams of the parent's type.
    // It still returns the root view itself for binding.
    View root = inflater.inflate(R.layout.item_photofragment_recycview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotofragmentRecycviewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.fram;
      FrameLayout fram = ViewBindings.findChildViewById(rootView, id);
      if (fram == null) {
        break missingId;
      }

      // The field imgDelete is bound from the ID img_delet, and imgDownload from img_dowload.
      // Renaming either ID in the layout means changing it here too.
      id = R.id.img_delet;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_dowload;
      ImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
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

      // Every required view was found, so the holder is complete. A root that is not a
      // ConstraintLayout still fails here with ClassCastException.
      return new ItemPhotofragmentRecycviewBinding((ConstraintLayout) rootView, fram, imgDelete,
          imgDownload, imgPhoto, tvPhotoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the store_recyc_linear_item layout to typed fields. inflate builds the view tree from that
 * layout and passes its root to bind. bind looks up six child views by id and returns an instance
 * holding them, or throws naming the first id it could not find. The fields are final and set
 * once, so an instance stays tied to one view tree.
 */
package com.jalnenor.storemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.storemodule.R;
import com.jalnenor.storemodule.widgets.CornerImageView;

public final class StoreRecycLinearItemBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. bind casts whatever root it is given to ConstraintLayout,
   * so a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvIdImgBtn;

  @NonNull
  public final CardView cvIdImgTop;

  @NonNull
  public final CornerImageView idImgButton;

  @NonNull
  public final CornerImageView idImgTop;

  @NonNull
  public final TextView linearTvTitle;

  @NonNull
  public final TextView tvLine;

  /**
   * The arguments are positional and several share a type, so a swapped pair in the call from bind
   * would still compile but put views in the wrong fields.
   */
  private StoreRecycLinearItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvIdImgBtn, @NonNull CardView cvIdImgTop,
      @NonNull CornerImageView idImgButton, @NonNull CornerImageView idImgTop,
      @NonNull TextView linearTvTitle, @NonNull TextView tvLine) {
    this.rootView = rootView;
    this.cvIdImgBtn = cvIdImgBtn;
    this.cvIdImgTop = cvIdImgTop;
    this.idImgButton = idImgButton;
    this.idImgTop = idImgTop;
    this.linearTvTitle = linearTvTitle;
    this.tvLine = tvLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreRecycLinearItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreRecycLinearItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. Attaching stays
    // false so the returned view is the item root, not the parent.
    View root = inflater.inflate(R.layout.store_recyc_linear_item, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreRecycLinearItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // A null lookup breaks out of this block with id still holding that lookup's id. Reaching the
    // return means all six views were found.
    missingId: {
      id = R.id.cv_id_img_btn;
      CardView cvIdImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (cvIdImgBtn == null) {
        break missingId;
      }

      id = R.id.cv_id_img_top;
      CardView cvIdImgTop = ViewBindings.findChildViewById(rootView, id);
      if (cvIdImgTop == null) {
        break missingId;
      }

      id = R.id.id_img_button;
      CornerImageView idImgButton = ViewBindings.findChildViewById(rootView, id);
      if (idImgButton == null) {
        break missingId;
      }

      id = R.id.id_img_top;
      CornerImageView idImgTop = ViewBindings.findChildViewById(rootView, id);
      if (idImgTop == null) {
        break missingId;
      }

      id = R.id.linear_tv_title;
      TextView linearTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (linearTvTitle == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      return new StoreRecycLinearItemBinding((ConstraintLayout) rootView, cvIdImgBtn, cvIdImgTop,
          idImgButton, idImgTop, linearTvTitle, tvLine);
    }
    // Lookups run in the order above, so only the first absent id is reported. If both
    // cv_id_img_top and tv_line were missing, the message names cv_id_img_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

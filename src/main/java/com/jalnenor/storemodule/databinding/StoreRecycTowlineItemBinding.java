/*
 * Binds the store_recyc_towline_item layout to typed fields. The layout has a title, a top and a
 * bottom row of left, centre and right images with captions, a group of views whose ids contain
 * "more", and a line view. inflate creates the tree and passes its root to bind. bind resolves
 * twenty-five ids one after another and stops at the first one missing. On success it builds an
 * immutable instance whose public final fields give callers direct access to each view. On failure
 * it throws an exception naming that id. getRoot exposes the ConstraintLayout that holds them all.
 */
package com.jalnenor.storemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.storemodule.R;
import com.jalnenor.storemodule.widgets.CornerImageView;

public final class StoreRecycTowlineItemBinding implements ViewBinding {
  /**
   * Set once from the view passed to bind, which must be a ConstraintLayout or the cast in bind
   * throws.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CornerImageView btCenterImg;

  @NonNull
  public final TextView btCenterTv;

  @NonNull
  public final CornerImageView btLeftImg;

  @NonNull
  public final TextView btLeftTv;

  @NonNull
  public final CornerImageView btRightImg;

  @NonNull
  public final TextView btRightTv;

  @NonNull
  public final CardView cvBtCenterImg;

  @NonNull
  public final CardView cvBtLeftImg;

  @NonNull
  public final CardView cvBtRightImg;

  /**
   * Among the card fields, this is the only one whose id lacks a top or bt part. bind looks it up
   * by cv_left_img like the rest.
   */
  @NonNull
  public final CardView cvLeftImg;

  @NonNull
  public final CardView cvTopCenterImg;

  @NonNull
  public final CardView cvTopRightImg;

  @NonNull
  public final RelativeLayout idBtRl;

  /**
   * Typed as a plain ImageView, unlike the other image fields, which are CornerImageView. A caller
   * relying on CornerImageView behaviour cannot use it here.
   */
  @NonNull
  public final ImageView idMoreImg;

  @NonNull
  public final RelativeLayout idMoreRl;

  @NonNull
  public final TextView idMoreTv;

  @NonNull
  public final TextView idTitleTvTwo;

  @NonNull
  public final RelativeLayout idTopRl;

  @NonNull
  public final CornerImageView topCenterImg;

  @NonNull
  public final TextView topCenterTv;

  @NonNull
  public final CornerImageView topLeftImg;

  @NonNull
  public final TextView topLeftTv;

  @NonNull
  public final CornerImageView topRightImg;

  @NonNull
  public final TextView topRightTv;

  @NonNull
  public final TextView tvLine;

  /**
   * Takes the root plus twenty-five views in a fixed order. Many neighbouring parameters share a
   * type, such as the CardView and TextView runs. A reordering that is not mirrored in the call
   * from bind compiles but silently swaps views between fields.
   */
  private StoreRecycTowlineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CornerImageView btCenterImg, @NonNull TextView btCenterTv,
      @NonNull CornerImageView btLeftImg, @NonNull TextView btLeftTv,
      @NonNull CornerImageView btRightImg, @NonNull TextView btRightTv,
      @NonNull CardView cvBtCenterImg, @NonNull CardView cvBtLeftImg,
      @NonNull CardView cvBtRightImg, @NonNull CardView cvLeftImg,
      @NonNull CardView cvTopCenterImg, @NonNull CardView cvTopRightImg,
      @NonNull RelativeLayout idBtRl, @NonNull ImageView idMoreImg,
      @NonNull RelativeLayout idMoreRl, @NonNull TextView idMoreTv,
      @NonNull TextView idTitleTvTwo, @NonNull RelativeLayout idTopRl,
      @NonNull CornerImageView topCenterImg, @NonNull TextView topCenterTv,
      @NonNull CornerImageView topLeftImg, @NonNull TextView topLeftTv,
      @NonNull CornerImageView topRightImg, @NonNull TextView topRightTv,
      @NonNull TextView tvLine) {
    this.rootView = rootView;
    this.btCenterImg = btCenterImg;
    this.btCenterTv = btCenterTv;
    this.btLeftImg = btLeftImg;
    this.btLeftTv = btLeftTv;
    this.btRightImg = btRightImg;
    this.btRightTv = btRightTv;
    this.cvBtCenterImg = cvBtCenterImg;
    this.cvBtLeftImg = cvBtLeftImg;
    this.cvBtRightImg = cvBtRightImg;
    this.cvLeftImg = cvLeftImg;
    this.cvTopCenterImg = cvTopCenterImg;
    this.cvTopRightImg = cvTopRightImg;
    this.idBtRl = idBtRl;
    this.idMoreImg = idMoreImg;
    this.idMoreRl = idMoreRl;
    this.idMoreTv = idMoreTv;
    this.idTitleTvTwo = idTitleTvTwo;
    this.idTopRl = idTopRl;
    this.topCenterImg = topCenterImg;
    this.topCenterTv = topCenterTv;
    this.topLeftImg = topLeftImg;
    this.topLeftTv = topLeftTv;
    this.topRightImg = topRightImg;
    this.topRightTv = topRightTv;
    this.tvLine = tvLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root bind received; nothing here inflates or copies it.
    return rootView;
  }

  @NonNull
  public static StoreRecycTowlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have no container to produce params for,
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreRecycTowlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, since it would then return the parent rather than this
    // item's root. Passing the parent still lets it build the root's layout params.
    View root = inflater.inflate(R.layout.store_recyc_towline_item, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreRecycTowlineItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // The ids are checked in the order written. The first null breaks out with id still set to
    // that lookup's id, skipping every later lookup and the constructor.
    missingId: {
      id = R.id.bt_center_img;
      // findChildViewById casts its result to the declared type. A view found under this id but of
      // another class throws ClassCastException here instead of taking the missing-view path.
      CornerImageView btCenterImg = ViewBindings.findChildViewById(rootView, id);
      if (btCenterImg == null) {
        break missingId;
      }

      id = R.id.bt_center_tv;
      TextView btCenterTv = ViewBindings.findChildViewById(rootView, id);
      if (btCenterTv == null) {
        break missingId;
      }

      id = R.id.bt_left_img;
      CornerImageView btLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (btLeftImg == null) {
        break missingId;
      }

      id = R.id.bt_left_tv;
      TextView btLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (btLeftTv == null) {
        break missingId;
      }

      id = R.id.bt_right_img;
      CornerImageView btRightImg = ViewBindings.findChildViewById(rootView, id);
      if (btRightImg == null) {
        break missingId;
      }

      id = R.id.bt_right_tv;
      TextView btRightTv = ViewBindings.findChildViewById(rootView, id);
      if (btRightTv == null) {
        break missingId;
      }

      id = R.id.cv_bt_center_img;
      CardView cvBtCenterImg = ViewBindings.findChildViewById(rootView, id);
      if (cvBtCenterImg == null) {
        break missingId;
      }

      id = R.id.cv_bt_left_img;
      CardView cvBtLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (cvBtLeftImg == null) {
        break missingId;
      }

      id = R.id.cv_bt_right_img;
      CardView cvBtRightImg = ViewBindings.findChildViewById(rootView, id);
      if (cvBtRightImg == null) {
        break missingId;
      }

      id = R.id.cv_left_img;
      CardView cvLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (cvLeftImg == null) {
        break missingId;
      }

      id = R.id.cv_top_center_img;
      CardView cvTopCenterImg = ViewBindings.findChildViewById(rootView, id);
      if (cvTopCenterImg == null) {
        break missingId;
      }

      id = R.id.cv_top_right_img;
      CardView cvTopRightImg = ViewBindings.findChildViewById(rootView, id);
      if (cvTopRightImg == null) {
        break missingId;
      }

      // This RelativeLayout and id_top_rl further down are looked up by id like any leaf view.
      // Finding them does not by itself mean the views inside them were found, since those are
      // checked separately.
      id = R.id.id_bt_rl;
      RelativeLayout idBtRl = ViewBindings.findChildViewById(rootView, id);
      if (idBtRl == null) {
        break missingId;
      }

      // Declared as ImageView, so any ImageView subclass under this id is accepted.
      id = R.id.id_more_img;
      ImageView idMoreImg = ViewBindings.findChildViewById(rootView, id);
      if (idMoreImg == null) {
        break missingId;
      }

      id = R.id.id_more_rl;
      RelativeLayout idMoreRl = ViewBindings.findChildViewById(rootView, id);
      if (idMoreRl == null) {
        break missingId;
      }

      id = R.id.id_more_tv;
      TextView idMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (idMoreTv == null) {
        break missingId;
      }

      id = R.id.id_title_tv_two;
      TextView idTitleTvTwo = ViewBindings.findChildViewById(rootView, id);
      if (idTitleTvTwo == null) {
        break missingId;
      }

      id = R.id.id_top_rl;
      RelativeLayout idTopRl = ViewBindings.findChildViewById(rootView, id);
      if (idTopRl == null) {
        break missingId;
      }

      id = R.id.top_center_img;
      CornerImageView topCenterImg = ViewBindings.findChildViewById(rootView, id);
      if (topCenterImg == null) {
        break missingId;
      }

      id = R.id.top_center_tv;
      TextView topCenterTv = ViewBindings.findChildViewById(rootView, id);
      if (topCenterTv == null) {
        break missingId;
      }

      id = R.id.top_left_img;
      CornerImageView topLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (topLeftImg == null) {
        break missingId;
      }

      id = R.id.top_left_tv;
      TextView topLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (topLeftTv == null) {
        break missingId;
      }

      id = R.id.top_right_img;
      CornerImageView topRightImg = ViewBindings.findChildViewById(rootView, id);
      if (topRightImg == null) {
        break missingId;
      }

      id = R.id.top_right_tv;
      TextView topRightTv = ViewBindings.findChildViewById(rootView, id);
      if (topRightTv == null) {
        break missingId;
      }

      // The last check. Passing it means all twenty-five lookups returned views.
      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list exactly. The root cast requires
      // the top element of the layout to be a ConstraintLayout.
      return new StoreRecycTowlineItemBinding((ConstraintLayout) rootView, btCenterImg, btCenterTv,
          btLeftImg, btLeftTv, btRightImg, btRightTv, cvBtCenterImg, cvBtLeftImg, cvBtRightImg,
          cvLeftImg, cvTopCenterImg, cvTopRightImg, idBtRl, idMoreImg, idMoreRl, idMoreTv,
          idTitleTvTwo, idTopRl, topCenterImg, topCenterTv, topLeftImg, topLeftTv, topRightImg,
          topRightTv, tvLine);
    }
    // getResourceName turns the failing id into its full resource name for the message. For
    // example, a missing id_more_tv would be reported even if top_right_tv were missing too,
    // because id_more_tv is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

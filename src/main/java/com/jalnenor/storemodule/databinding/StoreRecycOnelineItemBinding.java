/*
 * Binds the store_recyc_oneline_item layout to typed fields. These cover a title, a left, centre
 * and right image each in its own card with a caption, a RelativeLayout and a line view. inflate
 * creates the tree and hands its root to bind. bind resolves twelve ids in a fixed order and
 * either builds the instance or throws naming the first missing one. The root is exposed only
 * through getRoot, and the other views through public final fields.
 */
package com.jalnenor.storemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class StoreRecycOnelineItemBinding implements ViewBinding {
  /**
   * Holds the view bind received, cast to ConstraintLayout. getRoot returns this same object, so
   * the binding never creates a second root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CornerImageView centerImg;

  @NonNull
  public final TextView centerTv;

  @NonNull
  public final CardView cvCenterImg;

  @NonNull
  public final CardView cvLeftImg;

  @NonNull
  public final CardView cvRightImg;

  @NonNull
  public final RelativeLayout idRl;

  @NonNull
  public final TextView idTitleTvOne;

  @NonNull
  public final CornerImageView leftImg;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final CornerImageView rightImg;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final TextView tvLine;

  /**
   * The twelve child views arrive positionally, with many of the same type. The order here must
   * match the call in bind, since a swapped TextView or CardView pair would compile unnoticed.
   */
  private StoreRecycOnelineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CornerImageView centerImg, @NonNull TextView centerTv,
      @NonNull CardView cvCenterImg, @NonNull CardView cvLeftImg, @NonNull CardView cvRightImg,
      @NonNull RelativeLayout idRl, @NonNull TextView idTitleTvOne, @NonNull CornerImageView leftImg,
      @NonNull TextView leftTv, @NonNull CornerImageView rightImg, @NonNull TextView rightTv,
      @NonNull TextView tvLine) {
    this.rootView = rootView;
    this.centerImg = centerImg;
    this.centerTv = centerTv;
    this.cvCenterImg = cvCenterImg;
    this.cvLeftImg = cvLeftImg;
    this.cvRightImg = cvRightImg;
    this.idRl = idRl;
    this.idTitleTvOne = idTitleTvOne;
    this.leftImg = leftImg;
    this.leftTv = leftTv;
    this.rightImg = rightImg;
    this.rightTv = rightTv;
    this.tvLine = tvLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreRecycOnelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere. The caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreRecycOnelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, because with attach set the inflater returns
    // the parent instead of the item root. The parent is still passed so the root's layout params
    // are built for its type.
    View root = inflater.inflate(R.layout.store_recyc_oneline_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreRecycOnelineItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // Each lookup stores its id before searching. A null result jumps past the return, and the
    // code after the block turns the id into a resource name.
    missingId: {
      id = R.id.center_img;
      // findChildViewById returns whatever view has the id, cast to the declared type. A view with
      // this id but another class fails here with a ClassCastException rather than reaching the
      // null check.
      CornerImageView centerImg = ViewBindings.findChildViewById(rootView, id);
      if (centerImg == null) {
        break missingId;
      }

      id = R.id.center_tv;
      TextView centerTv = ViewBindings.findChildViewById(rootView, id);
      if (centerTv == null) {
        break missingId;
      }

      id = R.id.cv_center_img;
      CardView cvCenterImg = ViewBindings.findChildViewById(rootView, id);
      if (cvCenterImg == null) {
        break missingId;
      }

      id = R.id.cv_left_img;
      CardView cvLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (cvLeftImg == null) {
        break missingId;
      }

      id = R.id.cv_right_img;
      CardView cvRightImg = ViewBindings.findChildViewById(rootView, id);
      if (cvRightImg == null) {
        break missingId;
      }

      id = R.id.id_rl;
      RelativeLayout idRl = ViewBindings.findChildViewById(rootView, id);
      if (idRl == null) {
        break missingId;
      }

      id = R.id.id_title_tv_one;
      TextView idTitleTvOne = ViewBindings.findChildViewById(rootView, id);
      if (idTitleTvOne == null) {
        break missingId;
      }

      id = R.id.left_img;
      CornerImageView leftImg = ViewBindings.findChildViewById(rootView, id);
      if (leftImg == null) {
        break missingId;
      }

      id = R.id.left_tv;
      TextView leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }

      id = R.id.right_img;
      CornerImageView rightImg = ViewBindings.findChildViewById(rootView, id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.right_tv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new StoreRecycOnelineItemBinding((ConstraintLayout) rootView, centerImg, centerTv,
          cvCenterImg, cvLeftImg, cvRightImg, idRl, idTitleTvOne, leftImg, leftTv, rightImg,
          rightTv, tvLine);
    }
    // id holds the lookup that failed. If both left_img and tv_line were absent, only left_img is
    // named, because left_img is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_img layout, a CardView root with four ImageView children found by id. The
 * CardView root suggests it is inflated once per repeated item. inflate creates the view and hands
 * the root to bind, which builds the object only when all four children exist and otherwise
 * throws, naming the first id it could not find.
 */
package com.jalnenor.logmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.logmanager.R;

/**
 * getRoot returns the CardView itself. A caller that adds it to a container should pass that
 * container to inflate, so the card gets layout params suited to it.
 */
public final class ItemImgBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivItemAdd;

  @NonNull
  public final ImageView ivItemClose;

  @NonNull
  public final ImageView ivItemImg;

  @NonNull
  public final ImageView ivItemPlay;

  private ItemImgBinding(@NonNull CardView rootView, @NonNull ImageView ivItemAdd,
      @NonNull ImageView ivItemClose, @NonNull ImageView ivItemImg, @NonNull ImageView ivItemPlay) {
    this.rootView = rootView;
    this.ivItemAdd = ivItemAdd;
    this.ivItemClose = ivItemClose;
    this.ivItemImg = ivItemImg;
    this.ivItemPlay = ivItemPlay;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order add, close, img, play. For example, if iv_item_img and
   * iv_item_play are both absent, the message names iv_item_img.
   */
  @NonNull
  public static ItemImgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      id = R.id.iv_item_add;
      ImageView ivItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivItemAdd == null) {
        break missingId;
      }

      id = R.id.iv_item_close;
      ImageView ivItemClose = ViewBindings.findChildViewById(rootView, id);
      if (ivItemClose == null) {
        break missingId;
      }

      id = R.id.iv_item_img;
      ImageView ivItemImg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImg == null) {
        break missingId;
      }

      id = R.id.iv_item_play;
      ImageView ivItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPlay == null) {
        break missingId;
      }

      // Every ImageView passed here has already been checked for null. The CardView cast is the
      // last check, and it fails with ClassCastException if the layout's top view is of another
      // class.
      return new ItemImgBinding((CardView) rootView, ivItemAdd, ivItemClose, ivItemImg, ivItemPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

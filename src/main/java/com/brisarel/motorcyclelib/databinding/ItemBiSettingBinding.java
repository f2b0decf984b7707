/*
 * Holds typed references to the views of the item_bi_setting layout so callers can reach them
 * without repeated id lookups. Either inflate overload builds the view tree and passes it to bind.
 * bind resolves each required child by id and then either returns a filled instance or throws,
 * naming the first id it could not find. The root LinearLayout is stored twice: privately for
 * getRoot and publicly as layout.
 */
package com.brisarel.motorcyclelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisarel.motorcyclelib.R;

public final class ItemBiSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than searching
   * for a child.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final TextView tvBiTipss;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final View view;

  private ItemBiSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull ImageView rightImg, @NonNull TextView tvBiTipss, @NonNull TextView tvItem,
      @NonNull TextView tvItemTitle, @NonNull View view) {
    this.rootView = rootView;
    this.layout = layout;
    this.rightImg = rightImg;
    this.tvBiTipss = tvBiTipss;
    this.tvItem = tvItem;
    this.tvItemTitle = tvItemTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the new root that
    // bind needs rather than the parent. A given parent still supplies the layout params, and
    // attaching is done separately below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.item_bi_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBiSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException, before any id is
      // checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.right_img;
      ImageView rightImg = ViewBindings.findChildViewById(rootView, id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.tv_bi_tipss;
      TextView tvBiTipss = ViewBindings.findChildViewById(rootView, id);
      if (tvBiTipss == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ItemBiSettingBinding((LinearLayout) rootView, layout, rightImg, tvBiTipss, tvItem,
          tvItemTitle, view);
    }
    // Reached only through a break, so id still holds the lookup that returned null. For example,
    // if tv_item is found but tv_item_title is not, the message names tv_item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

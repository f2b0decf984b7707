/*
 * Gives typed access to the item_fence_warning layout. It has a LinearLayout root holding a title
 * and three warning text views, an image, an inner LinearLayout and two rounded linear layouts.
 * inflate creates the tree and delegates to bind, which resolves each child by id and builds the
 * holder. The field itemRootView is not looked up at all: it is the root itself, so it and getRoot
 * return the same view.
 */
package com.jalnenor.fourth.databinding;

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

import com.jalnenor.common_round.RoundLinearLayout;
import com.jalnenor.fourth.R;

public final class ItemFenceWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundLinearLayout itemExpired;

  /**
   * Holds the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout itemRootView;

  @NonNull
  public final TextView itemTitle;

  /**
   * Bound from the id linearLayout, a LinearLayout found below the root.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RoundLinearLayout newTip;

  @NonNull
  public final ImageView selectImg;

  @NonNull
  public final TextView warningLocation;

  @NonNull
  public final TextView warningTime;

  @NonNull
  public final TextView warningType;

  private ItemFenceWarningBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLinearLayout itemExpired, @NonNull LinearLayout itemRootView,
      @NonNull TextView itemTitle, @NonNull LinearLayout linearLayout,
      @NonNull RoundLinearLayout newTip, @NonNull ImageView selectImg,
      @NonNull TextView warningLocation, @NonNull TextView warningTime,
      @NonNull TextView warningType) {
    this.rootView = rootView;
    this.itemExpired = itemExpired;
    this.itemRootView = itemRootView;
    this.itemTitle = itemTitle;
    this.linearLayout = linearLayout;
    this.newTip = newTip;
    this.selectImg = selectImg;
    this.warningLocation = warningLocation;
    this.warningTime = warningTime;
    this.warningType = warningType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFenceWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFenceWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root for bind; addView attaches it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fence_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFenceWarningBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The error reports the first absent id in the order item_expired, item_title, linearLayout,
    // new_tip, select_img, warning_location, warning_time, warning_type.
    missingId: {
      id = R.id.item_expired;
      // This is the com.jalnenor.common_round RoundLinearLayout, unlike the banner bindings. A
      // view of another class throws ClassCastException on assignment.
      RoundLinearLayout itemExpired = ViewBindings.findChildViewById(rootView, id);
      if (itemExpired == null) {
        break missingId;
      }

      // This sits between the lookups but is never null-checked: the root is cast, so a root that
      // is not a LinearLayout throws ClassCastException here, before item_title is even tried.
      LinearLayout itemRootView = (LinearLayout) rootView;

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.new_tip;
      // new_tip also uses the common_round RoundLinearLayout, the same class as item_expired.
      RoundLinearLayout newTip = ViewBindings.findChildViewById(rootView, id);
      if (newTip == null) {
        break missingId;
      }

      id = R.id.select_img;
      ImageView selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = R.id.warning_location;
      TextView warningLocation = ViewBindings.findChildViewById(rootView, id);
      if (warningLocation == null) {
        break missingId;
      }

      id = R.id.warning_time;
      TextView warningTime = ViewBindings.findChildViewById(rootView, id);
      if (warningTime == null) {
        break missingId;
      }

      id = R.id.warning_type;
      TextView warningType = ViewBindings.findChildViewById(rootView, id);
      if (warningType == null) {
        break missingId;
      }

      // itemRootView and the first argument are the same object, cast twice from rootView.
      return new ItemFenceWarningBinding((LinearLayout) rootView, itemExpired, itemRootView,
          itemTitle, linearLayout, newTip, selectImg, warningLocation, warningTime, warningType);
    }
    // The message holds the full resource name of the first missing id, for example one ending in
    // id/new_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

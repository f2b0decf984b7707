/*
 * Gives typed access to the views of the item_banner_ad layout: a frame container, close and logo
 * images, a rounded linear layout and a text view, all under a ConstraintLayout root. The inflate
 * overloads create the tree and hand it to bind, which looks up each id in turn. The private
 * constructor then stores the results under field names that differ from the ids. The item_banner
 * holder binds the same five ids with the same types.
 */
package com.jalnenor.fourth.databinding;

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

import cn.com.jalnenor.baselib.view.RoundLinearLayout;

import com.jalnenor.fourth.R;

public final class ItemBannerAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView adCloseIcon;

  @NonNull
  public final ImageView adLogoIcon;

  @NonNull
  public final RoundLinearLayout adLayout;

  @NonNull
  public final TextView adText;

  /**
   * The parameters follow the ids, but the fields do not: container_ad_exp_1 becomes adContainer,
   * iv_ad_close becomes adCloseIcon, iv_ad_logo becomes adLogoIcon, layout_ad becomes adLayout and
   * tv_ad_text becomes adText.
   */
  private ItemBannerAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerAdExp1, @NonNull ImageView ivAdClose,
      @NonNull ImageView ivAdLogo, @NonNull RoundLinearLayout layoutAd,
      @NonNull TextView tvAdText) {
    this.rootView = rootView;
    this.adContainer = containerAdExp1;
    this.adCloseIcon = ivAdClose;
    this.adLogoIcon = ivAdLogo;
    this.adLayout = layoutAd;
    this.adText = tvAdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root for bind; attaching is a separate
    // addView, so a null parent works only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_banner_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerAdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The lookup order sets which id a failure reports: the first absent one of
      // container_ad_exp_1, iv_ad_close, iv_ad_logo, layout_ad and tv_ad_text.
      id = R.id.container_ad_exp_1;
      FrameLayout containerAdExp1 = ViewBindings.findChildViewById(rootView, id);
      if (containerAdExp1 == null) {
        break missingId;
      }

      id = R.id.iv_ad_close;
      ImageView ivAdClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAdClose == null) {
        break missingId;
      }

      id = R.id.iv_ad_logo;
      ImageView ivAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAdLogo == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      // This is the cn.com.jalnenor.baselib.view RoundLinearLayout. A layout_ad of an unrelated
      // class fails with ClassCastException on this assignment, not with the missing-view error.
      RoundLinearLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.tv_ad_text;
      TextView tvAdText = ViewBindings.findChildViewById(rootView, id);
      if (tvAdText == null) {
        break missingId;
      }

      return new ItemBannerAdBinding((ConstraintLayout) rootView, containerAdExp1, ivAdClose,
          ivAdLogo, layoutAd, tvAdText);
    }
    // The message carries the full resource name of the missing id, ending for example in
    // id/layout_ad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

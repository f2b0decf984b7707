/*
 * Gives typed access to the views of the item_banner layout, under a ConstraintLayout root. The
 * ids, view types and field names match the item_banner_ad holder exactly, and only the inflated
 * layout resource differs. inflate creates the tree, and bind resolves each id or throws with the
 * first id that is absent.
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

public final class ItemBannerBinding implements ViewBinding {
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
   * Field names come from the parameters, not from the ids; for example, iv_ad_close is stored as
   * adCloseIcon and container_ad_exp_1 as adContainer.
   */
  private ItemBannerBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root; when attachToParent is true,
    // the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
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

      // layout_ad must be the cn.com.jalnenor.baselib.view RoundLinearLayout; a view of another
      // class under this id throws ClassCastException on this assignment.
      id = R.id.layout_ad;
      RoundLinearLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.tv_ad_text;
      TextView tvAdText = ViewBindings.findChildViewById(rootView, id);
      if (tvAdText == null) {
        break missingId;
      }

      // The root cast is unchecked: a root that is not a ConstraintLayout throws
      // ClassCastException even after every child lookup succeeded.
      return new ItemBannerBinding((ConstraintLayout) rootView, containerAdExp1, ivAdClose, ivAdLogo,
          layoutAd, tvAdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

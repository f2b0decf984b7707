/*
 * Gives typed access to the five required children of the item_banner11 layout, whose root is a
 * ConstraintLayout; one of them is a RoundLinearLayout from the shared base library. Both inflate
 * overloads end in the three-argument one, which hands the new tree to bind. bind looks up each
 * child by ID in declaration order and returns a holder only if every one is present. Otherwise it
 * throws with the name of the first ID it could not find.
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

import cn.com.jalnenor.baselib.view.RoundLinearLayout;
import cn.com.jalnenor.community.R;

public final class ItemBanner11Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerAdExp1;

  @NonNull
  public final ImageView ivAdClose;

  @NonNull
  public final ImageView ivAdLogo;

  /**
   * Typed as the library's RoundLinearLayout, so the view under layout_ad must be that class or a
   * subclass. Any other type makes the assignment cast in bind fail.
   */
  @NonNull
  public final RoundLinearLayout layoutAd;

  @NonNull
  public final TextView tvAdText;

  private ItemBanner11Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerAdExp1, @NonNull ImageView ivAdClose,
      @NonNull ImageView ivAdLogo, @NonNull RoundLinearLayout layoutAd,
      @NonNull TextView tvAdText) {
    this.rootView = rootView;
    this.containerAdExp1 = containerAdExp1;
    this.ivAdClose = ivAdClose;
    this.ivAdLogo = ivAdLogo;
    this.layoutAd = layoutAd;
    this.tvAdText = tvAdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBanner11Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent-derived LayoutParams and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBanner11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_banner11, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBanner11Binding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error below.
    int id;
    missingId: {
      // Lookups run in this order. If both container_ad_exp_1 and iv_ad_logo are absent, the error
      // names container_ad_exp_1, because the search stops at the first miss.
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
      RoundLinearLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.tv_ad_text;
      TextView tvAdText = ViewBindings.findChildViewById(rootView, id);
      if (tvAdText == null) {
        break missingId;
      }

      return new ItemBanner11Binding((ConstraintLayout) rootView, containerAdExp1, ivAdClose,
          ivAdLogo, layoutAd, tvAdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

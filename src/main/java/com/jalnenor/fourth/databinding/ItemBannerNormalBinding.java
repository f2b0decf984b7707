/*
 * Gives typed access to the item_banner_normal layout, whose root is a FrameLayout with an image
 * view below it. bind resolves only iv_banner_image by id; the container field is not looked up,
 * because it is the root view itself.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;

public final class ItemBannerNormalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  /**
   * This is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout container;

  private ItemBannerNormalBinding(@NonNull FrameLayout rootView, @NonNull ImageView bannerImage,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the FrameLayout root; if attachToParent is true,
    // addView is then called on parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_banner_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerNormalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // No lookup happens here: the root, cast to FrameLayout, doubles as container, so container
      // and getRoot always refer to one view.
      FrameLayout container = (FrameLayout) rootView;

      return new ItemBannerNormalBinding((FrameLayout) rootView, bannerImage, container);
    }
    // Only iv_banner_image is checked, so this error can only name that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the user_like_item layout, which has one required ImageView under a ConstraintLayout root.
 * The inflate overloads create the tree and pass it to bind, which finds the image by id or throws
 * a NullPointerException naming user_like_img.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

public final class UserLikeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView userLikeImg;

  /**
   * Private, so bind is the only way to build one, and it does so only after the image lookup
   * succeeds.
   */
  private UserLikeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView userLikeImg) {
    this.rootView = rootView;
    this.userLikeImg = userLikeImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLikeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLikeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.user_like_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLikeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single child, the labeled block has only one exit, so a failure always reports
      // user_like_img.
      id = R.id.user_like_img;
      ImageView userLikeImg = ViewBindings.findChildViewById(rootView, id);
      if (userLikeImg == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout.
      return new UserLikeItemBinding((ConstraintLayout) rootView, userLikeImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the userdetails_img_item layout, whose root is a ConstraintLayout, to a holder with that
 * root and its user_details_img image view. inflate creates the view tree and passes its root to
 * bind, which looks up the image view and throws if it is absent.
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

public final class UserdetailsImgItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView userDetailsImg;

  private UserdetailsImgItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView userDetailsImg) {
    this.rootView = rootView;
    this.userDetailsImg = userDetailsImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserdetailsImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserdetailsImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the layout root. When attachToParent is true,
    // addView attaches it, and a null parent then throws.
    View root = inflater.inflate(R.layout.userdetails_img_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserdetailsImgItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_details_img;
      // Searches only below rootView, so the image view must be a descendant of the root.
      ImageView userDetailsImg = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsImg == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout.
      return new UserdetailsImgItemBinding((ConstraintLayout) rootView, userDetailsImg);
    }
    // The only lookup is user_details_img, so the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

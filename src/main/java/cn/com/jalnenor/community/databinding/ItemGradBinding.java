/*
 * Wraps the item_grad layout, a RelativeLayout with one required ImageView and one required
 * TextView, in a holder with a final field for each. inflate builds the tree and delegates to
 * bind. bind resolves the image first and then the text, and throws with the missing view's
 * resource name if either is absent.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class ItemGradBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gradItemImg;

  @NonNull
  public final TextView gradItemTv;

  private ItemGradBinding(@NonNull RelativeLayout rootView, @NonNull ImageView gradItemImg,
      @NonNull TextView gradItemTv) {
    this.rootView = rootView;
    this.gradItemImg = gradItemImg;
    this.gradItemTv = gradItemTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGradBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGradBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view as the layout root,
    // which bind needs. It also lets the parent shape the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_grad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGradBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.grad_item_img;
      ImageView gradItemImg = ViewBindings.findChildViewById(rootView, id);
      if (gradItemImg == null) {
        break missingId;
      }

      // Reached only after grad_item_img was found. An error naming grad_item_tv therefore means
      // the image exists but the text view does not.
      id = R.id.grad_item_tv;
      TextView gradItemTv = ViewBindings.findChildViewById(rootView, id);
      if (gradItemTv == null) {
        break missingId;
      }

      return new ItemGradBinding((RelativeLayout) rootView, gradItemImg, gradItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

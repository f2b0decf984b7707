/*
 * Holds the image and text views of the recycle_view_product layout, whose root is a LinearLayout.
 * inflate passes the inflated tree to bind, which finds both children by id and either builds the
 * binding or throws a NullPointerException naming the first absent id.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;
import com.jalnenor.storemodule.widgets.CornerImageView;

public final class RecycleViewProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CornerImageView ivPdtItem;

  @NonNull
  public final TextView tvPdtItem;

  private RecycleViewProductBinding(@NonNull LinearLayout rootView,
      @NonNull CornerImageView ivPdtItem, @NonNull TextView tvPdtItem) {
    this.rootView = rootView;
    this.ivPdtItem = ivPdtItem;
    this.tvPdtItem = tvPdtItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleViewProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleViewProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycle_view_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleViewProductBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this block with id still set to the view it was looking for.
    missingId: {
      id = R.id.iv_pdt_item;
      CornerImageView ivPdtItem = ViewBindings.findChildViewById(rootView, id);
      if (ivPdtItem == null) {
        break missingId;
      }

      id = R.id.tv_pdt_item;
      TextView tvPdtItem = ViewBindings.findChildViewById(rootView, id);
      if (tvPdtItem == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a non-LinearLayout root first
      // passes the child checks and then throws ClassCastException.
      return new RecycleViewProductBinding((LinearLayout) rootView, ivPdtItem, tvPdtItem);
    }
    // For a missing tv_pdt_item the message reads "Missing required view with ID:
    // <package>:id/tv_pdt_item".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

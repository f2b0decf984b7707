/*
 * Binds one row of layout_popup_dev_list_item: a LinearLayout root holding llItem, radioButton and
 * tvCarNo. inflate feeds bind, which requires all three children and throws an exception naming
 * the first one absent. It looks up the same three ids as LayoutPopupDomainListItemBinding and
 * differs only in the layout resource it inflates.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;

public final class LayoutPopupDevListItemBinding implements ViewBinding {
  /**
   * Distinct from llItem: llItem is looked up among the root's children, while this field is the
   * root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView tvCarNo;

  private LayoutPopupDevListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItem, @NonNull RadioButton radioButton, @NonNull TextView tvCarNo) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.radioButton = radioButton;
    this.tvCarNo = tvCarNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupDevListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller must add the root to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupDevListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the row's own root,
    // which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.layout_popup_dev_list_item, parent, false);
    // Calls addView on parent, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupDevListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      // Reached only if ll_item was found. A missing radioButton is reported even when tv_car_no
      // is also absent.
      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tv_car_no;
      TextView tvCarNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNo == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so no field of the new binding is null.
      return new LayoutPopupDevListItemBinding((LinearLayout) rootView, llItem, radioButton,
          tvCarNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

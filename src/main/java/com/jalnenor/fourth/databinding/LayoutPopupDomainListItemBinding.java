/*
 * Binds one row of layout_popup_domain_list_item and exposes its LinearLayout root and three
 * children. Inflation always ends in bind, which requires ll_item, radioButton and tv_car_no. It
 * throws a NullPointerException naming the first one absent. The ids and field types match
 * LayoutPopupDevListItemBinding, so both layouts must define these ids on views of matching types.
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

public final class LayoutPopupDomainListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView tvCarNo;

  private LayoutPopupDomainListItemBinding(@NonNull LinearLayout rootView,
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
  public static LayoutPopupDomainListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, the root gets no parent layout params and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupDomainListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root, not the parent; attaching, if
    // asked for, follows.
    View root = inflater.inflate(R.layout.layout_popup_domain_list_item, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupDomainListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      // Reached only if ll_item was found, so when several ids are missing, the earliest in this
      // sequence is the one named.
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

      // The root is cast, not looked up; a root that is not a LinearLayout throws
      // ClassCastException.
      return new LayoutPopupDomainListItemBinding((LinearLayout) rootView, llItem, radioButton,
          tvCarNo);
    }
    // For example, if tv_car_no is the only absent view, the message is Missing required view with
    // ID: package:id/tv_car_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

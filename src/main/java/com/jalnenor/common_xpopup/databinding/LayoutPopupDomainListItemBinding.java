/*
 * Wraps one inflated list-item layout and exposes its row container, radio button and text view as
 * typed fields. Callers either use one of the two inflate overloads, which both end in bind, or
 * pass an already inflated view straight to bind. bind resolves every child by id before it
 * constructs the object, so a built instance never holds a missing child, and a layout that lacks
 * any of them makes bind throw instead.
 */
package com.jalnenor.common_xpopup.databinding;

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

import com.jalnenor.common_xpopup.R;

/**
 * Instances never change: every field is final and is set only by the private constructor that
 * bind calls.
 */
public final class LayoutPopupDomainListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView tvCarNo;

  private LayoutPopupDomainListItemBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout llItem, @NonNull RadioButton radioButton, @NonNull TextView tvCarNo) {
    this.root = root;
    this.llItem = llItem;
    this.radioButton = radioButton;
    this.tvCarNo = tvCarNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutPopupDomainListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupDomainListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToParent false, so the parent still supplies layout
    // parameters for the root; attaching is then done by hand with addView when the caller asked
    // for it.
    View root = inflater.inflate(R.layout.layout_popup_domain_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupDomainListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the throw below,
    // with id still holding the id that failed; for example, if ll_item is found but radioButton
    // is not, id equals R.id.radioButton when the block is left.
    missingId: {
      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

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

      // The root is cast to LinearLayout, so bind expects the view inflated from this layout; a
      // root of another type raises ClassCastException.
      return new LayoutPopupDomainListItemBinding((LinearLayout) rootView, llItem, radioButton,
          tvCarNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates activity_car_service and wraps its root LinearLayout and three ImageViews so a screen
 * can reach them without its own lookups. Both inflate overloads end in bind, which looks up each
 * child by id in a fixed order and either builds the binding or throws, naming the first id it
 * could not find.
 */
package com.jalnenor.storemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.storemodule.R;

/** Typed handles to the views of activity_car_service: the back button and the two service entries. */
public final class ActivityCarServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView carEtc;

  @NonNull
  public final ImageView carQrCode;

  @NonNull
  public final ImageView productBack;

  private ActivityCarServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView carEtc,
      @NonNull ImageView carQrCode, @NonNull ImageView productBack) {
    this.rootView = rootView;
    this.carEtc = carEtc;
    this.carQrCode = carQrCode;
    this.productBack = productBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterwards, so bind gets the inflated root
    // itself; attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_car_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarServiceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it holding the id that
    // failed; if car_etc is found but car_qr_code is not, the message names car_qr_code.
    missingId: {
      id = R.id.car_etc;
      ImageView carEtc = ViewBindings.findChildViewById(rootView, id);
      if (carEtc == null) {
        break missingId;
      }
      id = R.id.car_qr_code;
      ImageView carQrCode = ViewBindings.findChildViewById(rootView, id);
      if (carQrCode == null) {
        break missingId;
      }
      id = R.id.product_back;
      ImageView productBack = ViewBindings.findChildViewById(rootView, id);
      if (productBack == null) {
        break missingId;
      }
      // The layout's root must be a LinearLayout; a different root type makes this cast throw a
      // ClassCastException.
      return new ActivityCarServiceBinding((LinearLayout) rootView, carEtc, carQrCode, productBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

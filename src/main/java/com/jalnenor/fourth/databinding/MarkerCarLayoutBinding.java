/*
 * Binds marker_car_layout, a RoundLinearLayout root with two ImageViews and two TextViews:
 * imageView3, imageView4, locationAddress and locationAddressTime. Either inflate call ends in
 * bind, which resolves the four children in that order. It throws a NullPointerException naming
 * the first id it cannot find. The fields are final, so callers change the bound views' content
 * rather than the binding itself.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundLinearLayout;
import com.jalnenor.fourth.R;

public final class MarkerCarLayoutBinding implements ViewBinding {
  /**
   * Private and exposed as RoundLinearLayout through getRoot, the same instance on every call.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final TextView locationAddressTime;

  private MarkerCarLayoutBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull TextView locationAddress, @NonNull TextView locationAddressTime) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.locationAddress = locationAddress;
    this.locationAddressTime = locationAddressTime;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerCarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the root is detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerCarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root rather than the parent; bind
    // needs that root.
    View root = inflater.inflate(R.layout.marker_car_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerCarLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The checks run in field order. If imageView3 is absent, the remaining three ids are not
      // looked up, and imageView3 is the one reported.
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.location_address;
      TextView locationAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.location_address_time;
      TextView locationAddressTime = ViewBindings.findChildViewById(rootView, id);
      if (locationAddressTime == null) {
        break missingId;
      }

      // Built only after every lookup succeeded. A root that is not a RoundLinearLayout throws
      // ClassCastException at this cast.
      return new MarkerCarLayoutBinding((RoundLinearLayout) rootView, imageView3, imageView4,
          locationAddress, locationAddressTime);
    }
    // For example, if only location_address_time is absent, id still holds it, and the message
    // ends in package:id/location_address_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

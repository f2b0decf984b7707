/*
 * Holds the views of layout_popup_add_device_permission: two LinearLayout groups and five
 * TextViews under a LinearLayout root. Inflation always goes through bind, which resolves each
 * child by id in a set sequence. It aborts with a NullPointerException naming the first id not
 * found. The private constructor only stores what bind found, so a returned binding never has a
 * null field.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;

public final class LayoutPopupAddDevicePermissionBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout; getRoot returns this same instance on each call.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * findChildViewById is generic, so its result is cast on assignment. If the layout declares this
   * id on a view that is not a LinearLayout, a ClassCastException is thrown here rather than the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout bluetoothPermissionGroup;

  @NonNull
  public final LinearLayout locationPermissionGroup;

  @NonNull
  public final TextView tvBluetoothPermissionDescription;

  @NonNull
  public final TextView tvLocationPermissionDescription;

  @NonNull
  public final TextView tvPermissionCancel;

  @NonNull
  public final TextView tvPermissionOpen;

  @NonNull
  public final TextView tvPermissionTitle;

  private LayoutPopupAddDevicePermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bluetoothPermissionGroup,
      @NonNull LinearLayout locationPermissionGroup,
      @NonNull TextView tvBluetoothPermissionDescription,
      @NonNull TextView tvLocationPermissionDescription, @NonNull TextView tvPermissionCancel,
      @NonNull TextView tvPermissionOpen, @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.bluetoothPermissionGroup = bluetoothPermissionGroup;
    this.locationPermissionGroup = locationPermissionGroup;
    this.tvBluetoothPermissionDescription = tvBluetoothPermissionDescription;
    this.tvLocationPermissionDescription = tvLocationPermissionDescription;
    this.tvPermissionCancel = tvPermissionCancel;
    this.tvPermissionOpen = tvPermissionOpen;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupAddDevicePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupAddDevicePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's root, which bind
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.layout_popup_add_device_permission, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupAddDevicePermissionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Checks run in field order. If bluetooth_permission_group is absent, none of the six later
      // ids are looked up, and that id is the one reported.
      id = R.id.bluetooth_permission_group;
      LinearLayout bluetoothPermissionGroup = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothPermissionGroup == null) {
        break missingId;
      }

      id = R.id.location_permission_group;
      LinearLayout locationPermissionGroup = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionGroup == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_permission_description;
      TextView tvBluetoothPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothPermissionDescription == null) {
        break missingId;
      }

      id = R.id.tv_location_permission_description;
      TextView tvLocationPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPermissionDescription == null) {
        break missingId;
      }

      id = R.id.tv_permission_cancel;
      TextView tvPermissionCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionCancel == null) {
        break missingId;
      }

      id = R.id.tv_permission_open;
      TextView tvPermissionOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionOpen == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; the seven children come straight from the
      // lookups above.
      return new LayoutPopupAddDevicePermissionBinding((LinearLayout) rootView,
          bluetoothPermissionGroup, locationPermissionGroup, tvBluetoothPermissionDescription,
          tvLocationPermissionDescription, tvPermissionCancel, tvPermissionOpen, tvPermissionTitle);
    }
    // id still holds the value set just before the failing lookup, so the message names that view.
    // For example, if only the title is absent, it reads Missing required view with ID:
    // package:id/tv_permission_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_dev_wifi_info layout, whose root must be a ConstraintLayout, to five required
 * child views: a RoundButton from the common_round library, two ConstraintLayouts and two
 * TextViews. The inflate methods build the view tree and pass its root to bind. bind looks each
 * child up by ID and creates the binding through the private constructor once all five are found;
 * otherwise it throws with the name of the first ID it could not find.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundButton;
import com.jalnenor.fourth.R;

public final class ActivityDevWifiInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundButton btnUnbindDevice;

  @NonNull
  public final ConstraintLayout clCarNo;

  @NonNull
  public final TextView devName;

  /**
   * Bound from R.id.ota_Upgrades, whose capital U must match the ID in the layout exactly, since
   * resource IDs are case-sensitive.
   */
  @NonNull
  public final ConstraintLayout otaUpgrades;

  @NonNull
  public final TextView tvCarNo;

  private ActivityDevWifiInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundButton btnUnbindDevice, @NonNull ConstraintLayout clCarNo,
      @NonNull TextView devName, @NonNull ConstraintLayout otaUpgrades,
      @NonNull TextView tvCarNo) {
    this.rootView = rootView;
    this.btnUnbindDevice = btnUnbindDevice;
    this.clCarNo = clCarNo;
    this.devName = devName;
    this.otaUpgrades = otaUpgrades;
    this.tvCarNo = tvCarNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root for bind.
    // Attaching follows with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dev_wifi_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five lookups run in fixed order, and the first null breaks out to the throw, which names that
   * ID. Each assignment also casts to the declared type, so a view with the right ID but the wrong
   * class fails with ClassCastException.
   */
  @NonNull
  public static ActivityDevWifiInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_unbind_device;
      RoundButton btnUnbindDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbindDevice == null) {
        break missingId;
      }

      id = R.id.cl_car_no;
      ConstraintLayout clCarNo = ViewBindings.findChildViewById(rootView, id);
      if (clCarNo == null) {
        break missingId;
      }

      id = R.id.dev_name;
      TextView devName = ViewBindings.findChildViewById(rootView, id);
      if (devName == null) {
        break missingId;
      }

      id = R.id.ota_Upgrades;
      ConstraintLayout otaUpgrades = ViewBindings.findChildViewById(rootView, id);
      if (otaUpgrades == null) {
        break missingId;
      }

      id = R.id.tv_car_no;
      TextView tvCarNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNo == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout runs only here, after every lookup has succeeded.
      return new ActivityDevWifiInfoBinding((ConstraintLayout) rootView, btnUnbindDevice, clCarNo,
          devName, otaUpgrades, tvCarNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

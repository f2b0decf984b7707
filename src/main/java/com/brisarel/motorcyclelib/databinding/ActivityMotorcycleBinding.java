/*
 * Binds the activity_motorcycle layout and exposes its connect button and SSID text view as final
 * fields. inflate creates the tree and delegates to bind, which looks up both views in a fixed
 * order and builds the holder only once both are found.
 */
package com.brisarel.motorcyclelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisarel.motorcyclelib.R;

public final class ActivityMotorcycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button connectWifiButton;

  @NonNull
  public final TextView currentSsidText;

  private ActivityMotorcycleBinding(@NonNull LinearLayout rootView,
      @NonNull Button connectWifiButton, @NonNull TextView currentSsidText) {
    this.rootView = rootView;
    this.connectWifiButton = connectWifiButton;
    this.currentSsidText = currentSsidText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMotorcycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMotorcycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, and attaching afterwards
    // keeps that root for bind. A null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.activity_motorcycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMotorcycleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the error can name it.
    int id;
    // The lookups run button first, then text, and id is overwritten before each one, so it holds
    // the first ID that came back null. For example, if btn_connect_wifi_device exists but
    // tv_current_ssid does not, the break leaves id at R.id.tv_current_ssid and the message names
    // that resource.
    missingId: {
      id = R.id.btn_connect_wifi_device;
      Button connectWifiButton = ViewBindings.findChildViewById(rootView, id);
      if (connectWifiButton == null) {
        break missingId;
      }

      id = R.id.tv_current_ssid;
      TextView currentSsidText = ViewBindings.findChildViewById(rootView, id);
      if (currentSsidText == null) {
        break missingId;
      }

      return new ActivityMotorcycleBinding((LinearLayout) rootView, connectWifiButton,
          currentSsidText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

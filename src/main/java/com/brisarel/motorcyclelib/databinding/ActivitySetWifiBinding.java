/*
 * Binds the activity_set_wifi layout. bind resolves a submit RoundButton, one SSID EditText and
 * three title text views by ID and stores them with the ConstraintLayout root. inflate creates the
 * tree and returns through bind, so every instance has all five views non-null.
 */
package com.brisarel.motorcyclelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisarel.motorcyclelib.R;
import com.brisarel.motorcyclelib.view.RoundButton;

public final class ActivitySetWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundButton submitButton;

  @NonNull
  public final EditText ssidEdit;

  @NonNull
  public final TextView title1Text;

  @NonNull
  public final TextView title2Text;

  @NonNull
  public final TextView title3Text;

  private ActivitySetWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundButton submitButton, @NonNull EditText ssidEdit,
      @NonNull TextView title1Text, @NonNull TextView title2Text, @NonNull TextView title3Text) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.ssidEdit = ssidEdit;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
    this.title3Text = title3Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout root as the result, which bind casts. The
    // addView afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_set_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetWifiBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the error can name it.
    int id;
    // The lookups follow field order and end at the first null. For example, if the button and
    // et_set_wifi are found but tv_set_wifi_title2 is absent, id is left at
    // R.id.tv_set_wifi_title2, tv_set_wifi_title3 is never searched, and getResourceName turns
    // that ID into the message text.
    missingId: {
      id = R.id.btn_set_wifi_submit;
      RoundButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // This layout has a single edit field under et_set_wifi, unlike the two numbered fields that
      // ActivitySetPwdBinding reads.
      id = R.id.et_set_wifi;
      EditText ssidEdit = ViewBindings.findChildViewById(rootView, id);
      if (ssidEdit == null) {
        break missingId;
      }

      id = R.id.tv_set_wifi_title;
      TextView title1Text = ViewBindings.findChildViewById(rootView, id);
      if (title1Text == null) {
        break missingId;
      }

      id = R.id.tv_set_wifi_title2;
      TextView title2Text = ViewBindings.findChildViewById(rootView, id);
      if (title2Text == null) {
        break missingId;
      }

      id = R.id.tv_set_wifi_title3;
      TextView title3Text = ViewBindings.findChildViewById(rootView, id);
      if (title3Text == null) {
        break missingId;
      }

      return new ActivitySetWifiBinding((ConstraintLayout) rootView, submitButton, ssidEdit,
          title1Text, title2Text, title3Text);
    }
    // getResourceName gives the full package:type/name form, so the exception names the exact view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

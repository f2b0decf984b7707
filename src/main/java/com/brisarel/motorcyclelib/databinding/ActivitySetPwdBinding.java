/*
 * Binds the activity_set_pwd layout: a submit RoundButton, two check boxes, two edit fields and
 * three title text views, all held as final fields beside the ConstraintLayout root. inflate
 * creates the tree and delegates to bind, which fetches each view by ID in declaration order and
 * builds the holder only when all eight are present. Callers read the public fields directly, and
 * nothing here changes after construction.
 */
package com.brisarel.motorcyclelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisarel.motorcyclelib.R;
import com.brisarel.motorcyclelib.view.RoundButton;

public final class ActivitySetPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundButton submitButton;

  @NonNull
  public final CheckBox loginPwdCheckBox;

  @NonNull
  public final CheckBox loginPwd2CheckBox;

  @NonNull
  public final EditText wifi1Edit;

  @NonNull
  public final EditText wifi2Edit;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView title2Text;

  @NonNull
  public final TextView title4Text;

  private ActivitySetPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundButton submitButton, @NonNull CheckBox loginPwdCheckBox,
      @NonNull CheckBox loginPwd2CheckBox, @NonNull EditText wifi1Edit,
      @NonNull EditText wifi2Edit, @NonNull TextView titleText, @NonNull TextView title2Text,
      @NonNull TextView title4Text) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.loginPwdCheckBox = loginPwdCheckBox;
    this.loginPwd2CheckBox = loginPwd2CheckBox;
    this.wifi1Edit = wifi1Edit;
    this.wifi2Edit = wifi2Edit;
    this.titleText = titleText;
    this.title2Text = title2Text;
    this.title4Text = title4Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root so bind can cast it. addView then attaches it
    // when asked, and it throws if parent is null.
    View root = inflater.inflate(R.layout.activity_set_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the error can name it.
    int id;
    // id is reassigned before each of the eight lookups, so at a break it names the first view in
    // this order that is absent. For instance, if both check boxes exist but et_set_wifi1 is
    // missing, the lookups for et_set_wifi2 and the titles never run and the message names
    // et_set_wifi1.
    missingId: {
      // These IDs are shared by name with ActivitySetWifiBinding, which looks up the same R.id
      // constants in its own layout.
      id = R.id.btn_set_wifi_submit;
      RoundButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.cb_login_pwd;
      CheckBox loginPwdCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdCheckBox == null) {
        break missingId;
      }

      id = R.id.cb_login_pwd2;
      CheckBox loginPwd2CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (loginPwd2CheckBox == null) {
        break missingId;
      }

      id = R.id.et_set_wifi1;
      EditText wifi1Edit = ViewBindings.findChildViewById(rootView, id);
      if (wifi1Edit == null) {
        break missingId;
      }

      id = R.id.et_set_wifi2;
      EditText wifi2Edit = ViewBindings.findChildViewById(rootView, id);
      if (wifi2Edit == null) {
        break missingId;
      }

      id = R.id.tv_set_wifi_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_set_wifi_title2;
      TextView title2Text = ViewBindings.findChildViewById(rootView, id);
      if (title2Text == null) {
        break missingId;
      }

      id = R.id.tv_set_wifi_title4;
      TextView title4Text = ViewBindings.findChildViewById(rootView, id);
      if (title4Text == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; any other root type
      // throws ClassCastException here, after all eight lookups have succeeded.
      return new ActivitySetPwdBinding((ConstraintLayout) rootView, submitButton, loginPwdCheckBox,
          loginPwd2CheckBox, wifi1Edit, wifi2Edit, titleText, title2Text, title4Text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

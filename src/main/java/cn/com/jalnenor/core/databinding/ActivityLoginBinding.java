/*
 * Binds the login screen's layout to fourteen typed child references: the phone and code inputs,
 * buttons, an agreement checkbox and its text, separator views, and surrounding containers.
 * inflate loads R.layout.activity_login, attaches it to a parent only when asked, and passes the
 * root to bind. bind looks up each child by ID in alphabetical order of ID name and constructs the
 * binding only after all of them are found. Otherwise it throws a NullPointerException naming the
 * first missing ID. The binding holds only final view references, and getRoot exposes the root
 * ConstraintLayout.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.widgets.ClearEditext;
import cn.com.jalnenor.core.R;

/**
 * A non-null reference for every field is guaranteed by construction, since bind is the only path
 * to the private constructor.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agreementCb;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final Button btnSendVcode;

  @NonNull
  public final ConstraintLayout centerConstraint;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final ClearEditext phoneInput;

  @NonNull
  public final TextView selectCountryText;

  @NonNull
  public final ClearEditext vcodeInput;

  @NonNull
  public final ImageView wxLogin;

  /**
   * Argument order here must stay in step with the call in bind. Same-typed neighbours such as
   * line and line2, or phoneInput and vcodeInput, would be swapped silently if the lists diverged.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox agreementCb,
      @NonNull TextView agreementText, @NonNull AppCompatTextView appCompatTextView,
      @NonNull Button btnSendVcode, @NonNull ConstraintLayout centerConstraint,
      @NonNull ImageView ivClose, @NonNull View line, @NonNull View line2,
      @NonNull LinearLayout linearLayout2, @NonNull Button loginBtn,
      @NonNull ClearEditext phoneInput, @NonNull TextView selectCountryText,
      @NonNull ClearEditext vcodeInput, @NonNull ImageView wxLogin) {
    this.rootView = rootView;
    this.agreementCb = agreementCb;
    this.agreementText = agreementText;
    this.appCompatTextView = appCompatTextView;
    this.btnSendVcode = btnSendVcode;
    this.centerConstraint = centerConstraint;
    this.ivClose = ivClose;
    this.line = line;
    this.line2 = line2;
    this.linearLayout2 = linearLayout2;
    this.loginBtn = loginBtn;
    this.phoneInput = phoneInput;
    this.selectCountryText = selectCountryText;
    this.vcodeInput = vcodeInput;
    this.wxLogin = wxLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root is free-standing with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false so it returns the layout root rather than the parent.
    // bind relies on that for its ConstraintLayout cast, and the manual addView handles attaching.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent is dereferenced whenever attachToParent is true, so that combination needs a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup first stores its ID in id, so a break leaves the failing ID there. Lookups run
    // alphabetically. If btn_send_vcode and login_btn are both absent, btn_send_vcode is reported,
    // and checks after it are skipped.
    missingId: {
      id = R.id.agreement_cb;
      CheckBox agreementCb = ViewBindings.findChildViewById(rootView, id);
      if (agreementCb == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      // This ID has the same spelling as the field name, unlike the underscore-style IDs around
      // it. Renaming it in the layout requires changing it here too.
      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.btn_send_vcode;
      Button btnSendVcode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendVcode == null) {
        break missingId;
      }

      id = R.id.center_constraint;
      ConstraintLayout centerConstraint = ViewBindings.findChildViewById(rootView, id);
      if (centerConstraint == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line;
      // Declared as plain View, so any widget with this ID is accepted. Only a missing ID fails.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.phone_input;
      // A view found under this ID that is not a ClearEditext throws ClassCastException at this
      // assignment instead of reaching the null check.
      ClearEditext phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.select_country_text;
      TextView selectCountryText = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryText == null) {
        break missingId;
      }

      id = R.id.vcode_input;
      ClearEditext vcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (vcodeInput == null) {
        break missingId;
      }

      id = R.id.wx_login;
      ImageView wxLogin = ViewBindings.findChildViewById(rootView, id);
      if (wxLogin == null) {
        break missingId;
      }

      // Runs only when all fourteen lookups succeed. The root cast throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, agreementCb, agreementText,
          appCompatTextView, btnSendVcode, centerConstraint, ivClose, line, line2, linearLayout2,
          loginBtn, phoneInput, selectCountryText, vcodeInput, wxLogin);
    }
    // getResourceName returns the package:type/entry name, so a missing wx_login gives a message
    // ending in ":id/wx_login".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the login layout: a root ConstraintLayout and seven child views held in
 * final fields. The inflate overloads inflate the layout and pass the root to bind, and bind can
 * also be called on a root inflated elsewhere. bind looks up each child by id in a fixed order and
 * builds the object only when all seven are found. Otherwise it throws with the name of the first
 * id that is absent. Instances keep no state beyond these view references.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.widgets.ClearEditext;
import cn.com.jalnenor.core.R;

public final class ActivityLoginWxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSendVcode;

  @NonNull
  public final LinearLayout ivClose;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final RelativeLayout longinWxRelative;

  @NonNull
  public final ClearEditext phoneInput;

  @NonNull
  public final ClearEditext vcodeInput;

  /**
   * Private, so bind is the only path to an instance, and every field it receives has already been
   * checked as non-null.
   */
  private ActivityLoginWxBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSendVcode, @NonNull LinearLayout ivClose,
      @NonNull LinearLayout linearLayout2, @NonNull Button loginBtn,
      @NonNull RelativeLayout longinWxRelative, @NonNull ClearEditext phoneInput,
      @NonNull ClearEditext vcodeInput) {
    this.rootView = rootView;
    this.btnSendVcode = btnSendVcode;
    this.ivClose = ivClose;
    this.linearLayout2 = linearLayout2;
    this.loginBtn = loginBtn;
    this.longinWxRelative = longinWxRelative;
    this.phoneInput = phoneInput;
    this.vcodeInput = vcodeInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginWxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout parameters without
    // attaching the view. Attachment happens only in the addView below, which requires parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginWxBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.btn_send_vcode;
      // The lookup is generic, so its result is cast to Button on assignment. A view of another
      // class under this id throws ClassCastException here instead of yielding null.
      Button btnSendVcode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendVcode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      LinearLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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

      id = R.id.longin_wx_relative;
      RelativeLayout longinWxRelative = ViewBindings.findChildViewById(rootView, id);
      if (longinWxRelative == null) {
        break missingId;
      }

      id = R.id.phone_input;
      ClearEditext phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.vcode_input;
      ClearEditext vcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (vcodeInput == null) {
        break missingId;
      }

      return new ActivityLoginWxBinding((ConstraintLayout) rootView, btnSendVcode, ivClose,
          linearLayout2, loginBtn, longinWxRelative, phoneInput, vcodeInput);
    }
    // id still holds the lookup that failed. For example, if btn_send_vcode is found but iv_close
    // is not, the message ends with the full resource name of iv_close, in package:id/iv_close
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

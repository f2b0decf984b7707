/*
 * Wraps the view tree of R.layout.activity_wifi_modify so callers reach its widgets through typed
 * final fields. Both inflate overloads build the tree and pass it to bind. bind is the only place
 * that looks up each child by ID, checks that it exists and calls the private constructor. The
 * root must be a ScrollView, and that one object is returned by getRoot() and is also held in
 * vScroll. If the layout lacks any looked-up ID, bind throws and returns no binding at all.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundButton;
import com.jalnenor.fourth.R;

/**
 * Holds one reference per widget; each field is set once in the constructor and never reassigned,
 * so a binding stays tied to the view tree it was built from.
 */
public final class ActivityWifiModifyBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot(), which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat bluetoothSwitch;

  @NonNull
  public final TextView bluetoothTip;

  @NonNull
  public final RoundButton btnConfirm;

  @NonNull
  public final RoundButton btnSkip;

  @NonNull
  public final TextView dashCamName;

  @NonNull
  public final TextView disableTip;

  @NonNull
  public final EditText etPasswordInput;

  @NonNull
  public final EditText etRePasswordInput;

  @NonNull
  public final ImageView icCheck;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivReEye;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final ConstraintLayout layoutMainIndex;

  @NonNull
  public final TextView passwordHint;

  @NonNull
  public final TextView passwordInputHint;

  @NonNull
  public final TextView passwordReInputHint;

  @NonNull
  public final TextView privacyTip;

  @NonNull
  public final TextView reenterHint;

  @NonNull
  public final RelativeLayout rlBlueLayout;

  @NonNull
  public final RelativeLayout rlPasswordInput;

  @NonNull
  public final RelativeLayout rlReenterInput;

  @NonNull
  public final LinearLayout rlTipsLayout;

  @NonNull
  public final TextView successText;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tvDashCamName;

  /**
   * Same object as rootView, because bind takes it by casting the root itself rather than by
   * searching the root's children for an ID.
   */
  @NonNull
  public final ScrollView vScroll;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null before calling here.
   */
  private ActivityWifiModifyBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat bluetoothSwitch, @NonNull TextView bluetoothTip,
      @NonNull RoundButton btnConfirm, @NonNull RoundButton btnSkip, @NonNull TextView dashCamName,
      @NonNull TextView disableTip, @NonNull EditText etPasswordInput,
      @NonNull EditText etRePasswordInput, @NonNull ImageView icCheck, @NonNull ImageView ivEye,
      @NonNull ImageView ivReEye, @NonNull ImageView ivTip,
      @NonNull ConstraintLayout layoutMainIndex, @NonNull TextView passwordHint,
      @NonNull TextView passwordInputHint, @NonNull TextView passwordReInputHint,
      @NonNull TextView privacyTip, @NonNull TextView reenterHint,
      @NonNull RelativeLayout rlBlueLayout, @NonNull RelativeLayout rlPasswordInput,
      @NonNull RelativeLayout rlReenterInput, @NonNull LinearLayout rlTipsLayout,
      @NonNull TextView successText, @NonNull TextView tips, @NonNull TextView tvDashCamName,
      @NonNull ScrollView vScroll) {
    this.rootView = rootView;
    this.bluetoothSwitch = bluetoothSwitch;
    this.bluetoothTip = bluetoothTip;
    this.btnConfirm = btnConfirm;
    this.btnSkip = btnSkip;
    this.dashCamName = dashCamName;
    this.disableTip = disableTip;
    this.etPasswordInput = etPasswordInput;
    this.etRePasswordInput = etRePasswordInput;
    this.icCheck = icCheck;
    this.ivEye = ivEye;
    this.ivReEye = ivReEye;
    this.ivTip = ivTip;
    this.layoutMainIndex = layoutMainIndex;
    this.passwordHint = passwordHint;
    this.passwordInputHint = passwordInputHint;
    this.passwordReInputHint = passwordReInputHint;
    this.privacyTip = privacyTip;
    this.reenterHint = reenterHint;
    this.rlBlueLayout = rlBlueLayout;
    this.rlPasswordInput = rlPasswordInput;
    this.rlReenterInput = rlReenterInput;
    this.rlTipsLayout = rlTipsLayout;
    this.successText = successText;
    this.tips = tips;
    this.tvDashCamName = tvDashCamName;
    this.vScroll = vScroll;
  }

  /**
   * Returns the exact view that was passed to bind, typed as ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: nothing is attached, and the inflater has no container to resolve the
   * root's XML layout params against.
   */
  @NonNull
  public static ActivityWifiModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false even when attachToParent is true, so the inflater still uses
    // parent to build layout params but returns this layout's own root instead of parent. bind
    // needs that root, and it is then added to parent by hand. When attachToParent is true, parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_wifi_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so on a missing ID the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order and stops at the first one that is absent.
   * ViewBindings.findChildViewById searches only the children of rootView, never rootView itself.
   * rootView must be a ScrollView, or the casts before the return throw ClassCastException.
   */
  @NonNull
  public static ActivityWifiModifyBinding bind(@NonNull View rootView) {
    // Always holds the ID of the latest lookup, so after a break it names exactly the view that
    // was not found.
    int id;
    // Labeled block: each failed check breaks out to the error path below the block, and reaching
    // the return means every lookup found its view.
    missingId: {
      // The order of these lookups decides which ID the error reports when several are missing.
      // For example, with both bluetooth_tip and tips absent, the break happens at bluetooth_tip
      // and the message names that one.
      id = R.id.bluetooth_switch;
      SwitchCompat bluetoothSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothSwitch == null) {
        break missingId;
      }

      id = R.id.bluetooth_tip;
      TextView bluetoothTip = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothTip == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      RoundButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      RoundButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.dash_cam_name;
      TextView dashCamName = ViewBindings.findChildViewById(rootView, id);
      if (dashCamName == null) {
        break missingId;
      }

      id = R.id.disable_tip;
      TextView disableTip = ViewBindings.findChildViewById(rootView, id);
      if (disableTip == null) {
        break missingId;
      }

      id = R.id.et_password_input;
      EditText etPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordInput == null) {
        break missingId;
      }

      id = R.id.et_re_password_input;
      EditText etRePasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (etRePasswordInput == null) {
        break missingId;
      }

      id = R.id.ic_check;
      ImageView icCheck = ViewBindings.findChildViewById(rootView, id);
      if (icCheck == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.iv_re_eye;
      ImageView ivReEye = ViewBindings.findChildViewById(rootView, id);
      if (ivReEye == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.layout_main_index;
      ConstraintLayout layoutMainIndex = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainIndex == null) {
        break missingId;
      }

      id = R.id.password_hint;
      TextView passwordHint = ViewBindings.findChildViewById(rootView, id);
      if (passwordHint == null) {
        break missingId;
      }

      id = R.id.password_input_hint;
      TextView passwordInputHint = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputHint == null) {
        break missingId;
      }

      id = R.id.password_re_input_hint;
      TextView passwordReInputHint = ViewBindings.findChildViewById(rootView, id);
      if (passwordReInputHint == null) {
        break missingId;
      }

      id = R.id.privacy_tip;
      TextView privacyTip = ViewBindings.findChildViewById(rootView, id);
      if (privacyTip == null) {
        break missingId;
      }

      id = R.id.reenter_hint;
      TextView reenterHint = ViewBindings.findChildViewById(rootView, id);
      if (reenterHint == null) {
        break missingId;
      }

      id = R.id.rl_blue_layout;
      RelativeLayout rlBlueLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlBlueLayout == null) {
        break missingId;
      }

      id = R.id.rl_password_input;
      RelativeLayout rlPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (rlPasswordInput == null) {
        break missingId;
      }

      id = R.id.rl_reenter_input;
      RelativeLayout rlReenterInput = ViewBindings.findChildViewById(rootView, id);
      if (rlReenterInput == null) {
        break missingId;
      }

      id = R.id.rl_tips_layout;
      LinearLayout rlTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTipsLayout == null) {
        break missingId;
      }

      id = R.id.success_text;
      TextView successText = ViewBindings.findChildViewById(rootView, id);
      if (successText == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tv_dash_cam_name;
      TextView tvDashCamName = ViewBindings.findChildViewById(rootView, id);
      if (tvDashCamName == null) {
        break missingId;
      }

      // Taken from rootView by a cast rather than by a child lookup, so vScroll and getRoot() give
      // the same object.
      ScrollView vScroll = (ScrollView) rootView;

      return new ActivityWifiModifyBinding((ScrollView) rootView, bluetoothSwitch, bluetoothTip,
          btnConfirm, btnSkip, dashCamName, disableTip, etPasswordInput, etRePasswordInput, icCheck,
          ivEye, ivReEye, ivTip, layoutMainIndex, passwordHint, passwordInputHint,
          passwordReInputHint, privacyTip, reenterHint, rlBlueLayout, rlPasswordInput,
          rlReenterInput, rlTipsLayout, successText, tips, tvDashCamName, vScroll);
    }
    // Reached only through a break. It turns the numeric ID into its resource name so the message
    // is readable. getResourceName throws Resources.NotFoundException if the ID is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, matching the null the lookup returned; a caller that
    // wants to recover must catch it around inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the views of the activity_wifi_connect_error layout, whose root is a ScrollView, into
 * typed final fields. These are a confirm button, eight numbered tip texts, an icon, an inner
 * ConstraintLayout and two more texts. The inflate overloads create the tree and hand its root to
 * bind. bind resolves each id under that root in declaration order and returns an instance only
 * when all thirteen are found; otherwise it throws, naming the first absent one.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundButton;
import com.jalnenor.fourth.R;

public final class ActivityWifiConnectErrorBinding implements ViewBinding {
  /**
   * Unlike the other two bindings in this package, the root is a ScrollView, and getRoot returns
   * that type so callers get ScrollView methods without casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RoundButton btnConfirm;

  /**
   * The eight tip fields are separate TextViews looked up by the ids dash_cam_tip1 to
   * dash_cam_tip8, not an array. Adding another tip means a new field, a constructor parameter and
   * a lookup in bind.
   */
  @NonNull
  public final TextView dashCamTip1;

  @NonNull
  public final TextView dashCamTip2;

  @NonNull
  public final TextView dashCamTip3;

  @NonNull
  public final TextView dashCamTip4;

  @NonNull
  public final TextView dashCamTip5;

  @NonNull
  public final TextView dashCamTip6;

  @NonNull
  public final TextView dashCamTip7;

  @NonNull
  public final TextView dashCamTip8;

  @NonNull
  public final ImageView icCheck;

  /**
   * A ConstraintLayout found under the ScrollView root, distinct from it, and looked up by id like
   * every other field.
   */
  @NonNull
  public final ConstraintLayout layoutMainIndex;

  @NonNull
  public final TextView privacyTip;

  @NonNull
  public final TextView successText;

  /**
   * Private, so instances exist only through bind, after all thirteen lookups have succeeded.
   */
  private ActivityWifiConnectErrorBinding(@NonNull ScrollView rootView,
      @NonNull RoundButton btnConfirm, @NonNull TextView dashCamTip1, @NonNull TextView dashCamTip2,
      @NonNull TextView dashCamTip3, @NonNull TextView dashCamTip4, @NonNull TextView dashCamTip5,
      @NonNull TextView dashCamTip6, @NonNull TextView dashCamTip7, @NonNull TextView dashCamTip8,
      @NonNull ImageView icCheck, @NonNull ConstraintLayout layoutMainIndex,
      @NonNull TextView privacyTip, @NonNull TextView successText) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.dashCamTip1 = dashCamTip1;
    this.dashCamTip2 = dashCamTip2;
    this.dashCamTip3 = dashCamTip3;
    this.dashCamTip4 = dashCamTip4;
    this.dashCamTip5 = dashCamTip5;
    this.dashCamTip6 = dashCamTip6;
    this.dashCamTip7 = dashCamTip7;
    this.dashCamTip8 = dashCamTip8;
    this.icCheck = icCheck;
    this.layoutMainIndex = layoutMainIndex;
    this.privacyTip = privacyTip;
    this.successText = successText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiConnectErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent LayoutParams are generated
    // for the ScrollView root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiConnectErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's LayoutParams. Attaching is done
    // by addView below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wifi_connect_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiConnectErrorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step writes id first and then looks it up, so a break leaves id on the failing view and
    // the throw below reports that view, not the previous one.
    missingId: {
      id = R.id.btn_confirm;
      RoundButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dash_cam_tip1;
      TextView dashCamTip1 = ViewBindings.findChildViewById(rootView, id);
      if (dashCamTip1 == null) {
        break missingId;
      }

      id = R.id.dash_cam_tip2;
      TextView dashCamTip2 = ViewBindings.findChildViewById(rootView, id);
      if (dashCamTip2 == null) {
        break missingId;
      }

      id = R.id.dash_cam_tip3;
      TextView dashCamTip3 = ViewBindings.findChildViewById(rootView, id);
      if (dashCamTip3 == null) {
        break missingId;
      }

      id = R.id.dash_cam_tip4;
      TextView dashCamTip4 = ViewBindings.findChildViewById(rootView, id);
      if (dashCamTip4 == null) {
        break missingId;
      }

      id = R.id.dash_cam_tip5;
      TextView dashCamTip5 = ViewBindings.findChildViewById(rootView, id);
      if (dashCamTip5 == null) {
        break missingId;
      }

      id = R.id.dash_cam_tip6;
      TextView dashCamTip6 = ViewBindings.findChildViewById(rootView, id);
      if (dashCamTip6 == null) {
        break missingId;
      }

      id = R.id.dash_cam_tip7;
      TextView dashCamTip7 = ViewBindings.findChildViewById(rootView, id);
      if (dashCamTip7 == null) {
        break missingId;
      }

      id = R.id.dash_cam_tip8;
      TextView dashCamTip8 = ViewBindings.findChildViewById(rootView, id);
      if (dashCamTip8 == null) {
        break missingId;
      }

      // Example: if all eight tips are found but ic_check is absent, id becomes R.id.ic_check. The
      // break skips layout_main_index, privacy_tip, success_text and the return, and the message
      // names ic_check.
      id = R.id.ic_check;
      ImageView icCheck = ViewBindings.findChildViewById(rootView, id);
      if (icCheck == null) {
        break missingId;
      }

      id = R.id.layout_main_index;
      ConstraintLayout layoutMainIndex = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainIndex == null) {
        break missingId;
      }

      id = R.id.privacy_tip;
      TextView privacyTip = ViewBindings.findChildViewById(rootView, id);
      if (privacyTip == null) {
        break missingId;
      }

      id = R.id.success_text;
      TextView successText = ViewBindings.findChildViewById(rootView, id);
      if (successText == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after all lookups pass. A root of another type throws
      // ClassCastException here instead of the missing-view message.
      return new ActivityWifiConnectErrorBinding((ScrollView) rootView, btnConfirm, dashCamTip1,
          dashCamTip2, dashCamTip3, dashCamTip4, dashCamTip5, dashCamTip6, dashCamTip7, dashCamTip8,
          icCheck, layoutMainIndex, privacyTip, successText);
    }
    // getResourceName yields the package:type/entry form of id, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

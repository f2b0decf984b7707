/*
 * Gives typed, final access to the ten required child views of the activity_version_detail layout.
 * Both inflate overloads inflate the layout and pass its root to bind. bind looks up each id in
 * field order and throws on the first one that is missing. bind can also wrap a root inflated
 * elsewhere, and getRoot returns that root as a ConstraintLayout.
 */
package cn.com.jalnenor.ota_tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.baselib.view.RoundTextView;
import cn.com.jalnenor.ota_tool.R;

public final class ActivityVersionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutUnbind;

  @NonNull
  public final LinearLayout layoutUpdate;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final RoundTextView tvDot;

  @NonNull
  public final TextView tvFwVersion;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitile;

  @NonNull
  public final RoundTextView tvUnbindDevice;

  /**
   * Private, so every instance is built by bind after all ten lookups succeed. The constructor
   * itself only stores references.
   */
  private ActivityVersionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutUnbind, @NonNull LinearLayout layoutUpdate,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvDeviceName,
      @NonNull RoundTextView tvDot, @NonNull TextView tvFwVersion, @NonNull TextView tvTip,
      @NonNull TextView tvTitile, @NonNull RoundTextView tvUnbindDevice) {
    this.rootView = rootView;
    this.layoutUnbind = layoutUnbind;
    this.layoutUpdate = layoutUpdate;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDeviceName = tvDeviceName;
    this.tvDot = tvDot;
    this.tvFwVersion = tvFwVersion;
    this.tvTip = tvTip;
    this.tvTitile = tvTitile;
    this.tvUnbindDevice = tvUnbindDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static ActivityVersionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout root rather than the parent.
    // The parent, if given, still supplies the root's LayoutParams type.
    View root = inflater.inflate(R.layout.activity_version_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: every required id must be present under rootView with a compatible class.
   * Otherwise this throws NullPointerException for a missing id, or ClassCastException for a view
   * of the wrong type.
   */
  @NonNull
  public static ActivityVersionDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this block, which skips the return below and reaches the
    // throw with id set.
    missingId: {
      id = R.id.layout_unbind;
      ConstraintLayout layoutUnbind = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnbind == null) {
        break missingId;
      }

      id = R.id.layout_update;
      LinearLayout layoutUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdate == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      // Must be a RoundTextView. A plain TextView with this id would be found, but its assignment
      // would throw ClassCastException.
      RoundTextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tv_fw_version;
      TextView tvFwVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFwVersion == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_titile;
      TextView tvTitile = ViewBindings.findChildViewById(rootView, id);
      if (tvTitile == null) {
        break missingId;
      }

      id = R.id.tv_unbind_device;
      RoundTextView tvUnbindDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbindDevice == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed. A root of the wrong class therefore
      // gives ClassCastException, not the missing-view message.
      return new ActivityVersionDetailBinding((ConstraintLayout) rootView, layoutUnbind,
          layoutUpdate, tvCancel, tvConfirm, tvDeviceName, tvDot, tvFwVersion, tvTip, tvTitile,
          tvUnbindDevice);
    }
    // id still holds the failed lookup. The message carries the full resource name, e.g.
    // "cn.com.jalnenor.ota_tool:id/tv_dot".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first gap in field order is reported. If tv_confirm and tv_tip were both missing,
    // the message would name tv_confirm, since its lookup runs earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

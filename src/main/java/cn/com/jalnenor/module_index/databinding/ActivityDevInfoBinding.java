/*
 * Binds the activity_dev_info layout to typed final fields: a LinearLayout root and eleven
 * required children, made up of one RoundButton, three ConstraintLayouts and seven TextViews.
 * inflate builds the tree and defers to bind. bind looks up each child by id in a fixed order and
 * throws on the first absent one, so a returned instance never holds a null field.
 */
package cn.com.jalnenor.module_index.databinding;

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

import cn.com.jalnenor.module_index.R;

import com.selrivia.widget.RoundButton;

public final class ActivityDevInfoBinding implements ViewBinding {
  /**
   * Private and returned by getRoot(). It is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundButton btnUnbindDevice;

  @NonNull
  public final ConstraintLayout clBindTime;

  @NonNull
  public final ConstraintLayout clCarNo;

  @NonNull
  public final ConstraintLayout clVersion;

  @NonNull
  public final TextView tvCarNo;

  @NonNull
  public final TextView tvCarType;

  @NonNull
  public final TextView tvIccid;

  @NonNull
  public final TextView tvImei;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind. It assigns each argument as given, with no checks
   * of its own.
   */
  private ActivityDevInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RoundButton btnUnbindDevice, @NonNull ConstraintLayout clBindTime,
      @NonNull ConstraintLayout clCarNo, @NonNull ConstraintLayout clVersion,
      @NonNull TextView tvCarNo, @NonNull TextView tvCarType, @NonNull TextView tvIccid,
      @NonNull TextView tvImei, @NonNull TextView tvSn, @NonNull TextView tvTime,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnUnbindDevice = btnUnbindDevice;
    this.clBindTime = clBindTime;
    this.clCarNo = clCarNo;
    this.clVersion = clVersion;
    this.tvCarNo = tvCarNo;
    this.tvCarType = tvCarType;
    this.tvIccid = tvIccid;
    this.tvImei = tvImei;
    this.tvSn = tvSn;
    this.tvTime = tvTime;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent. The root stays detached and is built without a parent's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so root is always the layout's own top view.
    View root = inflater.inflate(R.layout.activity_dev_info, parent, false);
    // When attachToParent is true, parent must not be null, since it is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is assigned just before its lookup. If the first five views exist but tv_car_type
      // does not, the break leaves id at R.id.tv_car_type, and the remaining five views are
      // skipped.
      id = R.id.btn_unbind_device;
      RoundButton btnUnbindDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbindDevice == null) {
        break missingId;
      }

      id = R.id.cl_bind_time;
      ConstraintLayout clBindTime = ViewBindings.findChildViewById(rootView, id);
      if (clBindTime == null) {
        break missingId;
      }

      id = R.id.cl_car_no;
      ConstraintLayout clCarNo = ViewBindings.findChildViewById(rootView, id);
      if (clCarNo == null) {
        break missingId;
      }

      id = R.id.cl_version;
      ConstraintLayout clVersion = ViewBindings.findChildViewById(rootView, id);
      if (clVersion == null) {
        break missingId;
      }

      id = R.id.tv_car_no;
      TextView tvCarNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNo == null) {
        break missingId;
      }

      id = R.id.tv_car_type;
      TextView tvCarType = ViewBindings.findChildViewById(rootView, id);
      if (tvCarType == null) {
        break missingId;
      }

      id = R.id.tv_iccid;
      TextView tvIccid = ViewBindings.findChildViewById(rootView, id);
      if (tvIccid == null) {
        break missingId;
      }

      id = R.id.tv_imei;
      TextView tvImei = ViewBindings.findChildViewById(rootView, id);
      if (tvImei == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed. A root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new ActivityDevInfoBinding((LinearLayout) rootView, btnUnbindDevice, clBindTime,
          clCarNo, clVersion, tvCarNo, tvCarType, tvIccid, tvImei, tvSn, tvTime, tvVersion);
    }
    // Resolves the id to its resource name so that the message names the missing view and not a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws at once, so no binding is returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

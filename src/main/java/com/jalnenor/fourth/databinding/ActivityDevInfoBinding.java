/*
 * Gives typed fields for the views of the activity_dev_info layout, so callers reach them without
 * repeated id lookups. Either inflate method builds the view tree and hands it to bind, or bind
 * can be called on a tree that already exists. bind looks up every required child by id in a fixed
 * order and builds an instance only when all are present; otherwise it throws, naming the first id
 * it could not find. After construction the instance only holds references and does no further
 * work.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundButton;
import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.common_round.RoundLinearLayout;
import com.jalnenor.fourth.R;

public final class ActivityDevInfoBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; it is private so it is read only through
   * getRoot, which is how the ViewBinding contract is met.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and non-null, because the only constructor is private and
   * bind calls it only after each lookup has returned a view, so callers can use the fields
   * without null checks.
   */
  @NonNull
  public final RoundButton btnUnbindDevice;

  /**
   * Each field's type is the type of the local that bind assigns the lookup to, so a view of an
   * unrelated class under the same id fails with ClassCastException inside bind rather than here.
   */
  @NonNull
  public final ConstraintLayout clApnConfig;

  @NonNull
  public final ConstraintLayout clBindTime;

  @NonNull
  public final ConstraintLayout clCarNo;

  @NonNull
  public final ConstraintLayout clDevShared;

  @NonNull
  public final ConstraintLayout clSpeedAlarm;

  @NonNull
  public final RoundConstraintLayout clUnbindTips;

  @NonNull
  public final ConstraintLayout clVersion;

  /**
   * The two dividers are held as plain View, so any view class under those ids is accepted.
   */
  @NonNull
  public final View dividerAfterIccid;

  @NonNull
  public final View dividerAfterVersion;

  /**
   * The ImageView, RoundLinearLayout and TextView fields follow the same rule: non-null once
   * built, and typed by the matching local in bind.
   */
  @NonNull
  public final ImageView ivApnArrow;

  @NonNull
  public final ImageView ivCarArrow;

  @NonNull
  public final ImageView ivSharedArrow;

  @NonNull
  public final ImageView ivSpeedArrow;

  @NonNull
  public final ImageView ivUnbindBg;

  @NonNull
  public final RoundLinearLayout llDevInfo;

  @NonNull
  public final RoundLinearLayout llDevSet;

  @NonNull
  public final RoundLinearLayout llNetworkInfo;

  @NonNull
  public final TextView tvApnConfigHint;

  @NonNull
  public final TextView tvApnConfigTitle;

  @NonNull
  public final TextView tvBindTimeTitle;

  @NonNull
  public final TextView tvCarNo;

  @NonNull
  public final TextView tvCarTitle;

  @NonNull
  public final TextView tvCarType;

  @NonNull
  public final TextView tvCarTypeTitle;

  @NonNull
  public final TextView tvDevInfoTitle;

  @NonNull
  public final TextView tvDevSetTitle;

  @NonNull
  public final TextView tvIccid;

  @NonNull
  public final TextView tvIccidTitle;

  @NonNull
  public final TextView tvImei;

  @NonNull
  public final TextView tvImeiTitle;

  @NonNull
  public final TextView tvNetworkInfoTitle;

  @NonNull
  public final TextView tvShared;

  @NonNull
  public final TextView tvSharedTitle;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvSnTitle;

  @NonNull
  public final TextView tvSpeedTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnbindTips;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionTitle;

  /**
   * Private, so bind is the only way to build an instance and the non-null guarantee on every
   * field holds. The argument order must match the call at the end of bind exactly: many
   * parameters share a type, so a swapped pair would still compile and bind the wrong view to a
   * field.
   */
  private ActivityDevInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundButton btnUnbindDevice, @NonNull ConstraintLayout clApnConfig,
      @NonNull ConstraintLayout clBindTime, @NonNull ConstraintLayout clCarNo,
      @NonNull ConstraintLayout clDevShared, @NonNull ConstraintLayout clSpeedAlarm,
      @NonNull RoundConstraintLayout clUnbindTips, @NonNull ConstraintLayout clVersion,
      @NonNull View dividerAfterIccid, @NonNull View dividerAfterVersion,
      @NonNull ImageView ivApnArrow, @NonNull ImageView ivCarArrow, @NonNull ImageView ivSharedArrow,
      @NonNull ImageView ivSpeedArrow, @NonNull ImageView ivUnbindBg,
      @NonNull RoundLinearLayout llDevInfo, @NonNull RoundLinearLayout llDevSet,
      @NonNull RoundLinearLayout llNetworkInfo, @NonNull TextView tvApnConfigHint,
      @NonNull TextView tvApnConfigTitle, @NonNull TextView tvBindTimeTitle,
      @NonNull TextView tvCarNo, @NonNull TextView tvCarTitle, @NonNull TextView tvCarType,
      @NonNull TextView tvCarTypeTitle, @NonNull TextView tvDevInfoTitle,
      @NonNull TextView tvDevSetTitle, @NonNull TextView tvIccid, @NonNull TextView tvIccidTitle,
      @NonNull TextView tvImei, @NonNull TextView tvImeiTitle, @NonNull TextView tvNetworkInfoTitle,
      @NonNull TextView tvShared, @NonNull TextView tvSharedTitle, @NonNull TextView tvSn,
      @NonNull TextView tvSnTitle, @NonNull TextView tvSpeedTitle, @NonNull TextView tvTime,
      @NonNull TextView tvUnbindTips, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionTitle) {
    this.rootView = rootView;
    this.btnUnbindDevice = btnUnbindDevice;
    this.clApnConfig = clApnConfig;
    this.clBindTime = clBindTime;
    this.clCarNo = clCarNo;
    this.clDevShared = clDevShared;
    this.clSpeedAlarm = clSpeedAlarm;
    this.clUnbindTips = clUnbindTips;
    this.clVersion = clVersion;
    this.dividerAfterIccid = dividerAfterIccid;
    this.dividerAfterVersion = dividerAfterVersion;
    this.ivApnArrow = ivApnArrow;
    this.ivCarArrow = ivCarArrow;
    this.ivSharedArrow = ivSharedArrow;
    this.ivSpeedArrow = ivSpeedArrow;
    this.ivUnbindBg = ivUnbindBg;
    this.llDevInfo = llDevInfo;
    this.llDevSet = llDevSet;
    this.llNetworkInfo = llNetworkInfo;
    this.tvApnConfigHint = tvApnConfigHint;
    this.tvApnConfigTitle = tvApnConfigTitle;
    this.tvBindTimeTitle = tvBindTimeTitle;
    this.tvCarNo = tvCarNo;
    this.tvCarTitle = tvCarTitle;
    this.tvCarType = tvCarType;
    this.tvCarTypeTitle = tvCarTypeTitle;
    this.tvDevInfoTitle = tvDevInfoTitle;
    this.tvDevSetTitle = tvDevSetTitle;
    this.tvIccid = tvIccid;
    this.tvIccidTitle = tvIccidTitle;
    this.tvImei = tvImei;
    this.tvImeiTitle = tvImeiTitle;
    this.tvNetworkInfoTitle = tvNetworkInfoTitle;
    this.tvShared = tvShared;
    this.tvSharedTitle = tvSharedTitle;
    this.tvSn = tvSn;
    this.tvSnTitle = tvSnTitle;
    this.tvSpeedTitle = tvSpeedTitle;
    this.tvTime = tvTime;
    this.tvUnbindTips = tvUnbindTips;
    this.tvVersion = tvVersion;
    this.tvVersionTitle = tvVersionTitle;
  }

  /**
   * Returns the same view object that bind received, which is the top of the tree every field
   * belongs to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching; with a null parent the
   * inflater has nothing to build layout params from, so the root's layout_* attributes in the XML
   * are not applied.
   */
  @NonNull
  public static ActivityDevInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent may be true only with a non-null parent, because parent.addView
   * is then called directly and a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityDevInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns the layout's own root
    // rather than the parent; a given parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.activity_dev_info, parent, false);
    // Attaching is done by hand after inflating, so the view passed to bind below is the layout
    // root whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of a view inflated from this layout, whether it came from inflate or from
   * elsewhere; the cast at the end requires a ConstraintLayout. Throws NullPointerException if any
   * of the 41 required ids has no matching child.
   */
  @NonNull
  public static ActivityDevInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labeled block gives every failed lookup one exit: a break skips the return and falls
    // through to the throw, with id still holding the value set just before the failed call.
    missingId: {
      // Example: if btn_unbind_device is found but cl_apn_config is not, id equals
      // R.id.cl_apn_config when the second check breaks, and the exception message ends with that
      // id's resource name, for instance pkg:id/cl_apn_config.
      id = R.id.btn_unbind_device;
      RoundButton btnUnbindDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbindDevice == null) {
        break missingId;
      }

      id = R.id.cl_apn_config;
      ConstraintLayout clApnConfig = ViewBindings.findChildViewById(rootView, id);
      if (clApnConfig == null) {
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

      id = R.id.cl_dev_shared;
      ConstraintLayout clDevShared = ViewBindings.findChildViewById(rootView, id);
      if (clDevShared == null) {
        break missingId;
      }

      id = R.id.cl_speed_alarm;
      ConstraintLayout clSpeedAlarm = ViewBindings.findChildViewById(rootView, id);
      if (clSpeedAlarm == null) {
        break missingId;
      }

      id = R.id.cl_unbind_tips;
      RoundConstraintLayout clUnbindTips = ViewBindings.findChildViewById(rootView, id);
      if (clUnbindTips == null) {
        break missingId;
      }

      id = R.id.cl_version;
      ConstraintLayout clVersion = ViewBindings.findChildViewById(rootView, id);
      if (clVersion == null) {
        break missingId;
      }

      id = R.id.divider_after_iccid;
      View dividerAfterIccid = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterIccid == null) {
        break missingId;
      }

      id = R.id.divider_after_version;
      View dividerAfterVersion = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterVersion == null) {
        break missingId;
      }

      id = R.id.iv_apn_arrow;
      ImageView ivApnArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivApnArrow == null) {
        break missingId;
      }

      id = R.id.iv_car_arrow;
      ImageView ivCarArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCarArrow == null) {
        break missingId;
      }

      id = R.id.iv_shared_arrow;
      ImageView ivSharedArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSharedArrow == null) {
        break missingId;
      }

      id = R.id.iv_speed_arrow;
      ImageView ivSpeedArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedArrow == null) {
        break missingId;
      }

      id = R.id.iv_unbind_bg;
      ImageView ivUnbindBg = ViewBindings.findChildViewById(rootView, id);
      if (ivUnbindBg == null) {
        break missingId;
      }

      id = R.id.ll_dev_info;
      RoundLinearLayout llDevInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDevInfo == null) {
        break missingId;
      }

      id = R.id.ll_dev_set;
      RoundLinearLayout llDevSet = ViewBindings.findChildViewById(rootView, id);
      if (llDevSet == null) {
        break missingId;
      }

      id = R.id.ll_network_info;
      RoundLinearLayout llNetworkInfo = ViewBindings.findChildViewById(rootView, id);
      if (llNetworkInfo == null) {
        break missingId;
      }

      // Lookups run in alphabetical id order, matching the fields, so when several views are
      // missing only the first in this order is reported; once that one is fixed the next may
      // appear.
      id = R.id.tv_apn_config_hint;
      TextView tvApnConfigHint = ViewBindings.findChildViewById(rootView, id);
      if (tvApnConfigHint == null) {
        break missingId;
      }

      id = R.id.tv_apn_config_title;
      TextView tvApnConfigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvApnConfigTitle == null) {
        break missingId;
      }

      id = R.id.tv_bind_time_title;
      TextView tvBindTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBindTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_car_no;
      TextView tvCarNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNo == null) {
        break missingId;
      }

      id = R.id.tv_car_title;
      TextView tvCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarTitle == null) {
        break missingId;
      }

      id = R.id.tv_car_type;
      TextView tvCarType = ViewBindings.findChildViewById(rootView, id);
      if (tvCarType == null) {
        break missingId;
      }

      id = R.id.tv_car_type_title;
      TextView tvCarTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_dev_info_title;
      TextView tvDevInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDevInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_dev_set_title;
      TextView tvDevSetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDevSetTitle == null) {
        break missingId;
      }

      id = R.id.tv_iccid;
      TextView tvIccid = ViewBindings.findChildViewById(rootView, id);
      if (tvIccid == null) {
        break missingId;
      }

      id = R.id.tv_iccid_title;
      TextView tvIccidTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIccidTitle == null) {
        break missingId;
      }

      id = R.id.tv_imei;
      TextView tvImei = ViewBindings.findChildViewById(rootView, id);
      if (tvImei == null) {
        break missingId;
      }

      id = R.id.tv_imei_title;
      TextView tvImeiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImeiTitle == null) {
        break missingId;
      }

      id = R.id.tv_network_info_title;
      TextView tvNetworkInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_shared;
      TextView tvShared = ViewBindings.findChildViewById(rootView, id);
      if (tvShared == null) {
        break missingId;
      }

      id = R.id.tv_shared_title;
      TextView tvSharedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedTitle == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_sn_title;
      TextView tvSnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSnTitle == null) {
        break missingId;
      }

      id = R.id.tv_speed_title;
      TextView tvSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_unbind_tips;
      TextView tvUnbindTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbindTips == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      TextView tvVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      // Reached only when all 41 lookups have succeeded; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout, and that happens only after every child was found.
      return new ActivityDevInfoBinding((ConstraintLayout) rootView, btnUnbindDevice, clApnConfig,
          clBindTime, clCarNo, clDevShared, clSpeedAlarm, clUnbindTips, clVersion,
          dividerAfterIccid, dividerAfterVersion, ivApnArrow, ivCarArrow, ivSharedArrow,
          ivSpeedArrow, ivUnbindBg, llDevInfo, llDevSet, llNetworkInfo, tvApnConfigHint,
          tvApnConfigTitle, tvBindTimeTitle, tvCarNo, tvCarTitle, tvCarType, tvCarTypeTitle,
          tvDevInfoTitle, tvDevSetTitle, tvIccid, tvIccidTitle, tvImei, tvImeiTitle,
          tvNetworkInfoTitle, tvShared, tvSharedTitle, tvSn, tvSnTitle, tvSpeedTitle, tvTime,
          tvUnbindTips, tvVersion, tvVersionTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers of bind and
    // inflate are not forced to declare or catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

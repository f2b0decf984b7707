/*
 * Gives typed access to the 37 id'd child views of the activity_dev_home_page layout, whose root
 * is a FrameLayout. inflate first builds the view tree, optionally adds it to a parent, and then
 * hands the root to bind. bind looks up every child by id, in a fixed order, and builds the
 * binding only if all of them are found. Otherwise it throws a NullPointerException naming the
 * first id that could not be found. After construction every field is final and refers to a view
 * inside the same tree, so the binding must be used with the root it was bound to.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalnenor.common_round.BottomSheetLayout;
import com.jalnenor.common_round.RoundButton;
import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.common_round.RoundImageView;
import com.jalnenor.common_round.RoundLinearLayout;
import com.jalnenor.common_round.RoundTextView;
import com.jalnenor.fourth.R;

/**
 * Every public view field is filled only through bind, which refuses to build the object unless
 * each view was found, so callers can read these fields without null checks.
 */
public final class ActivityDevHomePageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomSheetLayout bottomSheetLayout;

  @NonNull
  public final RoundButton btnDevStatus;

  @NonNull
  public final FrameLayout flLastView;

  @NonNull
  public final ImageView ivAddrIcon;

  @NonNull
  public final ImageView ivCaptureProgress;

  @NonNull
  public final ImageView ivCarIcon;

  @NonNull
  public final ImageView ivClickFlowCustom;

  @NonNull
  public final ImageView ivClickLocation;

  @NonNull
  public final ImageView ivDurationIcon;

  @NonNull
  public final ImageView ivGps;

  @NonNull
  public final RoundImageView ivIndicate;

  @NonNull
  public final RoundImageView ivIndicateTwo;

  @NonNull
  public final ImageView ivLastLive;

  @NonNull
  public final ImageView ivLeftArrow;

  @NonNull
  public final ImageView ivLiveIconSmall;

  @NonNull
  public final ImageView ivLiveIconState;

  @NonNull
  public final ImageView ivResultCapture;

  @NonNull
  public final ImageView ivSignalLevel;

  @NonNull
  public final ImageView ivSimInvalid;

  @NonNull
  public final ImageView ivSpeedIcon;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final RoundButton rbIntoCapture;

  @NonNull
  public final RelativeLayout rlMapParent;

  @NonNull
  public final RoundConstraintLayout rlcCaptureTips;

  @NonNull
  public final RoundConstraintLayout rlcResultCapture;

  @NonNull
  public final RoundConstraintLayout rllIndicateContainer;

  @NonNull
  public final RoundLinearLayout rllLineTips;

  @NonNull
  public final RoundLinearLayout rllTips;

  @NonNull
  public final RoundTextView rtvAwakenOrange;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvCaptureTips;

  @NonNull
  public final TextView tvCarNo;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewEmpty;

  @NonNull
  public final View viewLastLiveBg;

  @NonNull
  public final ViewPager2 vpFunction;

  /**
   * Private, so bind is the single place instances come from. Arguments follow the declaration
   * order of the fields, so adding a view means editing the field list, this parameter list and
   * the call in bind together.
   */
  private ActivityDevHomePageBinding(@NonNull FrameLayout rootView,
      @NonNull BottomSheetLayout bottomSheetLayout, @NonNull RoundButton btnDevStatus,
      @NonNull FrameLayout flLastView, @NonNull ImageView ivAddrIcon,
      @NonNull ImageView ivCaptureProgress, @NonNull ImageView ivCarIcon,
      @NonNull ImageView ivClickFlowCustom, @NonNull ImageView ivClickLocation,
      @NonNull ImageView ivDurationIcon, @NonNull ImageView ivGps, @NonNull RoundImageView ivIndicate,
      @NonNull RoundImageView ivIndicateTwo, @NonNull ImageView ivLastLive,
      @NonNull ImageView ivLeftArrow, @NonNull ImageView ivLiveIconSmall,
      @NonNull ImageView ivLiveIconState, @NonNull ImageView ivResultCapture,
      @NonNull ImageView ivSignalLevel, @NonNull ImageView ivSimInvalid,
      @NonNull ImageView ivSpeedIcon, @NonNull ImageView ivTriangle,
      @NonNull RoundButton rbIntoCapture, @NonNull RelativeLayout rlMapParent,
      @NonNull RoundConstraintLayout rlcCaptureTips,
      @NonNull RoundConstraintLayout rlcResultCapture,
      @NonNull RoundConstraintLayout rllIndicateContainer,
      @NonNull RoundLinearLayout rllLineTips, @NonNull RoundLinearLayout rllTips,
      @NonNull RoundTextView rtvAwakenOrange, @NonNull TextView tvAddr,
      @NonNull TextView tvCaptureTips, @NonNull TextView tvCarNo, @NonNull TextView tvSpeed,
      @NonNull TextView tvTime, @NonNull View viewEmpty, @NonNull View viewLastLiveBg,
      @NonNull ViewPager2 vpFunction) {
    // Plain one-to-one assignments. No lookup or checking happens here, because bind has already
    // guaranteed that every argument is non-null.
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.btnDevStatus = btnDevStatus;
    this.flLastView = flLastView;
    this.ivAddrIcon = ivAddrIcon;
    this.ivCaptureProgress = ivCaptureProgress;
    this.ivCarIcon = ivCarIcon;
    this.ivClickFlowCustom = ivClickFlowCustom;
    this.ivClickLocation = ivClickLocation;
    this.ivDurationIcon = ivDurationIcon;
    this.ivGps = ivGps;
    this.ivIndicate = ivIndicate;
    this.ivIndicateTwo = ivIndicateTwo;
    this.ivLastLive = ivLastLive;
    this.ivLeftArrow = ivLeftArrow;
    this.ivLiveIconSmall = ivLiveIconSmall;
    this.ivLiveIconState = ivLiveIconState;
    this.ivResultCapture = ivResultCapture;
    this.ivSignalLevel = ivSignalLevel;
    this.ivSimInvalid = ivSimInvalid;
    this.ivSpeedIcon = ivSpeedIcon;
    this.ivTriangle = ivTriangle;
    this.rbIntoCapture = rbIntoCapture;
    this.rlMapParent = rlMapParent;
    this.rlcCaptureTips = rlcCaptureTips;
    this.rlcResultCapture = rlcResultCapture;
    this.rllIndicateContainer = rllIndicateContainer;
    this.rllLineTips = rllLineTips;
    this.rllTips = rllTips;
    this.rtvAwakenOrange = rtvAwakenOrange;
    this.tvAddr = tvAddr;
    this.tvCaptureTips = tvCaptureTips;
    this.tvCarNo = tvCarNo;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
    this.viewEmpty = viewEmpty;
    this.viewLastLiveBg = viewLastLiveBg;
    this.vpFunction = vpFunction;
  }

  /**
   * The return type is narrowed to FrameLayout, so callers get the concrete root type without
   * casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. The caller then has to place
   * getRoot() into a window or container.
   */
  @NonNull
  public static ActivityDevHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent makes parent.addView throw, so callers must pass a real
   * parent whenever they ask for attaching.
   */
  @NonNull
  public static ActivityDevHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root itself rather than the parent.
    // The parent, when given, is still used to create layout params for the root.
    View root = inflater.inflate(R.layout.activity_dev_home_page, parent, false);
    if (attachToParent) {
      // Added by hand after inflating, so the root is attached before bind walks its children.
      // Binding does not depend on this step and works the same when the root stays detached.
      parent.addView(root);
    }
    // All view lookups and the missing-view failure are delegated to bind, so an inflated layout
    // lacking any required id throws here.
    return bind(root);
  }

  /**
   * Does not check rootView for null, unlike the detail binding. Lookups run in field order and
   * stop at the first null result, so only one missing id is ever reported even when several are
   * absent.
   */
  @NonNull
  public static ActivityDevHomePageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error path.
    // Every successful path returns from inside the block, so reaching the code after it means
    // some lookup failed.
    missingId: {
      id = R.id.bottomSheetLayout;
      // findChildViewById is generic, so a view found under this id but of another class fails at
      // this assignment with ClassCastException rather than returning null.
      BottomSheetLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        // Leaves the block with id still holding R.id.bottomSheetLayout, which the error path
        // turns into a readable name.
        break missingId;
      }

      id = R.id.btn_dev_status;
      RoundButton btnDevStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnDevStatus == null) {
        break missingId;
      }

      id = R.id.fl_last_view;
      FrameLayout flLastView = ViewBindings.findChildViewById(rootView, id);
      if (flLastView == null) {
        break missingId;
      }

      id = R.id.iv_addr_icon;
      ImageView ivAddrIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddrIcon == null) {
        break missingId;
      }

      id = R.id.iv_capture_progress;
      ImageView ivCaptureProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptureProgress == null) {
        break missingId;
      }

      id = R.id.iv_car_icon;
      ImageView ivCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCarIcon == null) {
        break missingId;
      }

      id = R.id.iv_click_flow_custom;
      ImageView ivClickFlowCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivClickFlowCustom == null) {
        break missingId;
      }

      id = R.id.iv_click_location;
      ImageView ivClickLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivClickLocation == null) {
        break missingId;
      }

      id = R.id.iv_duration_icon;
      ImageView ivDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDurationIcon == null) {
        break missingId;
      }

      id = R.id.iv_gps;
      ImageView ivGps = ViewBindings.findChildViewById(rootView, id);
      if (ivGps == null) {
        break missingId;
      }

      // The declared type is RoundImageView rather than ImageView, so the layout must use that
      // class for this id or the assignment fails with a cast error.
      id = R.id.iv_indicate;
      RoundImageView ivIndicate = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicate == null) {
        break missingId;
      }

      id = R.id.iv_indicate_two;
      RoundImageView ivIndicateTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicateTwo == null) {
        break missingId;
      }

      id = R.id.iv_last_live;
      ImageView ivLastLive = ViewBindings.findChildViewById(rootView, id);
      if (ivLastLive == null) {
        break missingId;
      }

      id = R.id.iv_left_arrow;
      ImageView ivLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftArrow == null) {
        break missingId;
      }

      id = R.id.iv_live_icon_small;
      ImageView ivLiveIconSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveIconSmall == null) {
        break missingId;
      }

      id = R.id.iv_live_icon_state;
      ImageView ivLiveIconState = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveIconState == null) {
        break missingId;
      }

      id = R.id.iv_result_capture;
      ImageView ivResultCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivResultCapture == null) {
        break missingId;
      }

      id = R.id.iv_signal_level;
      ImageView ivSignalLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSignalLevel == null) {
        break missingId;
      }

      id = R.id.iv_sim_invalid;
      ImageView ivSimInvalid = ViewBindings.findChildViewById(rootView, id);
      if (ivSimInvalid == null) {
        break missingId;
      }

      id = R.id.iv_speed_icon;
      ImageView ivSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedIcon == null) {
        break missingId;
      }

      id = R.id.iv_triangle;
      ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = R.id.rb_into_capture;
      RoundButton rbIntoCapture = ViewBindings.findChildViewById(rootView, id);
      if (rbIntoCapture == null) {
        break missingId;
      }

      // From here on the order stays alphabetical by id. If, for example, iv_gps were absent, the
      // first nine lookups would succeed and the exception would name iv_gps even if later ids
      // were also missing.
      id = R.id.rl_map_parent;
      RelativeLayout rlMapParent = ViewBindings.findChildViewById(rootView, id);
      if (rlMapParent == null) {
        break missingId;
      }

      id = R.id.rlc_capture_tips;
      RoundConstraintLayout rlcCaptureTips = ViewBindings.findChildViewById(rootView, id);
      if (rlcCaptureTips == null) {
        break missingId;
      }

      id = R.id.rlc_result_capture;
      RoundConstraintLayout rlcResultCapture = ViewBindings.findChildViewById(rootView, id);
      if (rlcResultCapture == null) {
        break missingId;
      }

      // The id has an rll prefix but is bound as a RoundConstraintLayout. The declared type, not
      // the id, decides which class the view must be.
      id = R.id.rll_indicate_container;
      RoundConstraintLayout rllIndicateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rllIndicateContainer == null) {
        break missingId;
      }

      id = R.id.rll_line_tips;
      RoundLinearLayout rllLineTips = ViewBindings.findChildViewById(rootView, id);
      if (rllLineTips == null) {
        break missingId;
      }

      id = R.id.rll_tips;
      RoundLinearLayout rllTips = ViewBindings.findChildViewById(rootView, id);
      if (rllTips == null) {
        break missingId;
      }

      id = R.id.rtv_awaken_orange;
      RoundTextView rtvAwakenOrange = ViewBindings.findChildViewById(rootView, id);
      if (rtvAwakenOrange == null) {
        break missingId;
      }

      id = R.id.tv_addr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tv_capture_tips;
      TextView tvCaptureTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptureTips == null) {
        break missingId;
      }

      id = R.id.tv_car_no;
      TextView tvCarNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNo == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_empty;
      // Kept as a plain View, so any view class in the layout satisfies this lookup; only its
      // presence is checked.
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.view_last_live_bg;
      View viewLastLiveBg = ViewBindings.findChildViewById(rootView, id);
      if (viewLastLiveBg == null) {
        break missingId;
      }

      id = R.id.vp_function;
      // The final lookup. Only when it succeeds is the FrameLayout cast on the root attempted, so
      // a wrong root type surfaces only for layouts that contain every child.
      ViewPager2 vpFunction = ViewBindings.findChildViewById(rootView, id);
      if (vpFunction == null) {
        break missingId;
      }

      // Arguments are passed in the same order as the constructor parameters. Swapping two of the
      // same type, such as two TextViews, would compile but bind the wrong views.
      return new ActivityDevHomePageBinding((FrameLayout) rootView, bottomSheetLayout, btnDevStatus,
          flLastView, ivAddrIcon, ivCaptureProgress, ivCarIcon, ivClickFlowCustom, ivClickLocation,
          ivDurationIcon, ivGps, ivIndicate, ivIndicateTwo, ivLastLive, ivLeftArrow,
          ivLiveIconSmall, ivLiveIconState, ivResultCapture, ivSignalLevel, ivSimInvalid,
          ivSpeedIcon, ivTriangle, rbIntoCapture, rlMapParent, rlcCaptureTips, rlcResultCapture,
          rllIndicateContainer, rllLineTips, rllTips, rtvAwakenOrange, tvAddr, tvCaptureTips,
          tvCarNo, tvSpeed, tvTime, viewEmpty, viewLastLiveBg, vpFunction);
    }
    // The label and this local share the name missingId, which Java allows because labels live in
    // their own namespace. getResourceName yields the package:type/entry form of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used to report the missing view. The message carries the resource
    // name resolved above, so the first id that failed is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

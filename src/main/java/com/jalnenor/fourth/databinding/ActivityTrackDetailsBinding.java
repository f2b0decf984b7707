/*
 * Binds the activity_track_details layout to typed fields covering three container layouts, a
 * relative layout, a seek bar, twelve image views, twelve text views and four plain views. Both
 * inflate overloads inflate the layout and hand the root to bind. Callers that already hold an
 * inflated tree can call bind directly. bind looks up all 33 ids under the root in alphabetical
 * order and builds the binding only when every one is present. If any id is absent, it throws an
 * exception naming the first id that failed, so the constructor never sees a null argument.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.example.capture.custom.Myseekbar;
import com.jalnenor.fourth.R;

public final class ActivityTrackDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it receives to FrameLayout, so a layout rooted in
   * another class throws ClassCastException before any child is checked.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as RoundConstraintLayout, as is clTrackPanelOpen, while clTrackPanel is a plain
   * ConstraintLayout; the XML must use the matching class for each id, because bind's typed
   * assignment fails with ClassCastException otherwise.
   */
  @NonNull
  public final RoundConstraintLayout clBottomInfo;

  @NonNull
  public final ConstraintLayout clTrackPanel;

  @NonNull
  public final RoundConstraintLayout clTrackPanelOpen;

  @NonNull
  public final ImageView ivCurrentAddr;

  @NonNull
  public final ImageView ivCurrentDuration;

  @NonNull
  public final ImageView ivCurrentSpeed;

  @NonNull
  public final ImageView ivDuration;

  @NonNull
  public final ImageView ivIconEnd;

  @NonNull
  public final ImageView ivIconStart;

  @NonNull
  public final ImageView ivRoute;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final ImageView ivTrackDate;

  @NonNull
  public final ImageView ivTrackPanel;

  @NonNull
  public final ImageView ivTrackPanelOpen;

  @NonNull
  public final RelativeLayout rlTrackMapParent;

  /**
   * Uses the same ids, seek_bar and track_player, as ActivityTrackBinding; each binding finds them
   * only inside its own inflated tree, so the two never share an instance.
   */
  @NonNull
  public final Myseekbar seekBar;

  @NonNull
  public final ImageView trackPlayer;

  @NonNull
  public final TextView tvAvgSpeed;

  @NonNull
  public final TextView tvCurrentAddr;

  @NonNull
  public final TextView tvCurrentDuration;

  @NonNull
  public final TextView tvCurrentSpeed;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEndAddress;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvMultiple;

  @NonNull
  public final TextView tvRoute;

  @NonNull
  public final TextView tvStartAddress;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTrackDate;

  /**
   * This field and the other three View-typed fields accept any widget class, so bind checks only
   * that these ids exist, not what they are.
   */
  @NonNull
  public final View viewBottomOne;

  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewThree;

  @NonNull
  public final View viewTwo;

  /**
   * Parameter order must match the argument list at the end of bind; twelve ImageView and twelve
   * TextView parameters sit side by side, so swapping two of the same type still compiles but
   * wires the wrong widgets to the fields.
   */
  private ActivityTrackDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull RoundConstraintLayout clBottomInfo, @NonNull ConstraintLayout clTrackPanel,
      @NonNull RoundConstraintLayout clTrackPanelOpen, @NonNull ImageView ivCurrentAddr,
      @NonNull ImageView ivCurrentDuration, @NonNull ImageView ivCurrentSpeed,
      @NonNull ImageView ivDuration, @NonNull ImageView ivIconEnd, @NonNull ImageView ivIconStart,
      @NonNull ImageView ivRoute, @NonNull ImageView ivSpeed, @NonNull ImageView ivTrackDate,
      @NonNull ImageView ivTrackPanel, @NonNull ImageView ivTrackPanelOpen,
      @NonNull RelativeLayout rlTrackMapParent, @NonNull Myseekbar seekBar,
      @NonNull ImageView trackPlayer, @NonNull TextView tvAvgSpeed,
      @NonNull TextView tvCurrentAddr, @NonNull TextView tvCurrentDuration,
      @NonNull TextView tvCurrentSpeed, @NonNull TextView tvDuration,
      @NonNull TextView tvEndAddress, @NonNull TextView tvEndTime, @NonNull TextView tvMultiple,
      @NonNull TextView tvRoute, @NonNull TextView tvStartAddress, @NonNull TextView tvStartTime,
      @NonNull TextView tvTrackDate, @NonNull View viewBottomOne, @NonNull View viewOne,
      @NonNull View viewThree, @NonNull View viewTwo) {
    this.rootView = rootView;
    this.clBottomInfo = clBottomInfo;
    this.clTrackPanel = clTrackPanel;
    this.clTrackPanelOpen = clTrackPanelOpen;
    this.ivCurrentAddr = ivCurrentAddr;
    this.ivCurrentDuration = ivCurrentDuration;
    this.ivCurrentSpeed = ivCurrentSpeed;
    this.ivDuration = ivDuration;
    this.ivIconEnd = ivIconEnd;
    this.ivIconStart = ivIconStart;
    this.ivRoute = ivRoute;
    this.ivSpeed = ivSpeed;
    this.ivTrackDate = ivTrackDate;
    this.ivTrackPanel = ivTrackPanel;
    this.ivTrackPanelOpen = ivTrackPanelOpen;
    this.rlTrackMapParent = rlTrackMapParent;
    this.seekBar = seekBar;
    this.trackPlayer = trackPlayer;
    this.tvAvgSpeed = tvAvgSpeed;
    this.tvCurrentAddr = tvCurrentAddr;
    this.tvCurrentDuration = tvCurrentDuration;
    this.tvCurrentSpeed = tvCurrentSpeed;
    this.tvDuration = tvDuration;
    this.tvEndAddress = tvEndAddress;
    this.tvEndTime = tvEndTime;
    this.tvMultiple = tvMultiple;
    this.tvRoute = tvRoute;
    this.tvStartAddress = tvStartAddress;
    this.tvStartTime = tvStartTime;
    this.tvTrackDate = tvTrackDate;
    this.viewBottomOne = viewBottomOne;
    this.viewOne = viewOne;
    this.viewThree = viewThree;
    this.viewTwo = viewTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Always the FrameLayout bind was given, never a copy, so changes made through it show on
    // screen once it is attached.
    return rootView;
  }

  @NonNull
  public static ActivityTrackDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params on the XML root are not resolved against a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, because an attaching inflate returns the
    // parent instead of the new root; parent here only supplies layout params, and addView below
    // does the attaching so that bind gets the root.
    View root = inflater.inflate(R.layout.activity_track_details, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before every lookup, so any break leaves it holding the id just searched; with 33
    // checks in alphabetical order, a layout lacking both tv_route and view_two reports only
    // tv_route.
    missingId: {
      id = R.id.cl_bottom_info;
      // findChildViewById is generic, so a view found under this id but of another class fails at
      // this assignment with ClassCastException rather than the missing-view message.
      RoundConstraintLayout clBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (clBottomInfo == null) {
        break missingId;
      }

      id = R.id.cl_track_panel;
      ConstraintLayout clTrackPanel = ViewBindings.findChildViewById(rootView, id);
      if (clTrackPanel == null) {
        break missingId;
      }

      id = R.id.cl_track_panel_open;
      RoundConstraintLayout clTrackPanelOpen = ViewBindings.findChildViewById(rootView, id);
      if (clTrackPanelOpen == null) {
        break missingId;
      }

      id = R.id.iv_current_addr;
      ImageView ivCurrentAddr = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentAddr == null) {
        break missingId;
      }

      id = R.id.iv_current_duration;
      ImageView ivCurrentDuration = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentDuration == null) {
        break missingId;
      }

      id = R.id.iv_current_speed;
      ImageView ivCurrentSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentSpeed == null) {
        break missingId;
      }

      id = R.id.iv_duration;
      ImageView ivDuration = ViewBindings.findChildViewById(rootView, id);
      if (ivDuration == null) {
        break missingId;
      }

      id = R.id.iv_icon_end;
      ImageView ivIconEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivIconEnd == null) {
        break missingId;
      }

      id = R.id.iv_icon_start;
      ImageView ivIconStart = ViewBindings.findChildViewById(rootView, id);
      if (ivIconStart == null) {
        break missingId;
      }

      id = R.id.iv_route;
      ImageView ivRoute = ViewBindings.findChildViewById(rootView, id);
      if (ivRoute == null) {
        break missingId;
      }

      id = R.id.iv_speed;
      ImageView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.iv_track_date;
      ImageView ivTrackDate = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackDate == null) {
        break missingId;
      }

      id = R.id.iv_track_panel;
      ImageView ivTrackPanel = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackPanel == null) {
        break missingId;
      }

      id = R.id.iv_track_panel_open;
      ImageView ivTrackPanelOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackPanelOpen == null) {
        break missingId;
      }

      // A RelativeLayout is required here; a view of another class with this id fails the same way
      // as any typed lookup.
      id = R.id.rl_track_map_parent;
      RelativeLayout rlTrackMapParent = ViewBindings.findChildViewById(rootView, id);
      if (rlTrackMapParent == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      Myseekbar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.track_player;
      ImageView trackPlayer = ViewBindings.findChildViewById(rootView, id);
      if (trackPlayer == null) {
        break missingId;
      }

      id = R.id.tv_avg_speed;
      TextView tvAvgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgSpeed == null) {
        break missingId;
      }

      id = R.id.tv_current_addr;
      TextView tvCurrentAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAddr == null) {
        break missingId;
      }

      id = R.id.tv_current_duration;
      TextView tvCurrentDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDuration == null) {
        break missingId;
      }

      id = R.id.tv_current_speed;
      TextView tvCurrentSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSpeed == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_end_address;
      TextView tvEndAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEndAddress == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_multiple;
      TextView tvMultiple = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiple == null) {
        break missingId;
      }

      id = R.id.tv_route;
      TextView tvRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute == null) {
        break missingId;
      }

      id = R.id.tv_start_address;
      TextView tvStartAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStartAddress == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_track_date;
      TextView tvTrackDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDate == null) {
        break missingId;
      }

      // Typed as View, so this lookup and the next three can fail only by absence, never by class.
      id = R.id.view_bottom_one;
      View viewBottomOne = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomOne == null) {
        break missingId;
      }

      id = R.id.view_one;
      View viewOne = ViewBindings.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.view_three;
      View viewThree = ViewBindings.findChildViewById(rootView, id);
      if (viewThree == null) {
        break missingId;
      }

      id = R.id.view_two;
      View viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      // Reached only when all 33 lookups succeeded; arguments go in the constructor's parameter
      // order, which is the same alphabetical order the checks used.
      return new ActivityTrackDetailsBinding((FrameLayout) rootView, clBottomInfo, clTrackPanel,
          clTrackPanelOpen, ivCurrentAddr, ivCurrentDuration, ivCurrentSpeed, ivDuration, ivIconEnd,
          ivIconStart, ivRoute, ivSpeed, ivTrackDate, ivTrackPanel, ivTrackPanelOpen,
          rlTrackMapParent, seekBar, trackPlayer, tvAvgSpeed, tvCurrentAddr, tvCurrentDuration,
          tvCurrentSpeed, tvDuration, tvEndAddress, tvEndTime, tvMultiple, tvRoute, tvStartAddress,
          tvStartTime, tvTrackDate, viewBottomOne, viewOne, viewThree, viewTwo);
    }
    // Reached only by a break; getResourceName turns the numeric id back into its full resource
    // name, ending in id/view_one when that view was the one absent, so the message points at the
    // layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

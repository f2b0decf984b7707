/*
 * Binds the activity_track layout to typed fields, so callers reach its map, seek bar, two image
 * views and seven text views without looking each one up. Both inflate overloads inflate the
 * layout and pass the root to bind. bind looks up every required id under that root and calls the
 * private constructor only once all of them are found, so a returned binding never holds a null
 * field. If a layout lacks any of those ids, bind throws an exception naming the first missing id,
 * and getRoot returns the FrameLayout to show or add.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.example.capture.custom.Myseekbar;
import com.jalnenor.fourth.R;

public final class ActivityTrackBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind casts it to FrameLayout, so a layout whose root
   * is another class fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapView map;

  @NonNull
  public final Myseekbar seekBar;

  @NonNull
  public final ImageView trackCalendar;

  @NonNull
  public final ImageView trackPlayer;

  @NonNull
  public final TextView tvAddrEnd;

  @NonNull
  public final TextView tvAddrStart;

  @NonNull
  public final TextView tvCurrentAddr;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTime;

  private ActivityTrackBinding(@NonNull FrameLayout rootView, @NonNull MapView map,
      @NonNull Myseekbar seekBar, @NonNull ImageView trackCalendar, @NonNull ImageView trackPlayer,
      @NonNull TextView tvAddrEnd, @NonNull TextView tvAddrStart, @NonNull TextView tvCurrentAddr,
      @NonNull TextView tvEndTime, @NonNull TextView tvSpeed, @NonNull TextView tvStartTime,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.map = map;
    this.seekBar = seekBar;
    this.trackCalendar = trackCalendar;
    this.trackPlayer = trackPlayer;
    this.tvAddrEnd = tvAddrEnd;
    this.tvAddrStart = tvAddrStart;
    this.tvCurrentAddr = tvCurrentAddr;
    this.tvEndTime = tvEndTime;
    this.tvSpeed = tvSpeed;
    this.tvStartTime = tvStartTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so that root, and not the parent that an attaching inflate
    // would return, reaches bind; parent only supplies layout params here and addView does the
    // attaching. With attachToParent true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so on any break id still holds the view not found; ids
    // are checked in alphabetical order, so if tv_speed and tv_time are both absent only tv_speed
    // is reported.
    missingId: {
      id = R.id.map;
      // findChildViewById is generic, so a view with this id but of another class fails here with
      // ClassCastException rather than the missing-view message.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      Myseekbar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.track_calendar;
      ImageView trackCalendar = ViewBindings.findChildViewById(rootView, id);
      if (trackCalendar == null) {
        break missingId;
      }

      id = R.id.track_player;
      ImageView trackPlayer = ViewBindings.findChildViewById(rootView, id);
      if (trackPlayer == null) {
        break missingId;
      }

      id = R.id.tv_addr_end;
      TextView tvAddrEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAddrEnd == null) {
        break missingId;
      }

      id = R.id.tv_addr_start;
      TextView tvAddrStart = ViewBindings.findChildViewById(rootView, id);
      if (tvAddrStart == null) {
        break missingId;
      }

      id = R.id.tv_current_addr;
      TextView tvCurrentAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAddr == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ActivityTrackBinding((FrameLayout) rootView, map, seekBar, trackCalendar,
          trackPlayer, tvAddrEnd, tvAddrStart, tvCurrentAddr, tvEndTime, tvSpeed, tvStartTime,
          tvTime);
    }
    // Reached only by a break; turns the numeric id into its full resource name for the message,
    // ending in id/tv_time when that view was the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_track_gps layout, whose root is a LinearLayout. The layout
 * holds a map, a custom seek bar, a speed label, three control icons and an included title bar.
 * bind resolves each child by ID in a fixed order and throws on the first one missing. The
 * live_title entry is an included layout: its view is passed to CustomTitlbarBinding.bind and kept
 * as that nested binding, so the title's own views are reached through liveTitle rather than as
 * fields here.
 */
package com.example.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.example.capture.R;
import com.example.capture.custom.Myseekbar;

public final class ActivityTrackGpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btRt;

  @NonNull
  public final MapView liveMap;

  /**
   * Nested binding for the included title bar rather than a raw view; for example, its title text
   * is reached as liveTitle.titleTv.
   */
  @NonNull
  public final CustomTitlbarBinding liveTitle;

  @NonNull
  public final RelativeLayout parmRt;

  @NonNull
  public final Myseekbar seekBar;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final ImageView trackCalendar;

  @NonNull
  public final ImageView trackDel;

  @NonNull
  public final ImageView trackPlayer;

  private ActivityTrackGpsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout btRt,
      @NonNull MapView liveMap, @NonNull CustomTitlbarBinding liveTitle,
      @NonNull RelativeLayout parmRt, @NonNull Myseekbar seekBar, @NonNull TextView speedText,
      @NonNull ImageView trackCalendar, @NonNull ImageView trackDel,
      @NonNull ImageView trackPlayer) {
    this.rootView = rootView;
    this.btRt = btRt;
    this.liveMap = liveMap;
    this.liveTitle = liveTitle;
    this.parmRt = parmRt;
    this.seekBar = seekBar;
    this.speedText = speedText;
    this.trackCalendar = trackCalendar;
    this.trackDel = trackDel;
    this.trackPlayer = trackPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackGpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root that bind needs. A true attachToParent
    // then adds it manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_track_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackGpsBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still names the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.bt_rt;
      RelativeLayout btRt = ViewBindings.findChildViewById(rootView, id);
      if (btRt == null) {
        break missingId;
      }

      id = R.id.live_map;
      MapView liveMap = ViewBindings.findChildViewById(rootView, id);
      if (liveMap == null) {
        break missingId;
      }

      id = R.id.live_title;
      // Fetched as a plain View because only its ID matters here. Its inner views are resolved by
      // the nested bind on the next step.
      View liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }
      // CustomTitlbarBinding.bind throws its own NullPointerException if a view inside the title
      // is missing. That message names the inner ID, for example title_tv, not live_title, and the
      // lookups after this line are then never reached.
      CustomTitlbarBinding binding_liveTitle = CustomTitlbarBinding.bind(liveTitle);

      id = R.id.parm_rt;
      RelativeLayout parmRt = ViewBindings.findChildViewById(rootView, id);
      if (parmRt == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      Myseekbar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.speed_text;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.track_calendar;
      ImageView trackCalendar = ViewBindings.findChildViewById(rootView, id);
      if (trackCalendar == null) {
        break missingId;
      }

      id = R.id.track_del;
      ImageView trackDel = ViewBindings.findChildViewById(rootView, id);
      if (trackDel == null) {
        break missingId;
      }

      id = R.id.track_player;
      ImageView trackPlayer = ViewBindings.findChildViewById(rootView, id);
      if (trackPlayer == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new ActivityTrackGpsBinding((LinearLayout) rootView, btRt, liveMap, binding_liveTitle,
          parmRt, seekBar, speedText, trackCalendar, trackDel, trackPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

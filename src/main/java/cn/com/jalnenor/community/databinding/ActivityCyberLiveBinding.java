/*
 * Binds the activity_cyber_live layout, which mixes platform views with a MapView, a RecyclerView
 * and an IjkVideoView, to eleven public fields, ten of them child views. inflate builds the tree
 * and bind resolves each child by id in field order, throwing a NullPointerException naming the
 * first id that is absent. The container field is not looked up: it is the root itself, cast to
 * ConstraintLayout, so container and getRoot() return the same object.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

import com.amap.api.maps.MapView;
import com.dueeeke.videoplayer.player.IjkVideoView;

public final class ActivityCyberLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; kept as a separate field so callers can reach the root under the
   * container name.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout framLiveling;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final MapView liveMap;

  @NonNull
  public final RecyclerView liveRecyc;

  @NonNull
  public final IjkVideoView liveVideo;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LinearLayout llScreenShot;

  @NonNull
  public final LinearLayout llSetMute;

  @NonNull
  public final TextView tvDateSpeed;

  @NonNull
  public final TextView tvSoundDesc;

  private ActivityCyberLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout framLiveling,
      @NonNull ImageView ivVolume, @NonNull MapView liveMap, @NonNull RecyclerView liveRecyc,
      @NonNull IjkVideoView liveVideo, @NonNull LinearLayout llRecord,
      @NonNull LinearLayout llScreenShot, @NonNull LinearLayout llSetMute,
      @NonNull TextView tvDateSpeed, @NonNull TextView tvSoundDesc) {
    this.rootView = rootView;
    this.container = container;
    this.framLiveling = framLiveling;
    this.ivVolume = ivVolume;
    this.liveMap = liveMap;
    this.liveRecyc = liveRecyc;
    this.liveVideo = liveVideo;
    this.llRecord = llRecord;
    this.llScreenShot = llScreenShot;
    this.llSetMute = llSetMute;
    this.tvDateSpeed = tvDateSpeed;
    this.tvSoundDesc = tvSoundDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCyberLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCyberLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters at this point; the view is attached
    // below only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cyber_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCyberLiveBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      // The root is cast, not searched for, because findChildViewById searches only below the
      // root; a root of any other type throws ClassCastException here, before any child is
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // From here each lookup reassigns id first, so a break leaves id naming the failed view; for
      // example, a missing live_map means fram_liveling and iv_volume were found and the message
      // names live_map.
      id = R.id.fram_liveling;
      FrameLayout framLiveling = ViewBindings.findChildViewById(rootView, id);
      if (framLiveling == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      ImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.live_map;
      MapView liveMap = ViewBindings.findChildViewById(rootView, id);
      if (liveMap == null) {
        break missingId;
      }

      id = R.id.live_recyc;
      RecyclerView liveRecyc = ViewBindings.findChildViewById(rootView, id);
      if (liveRecyc == null) {
        break missingId;
      }

      id = R.id.live_video;
      IjkVideoView liveVideo = ViewBindings.findChildViewById(rootView, id);
      if (liveVideo == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.ll_screen_shot;
      LinearLayout llScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (llScreenShot == null) {
        break missingId;
      }

      id = R.id.ll_set_mute;
      LinearLayout llSetMute = ViewBindings.findChildViewById(rootView, id);
      if (llSetMute == null) {
        break missingId;
      }

      id = R.id.tv_date_speed;
      TextView tvDateSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDateSpeed == null) {
        break missingId;
      }

      id = R.id.tv_sound_desc;
      TextView tvSoundDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundDesc == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same instance as container; every
      // other argument has passed its null check.
      return new ActivityCyberLiveBinding((ConstraintLayout) rootView, container, framLiveling,
          ivVolume, liveMap, liveRecyc, liveVideo, llRecord, llScreenShot, llSetMute, tvDateSpeed,
          tvSoundDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built from the resource name rather than the raw int, so the failing view can
    // be identified from a log.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

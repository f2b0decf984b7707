/*
 * Gives typed access to every view in the activity_live_index layout, so callers avoid repeated id
 * lookups. Both inflate overloads end in bind, and bind can also be called directly on a root that
 * is already inflated. bind looks up each required child id in a fixed order and passes the
 * results to the private constructor. If an id is absent it throws a NullPointerException naming
 * that id, so a binding that is returned has all of its fields set. The root view also serves as
 * clTotal, so clTotal and getRoot() return the same ConstraintLayout.
 */
package cn.com.jalnenor.module_index.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.module_index.R;

import com.amap.api.maps.MapView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.selrivia.widget.RoundLinearLayout;

public final class ActivityLiveIndexBinding implements ViewBinding {
  /**
   * Holds the same object as clTotal, because bind fills both from one cast of the root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id: bind takes it from the root itself, so it stands for the whole layout and not
   * a child of it.
   */
  @NonNull
  public final ConstraintLayout clTotal;

  @NonNull
  public final FrameLayout flIjkDeviceLive;

  @NonNull
  public final IjkVideoView ijkDevicesLive;

  @NonNull
  public final ImageView ivLiveCapture;

  @NonNull
  public final ImageView ivLiveFullscreen;

  @NonNull
  public final ImageView ivLiveRecord;

  @NonNull
  public final ImageView ivLiveSonance;

  @NonNull
  public final ImageView ivLiveSwitch;

  @NonNull
  public final MapView map;

  @NonNull
  public final RoundLinearLayout rlCountDown;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvFlow;

  @NonNull
  public final TextView tvFr;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so every instance comes from bind, which calls this only after each lookup has
   * returned a non-null view.
   */
  private ActivityLiveIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTotal, @NonNull FrameLayout flIjkDeviceLive,
      @NonNull IjkVideoView ijkDevicesLive, @NonNull ImageView ivLiveCapture,
      @NonNull ImageView ivLiveFullscreen, @NonNull ImageView ivLiveRecord,
      @NonNull ImageView ivLiveSonance, @NonNull ImageView ivLiveSwitch, @NonNull MapView map,
      @NonNull RoundLinearLayout rlCountDown, @NonNull TextView tvAddr,
      @NonNull TextView tvCountDown, @NonNull TextView tvFlow, @NonNull TextView tvFr,
      @NonNull TextView tvSpeed, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clTotal = clTotal;
    this.flIjkDeviceLive = flIjkDeviceLive;
    this.ijkDevicesLive = ijkDevicesLive;
    this.ivLiveCapture = ivLiveCapture;
    this.ivLiveFullscreen = ivLiveFullscreen;
    this.ivLiveRecord = ivLiveRecord;
    this.ivLiveSonance = ivLiveSonance;
    this.ivLiveSwitch = ivLiveSwitch;
    this.map = map;
    this.rlCountDown = rlCountDown;
    this.tvAddr = tvAddr;
    this.tvCountDown = tvCountDown;
    this.tvFlow = tvFlow;
    this.tvFr = tvFr;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout_ attributes of the root are not turned into LayoutParams, and
   * the view is left unattached; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ActivityLiveIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so parent only supplies LayoutParams, then adds the
   * view itself when attachToParent is true. In that case parent must be non-null, because addView
   * is called on it. Either way the view passes through bind, so a missing child fails here and
   * not at first use.
   */
  @NonNull
  public static ActivityLiveIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each id in turn and stops at the first one not found. Example: if iv_live_capture is
   * absent, fl_ijk_device_live and ijk_devices_live resolve, id then holds R.id.iv_live_capture,
   * and the exception names that resource. A root that is not a ConstraintLayout fails earlier,
   * with a ClassCastException at the first cast.
   */
  @NonNull
  public static ActivityLiveIndexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block ends in a return, so leaving it by break is the only way to reach the throw below
    // it.
    missingId: {
      ConstraintLayout clTotal = (ConstraintLayout) rootView;

      id = R.id.fl_ijk_device_live;
      FrameLayout flIjkDeviceLive = ViewBindings.findChildViewById(rootView, id);
      if (flIjkDeviceLive == null) {
        break missingId;
      }

      id = R.id.ijk_devices_live;
      IjkVideoView ijkDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (ijkDevicesLive == null) {
        break missingId;
      }

      id = R.id.iv_live_capture;
      ImageView ivLiveCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveCapture == null) {
        break missingId;
      }

      id = R.id.iv_live_fullscreen;
      ImageView ivLiveFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_live_record;
      ImageView ivLiveRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveRecord == null) {
        break missingId;
      }

      id = R.id.iv_live_sonance;
      ImageView ivLiveSonance = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveSonance == null) {
        break missingId;
      }

      id = R.id.iv_live_switch;
      ImageView ivLiveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveSwitch == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.rl_count_down;
      RoundLinearLayout rlCountDown = ViewBindings.findChildViewById(rootView, id);
      if (rlCountDown == null) {
        break missingId;
      }

      id = R.id.tv_addr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_flow;
      TextView tvFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvFlow == null) {
        break missingId;
      }

      id = R.id.tv_fr;
      TextView tvFr = ViewBindings.findChildViewById(rootView, id);
      if (tvFr == null) {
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

      return new ActivityLiveIndexBinding((ConstraintLayout) rootView, clTotal, flIjkDeviceLive,
          ijkDevicesLive, ivLiveCapture, ivLiveFullscreen, ivLiveRecord, ivLiveSonance,
          ivLiveSwitch, map, rlCountDown, tvAddr, tvCountDown, tvFlow, tvFr, tvSpeed, tvTime);
    }
    // id still holds the last value assigned before the break, which is the missing id;
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to every required view in the live-view activity layout: containers,
 * cards, images, linear layouts, text views and TextImageViews, plus a video view and a GIF view.
 * bind is the only place instances are built. It looks each child up by id in field order and
 * throws on the first one it cannot find, so a returned binding never holds a null reference. The
 * two inflate methods create the layout and hand it to bind, and getRoot returns the outer
 * ConstraintLayout.
 */
package com.brisarel.motorcyclelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.brisarel.motorcyclelib.R;
import com.brisarel.motorcyclelib.view.TextImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Exposes 35 child views as public final fields plus the private root. Each field is assigned once
 * in the constructor and cannot be reassigned by callers.
 */
public final class ActivityBiLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Four ConstraintLayout children, each distinct from rootView, which stays private and is
   * reached only through getRoot.
   */
  @NonNull
  public final ConstraintLayout clCapDevicesLive;

  @NonNull
  public final ConstraintLayout clControlVDevicesLive;

  @NonNull
  public final ConstraintLayout clFunctionDevicesLive;

  @NonNull
  public final ConstraintLayout clTitleDevicesLive;

  /**
   * Six CardView children from androidx.cardview. Like every field here, each must be present in
   * the layout or bind throws.
   */
  @NonNull
  public final CardView cvAlbumDevicesLive;

  @NonNull
  public final CardView cvCamDevicesLive;

  @NonNull
  public final CardView cvMicDevicesLive;

  @NonNull
  public final CardView cvModeDevicesLive;

  @NonNull
  public final CardView cvPlayDevicesLive;

  @NonNull
  public final CardView cvResolutionDevicesLive;

  @NonNull
  public final FrameLayout flIjkDeviceLive;

  /**
   * GifImageView comes from the pl.droidsonroids gif library and extends ImageView to play
   * animated GIFs. The binding only stores it and starts nothing.
   */
  @NonNull
  public final GifImageView gifDevicesLive;

  /**
   * IjkVideoView comes from the dueeeke video player library. The binding only stores the
   * reference; no player is created or started here.
   */
  @NonNull
  public final IjkVideoView ijkDevicesLive;

  /**
   * Five plain ImageView children, found by id in the same pass as the rest.
   */
  @NonNull
  public final ImageView ivCamDevicesLive;

  @NonNull
  public final ImageView ivCamFrDevicesLive;

  @NonNull
  public final ImageView ivMirrorVertical;

  @NonNull
  public final ImageView ivModeDevicesLive;

  @NonNull
  public final ImageView ivProgressDevicesLive;

  /**
   * Five LinearLayout children, each looked up and null-checked like the other views.
   */
  @NonNull
  public final LinearLayout llBackDevicesLive;

  @NonNull
  public final LinearLayout llControlVDevicesLive;

  @NonNull
  public final LinearLayout llFullBack;

  @NonNull
  public final LinearLayout llFullDevicesLive;

  @NonNull
  public final LinearLayout llSetDevicesLive;

  /**
   * Eight TextImageView children, a custom view class from this package, typed exactly as the
   * layout declares them.
   */
  @NonNull
  public final TextImageView tivAlbumDevicesLive;

  @NonNull
  public final TextImageView tivCamDevicesLive;

  @NonNull
  public final TextImageView tivCaptrue;

  @NonNull
  public final TextImageView tivMicVDevicesLive;

  @NonNull
  public final TextImageView tivModeDevicesLive;

  @NonNull
  public final TextImageView tivPlayDevicesLive;

  @NonNull
  public final TextImageView tivResDevicesLive;

  @NonNull
  public final TextImageView tivSdDevicesLive;

  /**
   * Despite the tv prefix, this field is typed TextImageView. Code using it must treat it as that
   * class, not as a plain TextView.
   */
  @NonNull
  public final TextImageView tvDevicesNameLive;

  /**
   * Three plain TextView children close the field list, in the same order bind checks them.
   */
  @NonNull
  public final TextView tvResolutionDevicesLive;

  @NonNull
  public final TextView tvTimeDevicesLive;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so an instance exists only after bind has found every view. The argument order must
   * match the call in bind exactly, since many parameters share a type and a swap would still
   * compile.
   */
  private ActivityBiLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCapDevicesLive,
      @NonNull ConstraintLayout clControlVDevicesLive,
      @NonNull ConstraintLayout clFunctionDevicesLive,
      @NonNull ConstraintLayout clTitleDevicesLive, @NonNull CardView cvAlbumDevicesLive,
      @NonNull CardView cvCamDevicesLive, @NonNull CardView cvMicDevicesLive,
      @NonNull CardView cvModeDevicesLive, @NonNull CardView cvPlayDevicesLive,
      @NonNull CardView cvResolutionDevicesLive, @NonNull FrameLayout flIjkDeviceLive,
      @NonNull GifImageView gifDevicesLive, @NonNull IjkVideoView ijkDevicesLive,
      @NonNull ImageView ivCamDevicesLive, @NonNull ImageView ivCamFrDevicesLive,
      @NonNull ImageView ivMirrorVertical, @NonNull ImageView ivModeDevicesLive,
      @NonNull ImageView ivProgressDevicesLive, @NonNull LinearLayout llBackDevicesLive,
      @NonNull LinearLayout llControlVDevicesLive, @NonNull LinearLayout llFullBack,
      @NonNull LinearLayout llFullDevicesLive, @NonNull LinearLayout llSetDevicesLive,
      @NonNull TextImageView tivAlbumDevicesLive, @NonNull TextImageView tivCamDevicesLive,
      @NonNull TextImageView tivCaptrue, @NonNull TextImageView tivMicVDevicesLive,
      @NonNull TextImageView tivModeDevicesLive, @NonNull TextImageView tivPlayDevicesLive,
      @NonNull TextImageView tivResDevicesLive, @NonNull TextImageView tivSdDevicesLive,
      @NonNull TextImageView tvDevicesNameLive, @NonNull TextView tvResolutionDevicesLive,
      @NonNull TextView tvTimeDevicesLive, @NonNull TextView tvTips) {
    // Only assignments happen here; no view is touched or configured.
    this.rootView = rootView;
    this.clCapDevicesLive = clCapDevicesLive;
    this.clControlVDevicesLive = clControlVDevicesLive;
    this.clFunctionDevicesLive = clFunctionDevicesLive;
    this.clTitleDevicesLive = clTitleDevicesLive;
    this.cvAlbumDevicesLive = cvAlbumDevicesLive;
    this.cvCamDevicesLive = cvCamDevicesLive;
    this.cvMicDevicesLive = cvMicDevicesLive;
    this.cvModeDevicesLive = cvModeDevicesLive;
    this.cvPlayDevicesLive = cvPlayDevicesLive;
    this.cvResolutionDevicesLive = cvResolutionDevicesLive;
    this.flIjkDeviceLive = flIjkDeviceLive;
    this.gifDevicesLive = gifDevicesLive;
    this.ijkDevicesLive = ijkDevicesLive;
    this.ivCamDevicesLive = ivCamDevicesLive;
    this.ivCamFrDevicesLive = ivCamFrDevicesLive;
    this.ivMirrorVertical = ivMirrorVertical;
    this.ivModeDevicesLive = ivModeDevicesLive;
    this.ivProgressDevicesLive = ivProgressDevicesLive;
    this.llBackDevicesLive = llBackDevicesLive;
    this.llControlVDevicesLive = llControlVDevicesLive;
    this.llFullBack = llFullBack;
    this.llFullDevicesLive = llFullDevicesLive;
    this.llSetDevicesLive = llSetDevicesLive;
    this.tivAlbumDevicesLive = tivAlbumDevicesLive;
    this.tivCamDevicesLive = tivCamDevicesLive;
    this.tivCaptrue = tivCaptrue;
    this.tivMicVDevicesLive = tivMicVDevicesLive;
    this.tivModeDevicesLive = tivModeDevicesLive;
    this.tivPlayDevicesLive = tivPlayDevicesLive;
    this.tivResDevicesLive = tivResDevicesLive;
    this.tivSdDevicesLive = tivSdDevicesLive;
    this.tvDevicesNameLive = tvDevicesNameLive;
    this.tvResolutionDevicesLive = tvResolutionDevicesLive;
    this.tvTimeDevicesLive = tvTimeDevicesLive;
    this.tvTips = tvTips;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind. After inflate, this is the newly
   * created layout, ready to be set as an activity's content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBiLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBiLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. The parent, if given, is used only to build layout
    // params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_bi_live, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // The view is already added to parent before bind runs its checks. A missing id therefore
    // throws after the attachment has happened.
    return bind(root);
  }

  /**
   * Works on any view that has these ids among its descendants and whose own class is
   * ConstraintLayout, not only on views made by inflate.
   */
  @NonNull
  public static ActivityBiLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id before searching, so when a check fails and breaks out, id still
    // names the view that was not found. Success returns from inside the block, so falling out of
    // it always means a miss.
    missingId: {
      id = R.id.cl_cap_devices_live;
      // findChildViewById searches the descendants of rootView through its children, so the root's
      // own id is never matched.
      ConstraintLayout clCapDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (clCapDevicesLive == null) {
        break missingId;
      }

      // Lookups run strictly in field order. The first missing id ends the search, and only that
      // id is reported even if later ones are missing too.
      id = R.id.cl_control_v_devices_live;
      ConstraintLayout clControlVDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (clControlVDevicesLive == null) {
        break missingId;
      }

      id = R.id.cl_function_devices_live;
      ConstraintLayout clFunctionDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (clFunctionDevicesLive == null) {
        break missingId;
      }

      id = R.id.cl_title_devices_live;
      ConstraintLayout clTitleDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (clTitleDevicesLive == null) {
        break missingId;
      }

      // The result's type is inferred from the variable. If the view at this id were not a
      // CardView, the assignment would throw ClassCastException instead of reaching the null
      // check.
      id = R.id.cv_album_devices_live;
      CardView cvAlbumDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (cvAlbumDevicesLive == null) {
        break missingId;
      }

      id = R.id.cv_cam_devices_live;
      CardView cvCamDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (cvCamDevicesLive == null) {
        break missingId;
      }

      id = R.id.cv_mic_devices_live;
      CardView cvMicDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (cvMicDevicesLive == null) {
        break missingId;
      }

      id = R.id.cv_mode_devices_live;
      CardView cvModeDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (cvModeDevicesLive == null) {
        break missingId;
      }

      id = R.id.cv_play_devices_live;
      CardView cvPlayDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (cvPlayDevicesLive == null) {
        break missingId;
      }

      id = R.id.cv_resolution_devices_live;
      CardView cvResolutionDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (cvResolutionDevicesLive == null) {
        break missingId;
      }

      // The frame and the video view below are looked up separately by id. Neither is reached
      // through the other, so each must carry its own id in the layout.
      id = R.id.fl_ijk_device_live;
      FrameLayout flIjkDeviceLive = ViewBindings.findChildViewById(rootView, id);
      if (flIjkDeviceLive == null) {
        break missingId;
      }

      id = R.id.gif_devices_live;
      GifImageView gifDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (gifDevicesLive == null) {
        break missingId;
      }

      id = R.id.ijk_devices_live;
      // Like the GIF view above, this requires the layout to declare the library class at this id;
      // a plain view there fails the cast.
      IjkVideoView ijkDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (ijkDevicesLive == null) {
        break missingId;
      }

      id = R.id.iv_cam_devices_live;
      ImageView ivCamDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (ivCamDevicesLive == null) {
        break missingId;
      }

      id = R.id.iv_cam_fr_devices_live;
      ImageView ivCamFrDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (ivCamFrDevicesLive == null) {
        break missingId;
      }

      // A missing view here stops the search before the progress image and every later view are
      // checked.
      id = R.id.iv_mirror_vertical;
      ImageView ivMirrorVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivMirrorVertical == null) {
        break missingId;
      }

      id = R.id.iv_mode_devices_live;
      ImageView ivModeDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (ivModeDevicesLive == null) {
        break missingId;
      }

      id = R.id.iv_progress_devices_live;
      ImageView ivProgressDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressDevicesLive == null) {
        break missingId;
      }

      // From here on the checks cover the LinearLayout children, in the same order as the fields.
      id = R.id.ll_back_devices_live;
      LinearLayout llBackDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (llBackDevicesLive == null) {
        break missingId;
      }

      id = R.id.ll_control_v_devices_live;
      LinearLayout llControlVDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (llControlVDevicesLive == null) {
        break missingId;
      }

      id = R.id.ll_full_back;
      LinearLayout llFullBack = ViewBindings.findChildViewById(rootView, id);
      if (llFullBack == null) {
        break missingId;
      }

      id = R.id.ll_full_devices_live;
      LinearLayout llFullDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (llFullDevicesLive == null) {
        break missingId;
      }

      id = R.id.ll_set_devices_live;
      LinearLayout llSetDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (llSetDevicesLive == null) {
        break missingId;
      }

      // The TextImageView lookups follow, with the same break-on-first-miss rule.
      id = R.id.tiv_album_devices_live;
      TextImageView tivAlbumDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (tivAlbumDevicesLive == null) {
        break missingId;
      }

      id = R.id.tiv_cam_devices_live;
      TextImageView tivCamDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (tivCamDevicesLive == null) {
        break missingId;
      }

      id = R.id.tiv_captrue;
      TextImageView tivCaptrue = ViewBindings.findChildViewById(rootView, id);
      if (tivCaptrue == null) {
        break missingId;
      }

      id = R.id.tiv_mic_v_devices_live;
      TextImageView tivMicVDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (tivMicVDevicesLive == null) {
        break missingId;
      }

      id = R.id.tiv_mode_devices_live;
      TextImageView tivModeDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (tivModeDevicesLive == null) {
        break missingId;
      }

      id = R.id.tiv_play_devices_live;
      TextImageView tivPlayDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (tivPlayDevicesLive == null) {
        break missingId;
      }

      id = R.id.tiv_res_devices_live;
      TextImageView tivResDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (tivResDevicesLive == null) {
        break missingId;
      }

      id = R.id.tiv_sd_devices_live;
      TextImageView tivSdDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (tivSdDevicesLive == null) {
        break missingId;
      }

      id = R.id.tv_devices_name_live;
      // Inferred as TextImageView to match the field, so the view at this id must be that class
      // and not a plain TextView.
      TextImageView tvDevicesNameLive = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesNameLive == null) {
        break missingId;
      }

      id = R.id.tv_resolution_devices_live;
      TextView tvResolutionDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionDevicesLive == null) {
        break missingId;
      }

      id = R.id.tv_time_devices_live;
      TextView tvTimeDevicesLive = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDevicesLive == null) {
        break missingId;
      }

      // Last lookup. Passing it means all 35 children were found and none is null.
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast here. A layout whose outer view is not a ConstraintLayout throws
      // ClassCastException even after every child was found.
      return new ActivityBiLiveBinding((ConstraintLayout) rootView, clCapDevicesLive,
          clControlVDevicesLive, clFunctionDevicesLive, clTitleDevicesLive, cvAlbumDevicesLive,
          cvCamDevicesLive, cvMicDevicesLive, cvModeDevicesLive, cvPlayDevicesLive,
          cvResolutionDevicesLive, flIjkDeviceLive, gifDevicesLive, ijkDevicesLive,
          ivCamDevicesLive, ivCamFrDevicesLive, ivMirrorVertical, ivModeDevicesLive,
          ivProgressDevicesLive, llBackDevicesLive, llControlVDevicesLive, llFullBack,
          llFullDevicesLive, llSetDevicesLive, tivAlbumDevicesLive, tivCamDevicesLive, tivCaptrue,
          tivMicVDevicesLive, tivModeDevicesLive, tivPlayDevicesLive, tivResDevicesLive,
          tivSdDevicesLive, tvDevicesNameLive, tvResolutionDevicesLive, tvTimeDevicesLive, tvTips);
    }
    // Turns the stored numeric id into its resource name. For example, a missing mic card gives a
    // name ending in id/cv_mic_devices_live.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with that resource name, so the exception states which view
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

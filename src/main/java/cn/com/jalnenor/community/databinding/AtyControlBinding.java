/*
 * Binds the views of the aty_control layout to typed fields so calling code can reach them without
 * its own id lookups. Either inflate overload inflates the layout and hands the root to bind. bind
 * looks up twenty-three child views by id in a fixed order. Only when all of them are found does
 * it pass them, with the root, to the private constructor. The first id that is not found stops
 * the lookups and is named in a NullPointerException, and every field is final, so a binding stays
 * tied to the one view tree it was built from.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;

import com.amap.api.maps.MapView;
import com.dueeeke.videoplayer.player.IjkVideoView;

public final class AtyControlBinding implements ViewBinding {
  /**
   * Root of the layout: the same object bind received, cast to ConstraintLayout. getRoot returns
   * it, and it is the only field not found by an id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clControlCtr;

  @NonNull
  public final ConstraintLayout clDevManageCtr;

  @NonNull
  public final CardView cvAlbumCtr;

  @NonNull
  public final CardView cvPicCtr;

  @NonNull
  public final CardView cvRecordCtr;

  @NonNull
  public final CardView cvTrackCtr;

  @NonNull
  public final CardView cvVideoCtr;

  @NonNull
  public final CardView cvWarnCtr;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivWarningDot;

  /**
   * Map view from the AMap SDK; like liveVideo, it is only located here, not set up.
   */
  @NonNull
  public final MapView liveMap;

  /**
   * Player view from the dueeeke video player library; nothing in this class configures or
   * releases it, so that is left to the code holding the binding.
   */
  @NonNull
  public final IjkVideoView liveVideo;

  @NonNull
  public final View liveVideoAboveView;

  @NonNull
  public final LinearLayout llBackCtr;

  @NonNull
  public final LinearLayout llMapCtr;

  @NonNull
  public final TextImageView tvAlbumCtr;

  @NonNull
  public final TextView tvDateSpeed;

  @NonNull
  public final TextImageView tvDevicesCtr;

  @NonNull
  public final TextImageView tvPicCtr;

  @NonNull
  public final TextImageView tvRecordCtr;

  @NonNull
  public final TextImageView tvTrackCtr;

  @NonNull
  public final TextImageView tvVideoCtr;

  @NonNull
  public final TextImageView tvWarnCtr;

  private AtyControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clControlCtr, @NonNull ConstraintLayout clDevManageCtr,
      @NonNull CardView cvAlbumCtr, @NonNull CardView cvPicCtr, @NonNull CardView cvRecordCtr,
      @NonNull CardView cvTrackCtr, @NonNull CardView cvVideoCtr, @NonNull CardView cvWarnCtr,
      @NonNull ImageView ivLocation, @NonNull ImageView ivWarningDot, @NonNull MapView liveMap,
      @NonNull IjkVideoView liveVideo, @NonNull View liveVideoAboveView,
      @NonNull LinearLayout llBackCtr, @NonNull LinearLayout llMapCtr,
      @NonNull TextImageView tvAlbumCtr, @NonNull TextView tvDateSpeed,
      @NonNull TextImageView tvDevicesCtr, @NonNull TextImageView tvPicCtr,
      @NonNull TextImageView tvRecordCtr, @NonNull TextImageView tvTrackCtr,
      @NonNull TextImageView tvVideoCtr, @NonNull TextImageView tvWarnCtr) {
    this.rootView = rootView;
    this.clControlCtr = clControlCtr;
    this.clDevManageCtr = clDevManageCtr;
    this.cvAlbumCtr = cvAlbumCtr;
    this.cvPicCtr = cvPicCtr;
    this.cvRecordCtr = cvRecordCtr;
    this.cvTrackCtr = cvTrackCtr;
    this.cvVideoCtr = cvVideoCtr;
    this.cvWarnCtr = cvWarnCtr;
    this.ivLocation = ivLocation;
    this.ivWarningDot = ivWarningDot;
    this.liveMap = liveMap;
    this.liveVideo = liveVideo;
    this.liveVideoAboveView = liveVideoAboveView;
    this.llBackCtr = llBackCtr;
    this.llMapCtr = llMapCtr;
    this.tvAlbumCtr = tvAlbumCtr;
    this.tvDateSpeed = tvDateSpeed;
    this.tvDevicesCtr = tvDevicesCtr;
    this.tvPicCtr = tvPicCtr;
    this.tvRecordCtr = tvRecordCtr;
    this.tvTrackCtr = tvTrackCtr;
    this.tvVideoCtr = tvVideoCtr;
    this.tvWarnCtr = tvWarnCtr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the call returns the layout root itself
    // rather than parent; parent is still passed so the root's layout parameters are created for
    // that container type.
    View root = inflater.inflate(R.layout.aty_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.cl_control_ctr;
      // findChildViewById searches below rootView, so an id carried by the root itself is not
      // matched. The result takes the type of the variable it is assigned to, so a view of another
      // class fails with ClassCastException at the assignment.
      ConstraintLayout clControlCtr = ViewBindings.findChildViewById(rootView, id);
      if (clControlCtr == null) {
        break missingId;
      }

      id = R.id.cl_dev_manage_ctr;
      ConstraintLayout clDevManageCtr = ViewBindings.findChildViewById(rootView, id);
      if (clDevManageCtr == null) {
        break missingId;
      }

      id = R.id.cv_album_ctr;
      CardView cvAlbumCtr = ViewBindings.findChildViewById(rootView, id);
      if (cvAlbumCtr == null) {
        break missingId;
      }

      id = R.id.cv_pic_ctr;
      CardView cvPicCtr = ViewBindings.findChildViewById(rootView, id);
      if (cvPicCtr == null) {
        break missingId;
      }

      id = R.id.cv_record_ctr;
      CardView cvRecordCtr = ViewBindings.findChildViewById(rootView, id);
      if (cvRecordCtr == null) {
        break missingId;
      }

      id = R.id.cv_track_ctr;
      CardView cvTrackCtr = ViewBindings.findChildViewById(rootView, id);
      if (cvTrackCtr == null) {
        break missingId;
      }

      id = R.id.cv_video_ctr;
      CardView cvVideoCtr = ViewBindings.findChildViewById(rootView, id);
      if (cvVideoCtr == null) {
        break missingId;
      }

      id = R.id.cv_warn_ctr;
      CardView cvWarnCtr = ViewBindings.findChildViewById(rootView, id);
      if (cvWarnCtr == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_warning_dot;
      ImageView ivWarningDot = ViewBindings.findChildViewById(rootView, id);
      if (ivWarningDot == null) {
        break missingId;
      }

      id = R.id.live_map;
      MapView liveMap = ViewBindings.findChildViewById(rootView, id);
      if (liveMap == null) {
        break missingId;
      }

      id = R.id.live_video;
      IjkVideoView liveVideo = ViewBindings.findChildViewById(rootView, id);
      if (liveVideo == null) {
        break missingId;
      }

      id = R.id.live_video_above_view;
      View liveVideoAboveView = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoAboveView == null) {
        break missingId;
      }

      id = R.id.ll_back_ctr;
      LinearLayout llBackCtr = ViewBindings.findChildViewById(rootView, id);
      if (llBackCtr == null) {
        break missingId;
      }

      id = R.id.ll_map_ctr;
      LinearLayout llMapCtr = ViewBindings.findChildViewById(rootView, id);
      if (llMapCtr == null) {
        break missingId;
      }

      id = R.id.tv_album_ctr;
      TextImageView tvAlbumCtr = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCtr == null) {
        break missingId;
      }

      id = R.id.tv_date_speed;
      TextView tvDateSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDateSpeed == null) {
        break missingId;
      }

      id = R.id.tv_devices_ctr;
      TextImageView tvDevicesCtr = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesCtr == null) {
        break missingId;
      }

      id = R.id.tv_pic_ctr;
      TextImageView tvPicCtr = ViewBindings.findChildViewById(rootView, id);
      if (tvPicCtr == null) {
        break missingId;
      }

      id = R.id.tv_record_ctr;
      TextImageView tvRecordCtr = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordCtr == null) {
        break missingId;
      }

      id = R.id.tv_track_ctr;
      TextImageView tvTrackCtr = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackCtr == null) {
        break missingId;
      }

      id = R.id.tv_video_ctr;
      TextImageView tvVideoCtr = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCtr == null) {
        break missingId;
      }

      id = R.id.tv_warn_ctr;
      TextImageView tvWarnCtr = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnCtr == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all twenty-three lookups have succeeded.
      return new AtyControlBinding((ConstraintLayout) rootView, clControlCtr, clDevManageCtr,
          cvAlbumCtr, cvPicCtr, cvRecordCtr, cvTrackCtr, cvVideoCtr, cvWarnCtr, ivLocation,
          ivWarningDot, liveMap, liveVideo, liveVideoAboveView, llBackCtr, llMapCtr, tvAlbumCtr,
          tvDateSpeed, tvDevicesCtr, tvPicCtr, tvRecordCtr, tvTrackCtr, tvVideoCtr, tvWarnCtr);
    }
    // Reached only by a break, so id names the first missing view. getResourceName turns it into a
    // package:id/name string, giving a message such as Missing required view with ID:
    // <package>:id/cl_dev_manage_ctr.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

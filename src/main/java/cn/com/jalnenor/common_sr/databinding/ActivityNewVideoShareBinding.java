/*
 * Binds the views of the activity_new_video_share layout to typed final fields, so callers reach
 * each view without repeated lookups. A caller gets an instance from one of the inflate methods,
 * which inflate the layout and pass its root to bind, or calls bind directly on a root it already
 * holds. bind looks up every required child by ID in a fixed order and builds the object only when
 * all are found; otherwise it throws, so a returned binding never holds a null field. The
 * constructor is private, so bind is the only way to obtain an instance.
 */
package cn.com.jalnenor.common_sr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.common_sr.R;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;
import com.veltetia.engine.LnaArView;
import com.dalterex.libs.ui.TplDataGroupView;

public final class ActivityNewVideoShareBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; the same object is also exposed as
   * rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clSharedTitle;

  @NonNull
  public final TextView ijkPathName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPreviewCover;

  @NonNull
  public final ImageView ivShareArSwitch;

  @NonNull
  public final RelativeLayout layoutSurfaceView;

  @NonNull
  public final LnaArView lnaArView;

  @NonNull
  public final ImageView positionIcon;

  @NonNull
  public final RoundConstraintLayout rclParserProgress;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is always the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout seekBarLayout;

  @NonNull
  public final TplDataGroupView tplDataView;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvParserProgress;

  @NonNull
  public final FrameLayout videoFramesLayout;

  @NonNull
  public final RecyclerView videoFramesRecyclerView;

  @NonNull
  public final TextView videoShootTip;

  @NonNull
  public final IjkVideoView videoView;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, which is what makes
   * the NonNull annotations on the fields hold.
   */
  private ActivityNewVideoShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clSharedTitle,
      @NonNull TextView ijkPathName, @NonNull ImageView ivBack, @NonNull ImageView ivPreviewCover,
      @NonNull ImageView ivShareArSwitch, @NonNull RelativeLayout layoutSurfaceView,
      @NonNull LnaArView lnaArView, @NonNull ImageView positionIcon,
      @NonNull RoundConstraintLayout rclParserProgress, @NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout seekBarLayout, @NonNull TplDataGroupView tplDataView,
      @NonNull TextView tvComplete, @NonNull TextView tvParserProgress,
      @NonNull FrameLayout videoFramesLayout, @NonNull RecyclerView videoFramesRecyclerView,
      @NonNull TextView videoShootTip, @NonNull IjkVideoView videoView) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clSharedTitle = clSharedTitle;
    this.ijkPathName = ijkPathName;
    this.ivBack = ivBack;
    this.ivPreviewCover = ivPreviewCover;
    this.ivShareArSwitch = ivShareArSwitch;
    this.layoutSurfaceView = layoutSurfaceView;
    this.lnaArView = lnaArView;
    this.positionIcon = positionIcon;
    this.rclParserProgress = rclParserProgress;
    this.rootLayout = rootLayout;
    this.seekBarLayout = seekBarLayout;
    this.tplDataView = tplDataView;
    this.tvComplete = tvComplete;
    this.tvParserProgress = tvParserProgress;
    this.videoFramesLayout = videoFramesLayout;
    this.videoFramesRecyclerView = videoFramesRecyclerView;
    this.videoShootTip = videoShootTip;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityNewVideoShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static ActivityNewVideoShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent's type, while attaching is left to the next step, so the root is bound the
    // same way whether or not it is attached.
    View root = inflater.inflate(R.layout.activity_new_video_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: children are searched beneath it and the root itself
   * is cast to ConstraintLayout.
   */
  @NonNull
  public static ActivityNewVideoShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labelled block
    // leaves id naming the first missing view in this order; for example, if tv_complete is absent
    // while the twelve views looked up before it exist, id ends as R.id.tv_complete and the
    // message below names that resource, even if later views are missing too.
    missingId: {
      id = R.id.cl_bottom;
      // The generic result is cast to the local's type on assignment, so a view that has this ID
      // but a different class fails with ClassCastException instead of producing null.
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_shared_title;
      ConstraintLayout clSharedTitle = ViewBindings.findChildViewById(rootView, id);
      if (clSharedTitle == null) {
        break missingId;
      }

      id = R.id.ijk_path_name;
      TextView ijkPathName = ViewBindings.findChildViewById(rootView, id);
      if (ijkPathName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_preview_cover;
      ImageView ivPreviewCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewCover == null) {
        break missingId;
      }

      id = R.id.iv_share_ar_switch;
      ImageView ivShareArSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivShareArSwitch == null) {
        break missingId;
      }

      id = R.id.layout_surface_view;
      RelativeLayout layoutSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurfaceView == null) {
        break missingId;
      }

      id = R.id.lna_ar_view;
      LnaArView lnaArView = ViewBindings.findChildViewById(rootView, id);
      if (lnaArView == null) {
        break missingId;
      }

      id = R.id.positionIcon;
      ImageView positionIcon = ViewBindings.findChildViewById(rootView, id);
      if (positionIcon == null) {
        break missingId;
      }

      id = R.id.rcl_parser_progress;
      RoundConstraintLayout rclParserProgress = ViewBindings.findChildViewById(rootView, id);
      if (rclParserProgress == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing; the cast throws ClassCastException if the
      // root is not a ConstraintLayout, and that can only happen after the ten lookups above have
      // passed.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.seekBarLayout;
      LinearLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = R.id.tpl_data_view;
      TplDataGroupView tplDataView = ViewBindings.findChildViewById(rootView, id);
      if (tplDataView == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_parser_progress;
      TextView tvParserProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvParserProgress == null) {
        break missingId;
      }

      id = R.id.video_frames_layout;
      FrameLayout videoFramesLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFramesLayout == null) {
        break missingId;
      }

      id = R.id.video_frames_recyclerView;
      RecyclerView videoFramesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoFramesRecyclerView == null) {
        break missingId;
      }

      id = R.id.video_shoot_tip;
      TextView videoShootTip = ViewBindings.findChildViewById(rootView, id);
      if (videoShootTip == null) {
        break missingId;
      }

      id = R.id.video_view;
      IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // rootLayout is passed twice, once as the root behind getRoot and once for the rootLayout
      // field.
      return new ActivityNewVideoShareBinding(rootLayout, clBottom, clSharedTitle,
          ijkPathName, ivBack, ivPreviewCover, ivShareArSwitch, layoutSurfaceView, lnaArView,
          positionIcon, rclParserProgress, rootLayout, seekBarLayout, tplDataView, tvComplete,
          tvParserProgress, videoFramesLayout, videoFramesRecyclerView, videoShootTip,
          videoView);
    }
    // getResourceName turns the numeric ID into a readable "package:id/name" string, so the error
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

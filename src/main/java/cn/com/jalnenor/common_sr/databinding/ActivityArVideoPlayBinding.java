/*
 * Binds the views of the activity_ar_video_play layout to typed fields. inflate builds the tree
 * from that layout and passes its root to bind, which looks up 29 required child views by resource
 * id in a fixed order. The first lookup that returns null ends the search and raises a
 * NullPointerException naming that id's resource. Otherwise the private constructor stores the
 * root and every found view. The root must be a ConstraintLayout, because bind casts it, and
 * callers then read the public final fields or getRoot.
 */
package cn.com.jalnenor.common_sr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.common_sr.R;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;
import com.veltetia.engine.LnaArView;

public final class ActivityArVideoPlayBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; it is private, so callers reach it only through
   * the ViewBinding interface method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is the view that bind found under the matching R.id. All are final and
   * non-null on a constructed binding, because bind throws before construction if any view is
   * absent.
   */
  @NonNull
  public final ConstraintLayout clArPlayTitle;

  @NonNull
  public final ConstraintLayout clCommonArMerge;

  @NonNull
  public final ConstraintLayout clCommonArSwitch;

  @NonNull
  public final ConstraintLayout clCommonDelete;

  @NonNull
  public final ConstraintLayout clCommonFour;

  @NonNull
  public final ConstraintLayout clCommonOne;

  @NonNull
  public final ConstraintLayout clCommonShared;

  @NonNull
  public final ConstraintLayout clCommonThree;

  @NonNull
  public final ConstraintLayout clCommonTwo;

  @NonNull
  public final ConstraintLayout clInclude;

  /**
   * Typed as plain View, so callers must cast it to reach anything beyond View methods.
   */
  @NonNull
  public final View includeBottomContainer;

  @NonNull
  public final ImageView ivCommonArMerge;

  @NonNull
  public final ImageView ivCommonArSwitch;

  @NonNull
  public final ImageView ivCommonDelete;

  @NonNull
  public final ImageView ivCommonShared;

  @NonNull
  public final ImageView ivPlayBack;

  @NonNull
  public final RoundConstraintLayout llIjkBottom;

  @NonNull
  public final LnaArView lnaArView;

  @NonNull
  public final RoundConstraintLayout rclParserProgress;

  @NonNull
  public final RelativeLayout rlMapContainer;

  @NonNull
  public final TextView tvArMerge;

  @NonNull
  public final TextView tvArMergeGrad;

  @NonNull
  public final TextView tvArSwitch;

  @NonNull
  public final TextView tvArSwitchGrad;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvParserProgress;

  @NonNull
  public final TextView tvPlayName;

  @NonNull
  public final TextView tvShared;

  @NonNull
  public final IjkVideoView videoIjk;

  /**
   * Stores the root and each looked-up view unchanged; no lookup or checking happens here, so this
   * constructor relies on bind having verified every argument.
   */
  private ActivityArVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clArPlayTitle, @NonNull ConstraintLayout clCommonArMerge,
      @NonNull ConstraintLayout clCommonArSwitch, @NonNull ConstraintLayout clCommonDelete,
      @NonNull ConstraintLayout clCommonFour, @NonNull ConstraintLayout clCommonOne,
      @NonNull ConstraintLayout clCommonShared, @NonNull ConstraintLayout clCommonThree,
      @NonNull ConstraintLayout clCommonTwo, @NonNull ConstraintLayout clInclude,
      @NonNull View includeBottomContainer, @NonNull ImageView ivCommonArMerge,
      @NonNull ImageView ivCommonArSwitch, @NonNull ImageView ivCommonDelete,
      @NonNull ImageView ivCommonShared, @NonNull ImageView ivPlayBack,
      @NonNull RoundConstraintLayout llIjkBottom, @NonNull LnaArView lnaArView,
      @NonNull RoundConstraintLayout rclParserProgress, @NonNull RelativeLayout rlMapContainer,
      @NonNull TextView tvArMerge, @NonNull TextView tvArMergeGrad,
      @NonNull TextView tvArSwitch, @NonNull TextView tvArSwitchGrad,
      @NonNull TextView tvDelete, @NonNull TextView tvParserProgress,
      @NonNull TextView tvPlayName, @NonNull TextView tvShared,
      @NonNull IjkVideoView videoIjk) {
    this.rootView = rootView;
    this.clArPlayTitle = clArPlayTitle;
    this.clCommonArMerge = clCommonArMerge;
    this.clCommonArSwitch = clCommonArSwitch;
    this.clCommonDelete = clCommonDelete;
    this.clCommonFour = clCommonFour;
    this.clCommonOne = clCommonOne;
    this.clCommonShared = clCommonShared;
    this.clCommonThree = clCommonThree;
    this.clCommonTwo = clCommonTwo;
    this.clInclude = clInclude;
    this.includeBottomContainer = includeBottomContainer;
    this.ivCommonArMerge = ivCommonArMerge;
    this.ivCommonArSwitch = ivCommonArSwitch;
    this.ivCommonDelete = ivCommonDelete;
    this.ivCommonShared = ivCommonShared;
    this.ivPlayBack = ivPlayBack;
    this.llIjkBottom = llIjkBottom;
    this.lnaArView = lnaArView;
    this.rclParserProgress = rclParserProgress;
    this.rlMapContainer = rlMapContainer;
    this.tvArMerge = tvArMerge;
    this.tvArMergeGrad = tvArMergeGrad;
    this.tvArSwitch = tvArSwitch;
    this.tvArSwitchGrad = tvArSwitchGrad;
    this.tvDelete = tvDelete;
    this.tvParserProgress = tvParserProgress;
    this.tvPlayName = tvPlayName;
    this.tvShared = tvShared;
    this.videoIjk = videoIjk;
  }

  /**
   * Returns the same root that was passed to bind, whether or not it was attached to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no parent-supplied layout
   * params and the caller must add it to a hierarchy, for example by passing getRoot to
   * setContentView.
   */
  @NonNull
  public static ActivityArVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because otherwise parent.addView is
   * called on it.
   */
  @NonNull
  public static ActivityArVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when a parent is given. The parent still
    // supplies layout params, while the explicit addView below attaches only on request, so bind
    // always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_ar_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree that was inflated elsewhere from the same layout. It throws
   * NullPointerException if any required id is absent, and ClassCastException if the root or a
   * found view has a different class.
   */
  @NonNull
  public static ActivityArVideoPlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A labeled block replaces nested checks: each failed lookup breaks out with id still set to
    // the missing resource, so the code after the block knows which view was absent, while a full
    // pass returns from inside and never reaches it.
    missingId: {
      // Lookups run in field order, so when several views are missing the message names the first
      // one; if both tv_delete and video_ijk are absent, it reports tv_delete.
      id = R.id.cl_ar_play_title;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view
      // carries the id.
      ConstraintLayout clArPlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (clArPlayTitle == null) {
        break missingId;
      }

      id = R.id.cl_common_ar_merge;
      ConstraintLayout clCommonArMerge = ViewBindings.findChildViewById(rootView, id);
      if (clCommonArMerge == null) {
        break missingId;
      }

      id = R.id.cl_common_ar_switch;
      ConstraintLayout clCommonArSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clCommonArSwitch == null) {
        break missingId;
      }

      id = R.id.cl_common_delete;
      ConstraintLayout clCommonDelete = ViewBindings.findChildViewById(rootView, id);
      if (clCommonDelete == null) {
        break missingId;
      }

      id = R.id.cl_common_four;
      ConstraintLayout clCommonFour = ViewBindings.findChildViewById(rootView, id);
      if (clCommonFour == null) {
        break missingId;
      }

      id = R.id.cl_common_one;
      ConstraintLayout clCommonOne = ViewBindings.findChildViewById(rootView, id);
      if (clCommonOne == null) {
        break missingId;
      }

      id = R.id.cl_common_shared;
      ConstraintLayout clCommonShared = ViewBindings.findChildViewById(rootView, id);
      if (clCommonShared == null) {
        break missingId;
      }

      id = R.id.cl_common_three;
      ConstraintLayout clCommonThree = ViewBindings.findChildViewById(rootView, id);
      if (clCommonThree == null) {
        break missingId;
      }

      id = R.id.cl_common_two;
      ConstraintLayout clCommonTwo = ViewBindings.findChildViewById(rootView, id);
      if (clCommonTwo == null) {
        break missingId;
      }

      id = R.id.cl_include;
      ConstraintLayout clInclude = ViewBindings.findChildViewById(rootView, id);
      if (clInclude == null) {
        break missingId;
      }

      id = R.id.include_bottom_container;
      // Declared as View, so any view class under this id is accepted and only its presence is
      // checked.
      View includeBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomContainer == null) {
        break missingId;
      }

      id = R.id.iv_common_ar_merge;
      ImageView ivCommonArMerge = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonArMerge == null) {
        break missingId;
      }

      id = R.id.iv_common_ar_switch;
      ImageView ivCommonArSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonArSwitch == null) {
        break missingId;
      }

      id = R.id.iv_common_delete;
      ImageView ivCommonDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonDelete == null) {
        break missingId;
      }

      id = R.id.iv_common_shared;
      ImageView ivCommonShared = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonShared == null) {
        break missingId;
      }

      id = R.id.iv_play_back;
      ImageView ivPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBack == null) {
        break missingId;
      }

      id = R.id.ll_ijk_bottom;
      // The generic lookup result is cast to the declared variable type on assignment, so a view
      // of another class under this id throws ClassCastException here instead of breaking out.
      RoundConstraintLayout llIjkBottom = ViewBindings.findChildViewById(rootView, id);
      if (llIjkBottom == null) {
        break missingId;
      }

      id = R.id.lna_ar_view;
      LnaArView lnaArView = ViewBindings.findChildViewById(rootView, id);
      if (lnaArView == null) {
        break missingId;
      }

      id = R.id.rcl_parser_progress;
      RoundConstraintLayout rclParserProgress = ViewBindings.findChildViewById(rootView, id);
      if (rclParserProgress == null) {
        break missingId;
      }

      id = R.id.rl_map_container;
      RelativeLayout rlMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlMapContainer == null) {
        break missingId;
      }

      id = R.id.tv_ar_merge;
      TextView tvArMerge = ViewBindings.findChildViewById(rootView, id);
      if (tvArMerge == null) {
        break missingId;
      }

      id = R.id.tv_ar_merge_grad;
      TextView tvArMergeGrad = ViewBindings.findChildViewById(rootView, id);
      if (tvArMergeGrad == null) {
        break missingId;
      }

      id = R.id.tv_ar_switch;
      TextView tvArSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvArSwitch == null) {
        break missingId;
      }

      id = R.id.tv_ar_switch_grad;
      TextView tvArSwitchGrad = ViewBindings.findChildViewById(rootView, id);
      if (tvArSwitchGrad == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_parser_progress;
      TextView tvParserProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvParserProgress == null) {
        break missingId;
      }

      id = R.id.tv_play_name;
      TextView tvPlayName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayName == null) {
        break missingId;
      }

      id = R.id.tv_shared;
      TextView tvShared = ViewBindings.findChildViewById(rootView, id);
      if (tvShared == null) {
        break missingId;
      }

      id = R.id.video_ijk;
      IjkVideoView videoIjk = ViewBindings.findChildViewById(rootView, id);
      if (videoIjk == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout to match the field type; a root of any other class
      // makes this line throw ClassCastException.
      return new ActivityArVideoPlayBinding((ConstraintLayout) rootView, clArPlayTitle,
          clCommonArMerge, clCommonArSwitch, clCommonDelete, clCommonFour, clCommonOne,
          clCommonShared, clCommonThree, clCommonTwo, clInclude, includeBottomContainer,
          ivCommonArMerge, ivCommonArSwitch, ivCommonDelete, ivCommonShared, ivPlayBack,
          llIjkBottom, lnaArView, rclParserProgress, rlMapContainer, tvArMerge, tvArMergeGrad,
          tvArSwitch, tvArSwitchGrad, tvDelete, tvParserProgress, tvPlayName, tvShared,
          videoIjk);
    }
    // Reached only through a break. It turns the numeric id into its full resource name, so the
    // message shows which layout id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

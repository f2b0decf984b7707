/*
 * Holds typed references to the views of the recycle_view_follows layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each required child by id and hands them all to the private constructor, so any instance it
 * returns has every field set. If a child is absent, binding stops with a NullPointerException
 * that names the id. A child with the right id but an incompatible class fails its cast instead.
 * Each instance holds only these final references and never searches the tree again, so it stays
 * tied to the views it was bound to.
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
import cn.com.jalnenor.community.widgets.ShowAllTextView;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;
import com.jalnenor.storemodule.widgets.CornerImageView;
import cn.com.jalnenor.community.widgets.grid.NineGridImageView;

import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * Only bind can create instances, because the constructor is private; that is what lets every
 * public field be declared non-null.
 */
public final class RecycleViewFollowsBinding implements ViewBinding {
  /**
   * The root returned by getRoot; bind stores this same object again as rootContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by an id lookup: bind casts the root view itself, so this is the root and never one
   * of its children.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout clVideoFollows;

  @NonNull
  public final CardView cvFollows;

  @NonNull
  public final CornerImageView ivContentFollows;

  @NonNull
  public final CornerImageView ivImgFollows;

  @NonNull
  public final ImageView ivLogoFollows;

  @NonNull
  public final ImageView ivPlayFollows;

  @NonNull
  public final ImageView ivStickyFollows;

  @NonNull
  public final ImageView ivUserVipFollows;

  @NonNull
  public final LinearLayout llControlMsgFollows;

  @NonNull
  public final LinearLayout llPicFollows;

  @NonNull
  public final NineGridImageView ngNineFollows;

  @NonNull
  public final TextImageView tvCommentFollows;

  @NonNull
  public final TextImageView tvCountFollows;

  @NonNull
  public final TextImageView tvLikedFollows;

  @NonNull
  public final TextView tvLogoFollows;

  @NonNull
  public final TextImageView tvMoreFollows;

  @NonNull
  public final TextImageView tvShareFollows;

  @NonNull
  public final TextView tvTimeFollows;

  @NonNull
  public final ShowAllTextView tvTitleFollows;

  @NonNull
  public final TextImageView tvVideoTimeFollows;

  @NonNull
  public final IjkVideoView videoMoreFollows;

  private RecycleViewFollowsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull ConstraintLayout clVideoFollows,
      @NonNull CardView cvFollows, @NonNull CornerImageView ivContentFollows,
      @NonNull CornerImageView ivImgFollows, @NonNull ImageView ivLogoFollows,
      @NonNull ImageView ivPlayFollows, @NonNull ImageView ivStickyFollows,
      @NonNull ImageView ivUserVipFollows, @NonNull LinearLayout llControlMsgFollows,
      @NonNull LinearLayout llPicFollows, @NonNull NineGridImageView ngNineFollows,
      @NonNull TextImageView tvCommentFollows, @NonNull TextImageView tvCountFollows,
      @NonNull TextImageView tvLikedFollows, @NonNull TextView tvLogoFollows,
      @NonNull TextImageView tvMoreFollows, @NonNull TextImageView tvShareFollows,
      @NonNull TextView tvTimeFollows, @NonNull ShowAllTextView tvTitleFollows,
      @NonNull TextImageView tvVideoTimeFollows, @NonNull IjkVideoView videoMoreFollows) {
    // Only stores references; it changes no listener, text or visibility, so each view shows what
    // the layout defines until the caller updates it.
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.clVideoFollows = clVideoFollows;
    this.cvFollows = cvFollows;
    this.ivContentFollows = ivContentFollows;
    this.ivImgFollows = ivImgFollows;
    this.ivLogoFollows = ivLogoFollows;
    this.ivPlayFollows = ivPlayFollows;
    this.ivStickyFollows = ivStickyFollows;
    this.ivUserVipFollows = ivUserVipFollows;
    this.llControlMsgFollows = llControlMsgFollows;
    this.llPicFollows = llPicFollows;
    this.ngNineFollows = ngNineFollows;
    this.tvCommentFollows = tvCommentFollows;
    this.tvCountFollows = tvCountFollows;
    this.tvLikedFollows = tvLikedFollows;
    this.tvLogoFollows = tvLogoFollows;
    this.tvMoreFollows = tvMoreFollows;
    this.tvShareFollows = tvShareFollows;
    this.tvTimeFollows = tvTimeFollows;
    this.tvTitleFollows = tvTitleFollows;
    this.tvVideoTimeFollows = tvVideoTimeFollows;
    this.videoMoreFollows = videoMoreFollows;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use
   * constraint-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleViewFollowsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so the layout_ attributes
    // on the root element are ignored until a caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleViewFollowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that match it, while attach
    // stays false so inflate returns the item root rather than the parent; bind needs that root.
    View root = inflater.inflate(R.layout.recycle_view_follows, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView before
    // binding starts.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleViewFollowsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the return. id still holds the
    // value that was being searched for, so the code after the block reports exactly that view.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if every child exists.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // Lookups go in alphabetical order of id name. For example, if cv_follows and
      // tv_time_follows are both absent, the block exits with id equal to R.id.cv_follows.
      id = R.id.cl_video_follows;
      // findChildViewById searches below rootView but not rootView itself. Its result is cast on
      // assignment, so a view with this id but another class throws ClassCastException here
      // instead of taking the missing-id path.
      ConstraintLayout clVideoFollows = ViewBindings.findChildViewById(rootView, id);
      if (clVideoFollows == null) {
        break missingId;
      }

      id = R.id.cv_follows;
      CardView cvFollows = ViewBindings.findChildViewById(rootView, id);
      if (cvFollows == null) {
        break missingId;
      }

      id = R.id.iv_content_follows;
      CornerImageView ivContentFollows = ViewBindings.findChildViewById(rootView, id);
      if (ivContentFollows == null) {
        break missingId;
      }

      id = R.id.iv_img_follows;
      CornerImageView ivImgFollows = ViewBindings.findChildViewById(rootView, id);
      if (ivImgFollows == null) {
        break missingId;
      }

      id = R.id.iv_logo_follows;
      ImageView ivLogoFollows = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoFollows == null) {
        break missingId;
      }

      id = R.id.iv_play_follows;
      ImageView ivPlayFollows = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayFollows == null) {
        break missingId;
      }

      id = R.id.iv_sticky_follows;
      ImageView ivStickyFollows = ViewBindings.findChildViewById(rootView, id);
      if (ivStickyFollows == null) {
        break missingId;
      }

      id = R.id.iv_user_vip_follows;
      ImageView ivUserVipFollows = ViewBindings.findChildViewById(rootView, id);
      if (ivUserVipFollows == null) {
        break missingId;
      }

      id = R.id.ll_control_msg_follows;
      LinearLayout llControlMsgFollows = ViewBindings.findChildViewById(rootView, id);
      if (llControlMsgFollows == null) {
        break missingId;
      }

      id = R.id.ll_pic_follows;
      LinearLayout llPicFollows = ViewBindings.findChildViewById(rootView, id);
      if (llPicFollows == null) {
        break missingId;
      }

      id = R.id.ng_nine_follows;
      NineGridImageView ngNineFollows = ViewBindings.findChildViewById(rootView, id);
      if (ngNineFollows == null) {
        break missingId;
      }

      id = R.id.tv_comment_follows;
      TextImageView tvCommentFollows = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentFollows == null) {
        break missingId;
      }

      id = R.id.tv_count_follows;
      TextImageView tvCountFollows = ViewBindings.findChildViewById(rootView, id);
      if (tvCountFollows == null) {
        break missingId;
      }

      id = R.id.tv_liked_follows;
      TextImageView tvLikedFollows = ViewBindings.findChildViewById(rootView, id);
      if (tvLikedFollows == null) {
        break missingId;
      }

      id = R.id.tv_logo_follows;
      TextView tvLogoFollows = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoFollows == null) {
        break missingId;
      }

      id = R.id.tv_more_follows;
      TextImageView tvMoreFollows = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreFollows == null) {
        break missingId;
      }

      id = R.id.tv_share_follows;
      TextImageView tvShareFollows = ViewBindings.findChildViewById(rootView, id);
      if (tvShareFollows == null) {
        break missingId;
      }

      id = R.id.tv_time_follows;
      TextView tvTimeFollows = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeFollows == null) {
        break missingId;
      }

      id = R.id.tv_title_follows;
      ShowAllTextView tvTitleFollows = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFollows == null) {
        break missingId;
      }

      id = R.id.tv_video_time_follows;
      TextImageView tvVideoTimeFollows = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTimeFollows == null) {
        break missingId;
      }

      id = R.id.video_more_follows;
      IjkVideoView videoMoreFollows = ViewBindings.findChildViewById(rootView, id);
      if (videoMoreFollows == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many share a type, such as
      // TextImageView or ImageView, so swapping two would still compile but bind the wrong views.
      return new RecycleViewFollowsBinding((ConstraintLayout) rootView, rootContainer,
          clVideoFollows, cvFollows, ivContentFollows, ivImgFollows, ivLogoFollows, ivPlayFollows,
          ivStickyFollows, ivUserVipFollows, llControlMsgFollows, llPicFollows, ngNineFollows,
          tvCommentFollows, tvCountFollows, tvLikedFollows, tvLogoFollows, tvMoreFollows,
          tvShareFollows, tvTimeFollows, tvTitleFollows, tvVideoTimeFollows, videoMoreFollows);
    }
    // getResourceName gives the package:type/entry form, so a missing cv_follows produces "Missing
    // required view with ID: <package>:id/cv_follows".
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned: a caller either gets every field set or this exception
    // propagates.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the recycle_view_posts layout, including a user row,
 * follow and unfollow labels, and separate one-image and grid-image views. inflate produces the
 * view tree and passes it to bind. bind resolves each required child by id, in alphabetical order
 * of id name, and passes the results to the private constructor. Binding either yields an instance
 * with every field non-null, or throws a NullPointerException naming the first absent id. A child
 * of the wrong class fails its cast. The instance keeps only final view references and does no
 * further lookups.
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
import com.jalnenor.storemodule.widgets.CornerImageView;
import cn.com.jalnenor.community.widgets.grid.NineGridImageView;

import com.dueeeke.videoplayer.player.IjkVideoView;

public final class RecycleViewPostsBinding implements ViewBinding {
  /**
   * The item root returned by getRoot; bind also stores the same object as rootContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken by casting the root view, not by searching for an id, so it is always the root itself.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout clVideoPosts;

  @NonNull
  public final CardView cvPosts;

  /**
   * Declared as a plain ImageView, unlike ivOneImgPosts, so CornerImageView methods are not
   * reachable through this field without a cast.
   */
  @NonNull
  public final ImageView ivContentPosts;

  /**
   * Holds a NineGridImageView despite the iv prefix. The cast in bind makes it fail if the layout
   * puts another class at iv_nine_posts.
   */
  @NonNull
  public final NineGridImageView ivNinePosts;

  @NonNull
  public final CornerImageView ivOneImgPosts;

  @NonNull
  public final ImageView ivPlayPosts;

  @NonNull
  public final ImageView ivStickyPosts;

  @NonNull
  public final ImageView ivUserImgPosts;

  @NonNull
  public final ImageView ivUserVipPosts;

  @NonNull
  public final LinearLayout llContentPosts;

  @NonNull
  public final LinearLayout llFollowsPosts;

  @NonNull
  public final LinearLayout llPicPosts;

  @NonNull
  public final LinearLayout llUserPosts;

  @NonNull
  public final TextImageView tvCommentPosts;

  @NonNull
  public final TextImageView tvCountPosts;

  @NonNull
  public final TextView tvFollowPosts;

  @NonNull
  public final TextImageView tvLikedPosts;

  @NonNull
  public final TextView tvLocPosts;

  @NonNull
  public final TextImageView tvMorePosts;

  @NonNull
  public final TextImageView tvSharePosts;

  @NonNull
  public final TextView tvTimePosts;

  @NonNull
  public final TextView tvTitlePosts;

  @NonNull
  public final TextView tvUnFollowPosts;

  @NonNull
  public final TextView tvUserPosts;

  @NonNull
  public final TextImageView tvVideoTimePosts;

  @NonNull
  public final IjkVideoView videoMorePosts;

  private RecycleViewPostsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull ConstraintLayout clVideoPosts,
      @NonNull CardView cvPosts, @NonNull ImageView ivContentPosts,
      @NonNull NineGridImageView ivNinePosts, @NonNull CornerImageView ivOneImgPosts,
      @NonNull ImageView ivPlayPosts, @NonNull ImageView ivStickyPosts,
      @NonNull ImageView ivUserImgPosts, @NonNull ImageView ivUserVipPosts,
      @NonNull LinearLayout llContentPosts, @NonNull LinearLayout llFollowsPosts,
      @NonNull LinearLayout llPicPosts, @NonNull LinearLayout llUserPosts,
      @NonNull TextImageView tvCommentPosts, @NonNull TextImageView tvCountPosts,
      @NonNull TextView tvFollowPosts, @NonNull TextImageView tvLikedPosts,
      @NonNull TextView tvLocPosts, @NonNull TextImageView tvMorePosts,
      @NonNull TextImageView tvSharePosts, @NonNull TextView tvTimePosts,
      @NonNull TextView tvTitlePosts, @NonNull TextView tvUnFollowPosts,
      @NonNull TextView tvUserPosts, @NonNull TextImageView tvVideoTimePosts,
      @NonNull IjkVideoView videoMorePosts) {
    // Assignment only, with no view setup, so each view keeps its XML state until the caller
    // changes it.
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.clVideoPosts = clVideoPosts;
    this.cvPosts = cvPosts;
    this.ivContentPosts = ivContentPosts;
    this.ivNinePosts = ivNinePosts;
    this.ivOneImgPosts = ivOneImgPosts;
    this.ivPlayPosts = ivPlayPosts;
    this.ivStickyPosts = ivStickyPosts;
    this.ivUserImgPosts = ivUserImgPosts;
    this.ivUserVipPosts = ivUserVipPosts;
    this.llContentPosts = llContentPosts;
    this.llFollowsPosts = llFollowsPosts;
    this.llPicPosts = llPicPosts;
    this.llUserPosts = llUserPosts;
    this.tvCommentPosts = tvCommentPosts;
    this.tvCountPosts = tvCountPosts;
    this.tvFollowPosts = tvFollowPosts;
    this.tvLikedPosts = tvLikedPosts;
    this.tvLocPosts = tvLocPosts;
    this.tvMorePosts = tvMorePosts;
    this.tvSharePosts = tvSharePosts;
    this.tvTimePosts = tvTimePosts;
    this.tvTitlePosts = tvTitlePosts;
    this.tvUnFollowPosts = tvUnFollowPosts;
    this.tvUserPosts = tvUserPosts;
    this.tvVideoTimePosts = tvVideoTimePosts;
    this.videoMorePosts = videoMorePosts;
  }

  /**
   * The covariant return type lets callers treat the root as a ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleViewPostsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are dropped at inflation, because the
    // inflater has no container to build layout params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleViewPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives layout params that suit the parent while
    // still returning the item root. Attaching here instead would make inflate return the parent,
    // and bind would then look in the wrong tree.
    View root = inflater.inflate(R.layout.recycle_view_posts, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleViewPostsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this block past the return. id is left holding the absent
    // view's id, and the message is built from it.
    missingId: {
      // Runs before any search, so a root of another class throws ClassCastException regardless of
      // its children.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // With several ids absent, the earliest in this order wins. For example, if ll_user_posts
      // and tv_loc_posts are both missing, id equals R.id.ll_user_posts when the block exits.
      id = R.id.cl_video_posts;
      // The search covers views below rootView, not rootView itself. The generic result is cast on
      // assignment, so a wrong class here throws ClassCastException rather than reaching the
      // missing-id message.
      ConstraintLayout clVideoPosts = ViewBindings.findChildViewById(rootView, id);
      if (clVideoPosts == null) {
        break missingId;
      }

      id = R.id.cv_posts;
      CardView cvPosts = ViewBindings.findChildViewById(rootView, id);
      if (cvPosts == null) {
        break missingId;
      }

      id = R.id.iv_content_posts;
      ImageView ivContentPosts = ViewBindings.findChildViewById(rootView, id);
      if (ivContentPosts == null) {
        break missingId;
      }

      id = R.id.iv_nine_posts;
      NineGridImageView ivNinePosts = ViewBindings.findChildViewById(rootView, id);
      if (ivNinePosts == null) {
        break missingId;
      }

      id = R.id.iv_one_img_posts;
      CornerImageView ivOneImgPosts = ViewBindings.findChildViewById(rootView, id);
      if (ivOneImgPosts == null) {
        break missingId;
      }

      id = R.id.iv_play_posts;
      ImageView ivPlayPosts = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPosts == null) {
        break missingId;
      }

      id = R.id.iv_sticky_posts;
      ImageView ivStickyPosts = ViewBindings.findChildViewById(rootView, id);
      if (ivStickyPosts == null) {
        break missingId;
      }

      id = R.id.iv_user_img_posts;
      ImageView ivUserImgPosts = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImgPosts == null) {
        break missingId;
      }

      id = R.id.iv_user_vip_posts;
      ImageView ivUserVipPosts = ViewBindings.findChildViewById(rootView, id);
      if (ivUserVipPosts == null) {
        break missingId;
      }

      id = R.id.ll_content_posts;
      LinearLayout llContentPosts = ViewBindings.findChildViewById(rootView, id);
      if (llContentPosts == null) {
        break missingId;
      }

      id = R.id.ll_follows_posts;
      LinearLayout llFollowsPosts = ViewBindings.findChildViewById(rootView, id);
      if (llFollowsPosts == null) {
        break missingId;
      }

      id = R.id.ll_pic_posts;
      LinearLayout llPicPosts = ViewBindings.findChildViewById(rootView, id);
      if (llPicPosts == null) {
        break missingId;
      }

      id = R.id.ll_user_posts;
      LinearLayout llUserPosts = ViewBindings.findChildViewById(rootView, id);
      if (llUserPosts == null) {
        break missingId;
      }

      id = R.id.tv_comment_posts;
      TextImageView tvCommentPosts = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentPosts == null) {
        break missingId;
      }

      id = R.id.tv_count_posts;
      TextImageView tvCountPosts = ViewBindings.findChildViewById(rootView, id);
      if (tvCountPosts == null) {
        break missingId;
      }

      id = R.id.tv_follow_posts;
      TextView tvFollowPosts = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowPosts == null) {
        break missingId;
      }

      id = R.id.tv_liked_posts;
      TextImageView tvLikedPosts = ViewBindings.findChildViewById(rootView, id);
      if (tvLikedPosts == null) {
        break missingId;
      }

      id = R.id.tv_loc_posts;
      TextView tvLocPosts = ViewBindings.findChildViewById(rootView, id);
      if (tvLocPosts == null) {
        break missingId;
      }

      id = R.id.tv_more_posts;
      TextImageView tvMorePosts = ViewBindings.findChildViewById(rootView, id);
      if (tvMorePosts == null) {
        break missingId;
      }

      id = R.id.tv_share_posts;
      TextImageView tvSharePosts = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePosts == null) {
        break missingId;
      }

      id = R.id.tv_time_posts;
      TextView tvTimePosts = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePosts == null) {
        break missingId;
      }

      id = R.id.tv_title_posts;
      TextView tvTitlePosts = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePosts == null) {
        break missingId;
      }

      id = R.id.tv_un_follow_posts;
      TextView tvUnFollowPosts = ViewBindings.findChildViewById(rootView, id);
      if (tvUnFollowPosts == null) {
        break missingId;
      }

      id = R.id.tv_user_posts;
      TextView tvUserPosts = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPosts == null) {
        break missingId;
      }

      id = R.id.tv_video_time_posts;
      TextImageView tvVideoTimePosts = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTimePosts == null) {
        break missingId;
      }

      id = R.id.video_more_posts;
      IjkVideoView videoMorePosts = ViewBindings.findChildViewById(rootView, id);
      if (videoMorePosts == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The argument order must match the
      // constructor, because many parameters share TextView, TextImageView, ImageView or
      // LinearLayout, and a swap would compile but mix up the views.
      return new RecycleViewPostsBinding((ConstraintLayout) rootView, rootContainer, clVideoPosts,
          cvPosts, ivContentPosts, ivNinePosts, ivOneImgPosts, ivPlayPosts, ivStickyPosts,
          ivUserImgPosts, ivUserVipPosts, llContentPosts, llFollowsPosts, llPicPosts, llUserPosts,
          tvCommentPosts, tvCountPosts, tvFollowPosts, tvLikedPosts, tvLocPosts, tvMorePosts,
          tvSharePosts, tvTimePosts, tvTitlePosts, tvUnFollowPosts, tvUserPosts, tvVideoTimePosts,
          videoMorePosts);
    }
    // getResourceName returns package:type/entry, so a missing tv_loc_posts produces "Missing
    // required view with ID: <package>:id/tv_loc_posts".
    String missingId = rootView.getResources().getResourceName(id);
    // No partially bound object escapes; the exception replaces the return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

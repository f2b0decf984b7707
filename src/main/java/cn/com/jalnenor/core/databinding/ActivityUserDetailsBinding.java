/*
 * Holds typed references to the views of the activity_user_details layout so callers can reach
 * them without repeated lookups. Callers get an instance from one of the inflate methods, which
 * inflate the layout and hand the root to bind, or by calling bind directly on a root inflated
 * elsewhere. bind resolves every required child ID in a fixed order and only then calls the
 * private constructor, so an instance exists only when every field is non-null. The first absent
 * ID aborts the whole binding with a NullPointerException that names it. The root must be a
 * ConstraintLayout, exposed through getRoot.
 */
package cn.com.jalnenor.core.databinding;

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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.widgets.AvatarArrayLinearLayout;
import com.jalnenor.storemodule.widgets.CornerImageView;
import cn.com.jalnenor.core.R;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field is final and set exactly once in the constructor, so a binding stays tied to the one
 * view tree it was bound to; binding another root means calling bind again for a new instance.
 */
public final class ActivityUserDetailsBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the root to that type; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CardView cvImgSingle;

  @NonNull
  public final LinearLayout detailCommentLine;

  @NonNull
  public final TextView detailPageDoComment;

  @NonNull
  public final ImageView detailPostEmoji;

  @NonNull
  public final CornerImageView ivImgSingle;

  @NonNull
  public final RelativeLayout linkRale;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView personalCoverImg;

  @NonNull
  public final RecyclerView personalImgList;

  @NonNull
  public final LinearLayout personalUserBack;

  @NonNull
  public final LinearLayout personalUserModify;

  @NonNull
  public final ImageView personalUserMore;

  @NonNull
  public final RecyclerView userBrowerAvatar;

  /**
   * Declared with a custom widget type, so the layout must put this class or a subclass of it on
   * the ID or bind fails on the cast.
   */
  @NonNull
  public final AvatarArrayLinearLayout userBrowerImg;

  @NonNull
  public final TextView userBrowerSize;

  @NonNull
  public final TextView userCommentCount;

  @NonNull
  public final LinearLayout userCommentCountLine;

  @NonNull
  public final ImageView userCommentLiked;

  @NonNull
  public final TextView userContentTitle;

  @NonNull
  public final RelativeLayout userDetailsRel;

  @NonNull
  public final LinearLayout userFeatures;

  @NonNull
  public final TextView userFollow;

  @NonNull
  public final FrameLayout userFrame;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final ImageView userIconV;

  @NonNull
  public final LinearLayout userLiked;

  @NonNull
  public final TextView userLikedCount;

  @NonNull
  public final ImageView userLikedImg;

  @NonNull
  public final LinearLayout userLinear;

  @NonNull
  public final TextView userLocation;

  @NonNull
  public final TextView userName;

  @NonNull
  public final SmartRefreshLayout userPostSmart;

  @NonNull
  public final RecyclerView userRecycler;

  @NonNull
  public final TextView userShareCount;

  @NonNull
  public final LinearLayout userShareImg;

  @NonNull
  public final TextView userTime;

  @NonNull
  public final RelativeLayout userTitle;

  @NonNull
  public final CardView userVideoCardview;

  @NonNull
  public final TextView userVideoNumber;

  @NonNull
  public final LinearLayout userVideoNumberLine;

  @NonNull
  public final ImageView userVideoPlayer;

  @NonNull
  public final TextView userVideoTime;

  @NonNull
  public final LinearLayout userVideoTimeLine;

  @NonNull
  public final IjkVideoView videoView;

  /**
   * Declared as plain View, so any view class carrying this ID satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View view;

  /**
   * Private, so the only path to an instance runs through bind and its null checks. Arguments are
   * positional and many share a type, such as the TextView and LinearLayout groups, so a swapped
   * argument in the call at the end of bind would still compile while wiring a field to the wrong
   * view; keep both lists in the same order.
   */
  private ActivityUserDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout content, @NonNull CardView cvImgSingle,
      @NonNull LinearLayout detailCommentLine, @NonNull TextView detailPageDoComment,
      @NonNull ImageView detailPostEmoji, @NonNull CornerImageView ivImgSingle,
      @NonNull RelativeLayout linkRale, @NonNull NestedScrollView nestedScrollView,
      @NonNull ImageView personalCoverImg, @NonNull RecyclerView personalImgList,
      @NonNull LinearLayout personalUserBack, @NonNull LinearLayout personalUserModify,
      @NonNull ImageView personalUserMore, @NonNull RecyclerView userBrowerAvatar,
      @NonNull AvatarArrayLinearLayout userBrowerImg, @NonNull TextView userBrowerSize,
      @NonNull TextView userCommentCount, @NonNull LinearLayout userCommentCountLine,
      @NonNull ImageView userCommentLiked, @NonNull TextView userContentTitle,
      @NonNull RelativeLayout userDetailsRel, @NonNull LinearLayout userFeatures,
      @NonNull TextView userFollow, @NonNull FrameLayout userFrame, @NonNull ImageView userIcon,
      @NonNull ImageView userIconV, @NonNull LinearLayout userLiked,
      @NonNull TextView userLikedCount, @NonNull ImageView userLikedImg,
      @NonNull LinearLayout userLinear, @NonNull TextView userLocation, @NonNull TextView userName,
      @NonNull SmartRefreshLayout userPostSmart, @NonNull RecyclerView userRecycler,
      @NonNull TextView userShareCount, @NonNull LinearLayout userShareImg,
      @NonNull TextView userTime, @NonNull RelativeLayout userTitle,
      @NonNull CardView userVideoCardview, @NonNull TextView userVideoNumber,
      @NonNull LinearLayout userVideoNumberLine, @NonNull ImageView userVideoPlayer,
      @NonNull TextView userVideoTime, @NonNull LinearLayout userVideoTimeLine,
      @NonNull IjkVideoView videoView, @NonNull View view) {
    this.rootView = rootView;
    this.content = content;
    this.cvImgSingle = cvImgSingle;
    this.detailCommentLine = detailCommentLine;
    this.detailPageDoComment = detailPageDoComment;
    this.detailPostEmoji = detailPostEmoji;
    this.ivImgSingle = ivImgSingle;
    this.linkRale = linkRale;
    this.nestedScrollView = nestedScrollView;
    this.personalCoverImg = personalCoverImg;
    this.personalImgList = personalImgList;
    this.personalUserBack = personalUserBack;
    this.personalUserModify = personalUserModify;
    this.personalUserMore = personalUserMore;
    this.userBrowerAvatar = userBrowerAvatar;
    this.userBrowerImg = userBrowerImg;
    this.userBrowerSize = userBrowerSize;
    this.userCommentCount = userCommentCount;
    this.userCommentCountLine = userCommentCountLine;
    this.userCommentLiked = userCommentLiked;
    this.userContentTitle = userContentTitle;
    this.userDetailsRel = userDetailsRel;
    this.userFeatures = userFeatures;
    this.userFollow = userFollow;
    this.userFrame = userFrame;
    this.userIcon = userIcon;
    this.userIconV = userIconV;
    this.userLiked = userLiked;
    this.userLikedCount = userLikedCount;
    this.userLikedImg = userLikedImg;
    this.userLinear = userLinear;
    this.userLocation = userLocation;
    this.userName = userName;
    this.userPostSmart = userPostSmart;
    this.userRecycler = userRecycler;
    this.userShareCount = userShareCount;
    this.userShareImg = userShareImg;
    this.userTime = userTime;
    this.userTitle = userTitle;
    this.userVideoCardview = userVideoCardview;
    this.userVideoNumber = userVideoNumber;
    this.userVideoNumberLine = userVideoNumberLine;
    this.userVideoPlayer = userVideoPlayer;
    this.userVideoTime = userVideoTime;
    this.userVideoTimeLine = userVideoTimeLine;
    this.videoView = videoView;
    this.view = view;
  }

  /**
   * Returns the same root view that bind received, which is what ViewBinding callers attach or
   * display.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's XML
    // layout attributes are not turned into LayoutParams, and the result is never attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when attaching is requested: the parent is passed
    // only so the inflater can generate layout params for the root, and the value returned is then
    // the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_user_details, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind propagates unchanged to the caller of inflate; addView has already
    // run by then when attaching was requested.
    return bind(root);
  }

  @NonNull
  public static ActivityUserDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // id is declared outside this labeled block so its last value survives a break; each lookup
    // writes id before searching, so after any break it still holds the ID that came back null.
    // The block can only be left normally through the return, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.content;
      // findChildViewById is generic, so its result is cast to FrameLayout at this assignment; a
      // view of another class carrying this ID throws ClassCastException here instead of being
      // reported as missing.
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Checks run in this fixed order and stop at the first null, so when several IDs are absent
      // only the earliest is reported; with both cv_img_single and user_name absent, for example,
      // the message names cv_img_single.
      id = R.id.cv_img_single;
      CardView cvImgSingle = ViewBindings.findChildViewById(rootView, id);
      if (cvImgSingle == null) {
        break missingId;
      }

      id = R.id.detail_comment_line;
      LinearLayout detailCommentLine = ViewBindings.findChildViewById(rootView, id);
      if (detailCommentLine == null) {
        break missingId;
      }

      id = R.id.detail_page_do_comment;
      TextView detailPageDoComment = ViewBindings.findChildViewById(rootView, id);
      if (detailPageDoComment == null) {
        break missingId;
      }

      id = R.id.detail_post_emoji;
      ImageView detailPostEmoji = ViewBindings.findChildViewById(rootView, id);
      if (detailPostEmoji == null) {
        break missingId;
      }

      id = R.id.iv_img_single;
      CornerImageView ivImgSingle = ViewBindings.findChildViewById(rootView, id);
      if (ivImgSingle == null) {
        break missingId;
      }

      id = R.id.link_rale;
      RelativeLayout linkRale = ViewBindings.findChildViewById(rootView, id);
      if (linkRale == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.personal_cover_img;
      ImageView personalCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (personalCoverImg == null) {
        break missingId;
      }

      id = R.id.personal_img_list;
      RecyclerView personalImgList = ViewBindings.findChildViewById(rootView, id);
      if (personalImgList == null) {
        break missingId;
      }

      id = R.id.personal_user_back;
      LinearLayout personalUserBack = ViewBindings.findChildViewById(rootView, id);
      if (personalUserBack == null) {
        break missingId;
      }

      id = R.id.personal_user_modify;
      LinearLayout personalUserModify = ViewBindings.findChildViewById(rootView, id);
      if (personalUserModify == null) {
        break missingId;
      }

      id = R.id.personal_user_more;
      ImageView personalUserMore = ViewBindings.findChildViewById(rootView, id);
      if (personalUserMore == null) {
        break missingId;
      }

      id = R.id.user_brower_avatar;
      RecyclerView userBrowerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userBrowerAvatar == null) {
        break missingId;
      }

      id = R.id.user_brower_img;
      AvatarArrayLinearLayout userBrowerImg = ViewBindings.findChildViewById(rootView, id);
      if (userBrowerImg == null) {
        break missingId;
      }

      id = R.id.user_brower_size;
      TextView userBrowerSize = ViewBindings.findChildViewById(rootView, id);
      if (userBrowerSize == null) {
        break missingId;
      }

      id = R.id.user_commentCount;
      TextView userCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (userCommentCount == null) {
        break missingId;
      }

      id = R.id.user_commentCount_line;
      LinearLayout userCommentCountLine = ViewBindings.findChildViewById(rootView, id);
      if (userCommentCountLine == null) {
        break missingId;
      }

      id = R.id.user_comment_liked;
      ImageView userCommentLiked = ViewBindings.findChildViewById(rootView, id);
      if (userCommentLiked == null) {
        break missingId;
      }

      id = R.id.user_content_title;
      TextView userContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (userContentTitle == null) {
        break missingId;
      }

      id = R.id.user_details_rel;
      RelativeLayout userDetailsRel = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsRel == null) {
        break missingId;
      }

      id = R.id.user_features;
      LinearLayout userFeatures = ViewBindings.findChildViewById(rootView, id);
      if (userFeatures == null) {
        break missingId;
      }

      id = R.id.user_follow;
      TextView userFollow = ViewBindings.findChildViewById(rootView, id);
      if (userFollow == null) {
        break missingId;
      }

      id = R.id.user_frame;
      FrameLayout userFrame = ViewBindings.findChildViewById(rootView, id);
      if (userFrame == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_icon_v;
      ImageView userIconV = ViewBindings.findChildViewById(rootView, id);
      if (userIconV == null) {
        break missingId;
      }

      id = R.id.user_liked;
      LinearLayout userLiked = ViewBindings.findChildViewById(rootView, id);
      if (userLiked == null) {
        break missingId;
      }

      id = R.id.user_likedCount;
      TextView userLikedCount = ViewBindings.findChildViewById(rootView, id);
      if (userLikedCount == null) {
        break missingId;
      }

      id = R.id.user_liked_img;
      ImageView userLikedImg = ViewBindings.findChildViewById(rootView, id);
      if (userLikedImg == null) {
        break missingId;
      }

      id = R.id.user_linear;
      LinearLayout userLinear = ViewBindings.findChildViewById(rootView, id);
      if (userLinear == null) {
        break missingId;
      }

      id = R.id.user_location;
      TextView userLocation = ViewBindings.findChildViewById(rootView, id);
      if (userLocation == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_post_smart;
      // The same implicit cast applies to library types such as this refresh layout; the layout
      // must declare this class or a subclass for the ID.
      SmartRefreshLayout userPostSmart = ViewBindings.findChildViewById(rootView, id);
      if (userPostSmart == null) {
        break missingId;
      }

      id = R.id.user_recycler;
      RecyclerView userRecycler = ViewBindings.findChildViewById(rootView, id);
      if (userRecycler == null) {
        break missingId;
      }

      id = R.id.user_shareCount;
      TextView userShareCount = ViewBindings.findChildViewById(rootView, id);
      if (userShareCount == null) {
        break missingId;
      }

      id = R.id.user_share_img;
      LinearLayout userShareImg = ViewBindings.findChildViewById(rootView, id);
      if (userShareImg == null) {
        break missingId;
      }

      id = R.id.user_time;
      TextView userTime = ViewBindings.findChildViewById(rootView, id);
      if (userTime == null) {
        break missingId;
      }

      id = R.id.user_title;
      RelativeLayout userTitle = ViewBindings.findChildViewById(rootView, id);
      if (userTitle == null) {
        break missingId;
      }

      id = R.id.user_video_cardview;
      CardView userVideoCardview = ViewBindings.findChildViewById(rootView, id);
      if (userVideoCardview == null) {
        break missingId;
      }

      id = R.id.user_video_number;
      TextView userVideoNumber = ViewBindings.findChildViewById(rootView, id);
      if (userVideoNumber == null) {
        break missingId;
      }

      id = R.id.user_video_number_line;
      LinearLayout userVideoNumberLine = ViewBindings.findChildViewById(rootView, id);
      if (userVideoNumberLine == null) {
        break missingId;
      }

      id = R.id.user_video_player;
      ImageView userVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (userVideoPlayer == null) {
        break missingId;
      }

      id = R.id.user_video_time;
      TextView userVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (userVideoTime == null) {
        break missingId;
      }

      id = R.id.user_video_time_line;
      LinearLayout userVideoTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (userVideoTimeLine == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The video player view is found like any other child; binding does not start, configure or
      // release it, so that stays with the caller.
      IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Last check: the plain View type means no cast can fail here, and its absence is reported
      // only when every earlier ID was found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; any other root class
      // throws ClassCastException here, after all child lookups have already succeeded. Arguments
      // must stay in the constructor's parameter order.
      return new ActivityUserDetailsBinding((ConstraintLayout) rootView, content, cvImgSingle,
          detailCommentLine, detailPageDoComment, detailPostEmoji, ivImgSingle, linkRale,
          nestedScrollView, personalCoverImg, personalImgList, personalUserBack,
          personalUserModify, personalUserMore, userBrowerAvatar, userBrowerImg, userBrowerSize,
          userCommentCount, userCommentCountLine, userCommentLiked, userContentTitle,
          userDetailsRel, userFeatures, userFollow, userFrame, userIcon, userIconV, userLiked,
          userLikedCount, userLikedImg, userLinear, userLocation, userName, userPostSmart,
          userRecycler, userShareCount, userShareImg, userTime, userTitle, userVideoCardview,
          userVideoNumber, userVideoNumberLine, userVideoPlayer, userVideoTime, userVideoTimeLine,
          videoView, view);
    }
    // Resources.getResourceName returns the full package:type/entry name, so a missing
    // cv_img_single yields a message ending in :id/cv_img_single.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch only other exception types will not
    // intercept a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

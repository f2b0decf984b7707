/*
 * Gives typed access to the video detail layout: two ImageViews, a CardView and an IjkVideoView
 * under a RelativeLayout root. Inflating passes the root to bind, which casts it and looks up the
 * four required children in order. bind throws, naming the first absent child; otherwise it builds
 * an instance whose fields are all non-null.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

import com.dueeeke.videoplayer.player.IjkVideoView;

public final class FragmentDetailsVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView personalCoverImg;

  @NonNull
  public final CardView userVideoCardview;

  @NonNull
  public final ImageView userVideoPlayer;

  @NonNull
  public final IjkVideoView videoView;

  private FragmentDetailsVideoBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout container, @NonNull ImageView personalCoverImg,
      @NonNull CardView userVideoCardview, @NonNull ImageView userVideoPlayer,
      @NonNull IjkVideoView videoView) {
    this.root = root;
    this.container = container;
    this.personalCoverImg = personalCoverImg;
    this.userVideoCardview = userVideoCardview;
    this.userVideoPlayer = userVideoPlayer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDetailsVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params; when attachToParent is true, the
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_details_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsVideoBinding bind(@NonNull View rootView) {
    // The first missing view's id is left in id when the block is left early.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even if all children are present.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.personal_cover_img;
      ImageView personalCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (personalCoverImg == null) {
        break missingId;
      }

      id = R.id.user_video_cardview;
      CardView userVideoCardview = ViewBindings.findChildViewById(rootView, id);
      if (userVideoCardview == null) {
        break missingId;
      }

      id = R.id.user_video_player;
      ImageView userVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (userVideoPlayer == null) {
        break missingId;
      }

      id = R.id.video_view;
      IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentDetailsVideoBinding((RelativeLayout) rootView, container,
          personalCoverImg, userVideoCardview, userVideoPlayer, videoView);
    }
    // Only reached via a break, with id still holding the failed lookup's id. For example, id is
    // R.id.user_video_player when the cover and card were found but the player image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

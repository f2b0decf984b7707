/*
 * Gives typed access to the five required views of the item_takephptp_resoult layout, which has a
 * ConstraintLayout root and includes an IjkVideoView from the dueeeke video player library.
 * inflate builds the tree and delegates to bind. bind checks frame, photo_img, play_img, title and
 * video_view in that order. The first absent ID ends the search and is reported by name in a
 * NullPointerException; only a complete set yields a holder.
 */
package cn.com.jalnenor.community.databinding;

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

import cn.com.jalnenor.community.R;

import com.dueeeke.videoplayer.player.IjkVideoView;

public final class ItemTakephptpResoultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView photoImg;

  @NonNull
  public final ImageView playImg;

  @NonNull
  public final TextView title;

  /**
   * Typed as IjkVideoView, so the view under video_view must be that class or a subclass. Any
   * other type fails the assignment cast in bind.
   */
  @NonNull
  public final IjkVideoView videoView;

  private ItemTakephptpResoultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frame, @NonNull ImageView photoImg, @NonNull ImageView playImg,
      @NonNull TextView title, @NonNull IjkVideoView videoView) {
    this.rootView = rootView;
    this.frame = frame;
    this.photoImg = photoImg;
    this.playImg = playImg;
    this.title = title;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTakephptpResoultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTakephptpResoultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false returns the layout root, with LayoutParams
    // suited to the parent.
    View root = inflater.inflate(R.layout.item_takephptp_resoult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTakephptpResoultBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.photo_img;
      ImageView photoImg = ViewBindings.findChildViewById(rootView, id);
      if (photoImg == null) {
        break missingId;
      }

      id = R.id.play_img;
      ImageView playImg = ViewBindings.findChildViewById(rootView, id);
      if (playImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Checked last, so the frame, image and title lookups have all succeeded by the time a
      // missing video view is reported.
      id = R.id.video_view;
      IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ItemTakephptpResoultBinding((ConstraintLayout) rootView, frame, photoImg, playImg,
          title, videoView);
    }
    // getResourceName turns the failed id back into its full resource name. For example, if only
    // play_img is absent, the message carries play_img's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

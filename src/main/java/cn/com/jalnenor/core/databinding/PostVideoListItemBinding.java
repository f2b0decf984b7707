/*
 * Binds the post_video_list_item layout to its two ImageViews and one RelativeLayout, under a
 * ConstraintLayout root. The inflate overloads create the view tree and hand its root to bind.
 * bind resolves video_icon, video_rel and video_select in that order and throws a
 * NullPointerException naming the first one that is missing.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

public final class PostVideoListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final RelativeLayout videoRel;

  @NonNull
  public final ImageView videoSelect;

  /**
   * Only bind calls this, and only after all three children have been found non-null.
   */
  private PostVideoListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView videoIcon, @NonNull RelativeLayout videoRel,
      @NonNull ImageView videoSelect) {
    this.rootView = rootView;
    this.videoIcon = videoIcon;
    this.videoRel = videoRel;
    this.videoSelect = videoSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached, if asked, by addView after inflation, so bind receives the item's own
    // root; a null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.post_video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostVideoListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before it is searched, so a break leaves the failing id in id for the
    // message.
    missingId: {
      id = R.id.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      id = R.id.video_rel;
      RelativeLayout videoRel = ViewBindings.findChildViewById(rootView, id);
      if (videoRel == null) {
        break missingId;
      }

      id = R.id.video_select;
      ImageView videoSelect = ViewBindings.findChildViewById(rootView, id);
      if (videoSelect == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, or a
      // ClassCastException is thrown.
      return new PostVideoListItemBinding((ConstraintLayout) rootView, videoIcon, videoRel,
          videoSelect);
    }
    // For example, if only video_rel is missing, video_icon is found first, the second lookup
    // breaks, and the message carries the resource name of video_rel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

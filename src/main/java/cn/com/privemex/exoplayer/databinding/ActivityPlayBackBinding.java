/*
 * View binding for the activity_play_back layout. inflate builds the view tree, bind looks up five
 * required child views by id and keeps typed references to them, and getRoot returns the root
 * ConstraintLayout. If any view is missing, bind throws instead of returning a partly filled
 * binding.
 */
package cn.com.privemex.exoplayer.databinding;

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

import cn.com.privemex.exoplayer.R;

public final class ActivityPlayBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout layoutTopTitle;

  @NonNull
  public final TextView tvVideoList;

  @NonNull
  public final TextView tvVideoTime;

  private ActivityPlayBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout layoutTopTitle, @NonNull TextView tvVideoList,
      @NonNull TextView tvVideoTime) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.ivBack = ivBack;
    this.layoutTopTitle = layoutTopTitle;
    this.tvVideoList = tvVideoList;
    this.tvVideoTime = tvVideoTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayBackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, because inflating with true would return the parent
    // instead of the root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_play_back, parent, false);
    if (attachToParent) {
      // A non-null parent is needed when attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayBackBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id first, so a failed lookup breaks out with id naming
    // the missing view. Reaching the return means all five views were found.
    missingId: {
      id = R.id.fragment_container;
      // findChildViewById searches the descendants of rootView, not rootView itself. A view of the
      // wrong class fails with ClassCastException at this assignment, before the null check.
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_top_title;
      ConstraintLayout layoutTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_list;
      TextView tvVideoList = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoList == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityPlayBackBinding((ConstraintLayout) rootView, fragmentContainer, ivBack,
          layoutTopTitle, tvVideoList, tvVideoTime);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry (for example
    // ending in id/iv_back), for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

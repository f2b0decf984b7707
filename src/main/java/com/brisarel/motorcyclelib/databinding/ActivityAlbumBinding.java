/*
 * Holds typed references to the views of the album activity layout: a top bar with back image,
 * title and right-hand text, and a frame used as a container. Both inflate methods build the
 * layout and pass it to bind. bind looks up each required child by id and throws if any is absent,
 * so a returned instance always has every field set. getRoot returns the outer ConstraintLayout.
 */
package com.brisarel.motorcyclelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisarel.motorcyclelib.R;

public final class ActivityAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivPageBack;

  @NonNull
  public final RelativeLayout layoutBiTop;

  @NonNull
  public final TextView tvPageRight;

  @NonNull
  public final TextView tvPageTitle;

  private ActivityAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView ivPageBack,
      @NonNull RelativeLayout layoutBiTop, @NonNull TextView tvPageRight,
      @NonNull TextView tvPageTitle) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.ivPageBack = ivPageBack;
    this.layoutBiTop = layoutBiTop;
    this.tvPageRight = tvPageRight;
    this.tvPageTitle = tvPageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted. The parent is used only to
    // create layout params, and the view is added by hand below.
    View root = inflater.inflate(R.layout.activity_album, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching. The first miss breaks out of the block with that
    // id still held, while success returns from inside, so reaching the code after the block
    // always means a miss.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_page_back_bi;
      ImageView ivPageBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPageBack == null) {
        break missingId;
      }

      id = R.id.layout_bi_top;
      RelativeLayout layoutBiTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutBiTop == null) {
        break missingId;
      }

      id = R.id.tv_page_right_bi;
      TextView tvPageRight = ViewBindings.findChildViewById(rootView, id);
      if (tvPageRight == null) {
        break missingId;
      }

      id = R.id.tv_page_title_bi;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAlbumBinding((ConstraintLayout) rootView, fragmentContainer, ivPageBack,
          layoutBiTop, tvPageRight, tvPageTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. For
    // example, a missing back image is reported as its iv_page_back_bi entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

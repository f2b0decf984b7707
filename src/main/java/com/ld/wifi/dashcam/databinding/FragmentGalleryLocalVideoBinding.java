/*
 * Binds the fragment_gallery_local_video layout. Its views are a pull-to-refresh layout with a
 * classic footer, a sticky-header container, a RecyclerView for the videos, and an empty-state
 * group made of a LinearLayout, an icon and a text. Callers inflate or bind; bind fetches seven
 * children by id and stores them in final public fields. The root ConstraintLayout is kept private
 * and returned by getRoot. Any missing child stops binding with a NullPointerException that names
 * its resource id.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ld.wifi.dashcam.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 本地视频
 */
public final class FragmentGalleryLocalVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.cf_footer.
   */
  @NonNull
  public final ClassicsFooter footer;

  /**
   * Bound from R.id.iv_empty_file, the icon inside the empty-state group.
   */
  @NonNull
  public final ImageView emptyIcon;

  /**
   * Bound from R.id.ll_list_empty; its name suggests an empty state, but it is bound like every
   * other view, whatever its visibility.
   */
  @NonNull
  public final LinearLayout emptyList;

  /**
   * Bound from R.id.pull_video_list, though the field is named refreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Bound from R.id.rv_video_list.
   */
  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final StickyHeaderLayout stickyLayout;

  /**
   * Bound from R.id.tv_empty_file.
   */
  @NonNull
  public final TextView emptyText;

  private FragmentGalleryLocalVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClassicsFooter footer, @NonNull ImageView emptyIcon,
      @NonNull LinearLayout emptyList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView videoList, @NonNull StickyHeaderLayout stickyLayout,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.footer = footer;
    this.emptyIcon = emptyIcon;
    this.emptyList = emptyList;
    this.refreshLayout = refreshLayout;
    this.videoList = videoList;
    this.stickyLayout = stickyLayout;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryLocalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root gets no parent-based
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryLocalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gallery_local_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryLocalVideoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // findChildViewById searches every descendant of the root but not the root itself, so these
    // views may sit at any depth; a root that is not a ViewGroup makes the first lookup return
    // null and reports cf_footer.
    missingId: {
      id = R.id.cf_footer;
      ClassicsFooter footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.iv_empty_file;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.ll_list_empty;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.pull_video_list;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The RecyclerView is found independently of the refresh and sticky layouts, so bind does
      // not check how they are nested.
      id = R.id.rv_video_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.sticky_layout;
      StickyHeaderLayout stickyLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty_file;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups have succeeded.
      return new FragmentGalleryLocalVideoBinding((ConstraintLayout) rootView, footer, emptyIcon,
          emptyList, refreshLayout, videoList, stickyLayout, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

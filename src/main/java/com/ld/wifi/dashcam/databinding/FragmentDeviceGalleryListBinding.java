/*
 * Binds the fragment_device_gallery_list layout. Its views are a download entry icon, a rounded
 * tips panel, a tab bar, two download status texts, a gallery tip text and a ViewPager2 holding
 * the list pages. inflate always delegates to bind. bind looks up seven ids in order and gives
 * back either every view or an exception naming the first absent id. The fields are final and
 * public, so the binding fixes which view objects callers use for as long as it lives.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.flyco.tablayout.CommonTabLayout;
import com.ld.wifi.dashcam.R;

/**
 * 相册列表
 */
public final class FragmentDeviceGalleryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.iv_into_download.
   */
  @NonNull
  public final ImageView intoDownload;

  /**
   * Bound from R.id.rcl_download_tips, typed as the rounded ConstraintLayout from the common_round
   * package.
   */
  @NonNull
  public final RoundConstraintLayout downloadTips;

  @NonNull
  public final CommonTabLayout tabLayout;

  /**
   * Bound from R.id.tv_download_num.
   */
  @NonNull
  public final TextView downloadNum;

  @NonNull
  public final TextView downloading;

  @NonNull
  public final TextView galleryTips;

  /**
   * Bound from R.id.vp_list; it is a ViewPager2, not a RecyclerView.
   */
  @NonNull
  public final ViewPager2 list;

  private FragmentDeviceGalleryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView intoDownload, @NonNull RoundConstraintLayout downloadTips,
      @NonNull CommonTabLayout tabLayout, @NonNull TextView downloadNum,
      @NonNull TextView downloading, @NonNull TextView galleryTips, @NonNull ViewPager2 list) {
    this.rootView = rootView;
    this.intoDownload = intoDownload;
    this.downloadTips = downloadTips;
    this.tabLayout = tabLayout;
    this.downloadNum = downloadNum;
    this.downloading = downloading;
    this.galleryTips = galleryTips;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceGalleryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceGalleryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be resolved; attachment happens
    // separately below.
    View root = inflater.inflate(R.layout.fragment_device_gallery_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceGalleryListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // findChildViewById is generic, so the declared type of each local decides the cast; a view
    // with a matching id but another class fails with ClassCastException at the assignment, not
    // through the missing-id path.
    missingId: {
      id = R.id.iv_into_download;
      ImageView intoDownload = ViewBindings.findChildViewById(rootView, id);
      if (intoDownload == null) {
        break missingId;
      }

      // The rounded layout is matched by id alone, so its children are not checked here.
      id = R.id.rcl_download_tips;
      RoundConstraintLayout downloadTips = ViewBindings.findChildViewById(rootView, id);
      if (downloadTips == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_download_num;
      TextView downloadNum = ViewBindings.findChildViewById(rootView, id);
      if (downloadNum == null) {
        break missingId;
      }

      id = R.id.tv_downloading;
      TextView downloading = ViewBindings.findChildViewById(rootView, id);
      if (downloading == null) {
        break missingId;
      }

      id = R.id.tv_gallery_tips;
      TextView galleryTips = ViewBindings.findChildViewById(rootView, id);
      if (galleryTips == null) {
        break missingId;
      }

      // When several views are absent, only the earliest in this order is reported; for example,
      // missing both tv_downloading and vp_list yields a message naming tv_downloading.
      id = R.id.vp_list;
      ViewPager2 list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new FragmentDeviceGalleryListBinding((ConstraintLayout) rootView, intoDownload,
          downloadTips, tabLayout, downloadNum, downloading, galleryTips, list);
    }
    // Reached only by a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

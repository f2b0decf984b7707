/*
 * Holds the views of one download list row: a cover image, a download button image, a media icon,
 * a SeekBar, the file name and a progress text. Callers inflate a row or bind an already inflated
 * one; both paths go through bind. bind checks six ids in a fixed order and returns a binding only
 * when every view is present.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

public final class DownloadListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.iv_cover.
   */
  @NonNull
  public final ImageView cover;

  /**
   * Bound from R.id.iv_download_btn; an ImageView, not a Button.
   */
  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final ImageView mediaIcon;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView fileName;

  /**
   * Bound from R.id.tv_progress_state.
   */
  @NonNull
  public final TextView progressState;

  private DownloadListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cover, @NonNull ImageView downloadButton, @NonNull ImageView mediaIcon,
      @NonNull SeekBar seekBar, @NonNull TextView fileName, @NonNull TextView progressState) {
    this.rootView = rootView;
    this.cover = cover;
    this.downloadButton = downloadButton;
    this.mediaIcon = mediaIcon;
    this.seekBar = seekBar;
    this.fileName = fileName;
    this.progressState = progressState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater cannot build layout parameters for the root from its
    // XML layout attributes; use the three-argument form when the row will live in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the view returned is the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.download_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts the root only after all six lookups succeed, so a root that is not a ConstraintLayout
   * throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static DownloadListItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_download_btn;
      ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.iv_media_icon;
      ImageView mediaIcon = ViewBindings.findChildViewById(rootView, id);
      if (mediaIcon == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      // Last in the lookup order, so it is reported only when every earlier view was found.
      id = R.id.tv_progress_state;
      TextView progressState = ViewBindings.findChildViewById(rootView, id);
      if (progressState == null) {
        break missingId;
      }

      return new DownloadListItemLayoutBinding((ConstraintLayout) rootView, cover, downloadButton,
          mediaIcon, seekBar, fileName, progressState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message carries the resource name of the single id
    // found missing first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

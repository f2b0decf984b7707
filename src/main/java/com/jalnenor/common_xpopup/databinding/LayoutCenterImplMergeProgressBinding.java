/*
 * Wraps one inflated merge-progress layout and exposes its seek bar, four text views and divider
 * view as typed fields that are never null. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up each child by id and then either returns a complete binding or
 * throws. The constructor is private, so inflate and bind are the only ways to get an instance.
 * Callers place getRoot in their hierarchy and update the layout through the public fields.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_xpopup.R;

public final class LayoutCenterImplMergeProgressBinding implements ViewBinding {
  /**
   * Holds the same object as rootContainer. It is kept as its own field so getRoot can return it
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final SeekBar seekBarMerge;

  @NonNull
  public final TextView tvCancelMerge;

  @NonNull
  public final TextView tvContentMerge;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitleMerge;

  @NonNull
  public final View viewMergeLine;

  private LayoutCenterImplMergeProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull SeekBar seekBarMerge,
      @NonNull TextView tvCancelMerge, @NonNull TextView tvContentMerge,
      @NonNull TextView tvProgress, @NonNull TextView tvTitleMerge, @NonNull View viewMergeLine) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.seekBarMerge = seekBarMerge;
    this.tvCancelMerge = tvCancelMerge;
    this.tvContentMerge = tvContentMerge;
    this.tvProgress = tvProgress;
    this.tvTitleMerge = tvTitleMerge;
    this.viewMergeLine = viewMergeLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCenterImplMergeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and gets no layout params built from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterImplMergeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false, so it returns the layout root rather
    // than the parent. The parent, if given, is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.layout_center_impl_merge_progress, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null and throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterImplMergeProgressBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failed lookup can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below. Reaching the return
    // means all six children were found.
    missingId: {
      // The root itself serves as rootContainer, so it needs no lookup. A root of any other type
      // fails this cast with a ClassCastException.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.seek_bar_merge;
      // Lookups run in a fixed order, and the first missing id is the one reported. If
      // tv_cancel_merge and tv_progress were both absent, the message would name tv_cancel_merge.
      SeekBar seekBarMerge = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMerge == null) {
        break missingId;
      }

      id = R.id.tv_cancel_merge;
      TextView tvCancelMerge = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelMerge == null) {
        break missingId;
      }

      id = R.id.tv_content_merge;
      TextView tvContentMerge = ViewBindings.findChildViewById(rootView, id);
      if (tvContentMerge == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title_merge;
      TextView tvTitleMerge = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMerge == null) {
        break missingId;
      }

      id = R.id.view_merge_line;
      View viewMergeLine = ViewBindings.findChildViewById(rootView, id);
      if (viewMergeLine == null) {
        break missingId;
      }

      return new LayoutCenterImplMergeProgressBinding((ConstraintLayout) rootView, rootContainer,
          seekBarMerge, tvCancelMerge, tvContentMerge, tvProgress, tvTitleMerge, viewMergeLine);
    }
    // getResourceName turns the numeric id held in id into its full package:type/entry name, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

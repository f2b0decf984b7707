/*
 * Binds the gallery_list_header_layout: a TextView for the event time and a plain View bound from
 * R.id.view_head_empty. bind looks up both ids in that order under the root ConstraintLayout and
 * returns the binding only when both exist. Otherwise it throws a NullPointerException naming the
 * missing id.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

public final class GalleryListHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.tv_head_event_time.
   */
  @NonNull
  public final TextView headEventTime;

  /**
   * Bound from R.id.view_head_empty and typed only as View, so callers get just the base View API.
   */
  @NonNull
  public final View headEmpty;

  private GalleryListHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headEventTime, @NonNull View headEmpty) {
    this.rootView = rootView;
    this.headEventTime = headEventTime;
    this.headEmpty = headEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryListHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryListHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gallery_list_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryListHeaderLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_head_event_time;
      TextView headEventTime = ViewBindings.findChildViewById(rootView, id);
      if (headEventTime == null) {
        break missingId;
      }

      id = R.id.view_head_empty;
      // Searched among the root's descendants only, so the root cannot stand in for this view even
      // if it has the same id.
      View headEmpty = ViewBindings.findChildViewById(rootView, id);
      if (headEmpty == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root of another class throws
      // ClassCastException here.
      return new GalleryListHeaderLayoutBinding((ConstraintLayout) rootView, headEventTime,
          headEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

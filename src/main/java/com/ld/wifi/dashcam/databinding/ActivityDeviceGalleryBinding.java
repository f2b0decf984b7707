/*
 * Binds the gallery screen's inflated layout to typed final fields. The fields cover the title
 * bar, the back and edit icons, two round text labels, a segment tab strip, a view pager and an
 * included media-action layout. An instance comes from inflate, which builds the view tree and
 * hands it to bind, or from calling bind on a tree that already exists. bind looks each view up
 * once and passes them all to the private constructor. If any expected id is absent, bind throws
 * an exception naming it instead of returning a binding with a null field.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.CustomViewPager;
import com.jalnenor.common_round.RoundTextView;
import com.flyco.tablayout.SegmentTabLayout;
import com.ld.wifi.dashcam.R;

public final class ActivityDeviceGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGalleryTitle;

  /**
   * Holds a nested binding for the included layout, not the included View, so the included
   * layout's children are reached through this field's own fields.
   */
  @NonNull
  public final CommonMediaActionLayoutBinding includeGallery;

  @NonNull
  public final ImageView ivGalleryBack;

  @NonNull
  public final ImageView ivGalleryEdit;

  @NonNull
  public final RoundTextView rtvGalleryList;

  @NonNull
  public final RoundTextView rtvTimeline;

  @NonNull
  public final SegmentTabLayout stbListLine;

  @NonNull
  public final CustomViewPager vpDeviceGallery;

  private ActivityDeviceGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGalleryTitle,
      @NonNull CommonMediaActionLayoutBinding includeGallery, @NonNull ImageView ivGalleryBack,
      @NonNull ImageView ivGalleryEdit, @NonNull RoundTextView rtvGalleryList,
      @NonNull RoundTextView rtvTimeline, @NonNull SegmentTabLayout stbListLine,
      @NonNull CustomViewPager vpDeviceGallery) {
    this.rootView = rootView;
    this.clGalleryTitle = clGalleryTitle;
    this.includeGallery = includeGallery;
    this.ivGalleryBack = ivGalleryBack;
    this.ivGalleryEdit = ivGalleryEdit;
    this.rtvGalleryList = rtvGalleryList;
    this.rtvTimeline = rtvTimeline;
    this.stbListLine = stbListLine;
    this.vpDeviceGallery = vpDeviceGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container and the returned tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root below when asked, so bind receives the
    // inflated root itself. Passing parent still lets layout params be generated for the root. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_device_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceGalleryBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Each lookup sets id just before searching, so when a break leaves the block id still holds
    // the view that was not found. Lookups run in this fixed order, so if several views are absent
    // only the first checked is reported.
    missingId: {
      id = R.id.cl_gallery_title;
      ConstraintLayout clGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (clGalleryTitle == null) {
        break missingId;
      }

      id = R.id.include_gallery;
      View includeGallery = ViewBindings.findChildViewById(rootView, id);
      if (includeGallery == null) {
        break missingId;
      }
      // The nested bind runs as soon as the included view is found. An exception thrown inside it
      // therefore surfaces before the later lookups in this method run.
      CommonMediaActionLayoutBinding binding_includeGallery = CommonMediaActionLayoutBinding.bind(includeGallery);

      id = R.id.iv_gallery_back;
      ImageView ivGalleryBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryBack == null) {
        break missingId;
      }

      id = R.id.iv_gallery_edit;
      ImageView ivGalleryEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryEdit == null) {
        break missingId;
      }

      id = R.id.rtv_gallery_list;
      RoundTextView rtvGalleryList = ViewBindings.findChildViewById(rootView, id);
      if (rtvGalleryList == null) {
        break missingId;
      }

      id = R.id.rtv_timeline;
      RoundTextView rtvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rtvTimeline == null) {
        break missingId;
      }

      id = R.id.stb_list_line;
      SegmentTabLayout stbListLine = ViewBindings.findChildViewById(rootView, id);
      if (stbListLine == null) {
        break missingId;
      }

      id = R.id.vp_device_gallery;
      CustomViewPager vpDeviceGallery = ViewBindings.findChildViewById(rootView, id);
      if (vpDeviceGallery == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout; any other root type
      // raises ClassCastException here.
      return new ActivityDeviceGalleryBinding((ConstraintLayout) rootView, clGalleryTitle,
          binding_includeGallery, ivGalleryBack, ivGalleryEdit, rtvGalleryList, rtvTimeline,
          stbListLine, vpDeviceGallery);
    }
    // Reached only after a break. getResourceName turns the numeric id into a name of the form
    // package:id/iv_gallery_back, here for a missing ivGalleryBack, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

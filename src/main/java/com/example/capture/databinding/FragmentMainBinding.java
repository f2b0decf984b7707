/*
 * Gives typed access to the fragment_main layout: a ViewPager, a tab layout from the flyco
 * library, title-bar views, and two fields typed only as View. bind checks eight IDs in a fixed
 * order and throws a NullPointerException naming the first one absent. A returned instance
 * therefore has every field non-null, all pointing into the tree whose ConstraintLayout root
 * getRoot returns.
 */
package com.example.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.example.capture.R;
import com.flyco.tablayout.CommonTabLayout;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with ID container; no ID named pager is looked up.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView idBackImg;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  /**
   * Typed as plain View, so callers get only View methods from this field and from view below.
   */
  @NonNull
  public final View tlTabBottom;

  @NonNull
  public final View view;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager pager,
      @NonNull ImageView idBackImg, @NonNull ImageView rightImg,
      @NonNull CommonTabLayout tabLayout, @NonNull RelativeLayout titleRl,
      @NonNull TextView titleTv, @NonNull View tlTabBottom, @NonNull View view) {
    this.rootView = rootView;
    this.pager = pager;
    this.idBackImg = idBackImg;
    this.rightImg = rightImg;
    this.tabLayout = tabLayout;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
    this.tlTabBottom = tlTabBottom;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attach false so it returns the layout root instead of parent. A true
    // attachToParent then adds the root to parent, which must therefore not be null.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Outlives the labeled block so that, after a break, it holds the ID that was not found, for
    // the message below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names only the
      // earliest, for example container before tab_layout.
      id = R.id.container;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.id_back_img;
      ImageView idBackImg = ViewBindings.findChildViewById(rootView, id);
      if (idBackImg == null) {
        break missingId;
      }

      id = R.id.right_img;
      ImageView rightImg = ViewBindings.findChildViewById(rootView, id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tl_tab_bottom;
      View tlTabBottom = ViewBindings.findChildViewById(rootView, id);
      if (tlTabBottom == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Only reached after all eight lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentMainBinding((ConstraintLayout) rootView, pager, idBackImg, rightImg,
          tabLayout, titleRl, titleTv, tlTabBottom, view);
    }
    // Resolves the integer ID to its package:type/entry resource name so the message identifies
    // the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

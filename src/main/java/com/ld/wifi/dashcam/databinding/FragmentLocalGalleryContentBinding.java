/*
 * Binds the fragment_local_gallery_content layout: a tab bar, a ViewPager2, and an included
 * delete-action layout that is wrapped in its own binding class. bind first resolves the include
 * by id and binds it through CommonMediaActionDelLayoutBinding.bind. It then looks up the tab
 * layout and the pager. It returns the binding only when all three are present; otherwise it
 * throws a NullPointerException naming the missing id.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.CommonTabLayout;
import com.ld.wifi.dashcam.R;

/**
 * 本地相册
 */
public final class FragmentLocalGalleryContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding for the included layout rather than the include's root view.
   */
  @NonNull
  public final CommonMediaActionDelLayoutBinding delLayout;

  @NonNull
  public final CommonTabLayout tabLayout;

  /**
   * Bound from R.id.vp_local_gallery.
   */
  @NonNull
  public final ViewPager2 pager;

  private FragmentLocalGalleryContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonMediaActionDelLayoutBinding delLayout, @NonNull CommonTabLayout tabLayout,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.delLayout = delLayout;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalGalleryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalGalleryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_local_gallery_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalGalleryContentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Only the include's own root is checked here; the views inside it are resolved by the
      // nested bind.
      id = R.id.include_del;
      View includeDel = ViewBindings.findChildViewById(rootView, id);
      if (includeDel == null) {
        break missingId;
      }
      // No exception from the nested bind is caught here, so it reaches the caller directly
      // instead of going through the missing-id message below.
      CommonMediaActionDelLayoutBinding delLayout = CommonMediaActionDelLayoutBinding.bind(includeDel);

      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the include and the tab layout were both found.
      id = R.id.vp_local_gallery;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new FragmentLocalGalleryContentBinding((ConstraintLayout) rootView, delLayout,
          tabLayout, pager);
    }
    // Reached only by a break, so id holds include_del, tab_layout or vp_local_gallery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated image-viewer popup layout and exposes its pager, photo container, placeholder
 * view, page indicator and save text as typed fields that are never null. The inflate overloads
 * build the view tree and send the root to bind. bind resolves each child by id in a fixed order
 * and returns a complete binding, or throws naming the first id not found. The constructor is
 * private, so bind is the only path to an instance. getRoot returns the FrameLayout root.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_xpopup.R;
import com.jalnenor.common_xpopup.widget.BlankView;
import com.jalnenor.common_xpopup.widget.HackyViewPager;
import com.jalnenor.common_xpopup.widget.PhotoViewContainer;

public final class LayoutImageViewerPopupViewBinding implements ViewBinding {
  /**
   * Holds the same object as rootContainer. It is kept separately so getRoot returns it typed as
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final HackyViewPager pager;

  @NonNull
  public final PhotoViewContainer photoViewContainer;

  @NonNull
  public final BlankView placeholderView;

  @NonNull
  public final TextView tvPagerIndicator;

  @NonNull
  public final TextView tvSave;

  private LayoutImageViewerPopupViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootContainer, @NonNull HackyViewPager pager,
      @NonNull PhotoViewContainer photoViewContainer, @NonNull BlankView placeholderView,
      @NonNull TextView tvPagerIndicator, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.pager = pager;
    this.photoViewContainer = photoViewContainer;
    this.placeholderView = placeholderView;
    this.tvPagerIndicator = tvPagerIndicator;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageViewerPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageViewerPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the layout root, not the parent, is returned. parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.layout_image_viewer_popup_view, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageViewerPopupViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failed lookup can be reported by name.
    int id;
    // Each null lookup breaks out here, and the return is reached only when all five children were
    // found.
    missingId: {
      // rootContainer is the root cast before any lookup, so a root that is not a FrameLayout
      // throws a ClassCastException before any id is checked.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.pager;
      // pager is checked first. If it and tv_save were both missing, the message would name pager
      // only.
      HackyViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.photoViewContainer;
      PhotoViewContainer photoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoViewContainer == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      BlankView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.tv_pager_indicator;
      TextView tvPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvPagerIndicator == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new LayoutImageViewerPopupViewBinding((FrameLayout) rootView, rootContainer, pager,
          photoViewContainer, placeholderView, tvPagerIndicator, tvSave);
    }
    // id keeps the failed lookup's id, which getResourceName expands to its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

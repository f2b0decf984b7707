/*
 * Binds layout_logmanager_title, a RelativeLayout bar with a back image, a right-hand text and a
 * title text. bind looks these up by id and throws, naming the first one missing. The root is
 * exposed twice, through getRoot and as titleLayout.
 */
package com.jalnenor.logmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.logmanager.R;

public final class LayoutLogmanagerTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPageBack;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvPageRight;

  @NonNull
  public final TextView tvPageTitle;

  private LayoutLogmanagerTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPageBack, @NonNull RelativeLayout titleLayout,
      @NonNull TextView tvPageRight, @NonNull TextView tvPageTitle) {
    this.rootView = rootView;
    this.ivPageBack = ivPageBack;
    this.titleLayout = titleLayout;
    this.tvPageRight = tvPageRight;
    this.tvPageTitle = tvPageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogmanagerTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogmanagerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching, so root is the RelativeLayout
    // itself; attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_logmanager_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogmanagerTitleBinding bind(@NonNull View rootView) {
    int id;
    // A break carries the last assigned id out of this block, so the exception names the lookup
    // that returned null.
    missingId: {
      id = R.id.iv_page_back;
      ImageView ivPageBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPageBack == null) {
        break missingId;
      }

      // titleLayout is the root itself rather than a looked-up child, so it needs no null check
      // and id is left unchanged. A root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout titleLayout = (RelativeLayout) rootView;

      id = R.id.tv_page_right;
      TextView tvPageRight = ViewBindings.findChildViewById(rootView, id);
      if (tvPageRight == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      return new LayoutLogmanagerTitleBinding((RelativeLayout) rootView, ivPageBack, titleLayout,
          tvPageRight, tvPageTitle);
    }
    // For example, a missing tv_page_right produces a message ending in id/tv_page_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

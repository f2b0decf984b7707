/*
 * Binds layout_location_guide, whose ConstraintLayout root holds two round buttons, an image, and
 * a title and a message text. inflate produces the root and hands it to bind. bind checks the five
 * children in a fixed order and throws on the first absent one, so a constructed instance never
 * holds a null view.
 */
package com.jalnenor.logmanager.databinding;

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

import com.jalnenor.logmanager.R;
import com.caldremch.widget.round.RoundButton;

public final class LayoutLocationGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundButton btnPowerGo1;

  @NonNull
  public final RoundButton btnPowerGo2;

  @NonNull
  public final ImageView ivPowerImg;

  @NonNull
  public final TextView tvPowerMsg;

  @NonNull
  public final TextView tvPowerTitle;

  private LayoutLocationGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundButton btnPowerGo1, @NonNull RoundButton btnPowerGo2,
      @NonNull ImageView ivPowerImg, @NonNull TextView tvPowerMsg, @NonNull TextView tvPowerTitle) {
    this.rootView = rootView;
    this.btnPowerGo1 = btnPowerGo1;
    this.btnPowerGo2 = btnPowerGo2;
    this.ivPowerImg = ivPowerImg;
    this.tvPowerMsg = tvPowerMsg;
    this.tvPowerTitle = tvPowerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the view is attached separately so the returned
    // root is the layout's own view, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_location_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocationGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so breaking out of this block on a null result
    // leaves id naming exactly the view that was not found.
    missingId: {
      id = R.id.btn_power_go1;
      RoundButton btnPowerGo1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerGo1 == null) {
        break missingId;
      }

      id = R.id.btn_power_go2;
      RoundButton btnPowerGo2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerGo2 == null) {
        break missingId;
      }

      id = R.id.iv_power_img;
      ImageView ivPowerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerImg == null) {
        break missingId;
      }

      id = R.id.tv_power_msg;
      TextView tvPowerMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerMsg == null) {
        break missingId;
      }

      id = R.id.tv_power_title;
      TextView tvPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerTitle == null) {
        break missingId;
      }

      // Only reached after every lookup returned a view; the cast to ConstraintLayout throws if
      // the layout root has another type.
      return new LayoutLocationGuideBinding((ConstraintLayout) rootView, btnPowerGo1, btnPowerGo2,
          ivPowerImg, tvPowerMsg, tvPowerTitle);
    }
    // getResourceName gives the package:type/entry form, for example ending in id/tv_power_msg
    // when that text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

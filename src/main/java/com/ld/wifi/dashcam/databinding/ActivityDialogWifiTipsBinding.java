/*
 * Binds the Wi-Fi tips dialog layout, a LinearLayout holding three TextViews, to typed final
 * fields. inflate builds the tree and passes it to bind. bind looks each view up once and either
 * builds the binding or throws, naming the first id it could not find.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

public final class ActivityDialogWifiTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDialogEnter;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  private ActivityDialogWifiTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDialogEnter, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    // All three fields share the TextView type, so the constructor relies on argument position
    // alone. Swapped arguments would still compile but would bind each field to the wrong view.
    this.btnDialogEnter = btnDialogEnter;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogWifiTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogWifiTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params. Attaching happens through addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dialog_wifi_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogWifiTipsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Lookups run as btn_dialog_enter, then tv_dialog_content, then tv_dialog_title. For example,
    // if both content and title are absent, the break happens at the content check, so only
    // tv_dialog_content is named.
    missingId: {
      id = R.id.btn_dialog_enter;
      TextView btnDialogEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogEnter == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityDialogWifiTipsBinding((LinearLayout) rootView, btnDialogEnter,
          tvDialogContent, tvDialogTitle);
    }
    // id still holds the unresolved view's id here; it is converted to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

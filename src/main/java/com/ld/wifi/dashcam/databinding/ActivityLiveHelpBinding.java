/*
 * Binds the live help layout, a LinearLayout with two ImageViews and two TextViews, to typed final
 * fields. inflate builds the tree and passes it to bind, which looks up all four views in order.
 * bind either constructs the binding or throws, naming the first id it did not find.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

public final class ActivityLiveHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two ImageViews differ only by the trailing 1 or 2 in their ids. The constructor takes them
   * by position, so swapping them would compile but bind each field to the other view.
   */
  @NonNull
  public final ImageView ivCloseMobileData1;

  @NonNull
  public final ImageView ivCloseMobileData2;

  @NonNull
  public final TextView tvGoToSet;

  @NonNull
  public final TextView tvGoToSetTip;

  private ActivityLiveHelpBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloseMobileData1, @NonNull ImageView ivCloseMobileData2,
      @NonNull TextView tvGoToSet, @NonNull TextView tvGoToSetTip) {
    this.rootView = rootView;
    this.ivCloseMobileData1 = ivCloseMobileData1;
    this.ivCloseMobileData2 = ivCloseMobileData2;
    this.tvGoToSet = tvGoToSet;
    this.tvGoToSetTip = tvGoToSetTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and attaches through addView when requested, which then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveHelpBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // The order is iv_close_mobile_data1, iv_close_mobile_data2, tv_go_to_set, then
    // tv_go_to_set_tip. If both ImageViews are absent, only the first is named in the message.
    missingId: {
      id = R.id.iv_close_mobile_data1;
      ImageView ivCloseMobileData1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseMobileData1 == null) {
        break missingId;
      }

      id = R.id.iv_close_mobile_data2;
      ImageView ivCloseMobileData2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseMobileData2 == null) {
        break missingId;
      }

      id = R.id.tv_go_to_set;
      TextView tvGoToSet = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSet == null) {
        break missingId;
      }

      id = R.id.tv_go_to_set_tip;
      TextView tvGoToSetTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSetTip == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityLiveHelpBinding((LinearLayout) rootView, ivCloseMobileData1,
          ivCloseMobileData2, tvGoToSet, tvGoToSetTip);
    }
    // Converts the leftover id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_connecting_wifi_dev layout, rooted in a ConstraintLayout, to a RoundButton,
 * an ImageView, a RelativeLayout and a TextView. Each inflate overload ends in bind, the only
 * caller of the private constructor. So every instance holds four non-null views found under the
 * given root.
 */
package com.jalnenor.fourth.databinding;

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

import com.jalnenor.common_round.RoundButton;
import com.jalnenor.fourth.R;

public final class ActivityConnectingWifiDevBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundButton btnNext;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final RelativeLayout rlConnectingProcess;

  @NonNull
  public final TextView tvProgress;

  private ActivityConnectingWifiDevBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundButton btnNext, @NonNull ImageView ivProgress,
      @NonNull RelativeLayout rlConnectingProcess, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivProgress = ivProgress;
    this.rlConnectingProcess = rlConnectingProcess;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectingWifiDevBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_ attributes on the root have no container to resolve against, and
    // the caller decides where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectingWifiDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_connecting_wifi_dev, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. With attachToParent true and parent null, this throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectingWifiDevBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_next;
      // The search is scoped to rootView's children and their descendants. A view with this id
      // elsewhere in the window is not picked up, and the root itself is never matched.
      RoundButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.rl_connecting_process;
      RelativeLayout rlConnectingProcess = ViewBindings.findChildViewById(rootView, id);
      if (rlConnectingProcess == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast to ConstraintLayout throws
      // ClassCastException if bind was handed a root of another class.
      return new ActivityConnectingWifiDevBinding((ConstraintLayout) rootView, btnNext, ivProgress,
          rlConnectingProcess, tvProgress);
    }
    // id still holds the lookup that broke the block. getResourceName turns it into a
    // package:id/name string, ending in id/tv_progress when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

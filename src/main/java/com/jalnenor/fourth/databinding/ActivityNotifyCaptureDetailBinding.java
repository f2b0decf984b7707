/*
 * Binds the views of the activity_notify_capture_detail layout. inflate creates the layout and
 * passes its root to bind, which looks up seven required children in a fixed order and wraps the
 * included sub-layout in an IncludeNotifyDetailBottomBinding. The result is a holder of final
 * references, or an exception at the first missing id.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;
import com.youth.banner.Banner;

import me.relex.circleindicator.CircleIndicator3;

public final class ActivityNotifyCaptureDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout clIndicator;

  /**
   * Nested binding built from the view with id include_info, so the included layout's root must
   * carry that id.
   */
  @NonNull
  public final IncludeNotifyDetailBottomBinding includeInfo;

  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final ConstraintLayout ivChannelBg;

  @NonNull
  public final RelativeLayout rlMapParent;

  @NonNull
  public final TextView tvChannel;

  private ActivityNotifyCaptureDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner banner, @NonNull ConstraintLayout clIndicator,
      @NonNull IncludeNotifyDetailBottomBinding includeInfo,
      @NonNull CircleIndicator3 indicator, @NonNull ConstraintLayout ivChannelBg,
      @NonNull RelativeLayout rlMapParent, @NonNull TextView tvChannel) {
    this.rootView = rootView;
    this.banner = banner;
    this.clIndicator = clIndicator;
    this.includeInfo = includeInfo;
    this.indicator = indicator;
    this.ivChannelBg = ivChannelBg;
    this.rlMapParent = rlMapParent;
    this.tvChannel = tvChannel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifyCaptureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation, and the root is added to it afterwards
   * when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static ActivityNotifyCaptureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notify_capture_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifyCaptureDetailBinding bind(@NonNull View rootView) {
    int id;
    // Failure exit: a null lookup breaks here, skipping the return and reaching the throw with id
    // still naming the missing view.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cl_indicator;
      ConstraintLayout clIndicator = ViewBindings.findChildViewById(rootView, id);
      if (clIndicator == null) {
        break missingId;
      }

      id = R.id.include_info;
      View includeInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeInfo == null) {
        break missingId;
      }
      // Runs before indicator and the later views are looked up, so if this nested bind throws,
      // those ids are never checked.
      IncludeNotifyDetailBottomBinding binding_includeInfo = IncludeNotifyDetailBottomBinding.bind(includeInfo);

      id = R.id.indicator;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_channel_bg;
      ConstraintLayout ivChannelBg = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelBg == null) {
        break missingId;
      }

      id = R.id.rl_map_parent;
      RelativeLayout rlMapParent = ViewBindings.findChildViewById(rootView, id);
      if (rlMapParent == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed, and the cast requires rootView to be a
      // ConstraintLayout.
      return new ActivityNotifyCaptureDetailBinding((ConstraintLayout) rootView, banner, clIndicator,
          binding_includeInfo, indicator, ivChannelBg, rlMapParent, tvChannel);
    }
    // For instance, if the layout lacks cl_indicator, banner is found first, then id becomes
    // R.id.cl_indicator, the lookup returns null, and the message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

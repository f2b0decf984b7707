/*
 * Binds the activity_four_g_and_wifi layout, whose root is a ConstraintLayout, to typed fields.
 * inflate passes the built tree to bind. bind looks up six required children by id and throws on
 * the first one that is missing. Unlike those children, the root is not searched for: it is cast,
 * then stored both as rootView and as layoutMainIndexx.
 */
package cn.com.jalnenor.module_index.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.module_index.R;

import com.selrivia.widget.RoundLinearLayout;

public final class ActivityFourGAndWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDevIconBig;

  /**
   * Same object as rootView, because bind fills both from the one root. Changes made through
   * either reference affect the same view.
   */
  @NonNull
  public final ConstraintLayout layoutMainIndexx;

  @NonNull
  public final RoundLinearLayout llFourG;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RoundLinearLayout llWifi;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvWifiTip;

  private ActivityFourGAndWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDevIconBig, @NonNull ConstraintLayout layoutMainIndexx,
      @NonNull RoundLinearLayout llFourG, @NonNull LinearLayout llTop,
      @NonNull RoundLinearLayout llWifi, @NonNull TextView tvModel, @NonNull TextView tvWifiTip) {
    this.rootView = rootView;
    this.ivDevIconBig = ivDevIconBig;
    this.layoutMainIndexx = layoutMainIndexx;
    this.llFourG = llFourG;
    this.llTop = llTop;
    this.llWifi = llWifi;
    this.tvModel = tvModel;
    this.tvWifiTip = tvWifiTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFourGAndWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFourGAndWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching, if asked for, happens on the next
    // lines.
    View root = inflater.inflate(R.layout.activity_four_g_and_wifi, parent, false);
    // parent must be non-null when attachToParent is true, as it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFourGAndWifiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the missing view. For example, a
      // missing ll_wifi leaves R.id.ll_wifi, and tv_model is never looked up.
      id = R.id.iv_dev_icon_big;
      ImageView ivDevIconBig = ViewBindings.findChildViewById(rootView, id);
      if (ivDevIconBig == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it cannot trigger the missing-view break. A root that
      // is not a ConstraintLayout fails here with ClassCastException, after iv_dev_icon_big is
      // found and before the remaining lookups run.
      ConstraintLayout layoutMainIndexx = (ConstraintLayout) rootView;

      id = R.id.ll_four_g;
      RoundLinearLayout llFourG = ViewBindings.findChildViewById(rootView, id);
      if (llFourG == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ll_wifi;
      RoundLinearLayout llWifi = ViewBindings.findChildViewById(rootView, id);
      if (llWifi == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_wifi_tip;
      TextView tvWifiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTip == null) {
        break missingId;
      }

      // The root is cast a second time and passed alongside layoutMainIndexx, so the constructor
      // receives the same view twice.
      return new ActivityFourGAndWifiBinding((ConstraintLayout) rootView, ivDevIconBig,
          layoutMainIndexx, llFourG, llTop, llWifi, tvModel, tvWifiTip);
    }
    // Resolves the id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds layout_power_guide, a ConstraintLayout root with two round buttons, a checkbox, an image,
 * a container, title and message texts, and four views that may be absent. bind looks up all
 * eleven children in a fixed order. The seven required ones break out to the exception on null,
 * while the four optional ones are stored as returned. ivVideoGuide, llTip, tvPowerConnectTip and
 * tvPowerConnectTipTitle can therefore be null, and callers must check them before use.
 */
package com.jalnenor.logmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.logmanager.R;
import com.caldremch.widget.round.RoundButton;

public final class LayoutPowerGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundButton btnPowerGo1;

  @NonNull
  public final RoundButton btnPowerGo2;

  @NonNull
  public final CheckBox cbPowerKeep;

  @NonNull
  public final ImageView ivPowerImg;

  /**
   * bind stores this without a null check, so it is null when the inflated layout has no
   * iv_video_guide.
   */
  @Nullable
  public final ImageView ivVideoGuide;

  @NonNull
  public final LinearLayout llPowerLl;

  /**
   * Like ivVideoGuide, this may be null and must be checked before use.
   */
  @Nullable
  public final LinearLayout llTip;

  @Nullable
  public final TextView tvPowerConnectTip;

  @Nullable
  public final TextView tvPowerConnectTipTitle;

  @NonNull
  public final TextView tvPowerMsg;

  @NonNull
  public final TextView tvPowerTitle;

  private LayoutPowerGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundButton btnPowerGo1, @NonNull RoundButton btnPowerGo2,
      @NonNull CheckBox cbPowerKeep, @NonNull ImageView ivPowerImg,
      @Nullable ImageView ivVideoGuide, @NonNull LinearLayout llPowerLl,
      @Nullable LinearLayout llTip, @Nullable TextView tvPowerConnectTip,
      @Nullable TextView tvPowerConnectTipTitle, @NonNull TextView tvPowerMsg,
      @NonNull TextView tvPowerTitle) {
    this.rootView = rootView;
    this.btnPowerGo1 = btnPowerGo1;
    this.btnPowerGo2 = btnPowerGo2;
    this.cbPowerKeep = cbPowerKeep;
    this.ivPowerImg = ivPowerImg;
    this.ivVideoGuide = ivVideoGuide;
    this.llPowerLl = llPowerLl;
    this.llTip = llTip;
    this.tvPowerConnectTip = tvPowerConnectTip;
    this.tvPowerConnectTipTitle = tvPowerConnectTipTitle;
    this.tvPowerMsg = tvPowerMsg;
    this.tvPowerTitle = tvPowerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPowerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPowerGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached, so root is the ConstraintLayout.
    // Attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_power_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPowerGuideBinding bind(@NonNull View rootView) {
    int id;
    // Only required lookups break out of this block. The id left in id at that point is the one
    // named in the exception.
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

      id = R.id.cb_power_keep;
      CheckBox cbPowerKeep = ViewBindings.findChildViewById(rootView, id);
      if (cbPowerKeep == null) {
        break missingId;
      }

      id = R.id.iv_power_img;
      ImageView ivPowerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerImg == null) {
        break missingId;
      }

      // There is no null check here, and the next required lookup overwrites id, so a missing
      // optional view never reaches the error message. For example, with iv_video_guide and
      // ll_power_ll both absent, the exception names ll_power_ll.
      id = R.id.iv_video_guide;
      ImageView ivVideoGuide = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_power_ll;
      LinearLayout llPowerLl = ViewBindings.findChildViewById(rootView, id);
      if (llPowerLl == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);

      // Both connect-tip texts are optional and are kept as found, possibly null.
      id = R.id.tv_power_connect_tip;
      TextView tvPowerConnectTip = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_power_connect_tip_title;
      TextView tvPowerConnectTipTitle = ViewBindings.findChildViewById(rootView, id);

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

      // Reached once all seven required views are found; the four optional arguments may still be
      // null.
      return new LayoutPowerGuideBinding((ConstraintLayout) rootView, btnPowerGo1, btnPowerGo2,
          cbPowerKeep, ivPowerImg, ivVideoGuide, llPowerLl, llTip, tvPowerConnectTip,
          tvPowerConnectTipTitle, tvPowerMsg, tvPowerTitle);
    }
    // Only required views can reach here, for example giving a message ending in id/cb_power_keep.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

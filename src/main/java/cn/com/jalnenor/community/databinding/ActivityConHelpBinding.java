/*
 * Binds the activity_con_help layout to nine typed child views, two CardViews, two ImageViews,
 * three LinearLayouts and two TextViews, each held in a public final field beside the root
 * ConstraintLayout. inflate builds the tree and delegates to bind, which resolves the children by
 * id one after another in the order of the fields. The first id that cannot be found ends binding
 * with a NullPointerException naming that id, so no partly filled instance is returned. After
 * construction the fields never change.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class ActivityConHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvNextConHelp;

  @NonNull
  public final CardView cvWifiConHelp;

  @NonNull
  public final ImageView ivImgAConHelp;

  @NonNull
  public final ImageView ivImgBConHelp;

  @NonNull
  public final LinearLayout llBackConHelp;

  @NonNull
  public final LinearLayout llHintBConHelp;

  @NonNull
  public final LinearLayout llHintConHelp;

  @NonNull
  public final TextView tvNextConHelp;

  @NonNull
  public final TextView tvWifiConHelp;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityConHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvNextConHelp, @NonNull CardView cvWifiConHelp,
      @NonNull ImageView ivImgAConHelp, @NonNull ImageView ivImgBConHelp,
      @NonNull LinearLayout llBackConHelp, @NonNull LinearLayout llHintBConHelp,
      @NonNull LinearLayout llHintConHelp, @NonNull TextView tvNextConHelp,
      @NonNull TextView tvWifiConHelp) {
    this.rootView = rootView;
    this.cvNextConHelp = cvNextConHelp;
    this.cvWifiConHelp = cvWifiConHelp;
    this.ivImgAConHelp = ivImgAConHelp;
    this.ivImgBConHelp = ivImgBConHelp;
    this.llBackConHelp = llBackConHelp;
    this.llHintBConHelp = llHintBConHelp;
    this.llHintConHelp = llHintConHelp;
    this.tvNextConHelp = tvNextConHelp;
    this.tvWifiConHelp = tvWifiConHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created without a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_con_help, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true is the root added to parent, which must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConHelpBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Each step overwrites id before its lookup, so when break leaves the block id names exactly
    // the lookup that failed; for example, if iv_img_a_con_help is missing, the two CardView
    // lookups have passed and the message names iv_img_a_con_help.
    missingId: {
      id = R.id.cv_next_con_help;
      CardView cvNextConHelp = ViewBindings.findChildViewById(rootView, id);
      if (cvNextConHelp == null) {
        break missingId;
      }

      id = R.id.cv_wifi_con_help;
      CardView cvWifiConHelp = ViewBindings.findChildViewById(rootView, id);
      if (cvWifiConHelp == null) {
        break missingId;
      }

      id = R.id.iv_img_a_con_help;
      ImageView ivImgAConHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivImgAConHelp == null) {
        break missingId;
      }

      id = R.id.iv_img_b_con_help;
      ImageView ivImgBConHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivImgBConHelp == null) {
        break missingId;
      }

      id = R.id.ll_back_con_help;
      LinearLayout llBackConHelp = ViewBindings.findChildViewById(rootView, id);
      if (llBackConHelp == null) {
        break missingId;
      }

      id = R.id.ll_hint_b_con_help;
      LinearLayout llHintBConHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHintBConHelp == null) {
        break missingId;
      }

      id = R.id.ll_hint_con_help;
      LinearLayout llHintConHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHintConHelp == null) {
        break missingId;
      }

      id = R.id.tv_next_con_help;
      TextView tvNextConHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvNextConHelp == null) {
        break missingId;
      }

      id = R.id.tv_wifi_con_help;
      TextView tvWifiConHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiConHelp == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since it is the view bind was given, and a root
      // that is not a ConstraintLayout fails here with a ClassCastException.
      return new ActivityConHelpBinding((ConstraintLayout) rootView, cvNextConHelp, cvWifiConHelp,
          ivImgAConHelp, ivImgBConHelp, llBackConHelp, llHintBConHelp, llHintConHelp, tvNextConHelp,
          tvWifiConHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_device_choosing layout: bind looks up two CardViews, cv4g and cvWifi, then
 * the personalUserBack LinearLayout and the userDetailsRel RelativeLayout, and keeps them with the
 * root ConstraintLayout in final fields. inflate creates the tree from the layout and passes its
 * root to bind, so both entry points apply the same checks and throw a NullPointerException naming
 * the first absent id.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class ActivityDeviceChoosingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cv4g;

  @NonNull
  public final CardView cvWifi;

  @NonNull
  public final LinearLayout personalUserBack;

  @NonNull
  public final RelativeLayout userDetailsRel;

  /**
   * Reached only from bind after every lookup succeeded, so no field is ever null.
   */
  private ActivityDeviceChoosingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cv4g, @NonNull CardView cvWifi,
      @NonNull LinearLayout personalUserBack, @NonNull RelativeLayout userDetailsRel) {
    this.rootView = rootView;
    this.cv4g = cv4g;
    this.cvWifi = cvWifi;
    this.personalUserBack = personalUserBack;
    this.userDetailsRel = userDetailsRel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceChoosingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceChoosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the attachToParent flag alone decides whether addView
    // runs, and it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_device_choosing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceChoosingBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // The checks run cv_4g, cv_wifi, personal_user_back, user_details_rel; if both card views are
    // missing, only cv_4g is reported because the first break ends the block.
    missingId: {
      id = R.id.cv_4g;
      CardView cv4g = ViewBindings.findChildViewById(rootView, id);
      if (cv4g == null) {
        break missingId;
      }

      id = R.id.cv_wifi;
      CardView cvWifi = ViewBindings.findChildViewById(rootView, id);
      if (cvWifi == null) {
        break missingId;
      }

      id = R.id.personal_user_back;
      LinearLayout personalUserBack = ViewBindings.findChildViewById(rootView, id);
      if (personalUserBack == null) {
        break missingId;
      }

      id = R.id.user_details_rel;
      RelativeLayout userDetailsRel = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsRel == null) {
        break missingId;
      }

      return new ActivityDeviceChoosingBinding((ConstraintLayout) rootView, cv4g, cvWifi,
          personalUserBack, userDetailsRel);
    }
    // Only reached through a break, so id is the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

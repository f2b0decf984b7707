/*
 * Inflates R.layout.activity_add_device and wraps it in a typed holder of its views. Both inflate
 * overloads build the view tree and pass its root to bind, which finds four required
 * RoundConstraintLayout children by id and stores them, with the root, in final fields. A missing
 * child stops binding with a NullPointerException naming that resource, so a caller gets either a
 * fully populated binding or none.
 */
package cn.com.jalnenor.module_index.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.module_index.R;

import com.selrivia.widget.RoundConstraintLayout;

public final class ActivityAddDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind casts the root itself into this field
   * instead of searching for a child; the layout's root must therefore be a LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutMainIndex;

  @NonNull
  public final RoundConstraintLayout rlBackCam;

  @NonNull
  public final RoundConstraintLayout rlFourGCam;

  @NonNull
  public final RoundConstraintLayout rlHaveScreenCam;

  @NonNull
  public final RoundConstraintLayout rlNoScreenCam;

  private ActivityAddDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMainIndex, @NonNull RoundConstraintLayout rlBackCam,
      @NonNull RoundConstraintLayout rlFourGCam, @NonNull RoundConstraintLayout rlHaveScreenCam,
      @NonNull RoundConstraintLayout rlNoScreenCam) {
    this.rootView = rootView;
    this.layoutMainIndex = layoutMainIndex;
    this.rlBackCam = rlBackCam;
    this.rlFourGCam = rlFourGCam;
    this.rlHaveScreenCam = rlHaveScreenCam;
    this.rlNoScreenCam = rlNoScreenCam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the result is the layout's own root, not the parent;
    // attachToParent true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      LinearLayout layoutMainIndex = (LinearLayout) rootView;

      id = R.id.rl_back_cam;
      RoundConstraintLayout rlBackCam = ViewBindings.findChildViewById(rootView, id);
      if (rlBackCam == null) {
        break missingId;
      }

      id = R.id.rl_four_g_cam;
      RoundConstraintLayout rlFourGCam = ViewBindings.findChildViewById(rootView, id);
      if (rlFourGCam == null) {
        break missingId;
      }

      id = R.id.rl_have_screen_cam;
      RoundConstraintLayout rlHaveScreenCam = ViewBindings.findChildViewById(rootView, id);
      if (rlHaveScreenCam == null) {
        break missingId;
      }

      id = R.id.rl_no_screen_cam;
      RoundConstraintLayout rlNoScreenCam = ViewBindings.findChildViewById(rootView, id);
      if (rlNoScreenCam == null) {
        break missingId;
      }

      return new ActivityAddDeviceBinding((LinearLayout) rootView, layoutMainIndex, rlBackCam,
          rlFourGCam, rlHaveScreenCam, rlNoScreenCam);
    }
    // Example: if rl_four_g_cam is absent but rl_back_cam was found, the break leaves id at
    // R.id.rl_four_g_cam, and the message ends in id/rl_four_g_cam.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

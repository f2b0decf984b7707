/*
 * Binds the activity_update_avatar layout. Either inflate overload inflates the layout and calls
 * bind, which finds the four required children by ID and builds the object through the private
 * constructor; bind can also be called on a tree inflated elsewhere. The result holds final
 * references into one tree, and getRoot returns that tree's ConstraintLayout root.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

public final class ActivityUpdateAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout modifyTitle;

  @NonNull
  public final LinearLayout personalBack;

  @NonNull
  public final ImageView updateImg;

  @NonNull
  public final LinearLayout updateMore;

  private ActivityUpdateAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout modifyTitle, @NonNull LinearLayout personalBack,
      @NonNull ImageView updateImg, @NonNull LinearLayout updateMore) {
    this.rootView = rootView;
    this.modifyTitle = modifyTitle;
    this.personalBack = personalBack;
    this.updateImg = updateImg;
    this.updateMore = updateMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so parent only supplies layout params here;
    // the attach happens in the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateAvatarBinding bind(@NonNull View rootView) {
    // Holds the ID looked up most recently, so the error message below names the first view that
    // was missing.
    int id;
    missingId: {
      id = R.id.modify_title;
      RelativeLayout modifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (modifyTitle == null) {
        break missingId;
      }

      id = R.id.personal_back;
      LinearLayout personalBack = ViewBindings.findChildViewById(rootView, id);
      if (personalBack == null) {
        break missingId;
      }

      id = R.id.update_img;
      ImageView updateImg = ViewBindings.findChildViewById(rootView, id);
      if (updateImg == null) {
        break missingId;
      }

      id = R.id.update_more;
      LinearLayout updateMore = ViewBindings.findChildViewById(rootView, id);
      if (updateMore == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout;
      // execution reaches this point only after all four lookups succeed.
      return new ActivityUpdateAvatarBinding((ConstraintLayout) rootView, modifyTitle,
          personalBack, updateImg, updateMore);
    }
    // The resource name, such as package:id/update_more, is used instead of the bare integer so
    // the failure is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

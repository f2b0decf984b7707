/*
 * Binds the activity_update_car layout to five typed fields plus its root. Objects are built by
 * inflate, then bind, then the private constructor, and bind can also be used on its own with an
 * already inflated tree. The fields and the IDs bind looks up are the same as in
 * ActivityUpdateNameBinding, so each of those two layouts must contain all five IDs: modify_name,
 * modify_title, personal_back, update_name and view.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

public final class ActivityUpdateCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText modifyName;

  @NonNull
  public final RelativeLayout modifyTitle;

  @NonNull
  public final LinearLayout personalBack;

  @NonNull
  public final LinearLayout updateName;

  /**
   * Typed as plain View, so bind accepts any kind of widget under R.id.view and callers get only
   * View methods on it.
   */
  @NonNull
  public final View view;

  private ActivityUpdateCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText modifyName, @NonNull RelativeLayout modifyTitle,
      @NonNull LinearLayout personalBack, @NonNull LinearLayout updateName, @NonNull View view) {
    this.rootView = rootView;
    this.modifyName = modifyName;
    this.modifyTitle = modifyTitle;
    this.personalBack = personalBack;
    this.updateName = updateName;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params here; attaching is done separately
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateCarBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the ID that failed here for the message at the
    // end.
    int id;
    missingId: {
      id = R.id.modify_name;
      AppCompatEditText modifyName = ViewBindings.findChildViewById(rootView, id);
      if (modifyName == null) {
        break missingId;
      }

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

      id = R.id.update_name;
      LinearLayout updateName = ViewBindings.findChildViewById(rootView, id);
      if (updateName == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null; the cast requires the layout's root
      // to be a ConstraintLayout.
      return new ActivityUpdateCarBinding((ConstraintLayout) rootView, modifyName, modifyTitle,
          personalBack, updateName, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports the first missing view in lookup order; IDs that come after it are not
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_update_name layout. inflate builds the tree and hands its root to bind, which
 * looks up five required children by ID and passes them to the private constructor; bind also
 * works on a tree inflated elsewhere. The fields and the order of ID lookups match
 * ActivityUpdateCarBinding exactly, so the two classes differ only in which layout inflate loads.
 * getRoot returns the ConstraintLayout root that all the fields sit under.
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

public final class ActivityUpdateNameBinding implements ViewBinding {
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
   * Declared as View rather than a specific widget class, so any view with R.id.view satisfies
   * bind.
   */
  @NonNull
  public final View view;

  private ActivityUpdateNameBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityUpdateNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve layout params; addView below does the attaching, which is why
    // a null parent works only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_update_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateNameBinding bind(@NonNull View rootView) {
    int id;
    // Every null check breaks to the code after this block; the ID order here decides which
    // missing view is reported when several are absent.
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

      // The root cast succeeds only if the layout's top element is a ConstraintLayout.
      return new ActivityUpdateNameBinding((ConstraintLayout) rootView, modifyName, modifyTitle,
          personalBack, updateName, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_user_modify layout into final typed fields along the same path
 * as the other binding. inflate inflates the layout and passes the root to bind, which resolves
 * each required ID in order and builds an instance only when every one is present. The first
 * absent ID ends binding with a NullPointerException naming it, and the root must be a
 * ConstraintLayout.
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

import cn.com.jalnenor.community.widgets.SettingBar;
import cn.com.jalnenor.core.R;

public final class ActivityUserModifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout modifyAvatar;

  @NonNull
  public final SettingBar modifyBirthday;

  @NonNull
  public final SettingBar modifyCar;

  @NonNull
  public final SettingBar modifyGender;

  @NonNull
  public final ImageView modifyImg;

  @NonNull
  public final SettingBar modifyName;

  @NonNull
  public final SettingBar modifyPhone;

  @NonNull
  public final RelativeLayout modifyTitle;

  @NonNull
  public final LinearLayout personalBack;

  /**
   * Declared as plain View, so only the presence of this ID is checked, never its class.
   */
  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind. Five parameters share the SettingBar type, so
   * swapping two of them in the call in bind would compile yet wire, for example, modifyName to
   * the phone row.
   */
  private ActivityUserModifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout modifyAvatar, @NonNull SettingBar modifyBirthday,
      @NonNull SettingBar modifyCar, @NonNull SettingBar modifyGender, @NonNull ImageView modifyImg,
      @NonNull SettingBar modifyName, @NonNull SettingBar modifyPhone,
      @NonNull RelativeLayout modifyTitle, @NonNull LinearLayout personalBack,
      @NonNull View view) {
    this.rootView = rootView;
    this.modifyAvatar = modifyAvatar;
    this.modifyBirthday = modifyBirthday;
    this.modifyCar = modifyCar;
    this.modifyGender = modifyGender;
    this.modifyImg = modifyImg;
    this.modifyName = modifyName;
    this.modifyPhone = modifyPhone;
    this.modifyTitle = modifyTitle;
    this.personalBack = personalBack;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; attaching is done
    // explicitly below and the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_user_modify, parent, false);
    // The parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserModifyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // id lives outside this labeled block so that after a break it still names the lookup that
    // returned null; the code after the block runs only on that failure path.
    missingId: {
      id = R.id.modify_avatar;
      RelativeLayout modifyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (modifyAvatar == null) {
        break missingId;
      }

      id = R.id.modify_birthday;
      // The result is cast to SettingBar on assignment, so a different view class under this ID
      // throws ClassCastException rather than being reported as missing.
      SettingBar modifyBirthday = ViewBindings.findChildViewById(rootView, id);
      if (modifyBirthday == null) {
        break missingId;
      }

      id = R.id.modify_car;
      SettingBar modifyCar = ViewBindings.findChildViewById(rootView, id);
      if (modifyCar == null) {
        break missingId;
      }

      id = R.id.modify_gender;
      SettingBar modifyGender = ViewBindings.findChildViewById(rootView, id);
      if (modifyGender == null) {
        break missingId;
      }

      id = R.id.modify_img;
      ImageView modifyImg = ViewBindings.findChildViewById(rootView, id);
      if (modifyImg == null) {
        break missingId;
      }

      id = R.id.modify_name;
      SettingBar modifyName = ViewBindings.findChildViewById(rootView, id);
      if (modifyName == null) {
        break missingId;
      }

      id = R.id.modify_phone;
      SettingBar modifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (modifyPhone == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; a root that is not a ConstraintLayout still fails
      // here on the cast.
      return new ActivityUserModifyBinding((ConstraintLayout) rootView, modifyAvatar, modifyBirthday,
          modifyCar, modifyGender, modifyImg, modifyName, modifyPhone, modifyTitle, personalBack,
          view);
    }
    // getResourceName gives the package:type/entry form, so a missing modify_phone is reported as
    // ending in :id/modify_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the four required children of the about-wechat layout: a save-picture
 * text, an image, and the back and header containers. inflate loads
 * R.layout.activity_about_wechat, optionally attaches it to a parent, and lets bind resolve the
 * children. bind throws on the first absent ID, so a returned binding always has every reference
 * set.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

public final class ActivityAboutWechatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView aboutSavePicture;

  @NonNull
  public final ImageView aboutWechatImg;

  @NonNull
  public final LinearLayout personalUserBack;

  @NonNull
  public final RelativeLayout userDetailsRel;

  /**
   * Private; bind is the single caller and passes references in the order it found them.
   */
  private ActivityAboutWechatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView aboutSavePicture, @NonNull ImageView aboutWechatImg,
      @NonNull LinearLayout personalUserBack, @NonNull RelativeLayout userDetailsRel) {
    this.rootView = rootView;
    this.aboutSavePicture = aboutSavePicture;
    this.aboutWechatImg = aboutWechatImg;
    this.personalUserBack = personalUserBack;
    this.userDetailsRel = userDetailsRel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the view returned is the layout root that bind casts,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_about_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutWechatBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id records the ID currently being looked up, so the failure path below can report it. With
    // about_wechat_img missing, for example, id is R.id.about_wechat_img at the break, and the two
    // later IDs are never searched.
    missingId: {
      id = R.id.about_save_picture;
      // The declared type is AppCompatTextView, so a plain view of another class under this ID
      // throws ClassCastException here instead of taking the break.
      AppCompatTextView aboutSavePicture = ViewBindings.findChildViewById(rootView, id);
      if (aboutSavePicture == null) {
        break missingId;
      }

      id = R.id.about_wechat_img;
      ImageView aboutWechatImg = ViewBindings.findChildViewById(rootView, id);
      if (aboutWechatImg == null) {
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

      // The root must be a ConstraintLayout for this cast to succeed, even when all four children
      // were found.
      return new ActivityAboutWechatBinding((ConstraintLayout) rootView, aboutSavePicture,
          aboutWechatImg, personalUserBack, userDetailsRel);
    }
    // Builds the full resource name for the message, e.g. one ending in ":id/user_details_rel"
    // when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

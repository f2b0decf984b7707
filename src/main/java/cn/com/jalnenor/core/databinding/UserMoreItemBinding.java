/*
 * Provides typed fields for the user_more_item layout: an avatar and gender ImageView, follow and
 * name TextViews, a separator view, and a container field. Both inflate overloads delegate to
 * bind, which looks the children up by id and throws a NullPointerException naming the first id
 * that is absent. The container field is not looked up; bind casts the root itself into it, so
 * container and getRoot return the same RelativeLayout.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

public final class UserMoreItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userFollow;

  @NonNull
  public final ImageView userGender;

  /**
   * The same object as rootView, because bind fills it by casting the root rather than searching
   * for a child.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView userName;

  @NonNull
  public final View separator;

  /**
   * Receives the root twice, once as rootView and once as container; both parameters get the same
   * reference from bind.
   */
  private UserMoreItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView userAvatar,
      @NonNull TextView userFollow, @NonNull ImageView userGender,
      @NonNull RelativeLayout container, @NonNull TextView userName, @NonNull View separator) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userFollow = userFollow;
    this.userGender = userGender;
    this.container = container;
    this.userName = userName;
    this.separator = separator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflation, so bind receives the item root and not the
    // parent; a null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.user_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMoreItemBinding bind(@NonNull View rootView) {
    int id;
    // The id variable always holds the last id searched, which is the one reported if its lookup
    // returns null.
    missingId: {
      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_follow;
      TextView userFollow = ViewBindings.findChildViewById(rootView, id);
      if (userFollow == null) {
        break missingId;
      }

      id = R.id.user_gender;
      ImageView userGender = ViewBindings.findChildViewById(rootView, id);
      if (userGender == null) {
        break missingId;
      }

      // The cast happens after the first three lookups, so a root that is not a RelativeLayout
      // throws a ClassCastException here, and user_name is not searched. If user_avatar is
      // missing, the missing-id path still runs first, because the break comes before this line.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The separator field is filled from the id named view.
      id = R.id.view;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new UserMoreItemBinding((RelativeLayout) rootView, userAvatar, userFollow, userGender,
          container, userName, separator);
    }
    // Converts whichever id broke the chain into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

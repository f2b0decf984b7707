/*
 * Binds the views of the userdetails_comment_item layout, whose root is a ConstraintLayout, to
 * typed final fields, so callers reach fifteen child views without doing their own lookups. The
 * inflate overloads build the view tree from the layout and hand its root to bind. bind finds
 * every child by ID and creates the holder through the private constructor. The holder only keeps
 * references, and the views stay owned by the tree. A missing ID makes bind throw instead of
 * returning a partly filled holder.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

public final class UserdetailsCommentItemBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and returned by getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView replyItem;

  @NonNull
  public final ImageView replyItemIcon;

  @NonNull
  public final TextView replyItemMore;

  @NonNull
  public final TextView replyItemUser;

  @NonNull
  public final ImageView replyItemUserIcon;

  @NonNull
  public final TextView userCommentFloor;

  @NonNull
  public final TextView userCommentTime;

  @NonNull
  public final ImageView userContentIcon;

  @NonNull
  public final RelativeLayout userContentRel;

  @NonNull
  public final TextView userContentTitle;

  @NonNull
  public final RelativeLayout userDetailsId;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final LinearLayout userLinear;

  @NonNull
  public final TextView userName;

  /**
   * Typed only as View, so callers must cast it to use any subclass methods.
   */
  @NonNull
  public final View view;

  /**
   * Called only from bind after every lookup has succeeded, so all fields are non-null once an
   * instance exists.
   */
  private UserdetailsCommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView replyItem, @NonNull ImageView replyItemIcon, @NonNull TextView replyItemMore,
      @NonNull TextView replyItemUser, @NonNull ImageView replyItemUserIcon,
      @NonNull TextView userCommentFloor, @NonNull TextView userCommentTime,
      @NonNull ImageView userContentIcon, @NonNull RelativeLayout userContentRel,
      @NonNull TextView userContentTitle, @NonNull RelativeLayout userDetailsId,
      @NonNull ImageView userIcon, @NonNull LinearLayout userLinear, @NonNull TextView userName,
      @NonNull View view) {
    this.rootView = rootView;
    this.replyItem = replyItem;
    this.replyItemIcon = replyItemIcon;
    this.replyItemMore = replyItemMore;
    this.replyItemUser = replyItemUser;
    this.replyItemUserIcon = replyItemUserIcon;
    this.userCommentFloor = userCommentFloor;
    this.userCommentTime = userCommentTime;
    this.userContentIcon = userContentIcon;
    this.userContentRel = userContentRel;
    this.userContentTitle = userContentTitle;
    this.userDetailsId = userDetailsId;
    this.userIcon = userIcon;
    this.userLinear = userLinear;
    this.userName = userName;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the returned root is detached and the caller must add it to a hierarchy.
   */
  @NonNull
  public static UserdetailsCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserdetailsCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even when attachToParent is true. With attach set, inflate
    // returns the parent instead of the layout root, and bind needs the layout root. A given
    // parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.userdetails_comment_item, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException, so attaching
    // needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserdetailsCommentItemBinding bind(@NonNull View rootView) {
    // Holds the ID now being looked up, so after an early exit from the labeled block it still
    // names the view that was not found.
    int id;
    // Lookups run in a fixed order and break out at the first null, so only the first missing view
    // is reported even when several are absent. findChildViewById searches the descendants of
    // rootView, not rootView itself.
    missingId: {
      id = R.id.reply_item;
      TextView replyItem = ViewBindings.findChildViewById(rootView, id);
      if (replyItem == null) {
        break missingId;
      }

      id = R.id.reply_item_icon;
      ImageView replyItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyItemIcon == null) {
        break missingId;
      }

      id = R.id.reply_item_more;
      TextView replyItemMore = ViewBindings.findChildViewById(rootView, id);
      if (replyItemMore == null) {
        break missingId;
      }

      id = R.id.reply_item_user;
      TextView replyItemUser = ViewBindings.findChildViewById(rootView, id);
      if (replyItemUser == null) {
        break missingId;
      }

      id = R.id.reply_item_user_icon;
      ImageView replyItemUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyItemUserIcon == null) {
        break missingId;
      }

      id = R.id.user_comment_floor;
      TextView userCommentFloor = ViewBindings.findChildViewById(rootView, id);
      if (userCommentFloor == null) {
        break missingId;
      }

      id = R.id.user_comment_time;
      TextView userCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (userCommentTime == null) {
        break missingId;
      }

      id = R.id.user_content_icon;
      ImageView userContentIcon = ViewBindings.findChildViewById(rootView, id);
      if (userContentIcon == null) {
        break missingId;
      }

      id = R.id.user_content_rel;
      RelativeLayout userContentRel = ViewBindings.findChildViewById(rootView, id);
      if (userContentRel == null) {
        break missingId;
      }

      id = R.id.user_content_title;
      TextView userContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (userContentTitle == null) {
        break missingId;
      }

      id = R.id.user_details_id;
      RelativeLayout userDetailsId = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsId == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_linear;
      LinearLayout userLinear = ViewBindings.findChildViewById(rootView, id);
      if (userLinear == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast accepts only a ConstraintLayout root, and any other root type throws
      // ClassCastException here after all lookups have passed.
      return new UserdetailsCommentItemBinding((ConstraintLayout) rootView, replyItem,
          replyItemIcon, replyItemMore, replyItemUser, replyItemUserIcon, userCommentFloor,
          userCommentTime, userContentIcon, userContentRel, userContentTitle, userDetailsId,
          userIcon, userLinear, userName, view);
    }
    // Reached only by a break. getResourceName turns the ID into a name of the form
    // package:type/entry, so a missing user_name view is reported with a name ending in
    // id/user_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

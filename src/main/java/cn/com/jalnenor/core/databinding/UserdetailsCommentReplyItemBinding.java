/*
 * Binds the userdetails_comment_reply_item layout, whose root is a LinearLayout, to a holder with
 * that root and its reply_item_user text view. Both inflate overloads end in bind, which finds the
 * child by ID and throws a NullPointerException naming the ID if it is missing.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

public final class UserdetailsCommentReplyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, kept as a public field so callers can use it as a LinearLayout
   * directly.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView replyItemUser;

  private UserdetailsCommentReplyItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView replyItemUser) {
    this.rootView = rootView;
    this.container = container;
    this.replyItemUser = replyItemUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserdetailsCommentReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserdetailsCommentReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root, and addView below
    // does the attaching when it is asked for.
    View root = inflater.inflate(R.layout.userdetails_comment_reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserdetailsCommentReplyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so a root of any type other than LinearLayout throws
      // ClassCastException before the child lookup.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.reply_item_user;
      TextView replyItemUser = ViewBindings.findChildViewById(rootView, id);
      if (replyItemUser == null) {
        break missingId;
      }

      return new UserdetailsCommentReplyItemBinding((LinearLayout) rootView, container,
          replyItemUser);
    }
    // Turns the numeric ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

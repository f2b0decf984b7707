/*
 * Holds typed references to the fifteen child views of the bottom-sheet dialog layout: TextViews,
 * ImageViews, RelativeLayouts, LinearLayouts and a RecyclerView. Both inflate overloads funnel
 * into bind, which resolves each id in the listed order. bind stops at the first absent view by
 * throwing. The private constructor is reached only after all fifteen are found, so no field of a
 * built instance is null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

/**
 * Immutable after construction: every field is final and set once in the constructor.
 */
public final class DialogBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final TextView detailPageDoComment;

  @NonNull
  public final TextView detailPostComment;

  @NonNull
  public final ImageView dialogBottomsheetIvClose;

  @NonNull
  public final RelativeLayout dialogBottomsheetRlTitle;

  @NonNull
  public final RecyclerView dialogBottomsheetRvLists;

  @NonNull
  public final LinearLayout rlComment;

  @NonNull
  public final TextView userAllText;

  @NonNull
  public final TextView userCommentTime;

  @NonNull
  public final ImageView userContentIcon;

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
   * Private, so instances come only from bind, which has already checked each argument against
   * null.
   */
  private DialogBottomsheetBinding(@NonNull ConstraintLayout root,
      @NonNull TextView commentCount, @NonNull TextView detailPageDoComment,
      @NonNull TextView detailPostComment, @NonNull ImageView dialogBottomsheetIvClose,
      @NonNull RelativeLayout dialogBottomsheetRlTitle,
      @NonNull RecyclerView dialogBottomsheetRvLists, @NonNull LinearLayout rlComment,
      @NonNull TextView userAllText, @NonNull TextView userCommentTime,
      @NonNull ImageView userContentIcon, @NonNull TextView userContentTitle,
      @NonNull RelativeLayout userDetailsId, @NonNull ImageView userIcon,
      @NonNull LinearLayout userLinear, @NonNull TextView userName) {
    this.root = root;
    this.commentCount = commentCount;
    this.detailPageDoComment = detailPageDoComment;
    this.detailPostComment = detailPostComment;
    this.dialogBottomsheetIvClose = dialogBottomsheetIvClose;
    this.dialogBottomsheetRlTitle = dialogBottomsheetRlTitle;
    this.dialogBottomsheetRvLists = dialogBottomsheetRvLists;
    this.rlComment = rlComment;
    this.userAllText = userAllText;
    this.userCommentTime = userCommentTime;
    this.userContentIcon = userContentIcon;
    this.userContentTitle = userContentTitle;
    this.userDetailsId = userDetailsId;
    this.userIcon = userIcon;
    this.userLinear = userLinear;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only borrows the parent's layout params.
    // The explicit addView below does the attach, and it needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetBinding bind(@NonNull View rootView) {
    // The first missing view's id is left in id when the block is left early.
    int id;
    // Lookups run top to bottom and each stores its id before searching, so the order decides what
    // is reported. If both user_icon and user_name were absent, the break at user_icon leaves id
    // as R.id.user_icon, and user_name is never searched.
    missingId: {
      id = R.id.commentCount;
      // findChildViewById searches below rootView and returns the view as the declared type. A
      // view with this id but of another class fails with ClassCastException rather than giving
      // null.
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.detail_page_do_comment;
      TextView detailPageDoComment = ViewBindings.findChildViewById(rootView, id);
      if (detailPageDoComment == null) {
        break missingId;
      }

      id = R.id.detail_post_comment;
      TextView detailPostComment = ViewBindings.findChildViewById(rootView, id);
      if (detailPostComment == null) {
        break missingId;
      }

      id = R.id.dialog_bottomsheet_iv_close;
      ImageView dialogBottomsheetIvClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomsheetIvClose == null) {
        break missingId;
      }

      id = R.id.dialog_bottomsheet_rl_title;
      RelativeLayout dialogBottomsheetRlTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomsheetRlTitle == null) {
        break missingId;
      }

      id = R.id.dialog_bottomsheet_rv_lists;
      RecyclerView dialogBottomsheetRvLists = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomsheetRvLists == null) {
        break missingId;
      }

      id = R.id.rl_comment;
      LinearLayout rlComment = ViewBindings.findChildViewById(rootView, id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.user_all_text;
      TextView userAllText = ViewBindings.findChildViewById(rootView, id);
      if (userAllText == null) {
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

      // Only reached when all fifteen lookups succeed; the cast of rootView throws
      // ClassCastException if the outer element is not a ConstraintLayout.
      return new DialogBottomsheetBinding((ConstraintLayout) rootView, commentCount,
          detailPageDoComment, detailPostComment, dialogBottomsheetIvClose,
          dialogBottomsheetRlTitle, dialogBottomsheetRvLists, rlComment, userAllText,
          userCommentTime, userContentIcon, userContentTitle, userDetailsId, userIcon, userLinear,
          userName);
    }
    // Turns the saved numeric id into its package:id/name string, so the exception message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

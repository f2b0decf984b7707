/*
 * Binds the comment dialog layout: inflate creates the view tree from comment_dialog_layout, and
 * bind looks up five required children by id and passes them with the LinearLayout root to the
 * private constructor. The public fields are final, so one binding stays tied to one view tree,
 * and calling bind again on the same root yields a new object pointing at the same views.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class CommentDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogCommentContent;

  @NonNull
  public final TextView dialogCommentSend;

  @NonNull
  public final RecyclerView emList;

  @NonNull
  public final ImageView emojiImg;

  @NonNull
  public final LinearLayout view;

  private CommentDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogCommentContent, @NonNull TextView dialogCommentSend,
      @NonNull RecyclerView emList, @NonNull ImageView emojiImg, @NonNull LinearLayout view) {
    this.rootView = rootView;
    this.dialogCommentContent = dialogCommentContent;
    this.dialogCommentSend = dialogCommentSend;
    this.emList = emList;
    this.emojiImg = emojiImg;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false, so the root gets layout parameters from parent
    // without being added; adding happens next, only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.comment_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each lookup overwrites id before searching, so when a search returns null the value left in
    // id names exactly that view, and the lookups after it are skipped. For example, if em_list is
    // absent, id holds R.id.em_list when the block exits.
    missingId: {
      id = R.id.dialog_comment_content;
      EditText dialogCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommentContent == null) {
        break missingId;
      }

      id = R.id.dialog_comment_send;
      TextView dialogCommentSend = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommentSend == null) {
        break missingId;
      }

      id = R.id.em_list;
      RecyclerView emList = ViewBindings.findChildViewById(rootView, id);
      if (emList == null) {
        break missingId;
      }

      id = R.id.emoji_img;
      ImageView emojiImg = ViewBindings.findChildViewById(rootView, id);
      if (emojiImg == null) {
        break missingId;
      }

      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the layout's root to be a
      // LinearLayout.
      return new CommentDialogLayoutBinding((LinearLayout) rootView, dialogCommentContent,
          dialogCommentSend, emList, emojiImg, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

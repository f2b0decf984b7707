/*
 * Binds the userdetails_comment_new_more layout, whose root is a LinearLayout, to a holder with
 * that root and its tv_more text view. inflate builds the tree and passes the root to bind, which
 * looks up tv_more and throws if it is absent.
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

public final class UserdetailsCommentNewMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root view, exposed publicly under this name.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvMore;

  private UserdetailsCommentNewMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.container = container;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserdetailsCommentNewMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserdetailsCommentNewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView below, not through the inflater, so bind receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.userdetails_comment_new_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserdetailsCommentNewMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as the container, so this cast throws ClassCastException unless the
      // layout root is a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      return new UserdetailsCommentNewMoreBinding((LinearLayout) rootView, container, tvMore);
    }
    // The only possible break comes from tv_more, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

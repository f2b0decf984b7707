/*
 * Wraps the notify_list_header_layout layout, a ConstraintLayout root holding a TextView and a
 * plain View. The inflate overloads produce the tree and call bind. bind checks tv_head_event_time
 * and then view_head_empty, and it throws on the first one that is absent. When both are found it
 * returns a wrapper whose fields point at them.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;

public final class NotifyListHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so no widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final View emptyHeaderView;

  @NonNull
  public final TextView eventTimeText;

  /**
   * The parameters come in the order text then view, which is not the order the fields are
   * declared in. Callers of this constructor, which is used only by bind, must keep to that order.
   */
  private NotifyListHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvHeadEventTime, @NonNull View viewHeadEmpty) {
    this.rootView = rootView;
    this.eventTimeText = tvHeadEventTime;
    this.emptyHeaderView = viewHeadEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyListHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyListHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout parameters. Attachment is done by
    // addView below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.notify_list_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyListHeaderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The event time text is checked first, so if both views are missing the exception names
      // tv_head_event_time.
      id = R.id.tv_head_event_time;
      TextView tvHeadEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadEventTime == null) {
        break missingId;
      }

      id = R.id.view_head_empty;
      View viewHeadEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewHeadEmpty == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, text before view. The root is cast unchecked
      // and must be a ConstraintLayout.
      return new NotifyListHeaderLayoutBinding((ConstraintLayout) rootView, tvHeadEventTime,
          viewHeadEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

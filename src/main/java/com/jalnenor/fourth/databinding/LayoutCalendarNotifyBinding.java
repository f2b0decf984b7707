/*
 * Gives typed access to the views of layout_calendar_notify. Its RoundConstraintLayout root holds
 * a CalendarView, two ImageViews, three TextViews and a plain View. inflate creates the tree and
 * hands it to bind. bind checks the seven required children in declaration order and builds the
 * binding only once every one is found. The binding holds no state beyond these final view
 * references.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.fourth.R;
import com.haibin.calendarview.CalendarView;

public final class LayoutCalendarNotifyBinding implements ViewBinding {
  /**
   * Typed as RoundConstraintLayout so that getRoot can return it without a cast at the call site.
   */
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView ivArrowLeft;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvYearMonth;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLine;

  private LayoutCalendarNotifyBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull CalendarView calendarView, @NonNull ImageView ivArrowLeft,
      @NonNull ImageView ivArrowRight, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvYearMonth, @NonNull View viewLine) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.ivArrowLeft = ivArrowLeft;
    this.ivArrowRight = ivArrowRight;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvYearMonth = tvYearMonth;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_calendar_notify, parent, false);
    // With attachToParent true and parent null, addView throws NullPointerException; the
    // one-argument overload avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarNotifyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The first failed lookup ends the block at once, so later ids are not searched. For
      // example, if both tv_cancel and view_line are absent, only tv_cancel is reported.
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.iv_arrow_left;
      ImageView ivArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowLeft == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_year_month;
      TextView tvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvYearMonth == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a RoundConstraintLayout.
      return new LayoutCalendarNotifyBinding((RoundConstraintLayout) rootView, calendarView,
          ivArrowLeft, ivArrowRight, tvCancel, tvConfirm, tvYearMonth, viewLine);
    }
    // getResourceName turns the int id into its full package:id/name form, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for dialog_alert_layout, with the same four TextViews (title, content, start and
 * end buttons) under a LinearLayout root. The inflate overloads create the tree and end in bind.
 * bind resolves every child by id and either returns a fully populated instance or throws, so
 * callers never see a partly filled binding.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_xpopup.R;

public final class DialogAlertLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogEndBtn;

  @NonNull
  public final TextView dialogStartBtn;

  @NonNull
  public final TextView dialogTitle;

  private DialogAlertLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogContent,
      @NonNull TextView dialogEndBtn, @NonNull TextView dialogStartBtn,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.dialogEndBtn = dialogEndBtn;
    this.dialogStartBtn = dialogStartBtn;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attachment happens in the next step.
    // Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when any child is absent the break carries the id of
    // that child out of the block. getResourceName then names it in the NullPointerException. The
    // root is cast to LinearLayout only after all four views are found.
    missingId: {
      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_end_btn;
      TextView dialogEndBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogEndBtn == null) {
        break missingId;
      }

      id = R.id.dialog_start_btn;
      TextView dialogStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogStartBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new DialogAlertLayoutBinding((LinearLayout) rootView, dialogContent,
          dialogEndBtn, dialogStartBtn, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

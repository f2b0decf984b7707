/*
 * View binding for common_dialog_alert_layout: it holds the LinearLayout root plus the title and
 * content TextViews and two button TextViews. inflate builds the view tree and passes it to bind.
 * bind looks up each child by id and constructs the instance, so every public field is non-null
 * once construction succeeds. Callers can start from either inflate overload, or call bind
 * directly on a view that was inflated elsewhere.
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

public final class CommonDialogAlertLayoutBinding implements ViewBinding {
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

  private CommonDialogAlertLayoutBinding(@NonNull LinearLayout rootView,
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
  public static CommonDialogAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent is used only to produce layout params, then attaches
    // by hand. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.common_dialog_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogAlertLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before checking the result. A break therefore leaves id holding
    // the first view that was not found, and the code after the block turns it into a resource
    // name for the exception message. Lookups run in this order: content, end button, start
    // button, title.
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

      return new CommonDialogAlertLayoutBinding((LinearLayout) rootView,
          dialogContent, dialogEndBtn, dialogStartBtn, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

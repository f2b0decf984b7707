/*
 * Binds the views of the dialog_alert_layout resource to typed fields. inflate creates the view
 * tree and hands its root to bind, which looks up the card, title, content and two button views by
 * ID and passes them with the LinearLayout root to the private constructor. A caller gets an
 * instance only if every view is found; the first absent one ends bind with a NullPointerException
 * naming its resource.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundLinearLayout;
import com.jalnenor.fourth.R;

public final class DialogAlertLayoutBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundLinearLayout dialogCard;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogEndBtn;

  @NonNull
  public final TextView dialogStartBtn;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Only bind calls this constructor, so each field is set once, from a view already checked to be
   * non-null.
   */
  private DialogAlertLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLinearLayout dialogCard, @NonNull TextView dialogContent,
      @NonNull TextView dialogEndBtn, @NonNull TextView dialogStartBtn,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogCard = dialogCard;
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
    // Passing false makes the inflater return the layout's own root rather than parent, while a
    // non-null parent still supplies layout parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_alert_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id on the view that was
    // missing; e.g. with dialog_card found but dialog_content absent, the message names
    // dialog_content.
    missingId: {
      id = R.id.dialog_card;
      RoundLinearLayout dialogCard = ViewBindings.findChildViewById(rootView, id);
      if (dialogCard == null) {
        break missingId;
      }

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

      // The cast needs the root to be a LinearLayout; another root type throws ClassCastException
      // here.
      return new DialogAlertLayoutBinding((LinearLayout) rootView, dialogCard, dialogContent,
          dialogEndBtn, dialogStartBtn, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

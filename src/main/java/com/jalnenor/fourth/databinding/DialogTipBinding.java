/*
 * Binds the dialog_tip layout, a LinearLayout root with five looked-up children. inflate builds
 * the tree from the resource, optionally attaches it, and passes the root to bind. bind looks up
 * the five children by ID and only then calls the private constructor, so each public field is
 * non-null. The first absent child aborts bind with a NullPointerException naming its resource.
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

public final class DialogTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBtn;

  @NonNull
  public final RoundLinearLayout dialogCard;

  @NonNull
  public final TextView dialogContent;

  /**
   * Fetched as plain View, so any view type under dialog_divider is accepted.
   */
  @NonNull
  public final View dialogDivider;

  @NonNull
  public final TextView dialogTitle;

  private DialogTipBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogBtn,
      @NonNull RoundLinearLayout dialogCard, @NonNull TextView dialogContent,
      @NonNull View dialogDivider, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogBtn = dialogBtn;
    this.dialogCard = dialogCard;
    this.dialogContent = dialogContent;
    this.dialogDivider = dialogDivider;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent; parent still supplies layout
    // parameters when non-null.
    View root = inflater.inflate(R.layout.dialog_tip, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since only attachToParent true leads here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // IDs are checked in the order dialog_btn, dialog_card, dialog_content, dialog_divider,
    // dialog_title; with only dialog_title missing, the four earlier lookups succeed, id is left
    // at dialog_title and the message names it.
    missingId: {
      id = R.id.dialog_btn;
      TextView dialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtn == null) {
        break missingId;
      }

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

      id = R.id.dialog_divider;
      View dialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivider == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new DialogTipBinding((LinearLayout) rootView, dialogBtn, dialogCard, dialogContent,
          dialogDivider, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the dialog_x_alert_new layout: title and content text, a
 * cancel and a confirm button, and two divider views. Both inflate overloads end in bind. bind
 * resolves each child by id in a fixed order and either returns a fully filled binding or throws,
 * naming the first id it could not find. The root LinearLayout is held twice: privately for
 * getRoot, and publicly as container.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;

/**
 * alert dialog
 */
public final class DialogXAlertNewBinding implements ViewBinding {
  /**
   * The same object as container; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.btn_x_dialog_cancel, a TextView rather than a Button.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final View line;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private DialogXAlertNewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton, @NonNull LinearLayout container,
      @NonNull TextView content, @NonNull TextView title, @NonNull View horizontalLine,
      @NonNull View line) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.container = container;
    this.content = content;
    this.title = title;
    this.horizontalLine = horizontalLine;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogXAlertNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds the
   * view itself when asked; passing attachToParent true with a null parent fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static DialogXAlertNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_x_alert_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogXAlertNewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the missing view; for
    // example, a layout without the confirm button reaches the throw with id equal to
    // R.id.btn_x_dialog_confirm.
    missingId: {
      id = R.id.btn_x_dialog_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_x_dialog_confirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup and cannot be missing; a root of
      // any other class throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_x_dialog_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_x_dialog_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_x_dialog_horizontal_line;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.v_x_dialog_line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new DialogXAlertNewBinding((LinearLayout) rootView, cancelButton, confirmButton,
          container, content, title, horizontalLine, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:id/entry form, so the message ends with an entry such as
    // btn_x_dialog_confirm; an id unknown to the resources would throw from getResourceName
    // instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to one row of the filter sheet: its root, the radio button and the option
 * name. Callers either inflate a new row, optionally attaching it to a parent, or bind an existing
 * view. Both paths run the same lookup, which fails with an exception naming the first required
 * child that is absent.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;

/**
 * Binding for fourth_popup_filter_item, one row of the notification centre filter sheet: a radio
 * button and the option name, in a LinearLayout root.
 */
public final class FourthPopupFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView tvFilterName;

  private FourthPopupFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioButton, @NonNull TextView tvFilterName) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.tvFilterName = tvFilterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourthPopupFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from a container and is not attached anywhere,
    // so the caller must add it to its own list or parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FourthPopupFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fourth_popup_filter_item, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since parent.addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourthPopupFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        // The radio button is checked before the name, so if both are absent the error names
        // radio_button.
        break missingId;
      }

      id = R.id.tv_filter_name;
      TextView tvFilterName = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterName == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout, or this cast throws a ClassCastException instead of
      // the missing-id error.
      return new FourthPopupFilterItemBinding((LinearLayout) rootView, radioButton, tvFilterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full name in the form package:id/entry, so the message shows
    // exactly which child of the row was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

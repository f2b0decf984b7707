/*
 * Binds the activity_set_car_plate layout. bind resolves its save button, text view, input field
 * and ssid_line container by ID and stores them with the LinearLayout root in one immutable
 * holder. inflate builds the tree, optionally attaches it to a parent and always returns through
 * bind, so a layout missing any of the four views fails at creation rather than later.
 */
package com.brisarel.motorcyclelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisarel.motorcyclelib.R;
import com.brisarel.motorcyclelib.view.RoundButton;

public final class ActivitySetCarPlateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundButton saveButton;

  @NonNull
  public final TextView editTextView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final LinearLayout ssidLine;

  private ActivitySetCarPlateBinding(@NonNull LinearLayout rootView,
      @NonNull RoundButton saveButton, @NonNull TextView editTextView,
      @NonNull EditText inputEdit, @NonNull LinearLayout ssidLine) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.editTextView = editTextView;
    this.inputEdit = inputEdit;
    this.ssidLine = ssidLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetCarPlateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetCarPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root and not the parent, and attaching is
    // done by hand afterwards. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_set_car_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetCarPlateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the error can name it.
    int id;
    // The four lookups run in field order and stop at the first null, so only one missing view is
    // reported even when several are absent. For example, with both input_edit and ssid_line gone,
    // id is R.id.input_edit at the break.
    missingId: {
      id = R.id.btn_save;
      RoundButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.edit_text;
      TextView editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.input_edit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.ssid_line;
      LinearLayout ssidLine = ViewBindings.findChildViewById(rootView, id);
      if (ssidLine == null) {
        break missingId;
      }

      return new ActivitySetCarPlateBinding((LinearLayout) rootView, saveButton, editTextView,
          inputEdit, ssidLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_search_location layout, a LinearLayout root with a text field, a clear icon, a
 * cancel text and a RecyclerView. inflate expands the resource and passes the root to bind, which
 * fetches the four children by ID and gives them to the private constructor. A single absent view
 * stops bind with a NullPointerException carrying that view's resource name.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;

public final class DialogSearchLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as EditText, so the view under address_edit_text must be an EditText or a subclass of it
   * for bind to succeed.
   */
  @NonNull
  public final EditText addressEditText;

  @NonNull
  public final RecyclerView addressRv;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ImageView clearEditText;

  private DialogSearchLocationBinding(@NonNull LinearLayout rootView,
      @NonNull EditText addressEditText, @NonNull RecyclerView addressRv,
      @NonNull TextView cancelBtn, @NonNull ImageView clearEditText) {
    this.rootView = rootView;
    this.addressEditText = addressEditText;
    this.addressRv = addressRv;
    this.cancelBtn = cancelBtn;
    this.clearEditText = clearEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the inflated root itself, which bind casts; parent
    // only provides layout parameters here.
    View root = inflater.inflate(R.layout.dialog_search_location, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchLocationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The four lookups run in order; e.g. with address_edit_text and address_rv present but
    // cancel_btn absent, clear_edit_text is never searched and the message names cancel_btn.
    missingId: {
      id = R.id.address_edit_text;
      EditText addressEditText = ViewBindings.findChildViewById(rootView, id);
      if (addressEditText == null) {
        break missingId;
      }

      id = R.id.address_rv;
      RecyclerView addressRv = ViewBindings.findChildViewById(rootView, id);
      if (addressRv == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.clear_edit_text;
      ImageView clearEditText = ViewBindings.findChildViewById(rootView, id);
      if (clearEditText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new DialogSearchLocationBinding((LinearLayout) rootView, addressEditText, addressRv,
          cancelBtn, clearEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

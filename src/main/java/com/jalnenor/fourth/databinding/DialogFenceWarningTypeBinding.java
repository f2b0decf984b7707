/*
 * Binds the dialog_fence_warning_type layout. inflate builds the tree from the resource and
 * optionally adds it to a parent, then bind finds the cancel button, the card and the RecyclerView
 * by ID and passes them with the LinearLayout root to the private constructor. A missing view
 * makes bind throw a NullPointerException with that view's resource name instead of returning.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundLinearLayout;
import com.jalnenor.fourth.R;

public final class DialogFenceWarningTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final RoundLinearLayout dialogCard;

  @NonNull
  public final RecyclerView warningTypeRv;

  private DialogFenceWarningTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelBtn, @NonNull RoundLinearLayout dialogCard,
      @NonNull RecyclerView warningTypeRv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.dialogCard = dialogCard;
    this.warningTypeRv = warningTypeRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFenceWarningTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFenceWarningTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root that bind expects;
    // the parent, if given, is used only for layout parameters.
    View root = inflater.inflate(R.layout.dialog_fence_warning_type, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFenceWarningTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The order of lookups decides which ID is reported: if cancel_btn and dialog_card exist but
    // warning_type_rv does not, id still holds warning_type_rv at the break and the message names
    // it.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.dialog_card;
      RoundLinearLayout dialogCard = ViewBindings.findChildViewById(rootView, id);
      if (dialogCard == null) {
        break missingId;
      }

      id = R.id.warning_type_rv;
      RecyclerView warningTypeRv = ViewBindings.findChildViewById(rootView, id);
      if (warningTypeRv == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new DialogFenceWarningTypeBinding((LinearLayout) rootView, cancelBtn, dialogCard,
          warningTypeRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a dialog layout made of a ConstraintLayout root and three TextViews to typed fields.
 * inflate creates the tree and hands it to bind, which finds the three views in order and stops
 * with an exception at the first one missing. The private constructor then stores the views in
 * final fields.
 */
package cn.com.jalnenor.common_sr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.common_sr.R;

/**
 * All three text fields are guaranteed non-null, because bind refuses to construct an instance
 * when any lookup fails.
 */
public final class SingleBtnDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView dialogTitleTxt;

  @NonNull
  public final TextView tipContext;

  /**
   * Private, so instances come only from bind after its checks.
   */
  private SingleBtnDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView dialogTitleTxt, @NonNull TextView tipContext) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.dialogTitleTxt = dialogTitleTxt;
    this.tipContext = tipContext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleBtnDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleBtnDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater uses parent only for layout params, and addView
    // attaches the root explicitly. A true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.single_btn_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleBtnDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    // Worked case: if only dialog_title_txt is absent, cancel_btn is found, id is then set to the
    // dialog_title_txt id, and the break sends control to the throw naming it.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title_txt;
      TextView dialogTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTxt == null) {
        break missingId;
      }

      id = R.id.tip_context;
      TextView tipContext = ViewBindings.findChildViewById(rootView, id);
      if (tipContext == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all three text views were found.
      return new SingleBtnDialogLayoutBinding((ConstraintLayout) rootView, cancelBtn,
          dialogTitleTxt, tipContext);
    }
    // getResourceName turns the saved id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

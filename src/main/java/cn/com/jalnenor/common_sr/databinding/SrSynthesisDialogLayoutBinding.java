/*
 * Binds a progress dialog layout to typed fields: four TextViews and a ProgressBar under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind looks up the five
 * views in a fixed order and throws at the first missing id. Only a complete set reaches the
 * private constructor, which stores them for callers to update directly.
 */
package cn.com.jalnenor.common_sr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.common_sr.R;

/**
 * Each field is final and non-null, because an instance exists only after bind has found all five
 * views.
 */
public final class SrSynthesisDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogTitleTxt;

  @NonNull
  public final TextView progressTxt;

  @NonNull
  public final ProgressBar srProgressBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tipContext;

  /**
   * Private, so bind, with its checks, is the only way to create an instance.
   */
  private SrSynthesisDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogTitleTxt, @NonNull TextView progressTxt,
      @NonNull ProgressBar srProgressBar, @NonNull TextView textView, @NonNull TextView tipContext) {
    this.rootView = rootView;
    this.dialogTitleTxt = dialogTitleTxt;
    this.progressTxt = progressTxt;
    this.srProgressBar = srProgressBar;
    this.textView = textView;
    this.tipContext = tipContext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SrSynthesisDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SrSynthesisDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false, so layout params match the parent while
    // attachment is left to the explicit addView. Asking to attach with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.sr_synthesis_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SrSynthesisDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    // Worked case: if tip_context is the only view absent, the first four lookups pass, id ends up
    // holding the tip_context id, and the break skips the return.
    missingId: {
      id = R.id.dialog_title_txt;
      TextView dialogTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTxt == null) {
        break missingId;
      }

      id = R.id.progress_txt;
      TextView progressTxt = ViewBindings.findChildViewById(rootView, id);
      if (progressTxt == null) {
        break missingId;
      }

      id = R.id.sr_progress_bar;
      // The result is assigned as a ProgressBar, so a view with the sr_progress_bar id but of
      // another class throws ClassCastException instead of being reported as missing.
      ProgressBar srProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (srProgressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tip_context;
      TextView tipContext = ViewBindings.findChildViewById(rootView, id);
      if (tipContext == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a layout with a different root class fails
      // at this point.
      return new SrSynthesisDialogLayoutBinding((ConstraintLayout) rootView, dialogTitleTxt,
          progressTxt, srProgressBar, textView, tipContext);
    }
    // The message ends with the full package:type/entry name of the missing id, such as
    // id/tip_context in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

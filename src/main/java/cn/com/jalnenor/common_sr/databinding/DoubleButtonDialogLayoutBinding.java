/*
 * Binds the views of the double_button_dialog_layout layout: a ConstraintLayout root holding four
 * TextViews and one plain View. inflate creates the layout and passes its root to bind, which
 * finds each child by ID and throws, naming the first missing one, if any is absent. Fields are
 * final and set once, so they always refer to the views of the tree they were bound from.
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

public final class DoubleButtonDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogTitleTxt;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  @NonNull
  public final TextView tipContext;

  /**
   * Typed as plain View, so any view class under R.id.view6 satisfies bind.
   */
  @NonNull
  public final View view6;

  private DoubleButtonDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogTitleTxt, @NonNull TextView leftBtn, @NonNull TextView rightBtn,
      @NonNull TextView tipContext, @NonNull View view6) {
    this.rootView = rootView;
    this.dialogTitleTxt = dialogTitleTxt;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
    this.tipContext = tipContext;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleButtonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleButtonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added to it on the next line when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.double_button_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleButtonDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first miss ends the block; for example, if right_btn is
    // missing, id stays R.id.right_btn and the error names it even if tip_context is missing too.
    missingId: {
      id = R.id.dialog_title_txt;
      TextView dialogTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTxt == null) {
        break missingId;
      }

      id = R.id.left_btn;
      TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.right_btn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.tip_context;
      TextView tipContext = ViewBindings.findChildViewById(rootView, id);
      if (tipContext == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups succeed; a root of another type
      // fails here with ClassCastException.
      return new DoubleButtonDialogLayoutBinding((ConstraintLayout) rootView, dialogTitleTxt,
          leftBtn, rightBtn, tipContext, view6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the aty_input layout to typed fields. bind takes the root itself as
 * contentLayout and then resolves three child ids in order, throwing a NullPointerException that
 * names the first one not found. The inflate overloads only inflate the layout, optionally attach
 * it, and delegate to bind.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class AtyInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as getRoot(): bind casts the root for this field and passes it again as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final LinearLayout llBackInputFrag;

  @NonNull
  public final TextView tvBoundInput;

  /**
   * Receives the root twice, once as rootView and once as contentLayout.
   */
  private AtyInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatEditText etInput,
      @NonNull LinearLayout llBackInputFrag, @NonNull TextView tvBoundInput) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.etInput = etInput;
    this.llBackInputFrag = llBackInputFrag;
    this.tvBoundInput = tvBoundInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aty_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before any id is checked, and this view can never be the one reported missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ll_back_input_frag;
      LinearLayout llBackInputFrag = ViewBindings.findChildViewById(rootView, id);
      if (llBackInputFrag == null) {
        break missingId;
      }

      id = R.id.tv_bound_input;
      TextView tvBoundInput = ViewBindings.findChildViewById(rootView, id);
      if (tvBoundInput == null) {
        break missingId;
      }

      return new AtyInputBinding((ConstraintLayout) rootView, contentLayout, etInput,
          llBackInputFrag, tvBoundInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

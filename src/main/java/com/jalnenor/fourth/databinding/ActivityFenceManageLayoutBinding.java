/*
 * Keeps typed references to the views of the activity_fence_manage_layout layout, with a
 * ConstraintLayout as its root. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up four required children by id in a fixed order and builds the holder only
 * when all four are found. Otherwise it throws, naming the first id that was not found. Callers
 * read the public fields and use getRoot() as the view to display.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundButton;
import com.jalnenor.fourth.R;

public final class ActivityFenceManageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundButton createFenceBtn;

  @NonNull
  public final RecyclerView fenceManageRv;

  /**
   * Filled from the view whose id is linearLayout2, so this field's name does not match the layout
   * id.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView notCreateTip;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null;
   * the constructor only stores them.
   */
  private ActivityFenceManageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundButton createFenceBtn, @NonNull RecyclerView fenceManageRv,
      @NonNull LinearLayout linearLayout, @NonNull TextView notCreateTip) {
    this.rootView = rootView;
    this.createFenceBtn = createFenceBtn;
    this.fenceManageRv = fenceManageRv;
    this.linearLayout = linearLayout;
    this.notCreateTip = notCreateTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFenceManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFenceManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching turned off, so a given parent only supplies layout params; the
    // addView below does the attaching, and it needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_fence_manage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFenceManageLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if create_fence_btn is found but fence_manage_rv is not, the break leaves id set to
    // fence_manage_rv, linearLayout2 and not_create_tip are never searched, and the message names
    // fence_manage_rv.
    missingId: {
      id = R.id.create_fence_btn;
      RoundButton createFenceBtn = ViewBindings.findChildViewById(rootView, id);
      if (createFenceBtn == null) {
        break missingId;
      }

      id = R.id.fence_manage_rv;
      RecyclerView fenceManageRv = ViewBindings.findChildViewById(rootView, id);
      if (fenceManageRv == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.not_create_tip;
      TextView notCreateTip = ViewBindings.findChildViewById(rootView, id);
      if (notCreateTip == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new ActivityFenceManageLayoutBinding((ConstraintLayout) rootView, createFenceBtn,
          fenceManageRv, linearLayout, notCreateTip);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // an id with no resource would throw here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

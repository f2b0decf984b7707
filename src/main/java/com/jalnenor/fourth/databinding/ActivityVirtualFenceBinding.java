/*
 * Gathers the views of the activity_virtual_fence layout into one object with typed final fields:
 * eleven children plus a ConstraintLayout root. inflate builds the tree and bind looks up each
 * required id under its root. Either every field is filled or a NullPointerException names the
 * first id that was absent. Lookups run in a fixed order, so when several ids are absent only the
 * first in that order is reported.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.fourth.R;

public final class ActivityVirtualFenceBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout here and in getRoot. bind casts the given view to that type only
   * after all eleven lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout deleteBtn;

  @NonNull
  public final ImageView deleteBtnImg;

  @NonNull
  public final TextView deleteBtnTxt;

  @NonNull
  public final ConstraintLayout editBottomBar;

  /**
   * Declared as RoundConstraintLayout, so the view found under fence_manage must be that type or a
   * subclass. A view of another type makes the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final RoundConstraintLayout fenceManage;

  @NonNull
  public final RecyclerView fenceWarningRv;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView selectAllBtn;

  @NonNull
  public final TextView selectCount;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so only bind constructs instances, after confirming every view exists.
   */
  private ActivityVirtualFenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout deleteBtn,
      @NonNull ImageView deleteBtnImg, @NonNull TextView deleteBtnTxt,
      @NonNull ConstraintLayout editBottomBar, @NonNull RoundConstraintLayout fenceManage,
      @NonNull RecyclerView fenceWarningRv, @NonNull ImageView imageView5,
      @NonNull ImageView selectAllBtn, @NonNull TextView selectCount, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.deleteBtn = deleteBtn;
    this.deleteBtnImg = deleteBtnImg;
    this.deleteBtnTxt = deleteBtnTxt;
    this.editBottomBar = editBottomBar;
    this.fenceManage = fenceManage;
    this.fenceWarningRv = fenceWarningRv;
    this.imageView5 = imageView5;
    this.selectAllBtn = selectAllBtn;
    this.selectCount = selectCount;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVirtualFenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent, so the root is inflated detached
    // and no parent LayoutParams are created for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVirtualFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater still uses parent to build
    // LayoutParams but the add happens explicitly. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_virtual_fence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVirtualFenceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block turns every failed lookup into a jump past the return. id is updated
    // before each lookup, so at the throw it still holds the id whose lookup returned null.
    missingId: {
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      LinearLayout deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn_img;
      ImageView deleteBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtnImg == null) {
        break missingId;
      }

      id = R.id.delete_btn_txt;
      TextView deleteBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtnTxt == null) {
        break missingId;
      }

      id = R.id.edit_bottom_bar;
      ConstraintLayout editBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (editBottomBar == null) {
        break missingId;
      }

      id = R.id.fence_manage;
      RoundConstraintLayout fenceManage = ViewBindings.findChildViewById(rootView, id);
      if (fenceManage == null) {
        break missingId;
      }

      id = R.id.fence_warning_rv;
      RecyclerView fenceWarningRv = ViewBindings.findChildViewById(rootView, id);
      if (fenceWarningRv == null) {
        break missingId;
      }

      // Example: if the first seven lookups succeed and imageView5 is absent, the break leaves id
      // as R.id.imageView5. The select_all_btn, select_count and textView2 lookups are then never
      // tried.
      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.select_all_btn;
      ImageView selectAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectAllBtn == null) {
        break missingId;
      }

      id = R.id.select_count;
      TextView selectCount = ViewBindings.findChildViewById(rootView, id);
      if (selectCount == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new ActivityVirtualFenceBinding((ConstraintLayout) rootView, coordinatorLayout,
          deleteBtn, deleteBtnImg, deleteBtnTxt, editBottomBar, fenceManage, fenceWarningRv,
          imageView5, selectAllBtn, selectCount, textView2);
    }
    // Converts the numeric id to a resource name such as package:id/textView2, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

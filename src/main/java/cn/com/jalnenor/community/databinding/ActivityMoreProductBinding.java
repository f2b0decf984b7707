/*
 * Binds the product list screen, which holds a title bar, a back layout, a RecyclerView, the title
 * text and a divider view. inflate builds the tree from R.layout.activity_more_product and passes
 * it to bind; bind can also wrap a tree inflated elsewhere. Each of the five lookups must succeed,
 * or bind throws an exception naming the missing ID.
 */
package cn.com.jalnenor.community.databinding;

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

import cn.com.jalnenor.community.R;

public final class ActivityMoreProductBinding implements ViewBinding {
  /**
   * bind casts the layout root to ConstraintLayout to fill this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * Found under R.id.v_pdt and typed as View, so any view class there matches.
   */
  @NonNull
  public final View divider;

  /**
   * Only bind calls this, after checking each view for null.
   */
  private ActivityMoreProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout titleLayout, @NonNull LinearLayout backLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.backLayout = backLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. The result is detached, and its root
   * gets no container layout params.
   */
  @NonNull
  public static ActivityMoreProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the flag, so that inflate returns the layout root rather than
    // the parent. Attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.activity_more_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreProductBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.cl_title_more_pdt;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.ll_back_pdt;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      // Example: if cl_title_pdt and ll_back_pdt exist but recycle_pdt does not, id stays
      // R.id.recycle_pdt and the message ends with ":id/recycle_pdt".
      id = R.id.recycle_pdt;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title_pdt;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_pdt;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ActivityMoreProductBinding((ConstraintLayout) rootView, titleLayout, backLayout,
          recyclerView, titleText, divider);
    }
    // Reached only through a break. The exception type is NullPointerException, which callers
    // catching this failure must expect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

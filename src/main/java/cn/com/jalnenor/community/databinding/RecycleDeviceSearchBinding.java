/*
 * Binds the search row, a ConstraintLayout root with an inner LinearLayout and a text view. bind
 * looks up both children once, in order, and either returns a binding with all fields set or
 * throws naming the first absent id. Both inflate overloads end in bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

/**
 * View binding for R.layout.recycle_device_search
 */
public final class RecycleDeviceSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView searchText;

  private RecycleDeviceSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout searchLayout, @NonNull TextView searchText) {
    this.rootView = rootView;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true, the root is added to parent in the
    // next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.recycle_device_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleDeviceSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so if both children are missing the message names ll_item_search.
      id = R.id.ll_item_search;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.tv_item_search;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. Each child's type is fixed by the
      // variable it is assigned to, so a child of the wrong type throws ClassCastException at its
      // lookup.
      return new RecycleDeviceSearchBinding((ConstraintLayout) rootView, searchLayout, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the popup_domain_list layout to typed final fields: a RoundFrameLayout root holding a
 * RecyclerView, a title and cancel and confirm text views. Callers either inflate the layout
 * through the inflate overloads or hand an already inflated root to bind. Both paths end in bind,
 * which looks up each child by id and builds the binding. The first child it cannot find stops the
 * lookup and raises a NullPointerException naming that id's resource.
 */
package com.jalnenor.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.widget.R;
import com.jalnenor.common_round.RoundFrameLayout;

public final class PopupDomainListBinding implements ViewBinding {
  @NonNull
  private final RoundFrameLayout rootView;

  @NonNull
  public final RecyclerView rvCarNo;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private PopupDomainListBinding(@NonNull RoundFrameLayout rootView,
      @NonNull RecyclerView rvCarNo, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvCarNo = rvCarNo;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDomainListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDomainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added afterwards, so bind receives the layout's
    // own root rather than parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.popup_domain_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDomainListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure message can name the missing view.
    int id;
    // The labeled block lets any failed lookup break out while id still holds the id that failed.
    // The binding is returned only when all four views are found.
    missingId: {
      id = R.id.rv_car_no;
      RecyclerView rvCarNo = ViewBindings.findChildViewById(rootView, id);
      if (rvCarNo == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root view to be a RoundFrameLayout; any other root type throws
      // ClassCastException.
      return new PopupDomainListBinding((RoundFrameLayout) rootView, rvCarNo, tvCancel, tvConfirm,
          tvTitle);
    }
    // The resource name gives a readable id in the message, unlike the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_popup_refuse_protocol layout to four TextViews and a separator view, reached
 * through getRoot and public final fields. Callers either inflate the layout through one of the
 * inflate overloads, both of which pass the fresh root to bind, or call bind on an existing root.
 * bind looks up the five children one after another and stops at the first one missing, turning
 * its id into the text of a NullPointerException. A successful bind casts the root to
 * ConstraintLayout.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

public final class LayoutPopupRefuseProtocolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContentRefuse;

  @NonNull
  public final TextView tvSaveKnow;

  @NonNull
  public final TextView tvTitleRefuse;

  /**
   * Typed as plain View, so the lookup accepts an element of any view class that carries
   * view_know_line.
   */
  @NonNull
  public final View viewKnowLine;

  /**
   * Private, so only bind creates instances, and each one holds five children that have passed
   * their null checks.
   */
  private LayoutPopupRefuseProtocolBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvContentRefuse, @NonNull TextView tvSaveKnow,
      @NonNull TextView tvTitleRefuse, @NonNull View viewKnowLine) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvContentRefuse = tvContentRefuse;
    this.tvSaveKnow = tvSaveKnow;
    this.tvTitleRefuse = tvTitleRefuse;
    this.viewKnowLine = viewKnowLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupRefuseProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupRefuseProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the root is added by hand
    // afterwards so that root stays the layout's own top view for bind.
    View root = inflater.inflate(R.layout.layout_popup_refuse_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupRefuseProtocolBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first null. For example, if tv_save_know and view_know_line are both
    // absent, the exception names tv_save_know and view_know_line is never searched.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content_refuse;
      TextView tvContentRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvContentRefuse == null) {
        break missingId;
      }

      id = R.id.tv_save_know;
      TextView tvSaveKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveKnow == null) {
        break missingId;
      }

      id = R.id.tv_title_refuse;
      TextView tvTitleRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRefuse == null) {
        break missingId;
      }

      id = R.id.view_know_line;
      View viewKnowLine = ViewBindings.findChildViewById(rootView, id);
      if (viewKnowLine == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's top element is not a
      // ConstraintLayout; it runs only after all five children have been found.
      return new LayoutPopupRefuseProtocolBinding((ConstraintLayout) rootView, tvCancel,
          tvContentRefuse, tvSaveKnow, tvTitleRefuse, viewKnowLine);
    }
    // Converts the failing numeric id into its resource name, so the message names the layout id
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to a layout with an image, title and content texts, and a text action,
 * under a ConstraintLayout root. Callers get an instance through inflate or by calling bind on an
 * existing view. inflate inflates unattached, adds the root to the parent only when asked, and
 * then delegates to bind. bind finds the four children by id in order and constructs the binding
 * only once all of them exist; the first missing one is reported in a thrown exception.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_xpopup.R;

public final class LayoutPopupUploadFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as ImageView, so bind's lookup of iv_upload_tips requires that view to be an ImageView
   * or a subclass.
   */
  @NonNull
  public final ImageView ivUploadTips;

  @NonNull
  public final TextView tvCancelDownload;

  @NonNull
  public final TextView tvContentTips;

  @NonNull
  public final TextView tvTitleTipsOne;

  private LayoutPopupUploadFileBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivUploadTips, @NonNull TextView tvCancelDownload,
      @NonNull TextView tvContentTips, @NonNull TextView tvTitleTipsOne) {
    this.root = root;
    this.ivUploadTips = ivUploadTips;
    this.tvCancelDownload = tvCancelDownload;
    this.tvContentTips = tvContentTips;
    this.tvTitleTipsOne = tvTitleTipsOne;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutPopupUploadFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_popup_upload_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupUploadFileBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This is the first lookup; if iv_upload_tips is absent, the block is left at once and the
      // remaining three ids are never checked.
      id = R.id.iv_upload_tips;
      ImageView ivUploadTips = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadTips == null) {
        break missingId;
      }

      id = R.id.tv_cancel_download;
      TextView tvCancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDownload == null) {
        break missingId;
      }

      id = R.id.tv_content_tips;
      TextView tvContentTips = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTips == null) {
        break missingId;
      }

      id = R.id.tv_title_tips_one;
      TextView tvTitleTipsOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTipsOne == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type raises ClassCastException
      // here rather than at inflation.
      return new LayoutPopupUploadFileBinding((ConstraintLayout) rootView, ivUploadTips,
          tvCancelDownload, tvContentTips, tvTitleTipsOne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to the resource name in package:type/entry form, for
    // example the name of tv_title_tips_one when that child is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

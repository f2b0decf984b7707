/*
 * Binds the four text views of the scan_res layout, whose root is a RoundConstraintLayout, to
 * final fields. inflate builds the tree and hands its root to bind. bind looks up each child by id
 * in a fixed order and throws on the first missing one, so a returned binding always has every
 * field set.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.fourth.R;

public final class ScanResBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final TextView tvDevResContinue;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  private ScanResBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull TextView tvDevResContinue, @NonNull TextView tvSn, @NonNull TextView tvTitle,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvDevResContinue = tvDevResContinue;
    this.tvSn = tvSn;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanResBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so it returns the scan_res root that bind expects; the
    // parent still supplies layout parameters, and attaching is left to addView.
    View root = inflater.inflate(R.layout.scan_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanResBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block with id still naming it. For example, with tv_sn
    // absent, tv_dev_res_continue is found, id becomes R.id.tv_sn, and the error names tv_sn.
    missingId: {
      id = R.id.tv_dev_res_continue;
      TextView tvDevResContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvDevResContinue == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another class fails here with
      // ClassCastException, after every child was found.
      return new ScanResBinding((RoundConstraintLayout) rootView, tvDevResContinue, tvSn, tvTitle,
          tvType);
    }
    // Reached only through a break; resolves id to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

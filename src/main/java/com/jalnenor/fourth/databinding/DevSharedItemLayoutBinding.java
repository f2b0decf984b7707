/*
 * Holds typed references to the views of one shared-device row whose root is a
 * RoundConstraintLayout. Callers get an instance from inflate, which builds the layout and passes
 * its root to bind, or they call bind on a root that already exists. bind looks up each child by
 * id in a fixed order, and the private constructor only stores what bind found, in fields that
 * never change afterwards.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.fourth.R;

/**
 * Use the static factory methods to create instances of
 * DevSharedItemLayoutBinding.
 */
public final class DevSharedItemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as clItemParent, because bind passes rootView for
   * both.
   */
  @NonNull
  private final RoundConstraintLayout root;

  @NonNull
  public final RoundConstraintLayout clItemParent;

  @NonNull
  public final ImageView ivEditAlias;

  @NonNull
  public final ImageView ivUnbindShared;

  @NonNull
  public final TextView tvAlias;

  @NonNull
  public final TextView tvSharedAccount;

  private DevSharedItemLayoutBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull RoundConstraintLayout clItemParent, @NonNull ImageView ivEditAlias,
      @NonNull ImageView ivUnbindShared, @NonNull TextView tvAlias,
      @NonNull TextView tvSharedAccount) {
    this.root = rootView;
    this.clItemParent = clItemParent;
    this.ivEditAlias = ivEditAlias;
    this.ivUnbindShared = ivUnbindShared;
    this.tvAlias = tvAlias;
    this.tvSharedAccount = tvSharedAccount;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DevSharedItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent forced to false, so the parent only supplies layout
   * parameters; the view is then added by hand. Passing true with a null parent fails at addView.
   */
  @NonNull
  public static DevSharedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dev_shared_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RoundConstraintLayout, or the cast below throws ClassCastException before
   * any child lookup runs.
   */
  @NonNull
  public static DevSharedItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      RoundConstraintLayout clItemParent = (RoundConstraintLayout) rootView;

      // The lookups run in this order, so if both tv_alias and tv_shared_account are absent, the
      // error names tv_alias.
      id = R.id.iv_edit_alias;
      ImageView ivEditAlias = ViewBindings.findChildViewById(rootView, id);
      if (ivEditAlias == null) {
        break missingId;
      }

      id = R.id.iv_unbind_shared;
      ImageView ivUnbindShared = ViewBindings.findChildViewById(rootView, id);
      if (ivUnbindShared == null) {
        break missingId;
      }

      id = R.id.tv_alias;
      TextView tvAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvAlias == null) {
        break missingId;
      }

      id = R.id.tv_shared_account;
      TextView tvSharedAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedAccount == null) {
        break missingId;
      }

      return new DevSharedItemLayoutBinding((RoundConstraintLayout) rootView, clItemParent,
          ivEditAlias, ivUnbindShared, tvAlias, tvSharedAccount);
    }
    // Turns the numeric id into its full resource name, such as package:id/iv_unbind_shared, so
    // the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

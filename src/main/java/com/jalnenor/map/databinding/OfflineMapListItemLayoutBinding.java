/*
 * Binds one row of the offline map list to typed references for its move icon, its name and size
 * texts and its divider view. Both inflate overloads go through bind, which resolves the children
 * by id and throws with the name of the first absent one. The private constructor is reached only
 * after all four children are found. itemLayout is not a child but the root itself, so itemLayout
 * and getRoot() return the same object.
 */
package com.jalnenor.map.databinding;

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

import com.jalnenor.map.R;

public final class OfflineMapListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView ivOfflineMove;

  @NonNull
  public final TextView tvOfflineName;

  @NonNull
  public final TextView tvOfflineSize;

  /**
   * Typed as a plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View viewLineMapList;

  private OfflineMapListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull ImageView ivOfflineMove,
      @NonNull TextView tvOfflineName, @NonNull TextView tvOfflineSize,
      @NonNull View viewLineMapList) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.ivOfflineMove = ivOfflineMove;
    this.tvOfflineName = tvOfflineName;
    this.tvOfflineSize = tvOfflineSize;
    this.viewLineMapList = viewLineMapList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineMapListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineMapListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attachment to the explicit addView; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.offline_map_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineMapListItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up every child view; the id of the first missing one is reported.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when all the children exist.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      // The id is offline_iv_move while the field is ivOfflineMove; the lookup goes by the id.
      id = R.id.offline_iv_move;
      ImageView ivOfflineMove = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflineMove == null) {
        break missingId;
      }

      id = R.id.tv_offline_name;
      TextView tvOfflineName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineName == null) {
        break missingId;
      }

      id = R.id.tv_offline_size;
      TextView tvOfflineSize = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineSize == null) {
        break missingId;
      }

      id = R.id.view_line_map_list;
      View viewLineMapList = ViewBindings.findChildViewById(rootView, id);
      if (viewLineMapList == null) {
        break missingId;
      }

      return new OfflineMapListItemLayoutBinding((ConstraintLayout) rootView, itemLayout,
          ivOfflineMove, tvOfflineName, tvOfflineSize, viewLineMapList);
    }
    // Reached only through a break, with id holding the lookup that returned null; a row lacking
    // tv_offline_size reports that name even if view_line_map_list is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

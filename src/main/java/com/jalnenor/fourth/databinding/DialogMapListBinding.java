/*
 * Binds the dialog_map_list layout, a RoundLinearLayout root holding a cancel text and a
 * RecyclerView. inflate creates the tree and bind looks up both children by ID, returning a new
 * instance only when both exist and otherwise throwing a NullPointerException that names the first
 * missing one.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundLinearLayout;
import com.jalnenor.fourth.R;

public final class DialogMapListBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Holds the view found under map_list_rv; the field name differs from the resource name.
   */
  @NonNull
  public final RecyclerView mapList;

  private DialogMapListBinding(@NonNull RoundLinearLayout rootView, @NonNull TextView cancel,
      @NonNull RecyclerView mapListRv) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.mapList = mapListRv;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root that bind casts; attaching, when asked,
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_map_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // If cancel is found but map_list_rv is not, id is left at map_list_rv and the message names
    // it.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.map_list_rv;
      RecyclerView mapList = ViewBindings.findChildViewById(rootView, id);
      if (mapList == null) {
        break missingId;
      }

      // The cast requires a RoundLinearLayout root.
      return new DialogMapListBinding((RoundLinearLayout) rootView, cancel, mapList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the update dialog layout so callers get its eight child views as typed, final fields.
 * Either inflate overload builds the layout and passes its root to bind. bind looks up every
 * required id in a fixed order and either returns the binding or throws a NullPointerException
 * naming the first id that was absent. A binding is created only through bind, so every field it
 * holds is non-null.
 */
package cn.com.jalnenor.ota_tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.baselib.view.RoundConstraintLayout;
import cn.com.jalnenor.ota_tool.R;

public final class LayoutUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final TextView knowTvUpdate;

  @NonNull
  public final TextView knowTvUpdateCancel;

  /**
   * Typed only as View because the lookup below asks for a plain View, so no widget methods are
   * reachable through this field without a cast.
   */
  @NonNull
  public final View tvMainPushLine;

  @NonNull
  public final TextView tvMainPushTips;

  @NonNull
  public final TextView tvMainVersionName;

  @NonNull
  public final TextView tvUpdateVersion1;

  @NonNull
  public final TextView tvUpdateVersion2;

  @NonNull
  public final RecyclerView updateKnowRecyclerView;

  private LayoutUpdateDialogBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull TextView knowTvUpdate, @NonNull TextView knowTvUpdateCancel,
      @NonNull View tvMainPushLine, @NonNull TextView tvMainPushTips,
      @NonNull TextView tvMainVersionName, @NonNull TextView tvUpdateVersion1,
      @NonNull TextView tvUpdateVersion2, @NonNull RecyclerView updateKnowRecyclerView) {
    this.rootView = rootView;
    this.knowTvUpdate = knowTvUpdate;
    this.knowTvUpdateCancel = knowTvUpdateCancel;
    this.tvMainPushLine = tvMainPushLine;
    this.tvMainPushTips = tvMainPushTips;
    this.tvMainVersionName = tvMainVersionName;
    this.tvUpdateVersion1 = tvUpdateVersion1;
    this.tvUpdateVersion2 = tvUpdateVersion2;
    this.updateKnowRecyclerView = updateKnowRecyclerView;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflated root gets the right layout params; adding it by
    // hand when attachToParent is set keeps the return value the layout root, not the parent.
    View root = inflater.inflate(R.layout.layout_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpdateDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup reassigns id before searching, so a break leaves the id of the missing view in
    // place for the error message; checks run top to bottom, stopping at the first gap.
    missingId: {
      id = R.id.i_know_tv_update;
      TextView knowTvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (knowTvUpdate == null) {
        break missingId;
      }

      id = R.id.i_know_tv_update_cancel;
      TextView knowTvUpdateCancel = ViewBindings.findChildViewById(rootView, id);
      if (knowTvUpdateCancel == null) {
        break missingId;
      }

      id = R.id.tv_main_push_line;
      View tvMainPushLine = ViewBindings.findChildViewById(rootView, id);
      if (tvMainPushLine == null) {
        break missingId;
      }

      id = R.id.tv_main_push_tips;
      TextView tvMainPushTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMainPushTips == null) {
        break missingId;
      }

      id = R.id.tv_main_version_name333dd;
      TextView tvMainVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvMainVersionName == null) {
        break missingId;
      }

      id = R.id.tv_update_version_sdfsf1;
      TextView tvUpdateVersion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersion1 == null) {
        break missingId;
      }

      id = R.id.tv_update_version_sdfsf2;
      TextView tvUpdateVersion2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersion2 == null) {
        break missingId;
      }

      id = R.id.update_know_recyclerview;
      // The RecyclerView is found the same way as the text views; the generic lookup returns it
      // already typed.
      RecyclerView updateKnowRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (updateKnowRecyclerView == null) {
        break missingId;
      }

      // The root must be a RoundConstraintLayout; a different root type fails here with
      // ClassCastException.
      return new LayoutUpdateDialogBinding((RoundConstraintLayout) rootView, knowTvUpdate,
          knowTvUpdateCancel, tvMainPushLine, tvMainPushTips, tvMainVersionName, tvUpdateVersion1,
          tvUpdateVersion2, updateKnowRecyclerView);
    }
    // The resource name, not the raw integer, goes into the message, so a layout mismatch is easy
    // to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

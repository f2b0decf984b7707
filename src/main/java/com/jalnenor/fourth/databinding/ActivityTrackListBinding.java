/*
 * Wraps the views of the activity_track_list layout in one object, so callers reach each of its
 * sixteen child views through a typed final field instead of repeated lookups. Both inflate
 * overloads build the view tree and hand its root to bind. bind looks up every required id under
 * that root. It either returns a fully populated instance or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTrackListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
   * ConstraintLayout. bind enforces that type with a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClassicsFooter cfFooter;

  @NonNull
  public final ConstraintLayout clDelAll;

  @NonNull
  public final ConstraintLayout clFilterTips;

  @NonNull
  public final ImageView ivAllChoose;

  @NonNull
  public final ImageView ivCloseFilter;

  @NonNull
  public final ImageView ivDeleteBg;

  @NonNull
  public final ImageView ivDeleteBtn;

  @NonNull
  public final ImageView ivEmptyUpgrade;

  @NonNull
  public final LinearLayout llTrackEmpty;

  @NonNull
  public final SmartRefreshLayout pullTrackList;

  @NonNull
  public final RecyclerView rvTrackList;

  @NonNull
  public final TextView tvAllChoose;

  @NonNull
  public final TextView tvChooses;

  @NonNull
  public final TextView tvDeleteBtn;

  @NonNull
  public final TextView tvEmptyUpgrade;

  @NonNull
  public final TextView tvTipsTitle;

  private ActivityTrackListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClassicsFooter cfFooter, @NonNull ConstraintLayout clDelAll,
      @NonNull ConstraintLayout clFilterTips, @NonNull ImageView ivAllChoose,
      @NonNull ImageView ivCloseFilter, @NonNull ImageView ivDeleteBg, @NonNull ImageView ivDeleteBtn,
      @NonNull ImageView ivEmptyUpgrade, @NonNull LinearLayout llTrackEmpty,
      @NonNull SmartRefreshLayout pullTrackList, @NonNull RecyclerView rvTrackList,
      @NonNull TextView tvAllChoose, @NonNull TextView tvChooses, @NonNull TextView tvDeleteBtn,
      @NonNull TextView tvEmptyUpgrade, @NonNull TextView tvTipsTitle) {
    this.rootView = rootView;
    this.cfFooter = cfFooter;
    this.clDelAll = clDelAll;
    this.clFilterTips = clFilterTips;
    this.ivAllChoose = ivAllChoose;
    this.ivCloseFilter = ivCloseFilter;
    this.ivDeleteBg = ivDeleteBg;
    this.ivDeleteBtn = ivDeleteBtn;
    this.ivEmptyUpgrade = ivEmptyUpgrade;
    this.llTrackEmpty = llTrackEmpty;
    this.pullTrackList = pullTrackList;
    this.rvTrackList = rvTrackList;
    this.tvAllChoose = tvAllChoose;
    this.tvChooses = tvChooses;
    this.tvDeleteBtn = tvDeleteBtn;
    this.tvEmptyUpgrade = tvEmptyUpgrade;
    this.tvTipsTitle = tvTipsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is inflated detached and its layout attributes are not
    // turned into parent-specific LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create LayoutParams suited to
    // parent while leaving attachment to the explicit addView. A true attachToParent therefore
    // needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_track_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout that holds all sixteen ids beneath it. A root of
   * another type fails at the cast near the end with ClassCastException, not with the missing-view
   * message.
   */
  @NonNull
  public static ActivityTrackListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null the break leaves id
    // naming exactly that view. The return at the end of the block is reached only if every lookup
    // succeeds.
    missingId: {
      id = R.id.cf_footer;
      ClassicsFooter cfFooter = ViewBindings.findChildViewById(rootView, id);
      if (cfFooter == null) {
        break missingId;
      }

      // For example, if cl_del_all is absent, id already holds R.id.cl_del_all. The break then
      // skips every later lookup and the return, and the message ends with a name of the form
      // package:id/cl_del_all.
      id = R.id.cl_del_all;
      ConstraintLayout clDelAll = ViewBindings.findChildViewById(rootView, id);
      if (clDelAll == null) {
        break missingId;
      }

      id = R.id.cl_filter_tips;
      ConstraintLayout clFilterTips = ViewBindings.findChildViewById(rootView, id);
      if (clFilterTips == null) {
        break missingId;
      }

      id = R.id.iv_all_choose;
      ImageView ivAllChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivAllChoose == null) {
        break missingId;
      }

      id = R.id.iv_close_filter;
      ImageView ivCloseFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFilter == null) {
        break missingId;
      }

      id = R.id.iv_delete_bg;
      ImageView ivDeleteBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteBg == null) {
        break missingId;
      }

      id = R.id.iv_delete_btn;
      ImageView ivDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteBtn == null) {
        break missingId;
      }

      id = R.id.iv_empty_upgrade;
      ImageView ivEmptyUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyUpgrade == null) {
        break missingId;
      }

      id = R.id.ll_track_empty;
      LinearLayout llTrackEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llTrackEmpty == null) {
        break missingId;
      }

      id = R.id.pull_track_list;
      SmartRefreshLayout pullTrackList = ViewBindings.findChildViewById(rootView, id);
      if (pullTrackList == null) {
        break missingId;
      }

      id = R.id.rv_track_list;
      RecyclerView rvTrackList = ViewBindings.findChildViewById(rootView, id);
      if (rvTrackList == null) {
        break missingId;
      }

      id = R.id.tv_all_choose;
      TextView tvAllChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvAllChoose == null) {
        break missingId;
      }

      id = R.id.tv_chooses;
      TextView tvChooses = ViewBindings.findChildViewById(rootView, id);
      if (tvChooses == null) {
        break missingId;
      }

      id = R.id.tv_delete_btn;
      TextView tvDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteBtn == null) {
        break missingId;
      }

      id = R.id.tv_empty_upgrade;
      TextView tvEmptyUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup, so a root of the wrong type is
      // reported only when all ids are present.
      return new ActivityTrackListBinding((ConstraintLayout) rootView, cfFooter, clDelAll,
          clFilterTips, ivAllChoose, ivCloseFilter, ivDeleteBg, ivDeleteBtn, ivEmptyUpgrade,
          llTrackEmpty, pullTrackList, rvTrackList, tvAllChoose, tvChooses, tvDeleteBtn,
          tvEmptyUpgrade, tvTipsTitle);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

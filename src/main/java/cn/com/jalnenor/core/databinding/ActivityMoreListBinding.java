/*
 * Gives typed access to one layout: a root ConstraintLayout plus eight child views, including a
 * SmartRefreshLayout and a RecyclerView. Either inflate overload inflates the layout and passes
 * its root to bind. bind resolves the eight ids in declaration order and returns an instance only
 * if each one resolves. The first unresolved id is turned into a resource name and reported
 * through a NullPointerException, so a layout edit that drops or renames any of these ids fails at
 * bind time.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMoreListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout personalBack;

  @NonNull
  public final LinearLayout rvEmptyView;

  @NonNull
  public final SmartRefreshLayout sharePostSmart;

  @NonNull
  public final TextView tvEmptyTips;

  @NonNull
  public final RecyclerView userMoreRecycler;

  @NonNull
  public final TextView userMoreTitle;

  @NonNull
  public final RelativeLayout userTitle;

  /**
   * Typed as plain View, so the lookup under id view accepts any view class and fails only when
   * the id is absent.
   */
  @NonNull
  public final View view;

  private ActivityMoreListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout personalBack, @NonNull LinearLayout rvEmptyView,
      @NonNull SmartRefreshLayout sharePostSmart, @NonNull TextView tvEmptyTips,
      @NonNull RecyclerView userMoreRecycler, @NonNull TextView userMoreTitle,
      @NonNull RelativeLayout userTitle, @NonNull View view) {
    this.rootView = rootView;
    this.personalBack = personalBack;
    this.rvEmptyView = rvEmptyView;
    this.sharePostSmart = sharePostSmart;
    this.tvEmptyTips = tvEmptyTips;
    this.userMoreRecycler = userMoreRecycler;
    this.userMoreTitle = userMoreTitle;
    this.userTitle = userTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the inflated root detached and without parent layout parameters, so the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so adding to parent is governed solely by attachToParent
    // below.
    View root = inflater.inflate(R.layout.activity_more_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.personal_back;
      LinearLayout personalBack = ViewBindings.findChildViewById(rootView, id);
      if (personalBack == null) {
        break missingId;
      }

      id = R.id.rv_empty_view;
      LinearLayout rvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (rvEmptyView == null) {
        break missingId;
      }

      id = R.id.share_post_smart;
      // The assignment casts the generic lookup result, so the layout must declare
      // SmartRefreshLayout or a subclass of it under share_post_smart.
      SmartRefreshLayout sharePostSmart = ViewBindings.findChildViewById(rootView, id);
      if (sharePostSmart == null) {
        break missingId;
      }

      id = R.id.tv_empty_tips;
      TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      id = R.id.user_more_recycler;
      RecyclerView userMoreRecycler = ViewBindings.findChildViewById(rootView, id);
      if (userMoreRecycler == null) {
        break missingId;
      }

      id = R.id.user_more_title;
      TextView userMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (userMoreTitle == null) {
        break missingId;
      }

      id = R.id.user_title;
      RelativeLayout userTitle = ViewBindings.findChildViewById(rootView, id);
      if (userTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout. Any other root throws
      // ClassCastException at this cast, after all lookups have passed.
      return new ActivityMoreListBinding((ConstraintLayout) rootView, personalBack, rvEmptyView,
          sharePostSmart, tvEmptyTips, userMoreRecycler, userMoreTitle, userTitle, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so code that wants to handle a missing view must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

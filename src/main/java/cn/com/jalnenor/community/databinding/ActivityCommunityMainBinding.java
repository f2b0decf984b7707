/*
 * Binds the activity_community_main layout: inflate creates the tree from the layout and bind
 * looks up the CommonTabLayout bottomBar, a plain View named view, and the CustomViewPager in that
 * order. A missing one aborts with a NullPointerException naming it; otherwise all three are kept
 * with the root ConstraintLayout in final fields.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;
import com.jalnenor.common_round.CustomViewPager;

import com.flyco.tablayout.CommonTabLayout;

public final class ActivityCommunityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTabLayout bottomBar;

  /**
   * Typed only as View, so callers get no subtype methods without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final CustomViewPager viewPager;

  private ActivityCommunityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTabLayout bottomBar, @NonNull View view, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.view = view;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root's layout attributes be resolved
    // against the parent's layout parameters without adding it yet.
    View root = inflater.inflate(R.layout.activity_community_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityMainBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.bottomBar;
      CommonTabLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, so every field passed to the constructor is
      // non-null.
      return new ActivityCommunityMainBinding((ConstraintLayout) rootView, bottomBar, view,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a layout that lacks a bound id fails here rather than later when a
    // field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

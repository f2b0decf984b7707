/*
 * Binds the community find screen: the app bar, the nested recommend block, the tab strip and the
 * pager. bind resolves the four top-level views in order and hands the included recommend block to
 * LayoutNewFindRecommendBinding.bind. A binding therefore exists only when every view of both
 * layouts was found. The inflate overloads only create the view tree and then go through bind.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.widgets.CusViewPage;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding of R.layout.fragment_new_find (the community tab): the collapsing app bar with the
 * recommend entries and the tab strip, and the pager (id container) holding the find pages.
 */
public final class FragmentNewFindBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The child binding of the included block, built inside bind from the view with id
   * layout_recommend.
   */
  @NonNull
  public final LayoutNewFindRecommendBinding layoutRecommend;

  @NonNull
  public final CommonTabLayout tabLayout;

  /**
   * Bound to the id container, not to a view_pager id.
   */
  @NonNull
  public final CusViewPage viewPager;

  private FragmentNewFindBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LayoutNewFindRecommendBinding layoutRecommend,
      @NonNull CommonTabLayout tabLayout, @NonNull CusViewPage viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.layoutRecommend = layoutRecommend;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static FragmentNewFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params.
    View root = inflater.inflate(R.layout.fragment_new_find, parent, false);
    // When attachToParent is true, parent must be non-null for this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block lets every failed lookup break to a single throw while id still names the
   * view that was missing. The include is found by its own id first and then bound by its child
   * binding. That bind throws its own missing-view error before tab_layout is even checked; for
   * example, a layout without iv_live_recommend fails inside that call, not here.
   */
  @NonNull
  public static FragmentNewFindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.layout_recommend;
      View layoutRecommend = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommend == null) {
        break missingId;
      }
      LayoutNewFindRecommendBinding binding_layoutRecommend =
          LayoutNewFindRecommendBinding.bind(layoutRecommend);
      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.container;
      CusViewPage viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      return new FragmentNewFindBinding((CoordinatorLayout) rootView, appBarLayout,
          binding_layoutRecommend, tabLayout, viewPager);
    }
    // getResourceName gives the package:type/entry form, so the message names the view in a
    // readable way rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

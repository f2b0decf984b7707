/*
 * Binds the community main screen, which holds a BottomNavigationView, an ImageView and a
 * CustomViewPager from the com.jalnenor.common_round package inside a ConstraintLayout root.
 * inflate builds the tree from R.layout.activity_new_community_main, and bind looks up the three
 * children in order, failing on the first one that is absent.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;
import com.jalnenor.common_round.CustomViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityNewCommunityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.bottom_navigation. The layout element must be a Material BottomNavigationView
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BottomNavigationView navigationView;

  @NonNull
  public final ImageView indexImage;

  /**
   * Found under R.id.viewPager. The element must be a CustomViewPager for the typed lookup to
   * succeed.
   */
  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Private. Instances come only from bind, with views already checked for null.
   */
  private ActivityNewCommunityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView navigationView, @NonNull ImageView indexImage,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.navigationView = navigationView;
    this.indexImage = indexImage;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewCommunityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCommunityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than the parent, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.activity_new_community_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewCommunityMainBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // id is set before each lookup so that a break reports the right resource. The three lookups
      // always run in this fixed order.
      id = R.id.ma_iv_index;
      ImageView indexImage = ViewBindings.findChildViewById(rootView, id);
      if (indexImage == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all three children are found.
      return new ActivityNewCommunityMainBinding((ConstraintLayout) rootView, navigationView,
          indexImage, viewPager);
    }
    // getResourceName gives a "package:type/entry" name. For example, the message ends in
    // ":id/ma_iv_index" when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

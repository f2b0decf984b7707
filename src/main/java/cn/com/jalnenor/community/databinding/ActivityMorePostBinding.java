/*
 * Binds the "more posts" list screen. inflate builds the tree from R.layout.activity_more_post,
 * and bind fetches seven required children, among them a SmartRefreshLayout, a RecyclerView and an
 * app TextImageView used for sorting. bind checks them in a fixed order and throws on the first
 * one that is absent, so every public field of a returned object is non-null. Instances do not
 * change after construction: callers read the views from the fields and the root from getRoot.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMorePostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final LinearLayout sortLayout;

  /**
   * Found under R.id.more_post_refresh. Its type comes from the SmartRefresh library, so the
   * layout element must be that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as TextImageView from another package of the app. Found under R.id.tv_sort_posts.
   */
  @NonNull
  public final TextImageView sortText;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as a plain View, so any widget class with ID view_line_more_post satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Private. bind supplies the arguments in the same order as its lookups, after the root.
   */
  private ActivityMorePostBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backLayout, @NonNull LinearLayout sortLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextImageView sortText, @NonNull TextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.sortLayout = sortLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.sortText = sortText;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMorePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent still supplies the root's layout params when attachToParent is false. Attaching
   * with a null parent throws at addView.
   */
  @NonNull
  public static ActivityMorePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_more_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMorePostBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.ll_back_more_post;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      // Each step sets id first. If sortLayout is missing after backLayout was found, the
      // exception names ll_sort_more_post and the five later lookups never run.
      id = R.id.ll_sort_more_post;
      LinearLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.more_post_refresh;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_more_post;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_sort_posts;
      TextImageView sortText = ViewBindings.findChildViewById(rootView, id);
      if (sortText == null) {
        break missingId;
      }

      id = R.id.tv_title_more_post;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_line_more_post;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last, after all seven lookups succeed.
      return new ActivityMorePostBinding((ConstraintLayout) rootView, backLayout, sortLayout,
          refreshLayout, recyclerView, sortText, titleText, divider);
    }
    // Reached only through a break, with id holding the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

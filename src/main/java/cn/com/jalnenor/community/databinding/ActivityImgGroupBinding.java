/*
 * Binds the image-group layout. inflate builds the tree from R.layout.activity_img_group and hands
 * it to bind, which finds the title bar, back layout, BanViewPager and title text by ID and stores
 * them in final fields. If any of them is missing, bind throws an exception naming that ID, so
 * every returned object has all four views. The root is held as a ConstraintLayout and is returned
 * by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.widgets.BanViewPager;

public final class ActivityImgGroupBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout. A layout whose root is another type fails at
   * that cast even when all the children exist.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final LinearLayout backLayout;

  /**
   * Looked up under R.id.pager_img_detail and typed as the app's BanViewPager. The XML element
   * must be that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BanViewPager imagePager;

  @NonNull
  public final TextView titleText;

  private ActivityImgGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout titleLayout, @NonNull LinearLayout backLayout,
      @NonNull BanViewPager imagePager, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.backLayout = backLayout;
    this.imagePager = imagePager;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImgGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since addView is called on it directly. If
   * it is false, the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityImgGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_img_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImgGroupBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // The ID is assigned before each lookup so that the thrown message names the view that
      // failed. For example, it names pager_img_detail when only the title bar and the back layout
      // are found.
      id = R.id.cl_title_img_detail;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.ll_back_img_detail;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.pager_img_detail;
      BanViewPager imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.tv_title_img_detail;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivityImgGroupBinding((ConstraintLayout) rootView, titleLayout, backLayout,
          imagePager, titleText);
    }
    // Reached only through break missingId, with id holding the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

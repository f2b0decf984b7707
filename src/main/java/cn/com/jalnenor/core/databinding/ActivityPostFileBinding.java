/*
 * Gives typed access to a layout with a root ConstraintLayout and six child views, including a
 * CommonTabLayout and a CustomViewPager. The inflate overloads inflate the layout and pass the
 * root to bind. bind resolves the six ids in order and builds an instance only if each one is
 * found; otherwise it throws with the first missing id's resource name.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.CustomViewPager;
import cn.com.jalnenor.core.R;

import com.flyco.tablayout.CommonTabLayout;

public final class ActivityPostFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout fileTitle;

  @NonNull
  public final LinearLayout postBack;

  @NonNull
  public final LinearLayout postDynamic;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final RelativeLayout videoNext;

  /**
   * CustomViewPager comes from another package, and bind's lookup must find that class or a
   * subclass of it under id viewPager.
   */
  @NonNull
  public final CustomViewPager viewPager;

  private ActivityPostFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout fileTitle, @NonNull LinearLayout postBack,
      @NonNull LinearLayout postDynamic, @NonNull CommonTabLayout tabLayout,
      @NonNull RelativeLayout videoNext, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.fileTitle = fileTitle;
    this.postBack = postBack;
    this.postDynamic = postDynamic;
    this.tabLayout = tabLayout;
    this.videoNext = videoNext;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout parameters here. Attaching happens below and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_post_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostFileBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.file_title;
      RelativeLayout fileTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileTitle == null) {
        break missingId;
      }

      id = R.id.post_back;
      LinearLayout postBack = ViewBindings.findChildViewById(rootView, id);
      if (postBack == null) {
        break missingId;
      }

      id = R.id.post_dynamic;
      LinearLayout postDynamic = ViewBindings.findChildViewById(rootView, id);
      if (postDynamic == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The generic lookup result is cast to CommonTabLayout on assignment, so a different widget
      // class under tab_layout throws ClassCastException rather than being reported as missing.
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.video_next;
      RelativeLayout videoNext = ViewBindings.findChildViewById(rootView, id);
      if (videoNext == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the root element to be a ConstraintLayout, which is checked only by this cast
      // after all six lookups pass.
      return new ActivityPostFileBinding((ConstraintLayout) rootView, fileTitle, postBack,
          postDynamic, tabLayout, videoNext, viewPager);
    }
    // If file_title and post_back are both present but post_dynamic is absent, id equals
    // R.id.post_dynamic here and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

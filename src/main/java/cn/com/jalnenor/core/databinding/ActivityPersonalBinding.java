/*
 * Gives typed access to a layout whose root is a CoordinatorLayout and which holds twenty-two
 * child views, among them an AppBarLayout, a Toolbar, a CommonTabLayout and a ViewPager. The
 * inflate overloads inflate the layout and hand its root to bind, and bind can also wrap a root
 * that is already inflated. bind resolves the twenty-two ids one by one in a fixed order and
 * constructs the binding only when each one is found, passing them positionally to the private
 * constructor. When an id is missing, its resource name goes into a NullPointerException and no
 * instance is made.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.core.R;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityPersonalBinding implements ViewBinding {
  /**
   * The root type here is CoordinatorLayout, so getRoot and the cast in bind both use that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final FrameLayout ivUserIconFrame;

  @NonNull
  public final ImageView ivUserIconV;

  @NonNull
  public final LinearLayout personalBack;

  @NonNull
  public final TextView personalFan;

  @NonNull
  public final TextView personalFanNum;

  @NonNull
  public final TextView personalFollow;

  @NonNull
  public final TextView personalFollowNum;

  @NonNull
  public final ImageView personalGender;

  @NonNull
  public final TextView personalName;

  @NonNull
  public final LinearLayout personalNameLinear;

  @NonNull
  public final LinearLayout personalUserModify;

  @NonNull
  public final ImageView personalUserMore;

  /**
   * The field is a Toolbar even though its id is relativeLayout2. The lookup in bind must find a
   * Toolbar, or the assignment fails with ClassCastException.
   */
  @NonNull
  public final Toolbar relativeLayout2;

  /**
   * Holds the AppBarLayout under id tab_layout_, which is a different view from the
   * CommonTabLayout under tab_layout_p below.
   */
  @NonNull
  public final AppBarLayout tabLayout_;

  @NonNull
  public final CommonTabLayout tabLayoutP;

  @NonNull
  public final TextView userFollowBtn;

  @NonNull
  public final ImageView userFollowImg;

  @NonNull
  public final LinearLayout userFollowRelative;

  @NonNull
  public final View view;

  /**
   * Arguments are positional, and many share a type, such as the six TextViews. The call in bind
   * must list them in this same order, or views land in the wrong fields without any compile
   * error.
   */
  private ActivityPersonalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ViewPager container,
      @NonNull ImageView ivUserIcon, @NonNull FrameLayout ivUserIconFrame,
      @NonNull ImageView ivUserIconV, @NonNull LinearLayout personalBack,
      @NonNull TextView personalFan, @NonNull TextView personalFanNum,
      @NonNull TextView personalFollow, @NonNull TextView personalFollowNum,
      @NonNull ImageView personalGender, @NonNull TextView personalName,
      @NonNull LinearLayout personalNameLinear, @NonNull LinearLayout personalUserModify,
      @NonNull ImageView personalUserMore, @NonNull Toolbar relativeLayout2,
      @NonNull AppBarLayout tabLayout_, @NonNull CommonTabLayout tabLayoutP,
      @NonNull TextView userFollowBtn, @NonNull ImageView userFollowImg,
      @NonNull LinearLayout userFollowRelative, @NonNull View view) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.container = container;
    this.ivUserIcon = ivUserIcon;
    this.ivUserIconFrame = ivUserIconFrame;
    this.ivUserIconV = ivUserIconV;
    this.personalBack = personalBack;
    this.personalFan = personalFan;
    this.personalFanNum = personalFanNum;
    this.personalFollow = personalFollow;
    this.personalFollowNum = personalFollowNum;
    this.personalGender = personalGender;
    this.personalName = personalName;
    this.personalNameLinear = personalNameLinear;
    this.personalUserModify = personalUserModify;
    this.personalUserMore = personalUserMore;
    this.relativeLayout2 = relativeLayout2;
    this.tabLayout_ = tabLayout_;
    this.tabLayoutP = tabLayoutP;
    this.userFollowBtn = userFollowBtn;
    this.userFollowImg = userFollowImg;
    this.userFollowRelative = userFollowRelative;
    this.view = view;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is returned detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflation from attaching the view to parent. Any attachment happens
    // only in the addView below.
    View root = inflater.inflate(R.layout.activity_personal, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      // Lookups run in this fixed order, so when several ids are absent only the first in the
      // sequence is reported. For example, if constraintLayout and view are both removed, the
      // message names constraintLayout.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.container;
      // The declared type is the androidx.viewpager ViewPager, so any other pager class under this
      // id fails the implicit cast on assignment.
      ViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_icon_frame;
      FrameLayout ivUserIconFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIconFrame == null) {
        break missingId;
      }

      id = R.id.iv_user_icon_v;
      ImageView ivUserIconV = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIconV == null) {
        break missingId;
      }

      id = R.id.personal_back;
      LinearLayout personalBack = ViewBindings.findChildViewById(rootView, id);
      if (personalBack == null) {
        break missingId;
      }

      id = R.id.personal_fan;
      TextView personalFan = ViewBindings.findChildViewById(rootView, id);
      if (personalFan == null) {
        break missingId;
      }

      id = R.id.personal_fan_num;
      TextView personalFanNum = ViewBindings.findChildViewById(rootView, id);
      if (personalFanNum == null) {
        break missingId;
      }

      id = R.id.personal_follow;
      TextView personalFollow = ViewBindings.findChildViewById(rootView, id);
      if (personalFollow == null) {
        break missingId;
      }

      id = R.id.personal_follow_num;
      TextView personalFollowNum = ViewBindings.findChildViewById(rootView, id);
      if (personalFollowNum == null) {
        break missingId;
      }

      id = R.id.personal_gender;
      ImageView personalGender = ViewBindings.findChildViewById(rootView, id);
      if (personalGender == null) {
        break missingId;
      }

      id = R.id.personal_name;
      TextView personalName = ViewBindings.findChildViewById(rootView, id);
      if (personalName == null) {
        break missingId;
      }

      id = R.id.personal_name_linear;
      LinearLayout personalNameLinear = ViewBindings.findChildViewById(rootView, id);
      if (personalNameLinear == null) {
        break missingId;
      }

      id = R.id.personal_user_modify;
      LinearLayout personalUserModify = ViewBindings.findChildViewById(rootView, id);
      if (personalUserModify == null) {
        break missingId;
      }

      id = R.id.personal_user_more;
      ImageView personalUserMore = ViewBindings.findChildViewById(rootView, id);
      if (personalUserMore == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      Toolbar relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.tab_layout_;
      // tab_layout_ and tab_layout_p are distinct ids, and the trailing underscore is part of the
      // name. Renaming either one in the layout breaks the matching lookup.
      AppBarLayout tabLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout_ == null) {
        break missingId;
      }

      id = R.id.tab_layout_p;
      // The generic lookup result is cast to CommonTabLayout on assignment, like every other
      // lookup here.
      CommonTabLayout tabLayoutP = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutP == null) {
        break missingId;
      }

      id = R.id.user_follow_btn;
      TextView userFollowBtn = ViewBindings.findChildViewById(rootView, id);
      if (userFollowBtn == null) {
        break missingId;
      }

      id = R.id.user_follow_img;
      ImageView userFollowImg = ViewBindings.findChildViewById(rootView, id);
      if (userFollowImg == null) {
        break missingId;
      }

      id = R.id.user_follow_relative;
      LinearLayout userFollowRelative = ViewBindings.findChildViewById(rootView, id);
      if (userFollowRelative == null) {
        break missingId;
      }

      id = R.id.view;
      // Typed as plain View, so any view class under id view satisfies this lookup.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // By this point each of the twenty-two locals is non-null. The cast requires the root
      // element to be a CoordinatorLayout; otherwise ClassCastException is thrown here.
      return new ActivityPersonalBinding((CoordinatorLayout) rootView, constraintLayout, container,
          ivUserIcon, ivUserIconFrame, ivUserIconV, personalBack, personalFan, personalFanNum,
          personalFollow, personalFollowNum, personalGender, personalName, personalNameLinear,
          personalUserModify, personalUserMore, relativeLayout2, tabLayout_, tabLayoutP,
          userFollowBtn, userFollowImg, userFollowRelative, view);
    }
    // Converts the failing int id into its full resource name, for example the name of
    // personal_gender if that is the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_dev_home_page layout to typed final fields so callers can reach
 * them without their own lookups. Both inflate overloads build the view tree from that layout and
 * hand it to bind. bind finds each of the 23 required children by id, in a fixed order, and stops
 * at the first one that is absent. The root must be a FrameLayout: bind casts it and getRoot
 * returns it. Instances are created only through bind, so every field is non-null once
 * construction finishes.
 */
package cn.com.jalnenor.module_index.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.module_index.R;

import com.amap.api.maps.MapView;
import com.selrivia.widget.RoundButton;
import com.selrivia.widget.RoundImageView;
import com.selrivia.widget.RoundLinearLayout;

public final class ActivityDevHomePageBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot(). It is the view passed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundButton btnDevStatus;

  @NonNull
  public final FrameLayout fl2;

  @NonNull
  public final ImageView ivAwaken;

  @NonNull
  public final ImageView ivClickLocation;

  @NonNull
  public final ImageView ivGps;

  @NonNull
  public final RoundImageView ivIndicate;

  @NonNull
  public final ImageView ivLeftArrow;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final LinearLayout ll4;

  @NonNull
  public final LinearLayout ll5;

  @NonNull
  public final RoundLinearLayout llCapture;

  @NonNull
  public final RoundLinearLayout llCtrl;

  @NonNull
  public final HorizontalScrollView mScrollview;

  /**
   * Like every other field it is only stored here; nothing in this class calls into the map view.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final RoundLinearLayout rllIndicateContainer;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvCarNo;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so bind is the only way in. It stores each argument unchanged and checks nothing,
   * relying on bind to have already rejected missing views.
   */
  private ActivityDevHomePageBinding(@NonNull FrameLayout rootView,
      @NonNull RoundButton btnDevStatus, @NonNull FrameLayout fl2, @NonNull ImageView ivAwaken,
      @NonNull ImageView ivClickLocation, @NonNull ImageView ivGps, @NonNull RoundImageView ivIndicate,
      @NonNull ImageView ivLeftArrow, @NonNull ImageView ivRedDot, @NonNull ImageView ivTriangle,
      @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull LinearLayout ll3,
      @NonNull LinearLayout ll4, @NonNull LinearLayout ll5, @NonNull RoundLinearLayout llCapture,
      @NonNull RoundLinearLayout llCtrl, @NonNull HorizontalScrollView mScrollview,
      @NonNull MapView map, @NonNull RoundLinearLayout rllIndicateContainer,
      @NonNull TextView tvAddr, @NonNull TextView tvCarNo, @NonNull TextView tvSpeed,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnDevStatus = btnDevStatus;
    this.fl2 = fl2;
    this.ivAwaken = ivAwaken;
    this.ivClickLocation = ivClickLocation;
    this.ivGps = ivGps;
    this.ivIndicate = ivIndicate;
    this.ivLeftArrow = ivLeftArrow;
    this.ivRedDot = ivRedDot;
    this.ivTriangle = ivTriangle;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.ll5 = ll5;
    this.llCapture = llCapture;
    this.llCtrl = llCtrl;
    this.mScrollview = mScrollview;
    this.map = map;
    this.rllIndicateContainer = rllIndicateContainer;
    this.tvAddr = tvAddr;
    this.tvCarNo = tvCarNo;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
  }

  /**
   * Returns the same view object bind was given; no new view is created.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout parameters are not generated
   * for any container.
   */
  @NonNull
  public static ActivityDevHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root and not the
    // parent. The parent is still passed so that the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_dev_home_page, parent, false);
    // Attaching is done by hand after inflating. parent must be non-null whenever attachToParent
    // is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree that contains these ids. Each lookup searches below
   * rootView by id. The first missing view ends the search, and the views after it are not looked
   * up.
   */
  @NonNull
  public static ActivityDevHomePageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so when a break fires it still names the view just found
      // missing. For example, if btn_dev_status is found but fl_2 is not, id ends as R.id.fl_2 and
      // no later id is tried.
      id = R.id.btn_dev_status;
      RoundButton btnDevStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnDevStatus == null) {
        break missingId;
      }

      id = R.id.fl_2;
      FrameLayout fl2 = ViewBindings.findChildViewById(rootView, id);
      if (fl2 == null) {
        break missingId;
      }

      id = R.id.iv_awaken;
      ImageView ivAwaken = ViewBindings.findChildViewById(rootView, id);
      if (ivAwaken == null) {
        break missingId;
      }

      id = R.id.iv_click_location;
      ImageView ivClickLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivClickLocation == null) {
        break missingId;
      }

      id = R.id.iv_gps;
      ImageView ivGps = ViewBindings.findChildViewById(rootView, id);
      if (ivGps == null) {
        break missingId;
      }

      id = R.id.iv_indicate;
      RoundImageView ivIndicate = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicate == null) {
        break missingId;
      }

      id = R.id.iv_left_arrow;
      ImageView ivLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftArrow == null) {
        break missingId;
      }

      id = R.id.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.iv_triangle;
      ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll_3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll_4;
      LinearLayout ll4 = ViewBindings.findChildViewById(rootView, id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.ll_5;
      LinearLayout ll5 = ViewBindings.findChildViewById(rootView, id);
      if (ll5 == null) {
        break missingId;
      }

      id = R.id.ll_capture;
      RoundLinearLayout llCapture = ViewBindings.findChildViewById(rootView, id);
      if (llCapture == null) {
        break missingId;
      }

      id = R.id.ll_ctrl;
      RoundLinearLayout llCtrl = ViewBindings.findChildViewById(rootView, id);
      if (llCtrl == null) {
        break missingId;
      }

      id = R.id.m_scrollview;
      HorizontalScrollView mScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mScrollview == null) {
        break missingId;
      }

      // The local map shadows nothing outside this block; all the lookup results are locals scoped
      // to the labeled block, so none escape when a break fires.
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.rll_indicate_container;
      RoundLinearLayout rllIndicateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rllIndicateContainer == null) {
        break missingId;
      }

      id = R.id.tv_addr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tv_car_no;
      TextView tvCarNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNo == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeed. The cast throws ClassCastException if the root
      // of the tree is not a FrameLayout.
      return new ActivityDevHomePageBinding((FrameLayout) rootView, btnDevStatus, fl2, ivAwaken,
          ivClickLocation, ivGps, ivIndicate, ivLeftArrow, ivRedDot, ivTriangle, ll1, ll2, ll3, ll4,
          ll5, llCapture, llCtrl, mScrollview, map, rllIndicateContainer, tvAddr, tvCarNo, tvSpeed,
          tvTime);
    }
    // Turns the numeric id into its full resource name for the message, in the package:id/entry
    // form, e.g. ending in id/fl_2.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing instead of storing a null field, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the device-detail screen's views once, so callers reach them through typed fields instead
 * of repeated lookups. inflate builds the layout and hands the root to bind, which looks up each
 * child id in a fixed order. bind fails on the first required view it cannot find and otherwise
 * passes every view to the private constructor. The root view must be a LinearLayout, because bind
 * casts it. Every field is final and set once in the constructor.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

/**
 * View binding for R.layout.activity_devices_detail: the title bar, the four category tabs, the
 * letter list and the device grid. The all-devices tab and its underline are optional.
 */
public final class ActivityDevicesDetailBinding implements ViewBinding {
  /**
   * The layout's top view, reachable from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBackDevicesDetail;

  @NonNull
  public final LinearLayout llClassify0;

  @NonNull
  public final LinearLayout llClassify1;

  @NonNull
  public final LinearLayout llClassify2;

  @NonNull
  public final LinearLayout llClassify3;

  @NonNull
  public final LinearLayout llSearchDevices;

  /**
   * Both lists are bound here without an adapter or layout manager; code using the binding must
   * set those.
   */
  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final RecyclerView rvLetter;

  /**
   * Null when the inflated layout has no tv_all_devices view; callers must check it before use.
   */
  @Nullable
  public final TextView tvAllDevices;

  @NonNull
  public final TextView tvClassify0;

  @NonNull
  public final TextView tvClassify1;

  @NonNull
  public final TextView tvClassify2;

  @NonNull
  public final TextView tvClassify3;

  /**
   * Same rule as tvAllDevices: null when the layout lacks view_all_devices.
   */
  @Nullable
  public final View viewAllDevices;

  @NonNull
  public final View viewClassify0;

  @NonNull
  public final View viewClassify1;

  @NonNull
  public final View viewClassify2;

  @NonNull
  public final View viewClassify3;

  private ActivityDevicesDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBackDevicesDetail,
      @NonNull LinearLayout llClassify0,
      @NonNull LinearLayout llClassify1,
      @NonNull LinearLayout llClassify2,
      @NonNull LinearLayout llClassify3,
      @NonNull LinearLayout llSearchDevices,
      @NonNull RecyclerView rvDevices,
      @NonNull RecyclerView rvLetter,
      @Nullable TextView tvAllDevices,
      @NonNull TextView tvClassify0,
      @NonNull TextView tvClassify1,
      @NonNull TextView tvClassify2,
      @NonNull TextView tvClassify3,
      @Nullable View viewAllDevices,
      @NonNull View viewClassify0,
      @NonNull View viewClassify1,
      @NonNull View viewClassify2,
      @NonNull View viewClassify3) {
    // Only stores the references; the null checks for required views all happen in bind before
    // this runs.
    this.rootView = rootView;
    this.llBackDevicesDetail = llBackDevicesDetail;
    this.llClassify0 = llClassify0;
    this.llClassify1 = llClassify1;
    this.llClassify2 = llClassify2;
    this.llClassify3 = llClassify3;
    this.llSearchDevices = llSearchDevices;
    this.rvDevices = rvDevices;
    this.rvLetter = rvLetter;
    this.tvAllDevices = tvAllDevices;
    this.tvClassify0 = tvClassify0;
    this.tvClassify1 = tvClassify1;
    this.tvClassify2 = tvClassify2;
    this.tvClassify3 = tvClassify3;
    this.viewAllDevices = viewAllDevices;
    this.viewClassify0 = viewClassify0;
    this.viewClassify1 = viewClassify1;
    this.viewClassify2 = viewClassify2;
    this.viewClassify3 = viewClassify3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root's layout parameters are built for it, and passes false so the
    // inflater returns the layout root itself rather than the parent; attaching is done below.
    View root = inflater.inflate(R.layout.activity_devices_detail, parent, false);
    if (attachToParent) {
      // parent is nullable, but attachToParent true with a null parent throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicesDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing. Optional views
    // may be absent and stay null.
    int id;
    missingId: {
      // Each step sets id before the lookup, so on a break id names exactly the view that failed.
      id = R.id.ll_back_devices_detail;
      LinearLayout llBackDevicesDetail = ViewBindings.findChildViewById(rootView, id);
      if (llBackDevicesDetail == null) {
        break missingId;
      }

      id = R.id.ll_classify_0;
      LinearLayout llClassify0 = ViewBindings.findChildViewById(rootView, id);
      if (llClassify0 == null) {
        break missingId;
      }

      id = R.id.ll_classify_1;
      LinearLayout llClassify1 = ViewBindings.findChildViewById(rootView, id);
      if (llClassify1 == null) {
        break missingId;
      }

      id = R.id.ll_classify_2;
      LinearLayout llClassify2 = ViewBindings.findChildViewById(rootView, id);
      if (llClassify2 == null) {
        break missingId;
      }

      id = R.id.ll_classify_3;
      LinearLayout llClassify3 = ViewBindings.findChildViewById(rootView, id);
      if (llClassify3 == null) {
        break missingId;
      }

      id = R.id.ll_search_devices;
      LinearLayout llSearchDevices = ViewBindings.findChildViewById(rootView, id);
      if (llSearchDevices == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.rv_letter;
      RecyclerView rvLetter = ViewBindings.findChildViewById(rootView, id);
      if (rvLetter == null) {
        break missingId;
      }

      // Optional: there is no null check, so a missing view gives a null field and id is simply
      // overwritten by the next step.
      id = R.id.tv_all_devices;
      TextView tvAllDevices = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_classify_0;
      TextView tvClassify0 = ViewBindings.findChildViewById(rootView, id);
      if (tvClassify0 == null) {
        break missingId;
      }

      id = R.id.tv_classify_1;
      TextView tvClassify1 = ViewBindings.findChildViewById(rootView, id);
      if (tvClassify1 == null) {
        break missingId;
      }

      id = R.id.tv_classify_2;
      TextView tvClassify2 = ViewBindings.findChildViewById(rootView, id);
      if (tvClassify2 == null) {
        break missingId;
      }

      id = R.id.tv_classify_3;
      TextView tvClassify3 = ViewBindings.findChildViewById(rootView, id);
      if (tvClassify3 == null) {
        break missingId;
      }

      // Optional like tvAllDevices; if it is absent, viewAllDevices stays null and bind carries
      // on.
      id = R.id.view_all_devices;
      View viewAllDevices = ViewBindings.findChildViewById(rootView, id);

      id = R.id.view_classify_0;
      View viewClassify0 = ViewBindings.findChildViewById(rootView, id);
      if (viewClassify0 == null) {
        break missingId;
      }

      id = R.id.view_classify_1;
      View viewClassify1 = ViewBindings.findChildViewById(rootView, id);
      if (viewClassify1 == null) {
        break missingId;
      }

      id = R.id.view_classify_2;
      View viewClassify2 = ViewBindings.findChildViewById(rootView, id);
      if (viewClassify2 == null) {
        break missingId;
      }

      // Last required check; with all four tab underlines present the block falls through to the
      // return.
      id = R.id.view_classify_3;
      View viewClassify3 = ViewBindings.findChildViewById(rootView, id);
      if (viewClassify3 == null) {
        break missingId;
      }

      // Reached only when every required view was found; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityDevicesDetailBinding((LinearLayout) rootView, llBackDevicesDetail, llClassify0, llClassify1, llClassify2, llClassify3, llSearchDevices, rvDevices, rvLetter, tvAllDevices, tvClassify0, tvClassify1, tvClassify2, tvClassify3, viewAllDevices, viewClassify0, viewClassify1, viewClassify2, viewClassify3);
    }
    // id still holds the failing view's id. Example: if ll_classify_2 is absent, the block stops
    // there and the message names that id, even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partial binding, so a layout missing a required view fails at
    // bind time instead of later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

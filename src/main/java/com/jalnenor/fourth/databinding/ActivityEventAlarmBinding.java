/*
 * Binds the activity_event_alarm layout, whose root must be a FrameLayout, to five required child
 * views: a ConstraintLayout, an ImageView, a LinearLayout, a PullRefreshLayout and a RecyclerView.
 * The inflate methods build the view tree and hand its root to bind, and bind may also be called
 * on a root inflated elsewhere. bind resolves each child by ID and builds the binding through the
 * private constructor only when all five exist; otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baoyz.widget.PullRefreshLayout;
import com.jalnenor.fourth.R;

public final class ActivityEventAlarmBinding implements ViewBinding {
  /**
   * Typed FrameLayout, so getRoot returns a FrameLayout. bind makes this cast only after every
   * lookup succeeds, and a root of another class fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clNoDevice;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llGotDevice;

  /**
   * bind casts the view with ID pullRefreshLayout to this library class, so the layout must
   * declare that class or a subclass of it.
   */
  @NonNull
  public final PullRefreshLayout pullRefreshLayout;

  /**
   * Only the reference is bound; bind sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ActivityEventAlarmBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clNoDevice, @NonNull ImageView imageView,
      @NonNull LinearLayout llGotDevice, @NonNull PullRefreshLayout pullRefreshLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.clNoDevice = clNoDevice;
    this.imageView = imageView;
    this.llGotDevice = llGotDevice;
    this.pullRefreshLayout = pullRefreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. Attaching follows via addView,
    // which throws a NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_event_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the five children in fixed order, and the first null breaks to the throw that names
   * its ID. Views missing later in the order are not reported, so only the earliest missing ID
   * appears in the message.
   */
  @NonNull
  public static ActivityEventAlarmBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_no_device;
      ConstraintLayout clNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (clNoDevice == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll_got_device;
      LinearLayout llGotDevice = ViewBindings.findChildViewById(rootView, id);
      if (llGotDevice == null) {
        break missingId;
      }

      id = R.id.pullRefreshLayout;
      PullRefreshLayout pullRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityEventAlarmBinding((FrameLayout) rootView, clNoDevice, imageView,
          llGotDevice, pullRefreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fragment_device layout. Its FrameLayout root holds a no-device panel
 * (clNoDevice with btnAddDevice), a device panel (llGotDevice) and a PullRefreshLayout around a
 * RecyclerView. Both inflate overloads end in bind, which looks up seven child ids in order and
 * reuses the root as layoutMainIndexx. The first id that is missing causes a NullPointerException
 * naming it, so every field of a returned binding is set. Both panels are always present in the
 * binding, whichever one is visible.
 */
package cn.com.jalnenor.module_index.databinding;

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

import cn.com.jalnenor.module_index.R;

import com.baoyz.widget.PullRefreshLayout;
import com.selrivia.widget.RoundButton;

public final class FragmentDeviceBinding implements ViewBinding {
  /**
   * Holds the same object as layoutMainIndexx; bind passes the root view for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundButton btnAddDevice;

  @NonNull
  public final ConstraintLayout clNoDevice;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivAddDevice;

  /**
   * Not found by id: bind assigns it from the root, so it refers to the whole layout, not a child.
   */
  @NonNull
  public final FrameLayout layoutMainIndexx;

  @NonNull
  public final LinearLayout llGotDevice;

  @NonNull
  public final PullRefreshLayout pullRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind after all seven lookups have succeeded.
   */
  private FragmentDeviceBinding(@NonNull FrameLayout rootView, @NonNull RoundButton btnAddDevice,
      @NonNull ConstraintLayout clNoDevice, @NonNull ImageView imageView,
      @NonNull ImageView ivAddDevice, @NonNull FrameLayout layoutMainIndexx,
      @NonNull LinearLayout llGotDevice, @NonNull PullRefreshLayout pullRefreshLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.clNoDevice = clNoDevice;
    this.imageView = imageView;
    this.ivAddDevice = ivAddDevice;
    this.layoutMainIndexx = layoutMainIndexx;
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
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without LayoutParams from a container; the caller must add
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams during inflation. If attachToParent is true, addView is
   * called on parent, so parent must be non-null then.
   */
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves btn_add_device, cl_no_device, imageView and iv_add_device, then casts the root, then
   * resolves ll_got_device, pullRefreshLayout and recyclerView. Example: if ll_got_device is
   * missing, the four earlier lookups and the cast succeed, id holds R.id.ll_got_device at the
   * break, and the exception names it.
   */
  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_add_device;
      RoundButton btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }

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

      id = R.id.iv_add_device;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws a ClassCastException here, after the first four
      // lookups but before the last three.
      FrameLayout layoutMainIndexx = (FrameLayout) rootView;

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

      // rootView and layoutMainIndexx are one object, so getRoot() and layoutMainIndexx return the
      // same view.
      return new FragmentDeviceBinding((FrameLayout) rootView, btnAddDevice, clNoDevice, imageView,
          ivAddDevice, layoutMainIndexx, llGotDevice, pullRefreshLayout, recyclerView);
    }
    // id still holds the missing resource at the break; getResourceName turns it into
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

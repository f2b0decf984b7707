/*
 * Gives typed access to the activity_add_device_new layout: its root LinearLayout, exposed both as
 * root and as layoutMainIndex, and two child LinearLayouts found by id. inflate creates the tree
 * and passes the root to bind, which resolves the children in order and throws for the first one
 * that is absent.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;

public final class ActivityAddDeviceNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout layoutMainIndex;

  @NonNull
  public final LinearLayout ll4gDash;

  @NonNull
  public final LinearLayout llWifiDash;

  private ActivityAddDeviceNewBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout layoutMainIndex, @NonNull LinearLayout ll4gDash,
      @NonNull LinearLayout llWifiDash) {
    this.root = root;
    this.layoutMainIndex = layoutMainIndex;
    this.ll4gDash = ll4gDash;
    this.llWifiDash = llWifiDash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAddDeviceNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_device_new, parent, false);
    if (attachToParent) {
      // The view is added by hand after inflating detached, so bind gets the layout root; a true
      // flag with a null parent throws at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root doubles as layoutMainIndex, so its cast to LinearLayout runs before any lookup,
      // and a root of another type fails with ClassCastException at once.
      LinearLayout layoutMainIndex = (LinearLayout) rootView;

      id = R.id.ll_4g_dash;
      LinearLayout ll4gDash = ViewBindings.findChildViewById(rootView, id);
      if (ll4gDash == null) {
        break missingId;
      }

      id = R.id.ll_wifi_dash;
      LinearLayout llWifiDash = ViewBindings.findChildViewById(rootView, id);
      if (llWifiDash == null) {
        break missingId;
      }

      return new ActivityAddDeviceNewBinding((LinearLayout) rootView, layoutMainIndex, ll4gDash,
          llWifiDash);
    }
    // id still holds the entry that failed, ll_4g_dash or ll_wifi_dash, and the resource name
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

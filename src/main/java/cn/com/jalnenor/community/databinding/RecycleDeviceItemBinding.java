/*
 * Binds a device list item: the root LinearLayout (exposed again as itemLayout), an icon and a
 * label. inflate creates the tree, and bind fills the fields in a fixed order, throwing a
 * NullPointerException that names the first missing child. A returned binding therefore never has
 * a null field.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

/**
 * View binding for R.layout.recycle_device_item
 */
public final class RecycleDeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deviceIcon;

  /**
   * Refers to the root LinearLayout, not to a child; getRoot and this field return the same view.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView deviceText;

  private RecycleDeviceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView deviceIcon,
      @NonNull LinearLayout itemLayout, @NonNull TextView deviceText) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.itemLayout = itemLayout;
    this.deviceText = deviceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the parent's type set the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.recycle_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleDeviceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_device_item;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      // Taken from the root after the icon check rather than searched for, since findChildViewById
      // looks only at descendants. A root that is not a LinearLayout fails this cast with
      // ClassCastException.
      LinearLayout itemLayout = (LinearLayout) rootView;

      // Reached only when iv_device_item was found, so a missing label reports tv_device_item.
      id = R.id.tv_device_item;
      TextView deviceText = ViewBindings.findChildViewById(rootView, id);
      if (deviceText == null) {
        break missingId;
      }

      return new RecycleDeviceItemBinding((LinearLayout) rootView, deviceIcon, itemLayout,
          deviceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the device_manage_list_item layout: bind looks up a small icon, two text
 * views and a RoundButton by id, the private constructor stores them with the LinearLayout root,
 * and the first id that is absent causes a NullPointerException naming it.
 */
package cn.com.jalnenor.module_index.databinding;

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

import cn.com.jalnenor.module_index.R;

import com.selrivia.widget.RoundButton;

public final class DeviceManageListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDevIconSmall;

  @NonNull
  public final TextView tvItemCarNumber;

  @NonNull
  public final TextView tvItemDeviceType;

  /**
   * The field is a RoundButton, not a TextView, despite its prefix, so the layout must give
   * tv_item_online_state that class or bind fails with a ClassCastException.
   */
  @NonNull
  public final RoundButton tvItemOnlineState;

  /**
   * Private; bind calls it only once every lookup has returned a view.
   */
  private DeviceManageListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDevIconSmall, @NonNull TextView tvItemCarNumber,
      @NonNull TextView tvItemDeviceType, @NonNull RoundButton tvItemOnlineState) {
    this.rootView = rootView;
    this.ivDevIconSmall = ivDevIconSmall;
    this.tvItemCarNumber = tvItemCarNumber;
    this.tvItemDeviceType = tvItemDeviceType;
    this.tvItemOnlineState = tvItemOnlineState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceManageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container LayoutParams and is not attached; the caller
    // must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and then adds the view by hand when attachToParent is true, which requires
   * a non-null parent.
   */
  @NonNull
  public static DeviceManageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_manage_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first miss. Example: if tv_item_device_type is
   * absent, the icon and car number resolve, id holds R.id.tv_item_device_type, and that name
   * appears in the exception.
   */
  @NonNull
  public static DeviceManageListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_dev_icon_small;
      ImageView ivDevIconSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivDevIconSmall == null) {
        break missingId;
      }

      id = R.id.tv_item_car_number;
      TextView tvItemCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCarNumber == null) {
        break missingId;
      }

      id = R.id.tv_item_device_type;
      TextView tvItemDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_item_online_state;
      RoundButton tvItemOnlineState = ViewBindings.findChildViewById(rootView, id);
      if (tvItemOnlineState == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a root that is not a
      // LinearLayout throws a ClassCastException at this point.
      return new DeviceManageListItemBinding((LinearLayout) rootView, ivDevIconSmall,
          tvItemCarNumber, tvItemDeviceType, tvItemOnlineState);
    }
    // Converts the id that was still set at the break into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_old_detail layout to four required child views under a ConstraintLayout root.
 * inflate builds the tree and passes the root to bind. bind looks up each id in field order and
 * throws on the first that is missing. getRoot returns the same root.
 */
package cn.com.jalnenor.ota_tool.databinding;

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

import cn.com.jalnenor.baselib.view.RoundTextView;
import cn.com.jalnenor.ota_tool.R;

public final class LayoutOldDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutUpdate;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final RoundTextView tvDot;

  @NonNull
  public final TextView tvFwVersion;

  /**
   * Private, so instances come only from bind after all four lookups succeed. It stores references
   * without checking them.
   */
  private LayoutOldDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutUpdate, @NonNull TextView tvDeviceName,
      @NonNull RoundTextView tvDot, @NonNull TextView tvFwVersion) {
    this.rootView = rootView;
    this.layoutUpdate = layoutUpdate;
    this.tvDeviceName = tvDeviceName;
    this.tvDot = tvDot;
    this.tvFwVersion = tvFwVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOldDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static LayoutOldDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned, not the parent. Attaching happens
    // separately through addView.
    View root = inflater.inflate(R.layout.layout_old_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOldDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Any failed lookup breaks out of this block and skips the return, so the throw below always
    // sees the id that failed.
    missingId: {
      id = R.id.layout_update;
      LinearLayout layoutUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdate == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Must resolve to a RoundTextView. A view of another class with this id throws
      // ClassCastException at this assignment.
      id = R.id.tv_dot;
      RoundTextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tv_fw_version;
      TextView tvFwVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFwVersion == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only once all four lookups have passed.
      return new LayoutOldDetailBinding((ConstraintLayout) rootView, layoutUpdate, tvDeviceName,
          tvDot, tvFwVersion);
    }
    // Only the first missing id in field order is reported. With tv_device_name and tv_fw_version
    // both absent, the message names tv_device_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

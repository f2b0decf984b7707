/*
 * Binds the device-search screen's four child views and its LinearLayout root. inflate creates the
 * layout and calls bind, which looks each id up in order. bind either builds the binding with all
 * four views or throws, naming the first one absent. Every view here is required, so no field of a
 * built binding is null.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;

/**
 * View binding for R.layout.activity_devices_search: the search field, the cancel button, the
 * history list and its delete button.
 */
public final class ActivityDevicesSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etDevicesSearch;

  @NonNull
  public final LinearLayout llCancelDevicesSearch;

  @NonNull
  public final RecyclerView rvDevicesSearchHistory;

  /**
   * If the view with id tv_del_devices is not a TextImageView, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextImageView tvDelDevices;

  private ActivityDevicesSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etDevicesSearch,
      @NonNull LinearLayout llCancelDevicesSearch,
      @NonNull RecyclerView rvDevicesSearchHistory,
      @NonNull TextImageView tvDelDevices) {
    this.rootView = rootView;
    this.etDevicesSearch = etDevicesSearch;
    this.llCancelDevicesSearch = llCancelDevicesSearch;
    this.rvDevicesSearchHistory = rvDevicesSearchHistory;
    this.tvDelDevices = tvDelDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicesSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicesSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind always receives the layout's own root
    // rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_devices_search, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicesSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing. Optional views
    // may be absent and stay null.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported when several views are missing.
      id = R.id.et_devices_search;
      AppCompatEditText etDevicesSearch = ViewBindings.findChildViewById(rootView, id);
      if (etDevicesSearch == null) {
        break missingId;
      }

      id = R.id.ll_cancel_devices_search;
      LinearLayout llCancelDevicesSearch = ViewBindings.findChildViewById(rootView, id);
      if (llCancelDevicesSearch == null) {
        break missingId;
      }

      id = R.id.rv_devices_search_history;
      RecyclerView rvDevicesSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvDevicesSearchHistory == null) {
        break missingId;
      }

      id = R.id.tv_del_devices;
      TextImageView tvDelDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvDelDevices == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ActivityDevicesSearchBinding((LinearLayout) rootView, etDevicesSearch, llCancelDevicesSearch, rvDevicesSearchHistory, tvDelDevices);
    }
    // Turns the numeric id into its resource name, so the message shows the id as written in the
    // layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

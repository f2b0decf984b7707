/*
 * Binds the Wi-Fi dialog layout to three typed text view fields, using the same child ids as the
 * title pop binding. inflate creates the layout and passes its root to bind; bind resolves the ids
 * in order and builds the binding only when all three are present, otherwise it throws with the
 * name of the first missing id.
 */
package cn.com.jalnenor.ota_tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.baselib.view.RoundLinearLayout;
import cn.com.jalnenor.ota_tool.R;

public final class LayoutWifiDialogBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvShowAllow;

  @NonNull
  public final TextView tvShowDeny;

  @NonNull
  public final TextView tvShowTitle;

  private LayoutWifiDialogBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView tvShowAllow, @NonNull TextView tvShowDeny, @NonNull TextView tvShowTitle) {
    this.rootView = rootView;
    this.tvShowAllow = tvShowAllow;
    this.tvShowDeny = tvShowDeny;
    this.tvShowTitle = tvShowTitle;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWifiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWifiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by adding the view manually, so the method still returns a
    // binding over the inflated root.
    View root = inflater.inflate(R.layout.layout_wifi_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWifiDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null result at any step jumps past the constructor call, with id naming the view that was
    // not found.
    missingId: {
      id = R.id.tv_show_allow;
      TextView tvShowAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAllow == null) {
        break missingId;
      }

      id = R.id.tv_show_deny;
      TextView tvShowDeny = ViewBindings.findChildViewById(rootView, id);
      if (tvShowDeny == null) {
        break missingId;
      }

      id = R.id.tv_show_title;
      TextView tvShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShowTitle == null) {
        break missingId;
      }

      // The root must be a RoundLinearLayout; any other root type throws ClassCastException here.
      return new LayoutWifiDialogBinding((RoundLinearLayout) rootView, tvShowAllow, tvShowDeny,
          tvShowTitle);
    }
    // The id is turned into its resource name so the NullPointerException message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the layout_bottom_wifi_view layout: a LinearLayout root
 * holding a Button, a password AppCompatEditText and two TextViews. A caller either calls inflate,
 * which builds the view tree and then passes it to bind, or passes an already inflated view
 * straight to bind. bind finds each required view by id and then calls the private constructor, so
 * any instance it returns has all four references filled in.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_xpopup.R;

public final class LayoutBottomWifiViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the given view to LinearLayout
   * without checking its type first.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final AppCompatEditText etPwd;

  @NonNull
  public final TextView tvWifiLength;

  @NonNull
  public final TextView tvWifiName;

  private LayoutBottomWifiViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnDone,
      @NonNull AppCompatEditText etPwd, @NonNull TextView tvWifiLength,
      @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.etPwd = etPwd;
    this.tvWifiLength = tvWifiLength;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout params and stays detached until the caller
   * adds it somewhere.
   */
  @NonNull
  public static LayoutBottomWifiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomWifiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while always passing false lets the inflater apply the parent's layout params
    // without attaching; attaching is done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_wifi_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomWifiViewBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so on leaving the labeled block it still holds the first
    // id that was not found; if et_pwd is absent, the message names et_pwd whether or not later
    // views exist.
    int id;
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      AppCompatEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.tv_wifi_length;
      TextView tvWifiLength = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiLength == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      // Only reached after all four lookups return non-null; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new LayoutBottomWifiViewBinding((LinearLayout) rootView, btnDone, etPwd,
          tvWifiLength, tvWifiName);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

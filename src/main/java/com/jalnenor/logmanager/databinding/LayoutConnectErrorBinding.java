/*
 * Binds the layout_connect_error layout, whose root is a RoundLinearLayout from an outside widget
 * library, holding two TextViews. inflate and bind follow the same rule as the other bindings:
 * every child must be found by id, or bind throws and builds nothing.
 */
package com.jalnenor.logmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.logmanager.R;
import com.caldremch.widget.round.RoundLinearLayout;

/**
 * The root's class comes from an outside library, so the layout must keep using that same class at
 * its top level for the cast in bind to succeed.
 */
public final class LayoutConnectErrorBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvConnectErrorDis;

  @NonNull
  public final TextView tvConnectErrorNext;

  private LayoutConnectErrorBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView tvConnectErrorDis, @NonNull TextView tvConnectErrorNext) {
    this.rootView = rootView;
    this.tvConnectErrorDis = tvConnectErrorDis;
    this.tvConnectErrorNext = tvConnectErrorNext;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConnectErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConnectErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_connect_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks tv_connect_error_dis first and tv_connect_error_next second. If both are absent, the
   * error names tv_connect_error_dis.
   */
  @NonNull
  public static LayoutConnectErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      id = R.id.tv_connect_error_dis;
      TextView tvConnectErrorDis = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectErrorDis == null) {
        break missingId;
      }

      id = R.id.tv_connect_error_next;
      TextView tvConnectErrorNext = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectErrorNext == null) {
        break missingId;
      }

      // Reached only when both TextViews are non-null. The root is cast only here, so a wrong root
      // class surfaces as ClassCastException rather than a missing-view error.
      return new LayoutConnectErrorBinding((RoundLinearLayout) rootView, tvConnectErrorDis,
          tvConnectErrorNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

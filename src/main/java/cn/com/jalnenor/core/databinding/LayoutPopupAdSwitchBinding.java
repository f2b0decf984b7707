/*
 * Gives typed, null-checked handles to the children of the layout_popup_ad_switch layout: two
 * ConstraintLayout containers, two ImageViews and a title TextView. Both inflate overloads end in
 * bind, and bind can also be called on a root that was inflated elsewhere. bind resolves the five
 * ids in a fixed order and builds the object only once every one is found; otherwise it throws,
 * naming the first id that failed. The root is cast to ConstraintLayout, so the layout's top
 * element must be one.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

public final class LayoutPopupAdSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAdClose;

  @NonNull
  public final ConstraintLayout clAdOpen;

  @NonNull
  public final ImageView ivAdClose;

  @NonNull
  public final ImageView ivAdOpen;

  @NonNull
  public final TextView tvAdPTitle;

  private LayoutPopupAdSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAdClose, @NonNull ConstraintLayout clAdOpen,
      @NonNull ImageView ivAdClose, @NonNull ImageView ivAdOpen, @NonNull TextView tvAdPTitle) {
    this.rootView = rootView;
    this.clAdClose = clAdClose;
    this.clAdOpen = clAdOpen;
    this.ivAdClose = ivAdClose;
    this.ivAdOpen = ivAdOpen;
    this.tvAdPTitle = tvAdPTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupAdSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated with no container to generate layout params from,
    // and it is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupAdSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps root pointing at the
    // layout's own top view, which bind needs; attaching here would return the parent instead. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_popup_ad_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupAdSwitchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that was not found; the
    // labeled block sends all five failures to the single throw below.
    missingId: {
      id = R.id.cl_ad_close;
      ConstraintLayout clAdClose = ViewBindings.findChildViewById(rootView, id);
      if (clAdClose == null) {
        break missingId;
      }

      id = R.id.cl_ad_open;
      ConstraintLayout clAdOpen = ViewBindings.findChildViewById(rootView, id);
      if (clAdOpen == null) {
        break missingId;
      }

      id = R.id.iv_ad_close;
      ImageView ivAdClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAdClose == null) {
        break missingId;
      }

      id = R.id.iv_ad_open;
      ImageView ivAdOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivAdOpen == null) {
        break missingId;
      }

      id = R.id.tv_ad_p_title;
      TextView tvAdPTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdPTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every field of the new object is
      // non-null.
      return new LayoutPopupAdSwitchBinding((ConstraintLayout) rootView, clAdClose, clAdOpen,
          ivAdClose, ivAdOpen, tvAdPTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; for
    // example, if only iv_ad_open is absent, the message ends in id/iv_ad_open.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the layout_tpl1_view layout to typed fields, so callers can reach its seven
 * widgets without looking them up by id each time. inflate builds the view tree and passes it to
 * bind. bind looks up each widget in a fixed order and throws as soon as one is absent. Only if
 * all seven are found does it call the private constructor, which stores them with the root in
 * final fields that hold no other state.
 */
package cn.com.jalnenor.common_sr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.common_sr.R;

import com.dalterex.libs.view.tpl1.AltitudeWidget;
import com.dalterex.libs.view.tpl1.CarGroupWidget;
import com.dalterex.libs.view.tpl1.DynamicGsensorWidget;
import com.dalterex.libs.view.tpl1.DynamicSpeedWidget;
import com.dalterex.libs.view.tpl1.LaneLineWidget;
import com.dalterex.libs.view.tpl1.TrackWidget;
import com.dalterex.libs.view.tpl1.UserInfoWidget;

/**
 * Every public field is final and set once. bind builds an instance only after all seven lookups
 * succeed, so a caller can rely on each widget being present.
 */
public final class LayoutTpl1ViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AltitudeWidget altitudeWidget;

  @NonNull
  public final CarGroupWidget carGroupWidget;

  @NonNull
  public final DynamicGsensorWidget dynamicGsensorWidget;

  @NonNull
  public final DynamicSpeedWidget dynamicSpeedWidget;

  @NonNull
  public final LaneLineWidget laneLineWidget;

  @NonNull
  public final TrackWidget trackWidget;

  @NonNull
  public final UserInfoWidget userInfoWidget;

  /**
   * Private so that bind is the only way to get an instance, and bind has already checked every
   * argument.
   */
  private LayoutTpl1ViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AltitudeWidget altitudeWidget, @NonNull CarGroupWidget carGroupWidget,
      @NonNull DynamicGsensorWidget dynamicGsensorWidget,
      @NonNull DynamicSpeedWidget dynamicSpeedWidget, @NonNull LaneLineWidget laneLineWidget,
      @NonNull TrackWidget trackWidget, @NonNull UserInfoWidget userInfoWidget) {
    this.rootView = rootView;
    this.altitudeWidget = altitudeWidget;
    this.carGroupWidget = carGroupWidget;
    this.dynamicGsensorWidget = dynamicGsensorWidget;
    this.dynamicSpeedWidget = dynamicSpeedWidget;
    this.laneLineWidget = laneLineWidget;
    this.trackWidget = trackWidget;
    this.userInfoWidget = userInfoWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTpl1ViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTpl1ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater build layout params
    // suited to that parent without adding the view yet; addView below does the attaching. If
    // attachToParent is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_tpl1_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing widget throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutTpl1ViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    // Worked case: if track_widget is absent, the first five lookups succeed and id holds the
    // track_widget id. Control then leaves the block, skipping the return, and reaches the throw.
    missingId: {
      id = R.id.altitude_widget;
      // The result is assigned to the widget's declared class, so a view with this id but of
      // another class fails with ClassCastException instead of being treated as missing.
      AltitudeWidget altitudeWidget = ViewBindings.findChildViewById(rootView, id);
      if (altitudeWidget == null) {
        break missingId;
      }

      id = R.id.car_group_widget;
      CarGroupWidget carGroupWidget = ViewBindings.findChildViewById(rootView, id);
      if (carGroupWidget == null) {
        break missingId;
      }

      id = R.id.dy_gsensor_widget;
      DynamicGsensorWidget dynamicGsensorWidget = ViewBindings.findChildViewById(rootView, id);
      if (dynamicGsensorWidget == null) {
        break missingId;
      }

      id = R.id.dy_speed_widget;
      DynamicSpeedWidget dynamicSpeedWidget = ViewBindings.findChildViewById(rootView, id);
      if (dynamicSpeedWidget == null) {
        break missingId;
      }

      id = R.id.lane_line_widget;
      LaneLineWidget laneLineWidget = ViewBindings.findChildViewById(rootView, id);
      if (laneLineWidget == null) {
        break missingId;
      }

      id = R.id.track_widget;
      TrackWidget trackWidget = ViewBindings.findChildViewById(rootView, id);
      if (trackWidget == null) {
        break missingId;
      }

      id = R.id.user_info_widget;
      UserInfoWidget userInfoWidget = ViewBindings.findChildViewById(rootView, id);
      if (userInfoWidget == null) {
        break missingId;
      }

      // A layout root that is not a ConstraintLayout fails here with ClassCastException, after
      // every child lookup has passed.
      return new LayoutTpl1ViewBinding((ConstraintLayout) rootView, altitudeWidget, carGroupWidget,
          dynamicGsensorWidget, dynamicSpeedWidget, laneLineWidget, trackWidget, userInfoWidget);
    }
    // getResourceName gives the full name in package:type/entry form, so the message ends in
    // id/track_widget in the case above. Labels and local variables live in separate namespaces in
    // Java, so this local can reuse the label's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

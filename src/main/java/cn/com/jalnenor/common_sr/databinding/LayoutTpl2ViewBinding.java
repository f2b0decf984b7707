/*
 * Binds the views of the layout_tpl2_view layout to typed fields, covering seven widgets drawn
 * from two widget packages. The two inflate methods create the tree and pass it to bind. bind
 * finds each widget by id in turn and throws on the first one that is missing. It then hands all
 * seven, with the root, to the private constructor, and the instance keeps them as fixed
 * references.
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

import com.dalterex.libs.view.tp2.PassionAltitudeWidget;
import com.dalterex.libs.view.tp2.PassionGsensorWidget;
import com.dalterex.libs.view.tp2.PassionHorizontalSpeedWidget;
import com.dalterex.libs.view.tpl1.CarGroupWidget;
import com.dalterex.libs.view.tpl1.LaneLineWidget;
import com.dalterex.libs.view.tpl1.TrackWidget;
import com.dalterex.libs.view.tpl1.UserInfoWidget;

/**
 * All fields are final and non-null by construction, because bind creates an instance only once
 * every lookup has succeeded.
 */
public final class LayoutTpl2ViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PassionAltitudeWidget altitudeWidget;

  @NonNull
  public final CarGroupWidget carGroupWidget;

  @NonNull
  public final PassionGsensorWidget gsensorWidget;

  @NonNull
  public final LaneLineWidget laneLineWidget;

  @NonNull
  public final PassionHorizontalSpeedWidget speedWidget;

  @NonNull
  public final TrackWidget trackWidget;

  @NonNull
  public final UserInfoWidget userInfoWidget;

  /**
   * Private, so every instance comes through bind, which has checked all seven views first.
   */
  private LayoutTpl2ViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PassionAltitudeWidget altitudeWidget, @NonNull CarGroupWidget carGroupWidget,
      @NonNull PassionGsensorWidget gsensorWidget, @NonNull LaneLineWidget laneLineWidget,
      @NonNull PassionHorizontalSpeedWidget speedWidget, @NonNull TrackWidget trackWidget,
      @NonNull UserInfoWidget userInfoWidget) {
    this.rootView = rootView;
    this.altitudeWidget = altitudeWidget;
    this.carGroupWidget = carGroupWidget;
    this.gsensorWidget = gsensorWidget;
    this.laneLineWidget = laneLineWidget;
    this.speedWidget = speedWidget;
    this.trackWidget = trackWidget;
    this.userInfoWidget = userInfoWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTpl2ViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-specific layout params, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTpl2ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater only uses parent to shape layout params, and
    // the explicit addView decides attachment. If attachToParent is true, a non-null parent is
    // required, since addView on null throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_tpl2_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because this call comes after addView, a failed bind leaves the partly bound root already
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutTpl2ViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    // Worked case: with speed_widget missing, the altitude, car group, gsensor and lane line
    // lookups pass and id is left holding the speed_widget id. The break then skips the
    // constructor call and reaches the message lookup.
    missingId: {
      id = R.id.altitude_widget;
      // The lookup result is assigned to this declared class, so a view with a matching id but a
      // different class throws ClassCastException rather than taking the missing-view path.
      PassionAltitudeWidget altitudeWidget = ViewBindings.findChildViewById(rootView, id);
      if (altitudeWidget == null) {
        break missingId;
      }

      id = R.id.car_group_widget;
      CarGroupWidget carGroupWidget = ViewBindings.findChildViewById(rootView, id);
      if (carGroupWidget == null) {
        break missingId;
      }

      id = R.id.gsensor_widget;
      PassionGsensorWidget gsensorWidget = ViewBindings.findChildViewById(rootView, id);
      if (gsensorWidget == null) {
        break missingId;
      }

      id = R.id.lane_line_widget;
      LaneLineWidget laneLineWidget = ViewBindings.findChildViewById(rootView, id);
      if (laneLineWidget == null) {
        break missingId;
      }

      id = R.id.speed_widget;
      PassionHorizontalSpeedWidget speedWidget = ViewBindings.findChildViewById(rootView, id);
      if (speedWidget == null) {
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

      // This cast is the last check: a root of any class other than ConstraintLayout throws
      // ClassCastException here.
      return new LayoutTpl2ViewBinding((ConstraintLayout) rootView, altitudeWidget, carGroupWidget,
          gsensorWidget, laneLineWidget, speedWidget, trackWidget, userInfoWidget);
    }
    // The message carries the full package:type/entry resource name, for example ending in
    // id/speed_widget in the case above. The label and this local share the name missingId
    // legally, because Java keeps labels separate from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

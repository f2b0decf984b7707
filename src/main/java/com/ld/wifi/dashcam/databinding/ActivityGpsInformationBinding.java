/*
 * Binds the GPS and storage information layout to typed final fields. The layout holds seven
 * TextViews, two LinearLayout rows, a plain View and a BarChart. inflate builds the tree and
 * passes it to bind. bind resolves all eleven views in a fixed order and either constructs the
 * binding or throws, naming the first id it did not find.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.ld.wifi.dashcam.R;

public final class ActivityGpsInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View View;

  @NonNull
  public final TextView gpsLatitude;

  @NonNull
  public final LinearLayout gpsLine;

  @NonNull
  public final TextView gpsLong;

  @NonNull
  public final TextView gpsNumber;

  @NonNull
  public final TextView gpsSpeed;

  @NonNull
  public final TextView sdAvailable;

  @NonNull
  public final LinearLayout sdLine;

  @NonNull
  public final TextView sdSpace;

  @NonNull
  public final TextView sdUsed;

  @NonNull
  public final BarChart sgChart;

  private ActivityGpsInformationBinding(@NonNull LinearLayout rootView, @NonNull View View,
      @NonNull TextView gpsLatitude, @NonNull LinearLayout gpsLine, @NonNull TextView gpsLong,
      @NonNull TextView gpsNumber, @NonNull TextView gpsSpeed, @NonNull TextView sdAvailable,
      @NonNull LinearLayout sdLine, @NonNull TextView sdSpace, @NonNull TextView sdUsed,
      @NonNull BarChart sgChart) {
    this.rootView = rootView;
    this.View = View;
    this.gpsLatitude = gpsLatitude;
    this.gpsLine = gpsLine;
    this.gpsLong = gpsLong;
    this.gpsNumber = gpsNumber;
    this.gpsSpeed = gpsSpeed;
    this.sdAvailable = sdAvailable;
    this.sdLine = sdLine;
    this.sdSpace = sdSpace;
    this.sdUsed = sdUsed;
    this.sgChart = sgChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGpsInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGpsInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so bind gets the inflated root; the parent only supplies layout
    // params. Attaching is done by addView, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_gps_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGpsInformationBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // The eleven lookups follow the field order. For example, if both sd_line and sg_chart are
    // missing, the message names sd_line because it is checked first.
    missingId: {
      id = R.id.View;
      View View = ViewBindings.findChildViewById(rootView, id);
      if (View == null) {
        break missingId;
      }

      id = R.id.gps_latitude;
      TextView gpsLatitude = ViewBindings.findChildViewById(rootView, id);
      if (gpsLatitude == null) {
        break missingId;
      }

      id = R.id.gps_line;
      LinearLayout gpsLine = ViewBindings.findChildViewById(rootView, id);
      if (gpsLine == null) {
        break missingId;
      }

      id = R.id.gps_long;
      TextView gpsLong = ViewBindings.findChildViewById(rootView, id);
      if (gpsLong == null) {
        break missingId;
      }

      id = R.id.gps_number;
      TextView gpsNumber = ViewBindings.findChildViewById(rootView, id);
      if (gpsNumber == null) {
        break missingId;
      }

      id = R.id.gps_speed;
      TextView gpsSpeed = ViewBindings.findChildViewById(rootView, id);
      if (gpsSpeed == null) {
        break missingId;
      }

      id = R.id.sd_available;
      TextView sdAvailable = ViewBindings.findChildViewById(rootView, id);
      if (sdAvailable == null) {
        break missingId;
      }

      id = R.id.sd_line;
      LinearLayout sdLine = ViewBindings.findChildViewById(rootView, id);
      if (sdLine == null) {
        break missingId;
      }

      id = R.id.sd_space;
      TextView sdSpace = ViewBindings.findChildViewById(rootView, id);
      if (sdSpace == null) {
        break missingId;
      }

      id = R.id.sd_used;
      TextView sdUsed = ViewBindings.findChildViewById(rootView, id);
      if (sdUsed == null) {
        break missingId;
      }

      id = R.id.sg_chart;
      BarChart sgChart = ViewBindings.findChildViewById(rootView, id);
      if (sgChart == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Seven arguments share the TextView type, so their
      // order must match the parameter list exactly; a swap would compile but bind fields to the
      // wrong views.
      return new ActivityGpsInformationBinding((LinearLayout) rootView, View, gpsLatitude, gpsLine,
          gpsLong, gpsNumber, gpsSpeed, sdAvailable, sdLine, sdSpace, sdUsed, sgChart);
    }
    // Converts the id left over from the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

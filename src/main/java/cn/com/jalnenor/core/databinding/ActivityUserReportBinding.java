/*
 * Wraps the views of the user-report screen layout so callers reach them through typed final
 * fields instead of repeated lookups. Either inflate overload builds the layout and passes its
 * root to bind. bind looks up the five required child views in a fixed order and throws on the
 * first one that is absent. The constructor is called only after that, so every field of an
 * instance is non-null.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

public final class ActivityUserReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout personalUserBack;

  @NonNull
  public final LinearLayout personalUserReport;

  @NonNull
  public final RecyclerView reportList;

  @NonNull
  public final RelativeLayout userDetailsRel;

  @NonNull
  public final TextView userReportTitle;

  private ActivityUserReportBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout personalUserBack, @NonNull LinearLayout personalUserReport,
      @NonNull RecyclerView reportList, @NonNull RelativeLayout userDetailsRel,
      @NonNull TextView userReportTitle) {
    this.root = root;
    this.personalUserBack = personalUserBack;
    this.personalUserReport = personalUserReport;
    this.reportList = reportList;
    this.userDetailsRel = userDetailsRel;
    this.userReportTitle = userReportTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityUserReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets the parent only lend layout params, and the attach happens by
    // addView on request; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserReportBinding bind(@NonNull View rootView) {
    // The first missing view's id is left in id when the block is left early.
    int id;
    // Each lookup writes its id first, so a break leaves the id of the missing view. For example,
    // if report_list is absent, id is R.id.report_list and the two views already found are
    // dropped.
    missingId: {
      id = R.id.personal_user_back;
      LinearLayout personalUserBack = ViewBindings.findChildViewById(rootView, id);
      if (personalUserBack == null) {
        break missingId;
      }

      id = R.id.personal_user_report;
      LinearLayout personalUserReport = ViewBindings.findChildViewById(rootView, id);
      if (personalUserReport == null) {
        break missingId;
      }

      id = R.id.report_list;
      RecyclerView reportList = ViewBindings.findChildViewById(rootView, id);
      if (reportList == null) {
        break missingId;
      }

      id = R.id.user_details_rel;
      RelativeLayout userDetailsRel = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsRel == null) {
        break missingId;
      }

      id = R.id.user_report_title;
      TextView userReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (userReportTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new ActivityUserReportBinding((ConstraintLayout) rootView, personalUserBack,
          personalUserReport, reportList, userDetailsRel, userReportTitle);
    }
    // getResourceName turns the numeric id into its full package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

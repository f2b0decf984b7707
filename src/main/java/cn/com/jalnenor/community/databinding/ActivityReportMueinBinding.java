/*
 * Binds the views of the activity_report_muein layout to typed final fields, so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each of the eleven child views by ID in a fixed order and creates the instance
 * only when every one is present; if any is missing, it throws. The root must be a
 * ConstraintLayout, and getRoot returns it.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class ActivityReportMueinBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from the View
   * that ViewBinding declares to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView btag;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llBackDevDtl;

  @NonNull
  public final NestedScrollView reportContentScroll;

  @NonNull
  public final RelativeLayout reportD;

  @NonNull
  public final TextView reportNumber;

  @NonNull
  public final TextView reportPhone;

  @NonNull
  public final TextView tagPl;

  @NonNull
  public final TextView tagReport;

  @NonNull
  public final TextView tvTitleDevDtl;

  @NonNull
  public final View vDevDtl;

  /**
   * Private, so instances come only from bind, which has already rejected any null view; the
   * constructor itself checks nothing.
   */
  private ActivityReportMueinBinding(@NonNull ConstraintLayout root, @NonNull TextView btag,
      @NonNull ImageView imgBack, @NonNull LinearLayout llBackDevDtl,
      @NonNull NestedScrollView reportContentScroll, @NonNull RelativeLayout reportD,
      @NonNull TextView reportNumber, @NonNull TextView reportPhone, @NonNull TextView tagPl,
      @NonNull TextView tagReport, @NonNull TextView tvTitleDevDtl, @NonNull View vDevDtl) {
    this.root = root;
    this.btag = btag;
    this.imgBack = imgBack;
    this.llBackDevDtl = llBackDevDtl;
    this.reportContentScroll = reportContentScroll;
    this.reportD = reportD;
    this.reportNumber = reportNumber;
    this.reportPhone = reportPhone;
    this.tagPl = tagPl;
    this.tagReport = tagReport;
    this.tvTitleDevDtl = tvTitleDevDtl;
    this.vDevDtl = vDevDtl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the inflater cannot resolve the root's layout_ attributes against a container,
   * so the root starts without layout params from the XML.
   */
  @NonNull
  public static ActivityReportMueinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater so the root gets matching layout params, but attachment is
   * always passed as false and done by addView only when asked. attachToParent true with a null
   * parent makes parent.addView throw a NullPointerException.
   */
  @NonNull
  public static ActivityReportMueinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_muein, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView but not rootView itself. Each result is assigned to
   * a typed local, so a view with the right ID but the wrong class fails with ClassCastException
   * rather than being treated as missing.
   */
  @NonNull
  public static ActivityReportMueinBinding bind(@NonNull View rootView) {
    // The first view that cannot be found ends the lookup and is reported by its ID.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the ID that was not
    // found; for example, if report_d is absent, the lookups stop there and id equals
    // R.id.report_d.
    missingId: {
      id = R.id.btag;
      TextView btag = ViewBindings.findChildViewById(rootView, id);
      if (btag == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ll_back_dev_dtl;
      LinearLayout llBackDevDtl = ViewBindings.findChildViewById(rootView, id);
      if (llBackDevDtl == null) {
        break missingId;
      }

      id = R.id.report_content_scroll;
      NestedScrollView reportContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (reportContentScroll == null) {
        break missingId;
      }

      id = R.id.report_d;
      RelativeLayout reportD = ViewBindings.findChildViewById(rootView, id);
      if (reportD == null) {
        break missingId;
      }

      id = R.id.report_number;
      TextView reportNumber = ViewBindings.findChildViewById(rootView, id);
      if (reportNumber == null) {
        break missingId;
      }

      id = R.id.report_phone;
      TextView reportPhone = ViewBindings.findChildViewById(rootView, id);
      if (reportPhone == null) {
        break missingId;
      }

      id = R.id.tag_pl;
      TextView tagPl = ViewBindings.findChildViewById(rootView, id);
      if (tagPl == null) {
        break missingId;
      }

      id = R.id.tag_report;
      TextView tagReport = ViewBindings.findChildViewById(rootView, id);
      if (tagReport == null) {
        break missingId;
      }

      id = R.id.tv_title_dev_dtl;
      TextView tvTitleDevDtl = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDevDtl == null) {
        break missingId;
      }

      id = R.id.v_dev_dtl;
      View vDevDtl = ViewBindings.findChildViewById(rootView, id);
      if (vDevDtl == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException, after all children were found.
      return new ActivityReportMueinBinding((ConstraintLayout) rootView, btag, imgBack,
          llBackDevDtl, reportContentScroll, reportD, reportNumber, reportPhone, tagPl, tagReport,
          tvTitleDevDtl, vDevDtl);
    }
    // getResourceName returns the full package:type/entry form, so a missing btag is reported with
    // a name ending in :id/btag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

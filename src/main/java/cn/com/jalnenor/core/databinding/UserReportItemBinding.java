/*
 * Binds the user_report_item layout, which has an AppCompatImageView, an AppCompatTextView and a
 * RelativeLayout root. The root is exposed twice, through getRoot and through the reportItem
 * field. Both inflate overloads end in bind, which resolves the two children by id and throws a
 * NullPointerException naming the first absent one.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

public final class UserReportItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView reportImg;

  @NonNull
  public final AppCompatTextView reportName;

  /**
   * Holds the root itself, since bind casts the root into this field instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout reportItem;

  /**
   * Only bind calls this, passing the same root reference as both rootView and reportItem.
   */
  private UserReportItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView reportImg, @NonNull AppCompatTextView reportName,
      @NonNull RelativeLayout reportItem) {
    this.rootView = rootView;
    this.reportImg = reportImg;
    this.reportName = reportName;
    this.reportItem = reportItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching, when requested, happens through addView after inflation; parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.user_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReportItemBinding bind(@NonNull View rootView) {
    int id;
    // report_img is checked before report_name, so if both are absent the message names
    // report_img.
    missingId: {
      id = R.id.report_img;
      // The implicit cast from the generic lookup throws a ClassCastException if the view with
      // this id is not an AppCompatImageView.
      AppCompatImageView reportImg = ViewBindings.findChildViewById(rootView, id);
      if (reportImg == null) {
        break missingId;
      }

      id = R.id.report_name;
      AppCompatTextView reportName = ViewBindings.findChildViewById(rootView, id);
      if (reportName == null) {
        break missingId;
      }

      // Runs only after both children are found; a root that is not a RelativeLayout throws a
      // ClassCastException here.
      RelativeLayout reportItem = (RelativeLayout) rootView;

      return new UserReportItemBinding((RelativeLayout) rootView, reportImg, reportName,
          reportItem);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

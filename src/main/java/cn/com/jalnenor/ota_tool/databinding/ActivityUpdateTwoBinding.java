/*
 * Gives typed, final access to the 28 required child views of the activity_update_two layout, so
 * callers need no findViewById calls of their own. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each child id in a fixed order and throws on the first one
 * that is absent. bind can also wrap a root that was inflated elsewhere. An instance holds only
 * view references, and getRoot returns the same ConstraintLayout that bind received.
 */
package cn.com.jalnenor.ota_tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.baselib.view.CircleProgress;
import cn.com.jalnenor.baselib.view.RoundConstraintLayout;
import cn.com.jalnenor.baselib.view.RoundLinearLayout;
import cn.com.jalnenor.baselib.view.RoundTextView;
import cn.com.jalnenor.ota_tool.R;

/**
 * Implementing ViewBinding lets generic code take this object and call getRoot. The constructor is
 * private, so instances come only from the static inflate and bind methods.
 */
public final class ActivityUpdateTwoBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. bind casts the incoming view to
   * ConstraintLayout, and does so only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleProgress acvCircleTwo;

  @NonNull
  public final TextView downloadingTv;

  @NonNull
  public final ImageView ivUpdateIc;

  @NonNull
  public final ConstraintLayout layoutDddDownloadFailed;

  @NonNull
  public final ConstraintLayout layoutDddPushSuccess;

  @NonNull
  public final RoundLinearLayout layoutDismissDownFailed;

  @NonNull
  public final RoundConstraintLayout layoutPushTips;

  @NonNull
  public final LinearLayout layoutUpdate2dd;

  @NonNull
  public final ConstraintLayout layoutUpdatePush;

  @NonNull
  public final LinearLayout layoutVersion;

  @NonNull
  public final RoundConstraintLayout layoutVersionInfo2;

  @NonNull
  public final TextView tipsDddddddddd;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvDddCancel;

  @NonNull
  public final RoundTextView tvDownloadApk;

  @NonNull
  public final RoundTextView tvDownloadApkCancel;

  @NonNull
  public final TextView tvPushCancel;

  @NonNull
  public final TextView tvPushSubmit;

  @NonNull
  public final TextView tvPushTitle;

  /**
   * Declared as plain View, so any view class with this id passes the lookup, and only View
   * methods are reachable without a cast.
   */
  @NonNull
  public final View tvUpdatePushLine;

  @NonNull
  public final TextView tvUpdatePushText;

  @NonNull
  public final TextView tvUpdatePushTips;

  @NonNull
  public final TextView tvUpdateText1;

  @NonNull
  public final TextView tvUpdateTips;

  @NonNull
  public final TextView tvUpdateVersionNewsTwo1;

  @NonNull
  public final TextView tvUpdateVersionNewsTwo2;

  @NonNull
  public final RoundTextView tvUploadApkCancel;

  @NonNull
  public final TextView tvVersionNameDd;

  /**
   * Private so that every instance goes through bind's checks. It only stores its arguments and
   * validates nothing itself.
   */
  private ActivityUpdateTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgress acvCircleTwo, @NonNull TextView downloadingTv,
      @NonNull ImageView ivUpdateIc, @NonNull ConstraintLayout layoutDddDownloadFailed,
      @NonNull ConstraintLayout layoutDddPushSuccess,
      @NonNull RoundLinearLayout layoutDismissDownFailed,
      @NonNull RoundConstraintLayout layoutPushTips, @NonNull LinearLayout layoutUpdate2dd,
      @NonNull ConstraintLayout layoutUpdatePush, @NonNull LinearLayout layoutVersion,
      @NonNull RoundConstraintLayout layoutVersionInfo2, @NonNull TextView tipsDddddddddd,
      @NonNull TextView titleTv, @NonNull TextView tvDddCancel, @NonNull RoundTextView tvDownloadApk,
      @NonNull RoundTextView tvDownloadApkCancel, @NonNull TextView tvPushCancel,
      @NonNull TextView tvPushSubmit, @NonNull TextView tvPushTitle,
      @NonNull View tvUpdatePushLine, @NonNull TextView tvUpdatePushText,
      @NonNull TextView tvUpdatePushTips, @NonNull TextView tvUpdateText1,
      @NonNull TextView tvUpdateTips, @NonNull TextView tvUpdateVersionNewsTwo1,
      @NonNull TextView tvUpdateVersionNewsTwo2, @NonNull RoundTextView tvUploadApkCancel,
      @NonNull TextView tvVersionNameDd) {
    this.rootView = rootView;
    this.acvCircleTwo = acvCircleTwo;
    this.downloadingTv = downloadingTv;
    this.ivUpdateIc = ivUpdateIc;
    this.layoutDddDownloadFailed = layoutDddDownloadFailed;
    this.layoutDddPushSuccess = layoutDddPushSuccess;
    this.layoutDismissDownFailed = layoutDismissDownFailed;
    this.layoutPushTips = layoutPushTips;
    this.layoutUpdate2dd = layoutUpdate2dd;
    this.layoutUpdatePush = layoutUpdatePush;
    this.layoutVersion = layoutVersion;
    this.layoutVersionInfo2 = layoutVersionInfo2;
    this.tipsDddddddddd = tipsDddddddddd;
    this.titleTv = titleTv;
    this.tvDddCancel = tvDddCancel;
    this.tvDownloadApk = tvDownloadApk;
    this.tvDownloadApkCancel = tvDownloadApkCancel;
    this.tvPushCancel = tvPushCancel;
    this.tvPushSubmit = tvPushSubmit;
    this.tvPushTitle = tvPushTitle;
    this.tvUpdatePushLine = tvUpdatePushLine;
    this.tvUpdatePushText = tvUpdatePushText;
    this.tvUpdatePushTips = tvUpdatePushTips;
    this.tvUpdateText1 = tvUpdateText1;
    this.tvUpdateTips = tvUpdateTips;
    this.tvUpdateVersionNewsTwo1 = tvUpdateVersionNewsTwo1;
    this.tvUpdateVersionNewsTwo2 = tvUpdateVersionNewsTwo2;
    this.tvUploadApkCancel = tvUploadApkCancel;
    this.tvVersionNameDd = tvVersionNameDd;
  }

  /**
   * Narrows the return type to ConstraintLayout, which a covariant override of ViewBinding's
   * getRoot allows. No cast is needed at the call site.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. Layout attributes on the root element therefore
   * produce no LayoutParams, since LayoutInflater needs a parent to build them.
   */
  @NonNull
  public static ActivityUpdateTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static ActivityUpdateTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can build the root's LayoutParams to suit the
    // parent's type. attachToRoot stays false so this call returns the inflated root itself rather
    // than the parent, and attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_update_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation alone does not guarantee a valid binding. If the inflated tree lacks any of the
    // required ids, bind throws here.
    return bind(root);
  }

  /**
   * Accepts any view tree. Each required id must resolve to a view assignable to its field's type.
   * A missing id throws NullPointerException, and a view of the wrong class throws
   * ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityUpdateTwoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block gives a single exit. A break skips the return and falls through to the
    // throw below, so no failed lookup can reach the constructor.
    missingId: {
      id = R.id.acv_circle_two;
      // findChildViewById returns null when the id is not found. Its generic result is cast to
      // CircleProgress at this assignment.
      CircleProgress acvCircleTwo = ViewBindings.findChildViewById(rootView, id);
      if (acvCircleTwo == null) {
        break missingId;
      }

      id = R.id.downloading_tv;
      TextView downloadingTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadingTv == null) {
        break missingId;
      }

      id = R.id.iv_update_ic;
      ImageView ivUpdateIc = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateIc == null) {
        break missingId;
      }

      id = R.id.layout_ddd_download_failed;
      ConstraintLayout layoutDddDownloadFailed = ViewBindings.findChildViewById(rootView, id);
      if (layoutDddDownloadFailed == null) {
        break missingId;
      }

      id = R.id.layout_ddd_push_success;
      ConstraintLayout layoutDddPushSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutDddPushSuccess == null) {
        break missingId;
      }

      id = R.id.layout_dismiss_down_failed;
      RoundLinearLayout layoutDismissDownFailed = ViewBindings.findChildViewById(rootView, id);
      if (layoutDismissDownFailed == null) {
        break missingId;
      }

      id = R.id.layout_push_tips;
      RoundConstraintLayout layoutPushTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutPushTips == null) {
        break missingId;
      }

      id = R.id.layout_update2dd;
      LinearLayout layoutUpdate2dd = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdate2dd == null) {
        break missingId;
      }

      id = R.id.layout_update_push;
      ConstraintLayout layoutUpdatePush = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdatePush == null) {
        break missingId;
      }

      // Lookups run in field order, and the first failure ends the search. If both layout_version
      // and tv_push_title were absent, only layout_version would be reported.
      id = R.id.layout_version;
      LinearLayout layoutVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutVersion == null) {
        break missingId;
      }

      id = R.id.layout_version_info2;
      RoundConstraintLayout layoutVersionInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVersionInfo2 == null) {
        break missingId;
      }

      id = R.id.tips_dddddddddd;
      TextView tipsDddddddddd = ViewBindings.findChildViewById(rootView, id);
      if (tipsDddddddddd == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tv_ddd_cancel;
      TextView tvDddCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDddCancel == null) {
        break missingId;
      }

      id = R.id.tv_download_apk;
      RoundTextView tvDownloadApk = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadApk == null) {
        break missingId;
      }

      id = R.id.tv_download_apk_cancel;
      RoundTextView tvDownloadApkCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadApkCancel == null) {
        break missingId;
      }

      id = R.id.tv_push_cancel;
      TextView tvPushCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvPushCancel == null) {
        break missingId;
      }

      id = R.id.tv_push_submit;
      TextView tvPushSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvPushSubmit == null) {
        break missingId;
      }

      id = R.id.tv_push_title;
      TextView tvPushTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPushTitle == null) {
        break missingId;
      }

      // Because the declared type is View, this lookup can fail only by being absent, never by
      // being of the wrong class.
      id = R.id.tv_update_push_line;
      View tvUpdatePushLine = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePushLine == null) {
        break missingId;
      }

      id = R.id.tv_update_push_text;
      TextView tvUpdatePushText = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePushText == null) {
        break missingId;
      }

      id = R.id.tv_update_push_tips;
      TextView tvUpdatePushTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePushTips == null) {
        break missingId;
      }

      id = R.id.tv_update_text1;
      TextView tvUpdateText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateText1 == null) {
        break missingId;
      }

      id = R.id.tv_update_tips;
      TextView tvUpdateTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTips == null) {
        break missingId;
      }

      id = R.id.tv_update_version_news_two1;
      TextView tvUpdateVersionNewsTwo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersionNewsTwo1 == null) {
        break missingId;
      }

      id = R.id.tv_update_version_news_two2;
      TextView tvUpdateVersionNewsTwo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersionNewsTwo2 == null) {
        break missingId;
      }

      id = R.id.tv_upload_apk_cancel;
      RoundTextView tvUploadApkCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadApkCancel == null) {
        break missingId;
      }

      // This is the last of the 28 lookups. Passing this check means every field has a view that
      // is not null.
      id = R.id.tv_version_name_dd;
      TextView tvVersionNameDd = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNameDd == null) {
        break missingId;
      }

      // The root cast runs only here. A root that is not a ConstraintLayout, but still holds every
      // id, fails with ClassCastException instead of the missing-view message.
      return new ActivityUpdateTwoBinding((ConstraintLayout) rootView, acvCircleTwo, downloadingTv,
          ivUpdateIc, layoutDddDownloadFailed, layoutDddPushSuccess, layoutDismissDownFailed,
          layoutPushTips, layoutUpdate2dd, layoutUpdatePush, layoutVersion, layoutVersionInfo2,
          tipsDddddddddd, titleTv, tvDddCancel, tvDownloadApk, tvDownloadApkCancel, tvPushCancel,
          tvPushSubmit, tvPushTitle, tvUpdatePushLine, tvUpdatePushText, tvUpdatePushTips,
          tvUpdateText1, tvUpdateTips, tvUpdateVersionNewsTwo1, tvUpdateVersionNewsTwo2,
          tvUploadApkCancel, tvVersionNameDd);
    }
    // Reached only through a break, so id still holds the lookup that failed. getResourceName
    // gives the full name, e.g. "cn.com.jalnenor.ota_tool:id/title_tv".
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined by concat to the resource name. This yields a
    // NullPointerException even though no null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives code typed access to the views of the activity_log_download layout, so callers read fields
 * instead of looking views up by id. Each inflate overload creates the layout and passes its root
 * to bind. A caller can also call bind directly with a root that was inflated elsewhere. bind
 * finds each required child by id in a fixed order and builds the object only if every one is
 * present; otherwise it throws and names the first id it could not find. All fields are final and
 * set once in the private constructor, so a binding always points at the same views.
 */
package com.jalnenor.logmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.logmanager.R;
import com.jalnenor.logmanager.view.ProgressLineView;
import com.jalnenor.common_round.RoundTextView;

/**
 * Meets the ViewBinding contract by returning a LinearLayout from getRoot. Instances come only
 * from bind, because the constructor is private, so no caller can build one around an unchecked
 * view set.
 */
public final class ActivityLogDownloadBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot. bind casts the root to LinearLayout,
   * so a layout whose top view is of another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are filled only from lookups that bind has already checked for null. The
   * NonNull marks therefore hold for any instance: a missing view stops construction instead of
   * leaving a null field.
   */
  @NonNull
  public final RoundTextView btnGoConnect;

  @NonNull
  public final RoundTextView btnRetryStep2;

  @NonNull
  public final RoundTextView btnRetryStep3;

  @NonNull
  public final RoundTextView btnReturnNow;

  @NonNull
  public final LinearLayout failStep1;

  @NonNull
  public final LinearLayout failStep2;

  @NonNull
  public final LinearLayout failStep3;

  @NonNull
  public final ImageView ivDefaultDevice;

  @NonNull
  public final ImageView ivFindWifi;

  @NonNull
  public final ImageView ivLogSuccess;

  @NonNull
  public final ImageView ivStep1Bg;

  @NonNull
  public final ImageView ivStep1Fail;

  @NonNull
  public final ImageView ivStep1Success;

  @NonNull
  public final ImageView ivStep2Bg;

  @NonNull
  public final ImageView ivStep2Fail;

  @NonNull
  public final ImageView ivStep2Success;

  @NonNull
  public final ImageView ivStep3Bg;

  @NonNull
  public final ImageView ivStep3Fail;

  @NonNull
  public final ImageView ivStep3Success;

  /**
   * line1 and line2 use the app's own ProgressLineView class. A view of another class declared
   * under these ids fails at its lookup in bind, when the result is cast.
   */
  @NonNull
  public final ProgressLineView line1;

  @NonNull
  public final ProgressLineView line2;

  @NonNull
  public final LinearLayout llBottomActions;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout loadingStep1;

  @NonNull
  public final LinearLayout loadingStep2;

  @NonNull
  public final ImageView loadingStep2ProgressView;

  @NonNull
  public final LinearLayout loadingStep3;

  @NonNull
  public final ImageView loadingStep3ProgressView;

  @NonNull
  public final LinearLayout step1Layout;

  @NonNull
  public final LinearLayout step2Layout;

  @NonNull
  public final LinearLayout step3Layout;

  @NonNull
  public final LinearLayout successAll;

  @NonNull
  public final TextView tvStep1Num;

  @NonNull
  public final TextView tvStep1Text;

  @NonNull
  public final TextView tvStep2Num;

  @NonNull
  public final TextView tvStep2Text;

  @NonNull
  public final TextView tvStep3Num;

  @NonNull
  public final TextView tvStep3Text;

  /**
   * Called only from bind with views that were already checked. The constructor does no checks of
   * its own; it just stores each reference, so adding a field means adding it here, to the fields
   * and to bind together.
   */
  private ActivityLogDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull RoundTextView btnGoConnect, @NonNull RoundTextView btnRetryStep2,
      @NonNull RoundTextView btnRetryStep3, @NonNull RoundTextView btnReturnNow,
      @NonNull LinearLayout failStep1, @NonNull LinearLayout failStep2,
      @NonNull LinearLayout failStep3, @NonNull ImageView ivDefaultDevice,
      @NonNull ImageView ivFindWifi, @NonNull ImageView ivLogSuccess, @NonNull ImageView ivStep1Bg,
      @NonNull ImageView ivStep1Fail, @NonNull ImageView ivStep1Success,
      @NonNull ImageView ivStep2Bg, @NonNull ImageView ivStep2Fail,
      @NonNull ImageView ivStep2Success, @NonNull ImageView ivStep3Bg,
      @NonNull ImageView ivStep3Fail, @NonNull ImageView ivStep3Success,
      @NonNull ProgressLineView line1, @NonNull ProgressLineView line2,
      @NonNull LinearLayout llBottomActions, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llProgress, @NonNull LinearLayout loadingStep1,
      @NonNull LinearLayout loadingStep2, @NonNull ImageView loadingStep2ProgressView,
      @NonNull LinearLayout loadingStep3, @NonNull ImageView loadingStep3ProgressView,
      @NonNull LinearLayout step1Layout, @NonNull LinearLayout step2Layout,
      @NonNull LinearLayout step3Layout, @NonNull LinearLayout successAll,
      @NonNull TextView tvStep1Num, @NonNull TextView tvStep1Text, @NonNull TextView tvStep2Num,
      @NonNull TextView tvStep2Text, @NonNull TextView tvStep3Num, @NonNull TextView tvStep3Text) {
    this.rootView = rootView;
    this.btnGoConnect = btnGoConnect;
    this.btnRetryStep2 = btnRetryStep2;
    this.btnRetryStep3 = btnRetryStep3;
    this.btnReturnNow = btnReturnNow;
    this.failStep1 = failStep1;
    this.failStep2 = failStep2;
    this.failStep3 = failStep3;
    this.ivDefaultDevice = ivDefaultDevice;
    this.ivFindWifi = ivFindWifi;
    this.ivLogSuccess = ivLogSuccess;
    this.ivStep1Bg = ivStep1Bg;
    this.ivStep1Fail = ivStep1Fail;
    this.ivStep1Success = ivStep1Success;
    this.ivStep2Bg = ivStep2Bg;
    this.ivStep2Fail = ivStep2Fail;
    this.ivStep2Success = ivStep2Success;
    this.ivStep3Bg = ivStep3Bg;
    this.ivStep3Fail = ivStep3Fail;
    this.ivStep3Success = ivStep3Success;
    this.line1 = line1;
    this.line2 = line2;
    this.llBottomActions = llBottomActions;
    this.llContent = llContent;
    this.llProgress = llProgress;
    this.loadingStep1 = loadingStep1;
    this.loadingStep2 = loadingStep2;
    this.loadingStep2ProgressView = loadingStep2ProgressView;
    this.loadingStep3 = loadingStep3;
    this.loadingStep3ProgressView = loadingStep3ProgressView;
    this.step1Layout = step1Layout;
    this.step2Layout = step2Layout;
    this.step3Layout = step3Layout;
    this.successAll = successAll;
    this.tvStep1Num = tvStep1Num;
    this.tvStep1Text = tvStep1Text;
    this.tvStep2Num = tvStep2Num;
    this.tvStep2Text = tvStep2Text;
    this.tvStep3Num = tvStep3Num;
    this.tvStep3Text = tvStep3Text;
  }

  /**
   * Returns the same root object that bind received. When the binding was inflated with
   * attachToParent false, the caller must place this view itself, for example with setContentView,
   * before any of the fields show on screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent gives the inflater no container to build layout params from. The
   * root's layout_ attributes therefore take effect only once something adds the view to a parent.
   */
  @NonNull
  public static ActivityLogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so it can build matching layout params. The inflater
   * itself never attaches, because its third argument is fixed at false. Passing attachToParent
   * true requires a non-null parent, because addView is then called on it directly.
   */
  @NonNull
  public static ActivityLogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_log_download, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs. Lookups search only under root, so attaching first
      // does not change which views are found.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the required ids. The lookups run in field order. For
   * example, if both iv_find_wifi and line1 are absent, the exception names iv_find_wifi, because
   * its check comes first and breaks out before line1 is tried.
   */
  @NonNull
  public static ActivityLogDownloadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // The labeled block is the single failure exit. Any break skips the return and falls through
    // to the throw, and at that point id still holds the id that was not found.
    missingId: {
      id = R.id.btnGoConnect;
      // findChildViewById is generic, so its result is cast to the declared type when it is
      // assigned. A view found under this id but of another class throws ClassCastException here
      // rather than the missing-view exception.
      RoundTextView btnGoConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnGoConnect == null) {
        break missingId;
      }

      id = R.id.btnRetryStep2;
      RoundTextView btnRetryStep2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryStep2 == null) {
        break missingId;
      }

      id = R.id.btnRetryStep3;
      RoundTextView btnRetryStep3 = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryStep3 == null) {
        break missingId;
      }

      id = R.id.btnReturnNow;
      RoundTextView btnReturnNow = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnNow == null) {
        break missingId;
      }

      id = R.id.failStep1;
      LinearLayout failStep1 = ViewBindings.findChildViewById(rootView, id);
      if (failStep1 == null) {
        break missingId;
      }

      id = R.id.failStep2;
      LinearLayout failStep2 = ViewBindings.findChildViewById(rootView, id);
      if (failStep2 == null) {
        break missingId;
      }

      id = R.id.failStep3;
      LinearLayout failStep3 = ViewBindings.findChildViewById(rootView, id);
      if (failStep3 == null) {
        break missingId;
      }

      // Each R.id name corresponds to a field named in camelCase, for example iv_default_device to
      // ivDefaultDevice. Renaming an id in the layout therefore means renaming both the R.id
      // reference and the field here.
      id = R.id.iv_default_device;
      ImageView ivDefaultDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultDevice == null) {
        break missingId;
      }

      id = R.id.iv_find_wifi;
      ImageView ivFindWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivFindWifi == null) {
        break missingId;
      }

      id = R.id.iv_log_success;
      ImageView ivLogSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivLogSuccess == null) {
        break missingId;
      }

      id = R.id.ivStep1Bg;
      ImageView ivStep1Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1Bg == null) {
        break missingId;
      }

      id = R.id.ivStep1Fail;
      ImageView ivStep1Fail = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1Fail == null) {
        break missingId;
      }

      id = R.id.ivStep1Success;
      ImageView ivStep1Success = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1Success == null) {
        break missingId;
      }

      id = R.id.ivStep2Bg;
      ImageView ivStep2Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2Bg == null) {
        break missingId;
      }

      id = R.id.ivStep2Fail;
      ImageView ivStep2Fail = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2Fail == null) {
        break missingId;
      }

      id = R.id.ivStep2Success;
      ImageView ivStep2Success = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2Success == null) {
        break missingId;
      }

      id = R.id.ivStep3Bg;
      ImageView ivStep3Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3Bg == null) {
        break missingId;
      }

      id = R.id.ivStep3Fail;
      ImageView ivStep3Fail = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3Fail == null) {
        break missingId;
      }

      id = R.id.ivStep3Success;
      ImageView ivStep3Success = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3Success == null) {
        break missingId;
      }

      id = R.id.line1;
      ProgressLineView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      ProgressLineView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.llBottomActions;
      LinearLayout llBottomActions = ViewBindings.findChildViewById(rootView, id);
      if (llBottomActions == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.loadingStep1;
      LinearLayout loadingStep1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingStep1 == null) {
        break missingId;
      }

      id = R.id.loadingStep2;
      LinearLayout loadingStep2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingStep2 == null) {
        break missingId;
      }

      id = R.id.loadingStep2ProgressView;
      ImageView loadingStep2ProgressView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStep2ProgressView == null) {
        break missingId;
      }

      id = R.id.loadingStep3;
      LinearLayout loadingStep3 = ViewBindings.findChildViewById(rootView, id);
      if (loadingStep3 == null) {
        break missingId;
      }

      id = R.id.loadingStep3ProgressView;
      ImageView loadingStep3ProgressView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStep3ProgressView == null) {
        break missingId;
      }

      id = R.id.step1Layout;
      LinearLayout step1Layout = ViewBindings.findChildViewById(rootView, id);
      if (step1Layout == null) {
        break missingId;
      }

      id = R.id.step2Layout;
      LinearLayout step2Layout = ViewBindings.findChildViewById(rootView, id);
      if (step2Layout == null) {
        break missingId;
      }

      id = R.id.step3Layout;
      LinearLayout step3Layout = ViewBindings.findChildViewById(rootView, id);
      if (step3Layout == null) {
        break missingId;
      }

      id = R.id.successAll;
      LinearLayout successAll = ViewBindings.findChildViewById(rootView, id);
      if (successAll == null) {
        break missingId;
      }

      id = R.id.tvStep1Num;
      TextView tvStep1Num = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Num == null) {
        break missingId;
      }

      id = R.id.tvStep1Text;
      TextView tvStep1Text = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Text == null) {
        break missingId;
      }

      id = R.id.tvStep2Num;
      TextView tvStep2Num = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Num == null) {
        break missingId;
      }

      id = R.id.tvStep2Text;
      TextView tvStep2Text = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Text == null) {
        break missingId;
      }

      id = R.id.tvStep3Num;
      TextView tvStep3Num = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Num == null) {
        break missingId;
      }

      id = R.id.tvStep3Text;
      TextView tvStep3Text = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Text == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast of rootView happens only
      // at this point, so a root of the wrong class shows up as ClassCastException only once all
      // the ids have been found.
      return new ActivityLogDownloadBinding((LinearLayout) rootView, btnGoConnect, btnRetryStep2,
          btnRetryStep3, btnReturnNow, failStep1, failStep2, failStep3, ivDefaultDevice, ivFindWifi,
          ivLogSuccess, ivStep1Bg, ivStep1Fail, ivStep1Success, ivStep2Bg, ivStep2Fail,
          ivStep2Success, ivStep3Bg, ivStep3Fail, ivStep3Success, line1, line2, llBottomActions,
          llContent, llProgress, loadingStep1, loadingStep2, loadingStep2ProgressView, loadingStep3,
          loadingStep3ProgressView, step1Layout, step2Layout, step3Layout, successAll, tvStep1Num,
          tvStep1Text, tvStep2Num, tvStep2Text, tvStep3Num, tvStep3Text);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, lets callers rely on bind never yielding null or a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

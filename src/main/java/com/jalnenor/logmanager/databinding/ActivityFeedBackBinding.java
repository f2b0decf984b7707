/*
 * Builds a typed holder for the activity_feed_back layout by looking up 26 child views by id and
 * keeping them in final public fields next to the ScrollView root. Both inflate overloads inflate
 * the layout, optionally attach it to a parent, and then hand the root to bind. bind is the only
 * place that calls the private constructor. It checks the ids in a fixed order and stops at the
 * first one that is absent, throwing a NullPointerException that carries that id's resource name.
 * No field changes after construction, so a returned binding holds a non-null view in every field.
 */
package com.jalnenor.logmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.logmanager.R;
import com.jalnenor.common_round.RoundConstraintLayout;

/** View binding for the activity_feed_back layout. */
public final class ActivityFeedBackBinding implements ViewBinding {

  /**
   * Top view of the layout, returned by getRoot. bind casts the view it was given to ScrollView
   * only after every child lookup succeeds, so a root of another type fails with
   * ClassCastException at that point rather than earlier.
   */
  @NonNull private final ScrollView rootView;

  /**
   * Each public view field is assigned once in the constructor. It is non-null because bind
   * reaches the constructor only when every lookup returned a view.
   */
  @NonNull public final TextView btnAccountIssue;

  @NonNull public final TextView btnAppIssue;

  @NonNull public final TextView btnDataPlan;

  @NonNull public final TextView btnDeviceIssue;

  @NonNull public final TextView btnOther;

  @NonNull public final TextView btnProductSuggestion;

  @NonNull public final EditText etFeedbackPhone;

  @NonNull public final EditText etFeedbackText;

  @NonNull public final LinearLayout lAppLog;

  @NonNull public final LinearLayout lDeviceLog;

  @NonNull public final LinearLayout layoutAdd;

  /**
   * Typed as the rounded layout class from the common_round module, so the matching tag in the
   * layout must be that class or a subclass for the lookup in bind to succeed.
   */
  @NonNull public final RoundConstraintLayout layoutAddFeedback;

  @NonNull public final LinearLayout layoutFeedbackTips;

  @NonNull public final ConstraintLayout layoutSubmit;

  @NonNull public final RecyclerView photoFeedRecyclerView;

  @NonNull public final RelativeLayout rlBottom1;

  @NonNull public final RelativeLayout rlBottom2;

  @NonNull public final TextView tvAppLog;

  @NonNull public final TextView tvAppLogInfo;

  @NonNull public final TextView tvDeviceLog;

  @NonNull public final TextView tvDeviceLogInfo;

  @NonNull public final TextView tvDeviceLogTip;

  @NonNull public final TextView tvFeedbackSubmit;

  @NonNull public final TextView tvGetDeviceLog;

  @NonNull public final TextView tvInputNum;

  @NonNull public final CheckBox vAppLogSwitch;

  /**
   * Private so that only bind can create a binding. The parameter order must match the argument
   * order in bind's return statement, because many parameters share the same type and a swap would
   * still compile.
   */
  private ActivityFeedBackBinding(
      @NonNull ScrollView rootView,
      @NonNull TextView btnAccountIssue,
      @NonNull TextView btnAppIssue,
      @NonNull TextView btnDataPlan,
      @NonNull TextView btnDeviceIssue,
      @NonNull TextView btnOther,
      @NonNull TextView btnProductSuggestion,
      @NonNull EditText etFeedbackPhone,
      @NonNull EditText etFeedbackText,
      @NonNull LinearLayout lAppLog,
      @NonNull LinearLayout lDeviceLog,
      @NonNull LinearLayout layoutAdd,
      @NonNull RoundConstraintLayout layoutAddFeedback,
      @NonNull LinearLayout layoutFeedbackTips,
      @NonNull ConstraintLayout layoutSubmit,
      @NonNull RecyclerView photoFeedRecyclerView,
      @NonNull RelativeLayout rlBottom1,
      @NonNull RelativeLayout rlBottom2,
      @NonNull TextView tvAppLog,
      @NonNull TextView tvAppLogInfo,
      @NonNull TextView tvDeviceLog,
      @NonNull TextView tvDeviceLogInfo,
      @NonNull TextView tvDeviceLogTip,
      @NonNull TextView tvFeedbackSubmit,
      @NonNull TextView tvGetDeviceLog,
      @NonNull TextView tvInputNum,
      @NonNull CheckBox vAppLogSwitch) {
    this.rootView = rootView;
    this.btnAccountIssue = btnAccountIssue;
    this.btnAppIssue = btnAppIssue;
    this.btnDataPlan = btnDataPlan;
    this.btnDeviceIssue = btnDeviceIssue;
    this.btnOther = btnOther;
    this.btnProductSuggestion = btnProductSuggestion;
    this.etFeedbackPhone = etFeedbackPhone;
    this.etFeedbackText = etFeedbackText;
    this.lAppLog = lAppLog;
    this.lDeviceLog = lDeviceLog;
    this.layoutAdd = layoutAdd;
    this.layoutAddFeedback = layoutAddFeedback;
    this.layoutFeedbackTips = layoutFeedbackTips;
    this.layoutSubmit = layoutSubmit;
    this.photoFeedRecyclerView = photoFeedRecyclerView;
    this.rlBottom1 = rlBottom1;
    this.rlBottom2 = rlBottom2;
    this.tvAppLog = tvAppLog;
    this.tvAppLogInfo = tvAppLogInfo;
    this.tvDeviceLog = tvDeviceLog;
    this.tvDeviceLogInfo = tvDeviceLogInfo;
    this.tvDeviceLogTip = tvDeviceLogTip;
    this.tvFeedbackSubmit = tvFeedbackSubmit;
    this.tvGetDeviceLog = tvGetDeviceLog;
    this.tvInputNum = tvInputNum;
    this.vAppLogSwitch = vAppLogSwitch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView passed to bind, which is either the view produced by inflate or
    // the view a caller bound directly.
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach. The inflater then has no parent to build layout
    // params from, so the root's layout attributes are not turned into params until the caller
    // adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asked to attach. Passing
    // parent still lets the inflater create matching layout params, and the explicit addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns the binding built from the new root. If the layout lacks a required view, bind's
    // exception propagates out of inflate.
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The id variable is set before each lookup, so a break leaves it naming the view just missed.
    // For example, if btn_account_issue and btn_app_issue are found but btn_data_plan is not, the
    // block exits with id holding R.id.btn_data_plan, and no later lookups run.
    missingId: {
      id = R.id.btn_account_issue;
      // findChildViewById searches the descendants of rootView and yields null when no view has
      // the id. A view that exists under the id but has an incompatible type throws
      // ClassCastException at this assignment instead of breaking out.
      TextView btnAccountIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountIssue == null) {
        break missingId;
      }

      id = R.id.btn_app_issue;
      TextView btnAppIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnAppIssue == null) {
        break missingId;
      }

      id = R.id.btn_data_plan;
      TextView btnDataPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnDataPlan == null) {
        break missingId;
      }

      id = R.id.btn_device_issue;
      TextView btnDeviceIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceIssue == null) {
        break missingId;
      }

      id = R.id.btn_other;
      TextView btnOther = ViewBindings.findChildViewById(rootView, id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.btn_product_suggestion;
      TextView btnProductSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (btnProductSuggestion == null) {
        break missingId;
      }

      id = R.id.et_feedback_phone;
      EditText etFeedbackPhone = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackPhone == null) {
        break missingId;
      }

      id = R.id.et_feedback_text;
      EditText etFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackText == null) {
        break missingId;
      }

      id = R.id.l_app_log;
      LinearLayout lAppLog = ViewBindings.findChildViewById(rootView, id);
      if (lAppLog == null) {
        break missingId;
      }

      id = R.id.l_device_log;
      LinearLayout lDeviceLog = ViewBindings.findChildViewById(rootView, id);
      if (lDeviceLog == null) {
        break missingId;
      }

      id = R.id.layout_add;
      LinearLayout layoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = R.id.layout_add_feedback;
      // Same null check as the others, but the result must be the custom rounded layout type
      // rather than a platform widget.
      RoundConstraintLayout layoutAddFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddFeedback == null) {
        break missingId;
      }

      id = R.id.layout_feedback_tips;
      LinearLayout layoutFeedbackTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedbackTips == null) {
        break missingId;
      }

      id = R.id.layout_submit;
      ConstraintLayout layoutSubmit = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubmit == null) {
        break missingId;
      }

      id = R.id.photo_feed_recycler_view;
      // The list of photo items is looked up like any other view. Its adapter and layout manager
      // are not set here.
      RecyclerView photoFeedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoFeedRecyclerView == null) {
        break missingId;
      }

      id = R.id.rl_bottom1;
      RelativeLayout rlBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom1 == null) {
        break missingId;
      }

      id = R.id.rl_bottom2;
      RelativeLayout rlBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom2 == null) {
        break missingId;
      }

      id = R.id.tv_app_log;
      TextView tvAppLog = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLog == null) {
        break missingId;
      }

      id = R.id.tv_app_log_info;
      TextView tvAppLogInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLogInfo == null) {
        break missingId;
      }

      id = R.id.tv_device_log;
      TextView tvDeviceLog = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLog == null) {
        break missingId;
      }

      id = R.id.tv_device_log_info;
      TextView tvDeviceLogInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLogInfo == null) {
        break missingId;
      }

      id = R.id.tv_device_log_tip;
      TextView tvDeviceLogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLogTip == null) {
        break missingId;
      }

      id = R.id.tv_feedback_submit;
      TextView tvFeedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackSubmit == null) {
        break missingId;
      }

      id = R.id.tv_get_device_log;
      TextView tvGetDeviceLog = ViewBindings.findChildViewById(rootView, id);
      if (tvGetDeviceLog == null) {
        break missingId;
      }

      id = R.id.tv_input_num;
      TextView tvInputNum = ViewBindings.findChildViewById(rootView, id);
      if (tvInputNum == null) {
        break missingId;
      }

      id = R.id.v_app_log_switch;
      // Last lookup in the chain. Reaching the line after this check means all 26 child views were
      // found.
      CheckBox vAppLogSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vAppLogSwitch == null) {
        break missingId;
      }

      // Every local here is non-null at this point. The root cast to ScrollView happens only now,
      // after all child lookups have passed.
      return new ActivityFeedBackBinding((ScrollView) rootView, btnAccountIssue, btnAppIssue,
          btnDataPlan, btnDeviceIssue, btnOther, btnProductSuggestion, etFeedbackPhone,
          etFeedbackText, lAppLog, lDeviceLog, layoutAdd, layoutAddFeedback, layoutFeedbackTips,
          layoutSubmit, photoFeedRecyclerView, rlBottom1, rlBottom2, tvAppLog, tvAppLogInfo,
          tvDeviceLog, tvDeviceLogInfo, tvDeviceLogTip, tvFeedbackSubmit, tvGetDeviceLog,
          tvInputNum, vAppLogSwitch);
    }
    // Reached only through a break, so id holds the first missing view. getResourceName turns it
    // into the package:type/entry form, which makes the failing view readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, not a resource exception, and the same
    // exception reaches callers of either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

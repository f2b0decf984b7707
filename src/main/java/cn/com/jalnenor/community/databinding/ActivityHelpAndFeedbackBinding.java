/*
 * Wraps the help-and-feedback screen layout and keeps direct references to its required child
 * views, so callers need not look them up again. A caller either uses inflate, which builds the
 * view tree from R.layout.activity_help_and_feedback and passes it to bind, or calls bind on a
 * tree it already has. bind looks up six children by ID in a fixed order and builds the object
 * only if all of them are found; otherwise it throws. The root and every field are set once, in
 * the constructor.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class ActivityHelpAndFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout to fill this field, so
   * the layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final FrameLayout errorScreen;

  @NonNull
  public final WebView helpWebView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final TextView refreshButton;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way to get an instance. It passes views that it has already
   * checked for null.
   */
  private ActivityHelpAndFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout titleLayout, @NonNull FrameLayout errorScreen,
      @NonNull WebView helpWebView, @NonNull LinearLayout backLayout,
      @NonNull TextView refreshButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.errorScreen = errorScreen;
    this.helpWebView = helpWebView;
    this.backLayout = backLayout;
    this.refreshButton = refreshButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with no parent, so the root's layout_ attributes have no container to
   * resolve against. The returned tree is detached.
   */
  @NonNull
  public static ActivityHelpAndFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build the root's layout params, and attachToRoot is always false so
   * that bind receives the layout root. If attachToParent is true, parent must not be null,
   * because addView is called on it directly.
   */
  @NonNull
  public static ActivityHelpAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help_and_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpAndFeedbackBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // id is set before each lookup, so a break always leaves it naming the view that was not
      // found.
      id = R.id.cl_title_fb;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.error_screen;
      FrameLayout errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }

      // Example: if cl_title_fb and error_screen are found but help_and_feedback_web is not, the
      // block breaks with id still set to R.id.help_and_feedback_web. The message then ends in
      // ":id/help_and_feedback_web".
      id = R.id.help_and_feedback_web;
      WebView helpWebView = ViewBindings.findChildViewById(rootView, id);
      if (helpWebView == null) {
        break missingId;
      }

      id = R.id.ll_back_fb;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      TextView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.tv_title_fb;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast runs only after all six children are found. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new ActivityHelpAndFeedbackBinding((LinearLayout) rootView, titleLayout, errorScreen,
          helpWebView, backLayout, refreshButton, titleText);
    }
    // Reached only through a break. getResourceName turns the int ID into a "package:type/entry"
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

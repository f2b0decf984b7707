/*
 * Binds the activity_comment_help layout: inflate builds the tree and passes its root to bind,
 * which finds the personalUserBack LinearLayout, the userDetailsRel RelativeLayout and the WebView
 * by id in that order and stores them with the root ConstraintLayout. Callers reach the whole tree
 * through getRoot and the children through the public final fields, which never change after
 * construction.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class ActivityCommentHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout personalUserBack;

  @NonNull
  public final RelativeLayout userDetailsRel;

  @NonNull
  public final WebView webview;

  private ActivityCommentHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout personalUserBack, @NonNull RelativeLayout userDetailsRel,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.personalUserBack = personalUserBack;
    this.userDetailsRel = userDetailsRel;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, so the root gets no parent layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_comment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentHelpBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so if several ids are absent only
      // the earliest of personal_user_back, user_details_rel and webview is reported.
      id = R.id.personal_user_back;
      LinearLayout personalUserBack = ViewBindings.findChildViewById(rootView, id);
      if (personalUserBack == null) {
        break missingId;
      }

      id = R.id.user_details_rel;
      RelativeLayout userDetailsRel = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsRel == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityCommentHelpBinding((ConstraintLayout) rootView, personalUserBack,
          userDetailsRel, webview);
    }
    // getResourceName turns the int id into a readable package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Ties the protocol screen's layout to five typed child references, including the WebView that
 * shows the protocol content and two TextViews. inflate loads R.layout.activity_about_protocol
 * without letting the inflater attach it, then delegates to bind. bind resolves each child by ID
 * and fails fast, naming the first ID it cannot find. The resulting object only holds final
 * references; it keeps no other state and does no work on the views.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

public final class ActivityAboutProtocolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout personalUserBack;

  @NonNull
  public final TextView tvBtnRefuse;

  @NonNull
  public final TextView tvTitleProtocol;

  @NonNull
  public final RelativeLayout userDetailsRel;

  @NonNull
  public final WebView webview;

  /**
   * Reachable only through bind, which supplies every argument after checking it is non-null.
   */
  private ActivityAboutProtocolBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout personalUserBack, @NonNull TextView tvBtnRefuse,
      @NonNull TextView tvTitleProtocol, @NonNull RelativeLayout userDetailsRel,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.personalUserBack = personalUserBack;
    this.tvBtnRefuse = tvBtnRefuse;
    this.tvTitleProtocol = tvTitleProtocol;
    this.userDetailsRel = userDetailsRel;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent, which bind needs for
    // its ConstraintLayout cast; attaching, if requested, happens on the next line.
    View root = inflater.inflate(R.layout.activity_about_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutProtocolBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups go alphabetically by ID name, and id always trails the current lookup. For example,
    // if tv_title_protocol is absent, id equals R.id.tv_title_protocol when the break fires, and
    // user_details_rel and webview are never searched.
    missingId: {
      id = R.id.personal_user_back;
      LinearLayout personalUserBack = ViewBindings.findChildViewById(rootView, id);
      if (personalUserBack == null) {
        break missingId;
      }

      id = R.id.tv_btn_refuse;
      TextView tvBtnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnRefuse == null) {
        break missingId;
      }

      id = R.id.tv_title_protocol;
      TextView tvTitleProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleProtocol == null) {
        break missingId;
      }

      id = R.id.user_details_rel;
      RelativeLayout userDetailsRel = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsRel == null) {
        break missingId;
      }

      id = R.id.webview;
      // Any view carrying this ID must be a WebView. Otherwise the assignment throws
      // ClassCastException instead of reaching the null check.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The cast still fails if the layout root
      // is not a ConstraintLayout.
      return new ActivityAboutProtocolBinding((ConstraintLayout) rootView, personalUserBack,
          tvBtnRefuse, tvTitleProtocol, userDetailsRel, webview);
    }
    // Turns the numeric ID left in id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

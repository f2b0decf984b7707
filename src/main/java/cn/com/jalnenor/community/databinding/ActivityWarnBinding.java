/*
 * Binds the activity_warn layout to seven typed fields under a ConstraintLayout root, among them a
 * SmartRefreshLayout and a RecyclerView. The inflate overloads create the tree and delegate to
 * bind. bind finds each child by ID and either returns a complete binding or throws, naming the
 * first ID it could not resolve.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWarnBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView back;

  @NonNull
  public final SmartRefreshLayout refreshWarn;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView tvWarningEmpty;

  /**
   * Typed as TextView, so the v_line view in the layout must be a TextView or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TextView vLine;

  @NonNull
  public final RecyclerView warnRecycy;

  /**
   * Private, so every instance passes the null checks in bind first.
   */
  private ActivityWarnBinding(@NonNull ConstraintLayout root, @NonNull ImageView back,
      @NonNull SmartRefreshLayout refreshWarn, @NonNull TextView title,
      @NonNull RelativeLayout titleRl, @NonNull TextView tvWarningEmpty, @NonNull TextView vLine,
      @NonNull RecyclerView warnRecycy) {
    this.root = root;
    this.back = back;
    this.refreshWarn = refreshWarn;
    this.title = title;
    this.titleRl = titleRl;
    this.tvWarningEmpty = tvWarningEmpty;
    this.vLine = vLine;
    this.warnRecycy = warnRecycy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent for its layout params but never attached by the inflater.
   * With attachToParent true, the explicit addView does it, and a null parent then throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById skips rootView itself, so a root carrying one of these IDs does not satisfy
   * the lookup.
   */
  @NonNull
  public static ActivityWarnBinding bind(@NonNull View rootView) {
    // The first view that cannot be found ends the lookup and is reported by its ID.
    int id;
    missingId: {
      // The IDs are tried alphabetically (back, refresh_warn, title, title_rl, ...), so with both
      // title and warn_recycy absent, title is the one reported.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.refresh_warn;
      SmartRefreshLayout refreshWarn = ViewBindings.findChildViewById(rootView, id);
      if (refreshWarn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.tv_warning_empty;
      TextView tvWarningEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningEmpty == null) {
        break missingId;
      }

      id = R.id.v_line;
      TextView vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.warn_recycy;
      RecyclerView warnRecycy = ViewBindings.findChildViewById(rootView, id);
      if (warnRecycy == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException if this is called with a view
      // whose root is of another type.
      return new ActivityWarnBinding((ConstraintLayout) rootView, back, refreshWarn, title, titleRl,
          tvWarningEmpty, vLine, warnRecycy);
    }
    // id still holds the last ID tried, which is the one that returned null; getResourceName
    // expands it to package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

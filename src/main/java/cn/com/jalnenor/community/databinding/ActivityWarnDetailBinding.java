/*
 * Binds the activity_warn_detail layout to twelve typed fields under a ConstraintLayout root.
 * Eight of the fields pair a RelativeLayout with a TextView under matching dv_ ID prefixes. The
 * inflate overloads build the view tree and delegate to bind. bind resolves each ID in turn and
 * throws on the first absent one, so a returned binding always holds every view non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class ActivityWarnDetailBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which is typed as ConstraintLayout rather than the
   * View declared by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView dvContentContent;

  @NonNull
  public final RelativeLayout dvContentRl;

  @NonNull
  public final TextView dvNameContent;

  @NonNull
  public final RelativeLayout dvNameRl;

  @NonNull
  public final TextView dvNumberContent;

  @NonNull
  public final RelativeLayout dvNumberRl;

  @NonNull
  public final TextView dvTimeContent;

  @NonNull
  public final RelativeLayout dvTimeRl;

  @NonNull
  public final TextView titileLin;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleRl;

  /**
   * Private; bind is the only caller and passes views that have already been found.
   */
  private ActivityWarnDetailBinding(@NonNull ConstraintLayout root, @NonNull ImageView back,
      @NonNull TextView dvContentContent, @NonNull RelativeLayout dvContentRl,
      @NonNull TextView dvNameContent, @NonNull RelativeLayout dvNameRl,
      @NonNull TextView dvNumberContent, @NonNull RelativeLayout dvNumberRl,
      @NonNull TextView dvTimeContent, @NonNull RelativeLayout dvTimeRl,
      @NonNull TextView titileLin, @NonNull TextView title, @NonNull RelativeLayout titleRl) {
    this.root = root;
    this.back = back;
    this.dvContentContent = dvContentContent;
    this.dvContentRl = dvContentRl;
    this.dvNameContent = dvNameContent;
    this.dvNameRl = dvNameRl;
    this.dvNumberContent = dvNumberContent;
    this.dvNumberRl = dvNumberRl;
    this.dvTimeContent = dvTimeContent;
    this.dvTimeRl = dvTimeRl;
    this.titileLin = titileLin;
    this.title = title;
    this.titleRl = titleRl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Without a container, the root's layout_ attributes are not applied; use the three-argument
   * overload when a parent's layout params are needed.
   */
  @NonNull
  public static ActivityWarnDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent only to create suitable layout params; attaching is never left to
   * it. Calling with attachToParent true and a null parent throws a NullPointerException from
   * addView.
   */
  @NonNull
  public static ActivityWarnDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_warn_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The twelve lookups run in the alphabetical order of the ID names, so each dv_*_content ID is
   * tried before its dv_*_rl partner. A view found under an expected ID but of another class
   * throws ClassCastException at its assignment instead of breaking out.
   */
  @NonNull
  public static ActivityWarnDetailBinding bind(@NonNull View rootView) {
    // The first view that cannot be found ends the lookup and is reported by its ID.
    int id;
    // Breaking out skips construction. Because id is set before each lookup, it still names the
    // failed view; for example, if only dv_time_rl is absent, eight lookups succeed first and id
    // equals R.id.dv_time_rl.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.dv_content_content;
      TextView dvContentContent = ViewBindings.findChildViewById(rootView, id);
      if (dvContentContent == null) {
        break missingId;
      }

      id = R.id.dv_content_rl;
      RelativeLayout dvContentRl = ViewBindings.findChildViewById(rootView, id);
      if (dvContentRl == null) {
        break missingId;
      }

      id = R.id.dv_name_content;
      TextView dvNameContent = ViewBindings.findChildViewById(rootView, id);
      if (dvNameContent == null) {
        break missingId;
      }

      id = R.id.dv_name_rl;
      RelativeLayout dvNameRl = ViewBindings.findChildViewById(rootView, id);
      if (dvNameRl == null) {
        break missingId;
      }

      id = R.id.dv_number_content;
      TextView dvNumberContent = ViewBindings.findChildViewById(rootView, id);
      if (dvNumberContent == null) {
        break missingId;
      }

      id = R.id.dv_number_rl;
      RelativeLayout dvNumberRl = ViewBindings.findChildViewById(rootView, id);
      if (dvNumberRl == null) {
        break missingId;
      }

      id = R.id.dv_time_content;
      TextView dvTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (dvTimeContent == null) {
        break missingId;
      }

      id = R.id.dv_time_rl;
      RelativeLayout dvTimeRl = ViewBindings.findChildViewById(rootView, id);
      if (dvTimeRl == null) {
        break missingId;
      }

      id = R.id.titile_lin;
      TextView titileLin = ViewBindings.findChildViewById(rootView, id);
      if (titileLin == null) {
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

      // rootView must itself be a ConstraintLayout; otherwise this cast throws even though every
      // child lookup succeeded.
      return new ActivityWarnDetailBinding((ConstraintLayout) rootView, back, dvContentContent,
          dvContentRl, dvNameContent, dvNameRl, dvNumberContent, dvNumberRl, dvTimeContent,
          dvTimeRl, titileLin, title, titleRl);
    }
    // getResourceName returns package:type/entry, so the message ends with the entry, such as
    // :id/titile_lin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

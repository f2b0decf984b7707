/*
 * Binds the management list row: a ConstraintLayout root with thirteen child views, made up of a
 * nested ConstraintLayout, two image views, a linear layout, seven text views and two plain views.
 * bind walks the thirteen ids in a fixed order and stops at the first one not found, throwing a
 * NullPointerException with its resource name. The inflate overloads build the tree and then defer
 * to bind. A returned binding therefore holds every view non-null, and callers read and update
 * them through the public final fields.
 */
package cn.com.jalnenor.community.databinding;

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

import cn.com.jalnenor.community.R;

/**
 * View binding for R.layout.recycle_mng
 */
public final class RecycleMngBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final ImageView defIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayout defLayout;

  @NonNull
  public final TextView icCdText;

  @NonNull
  public final TextView imEiText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView unBoundText;

  @NonNull
  public final TextView unShareText;

  /**
   * Both separatorView and lineView are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final View lineView;

  /**
   * The parameter order matches bind's final call. Swapping two arguments of the same type, such
   * as two of the seven TextViews, would still compile but bind the wrong views.
   */
  private RecycleMngBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout detailLayout, @NonNull ImageView defIcon,
      @NonNull ImageView rightIcon, @NonNull LinearLayout defLayout, @NonNull TextView icCdText,
      @NonNull TextView imEiText, @NonNull TextView nameText, @NonNull TextView shareText,
      @NonNull TextView timeText, @NonNull TextView unBoundText, @NonNull TextView unShareText,
      @NonNull View separatorView, @NonNull View lineView) {
    this.rootView = rootView;
    this.detailLayout = detailLayout;
    this.defIcon = defIcon;
    this.rightIcon = rightIcon;
    this.defLayout = defLayout;
    this.icCdText = icCdText;
    this.imEiText = imEiText;
    this.nameText = nameText;
    this.shareText = shareText;
    this.timeText = timeText;
    this.unBoundText = unBoundText;
    this.unShareText = unShareText;
    this.separatorView = separatorView;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleMngBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row stays detached and has no container layout parameters until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleMngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout parameters while attach stays false. addView below
    // attaches only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.recycle_mng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleMngBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, and each assignment to id comes before its search. For
      // example, if the first nine views resolve and tv_un_bound_re_mng does not, the block exits
      // with id equal to that id and the remaining three views are never searched.
      id = R.id.cl_detail_re_mng;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.iv_def_re_mng;
      ImageView defIcon = ViewBindings.findChildViewById(rootView, id);
      if (defIcon == null) {
        break missingId;
      }

      id = R.id.iv_right_re_mng;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.ll_def_re_mng;
      LinearLayout defLayout = ViewBindings.findChildViewById(rootView, id);
      if (defLayout == null) {
        break missingId;
      }

      id = R.id.tv_ic_cd_re_mng;
      TextView icCdText = ViewBindings.findChildViewById(rootView, id);
      if (icCdText == null) {
        break missingId;
      }

      id = R.id.tv_im_ei_re_mng;
      TextView imEiText = ViewBindings.findChildViewById(rootView, id);
      if (imEiText == null) {
        break missingId;
      }

      id = R.id.tv_name_re_mng;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_share_re_mng;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.tv_time_re_mng;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_un_bound_re_mng;
      TextView unBoundText = ViewBindings.findChildViewById(rootView, id);
      if (unBoundText == null) {
        break missingId;
      }

      id = R.id.tv_un_share_re_mng;
      TextView unShareText = ViewBindings.findChildViewById(rootView, id);
      if (unShareText == null) {
        break missingId;
      }

      // v_re_mng and view_re_mng are separate ids, checked in that order and stored in separate
      // fields.
      id = R.id.v_re_mng;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.view_re_mng;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The root must be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new RecycleMngBinding((ConstraintLayout) rootView, detailLayout, defIcon, rightIcon,
          defLayout, icCdText, imEiText, nameText, shareText, timeText, unBoundText, unShareText,
          separatorView, lineView);
    }
    // Runs only after a break, and turns the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

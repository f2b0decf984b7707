/*
 * Maps the activity_bind_sec layout's LinearLayout root to six typed child views: a RoundButton,
 * an EditText, an ImageView and three TextViews. inflate builds the tree detached, optionally adds
 * it to the parent, then hands it to bind. bind resolves the children in a fixed order and either
 * returns the instance or throws for the first id not found.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundButton;
import com.jalnenor.fourth.R;

public final class ActivityBindSecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundButton btnBind;

  @NonNull
  public final EditText etCarNo;

  /**
   * Bound to R.id.iv_car_no but held as a TextView. The view under that id must be a TextView, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView ivCarNo;

  @NonNull
  public final ImageView ivDevIconBig;

  @NonNull
  public final TextView tvDevSn;

  @NonNull
  public final TextView tvDevType;

  private ActivityBindSecBinding(@NonNull LinearLayout rootView, @NonNull RoundButton btnBind,
      @NonNull EditText etCarNo, @NonNull TextView ivCarNo, @NonNull ImageView ivDevIconBig,
      @NonNull TextView tvDevSn, @NonNull TextView tvDevType) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.etCarNo = etCarNo;
    this.ivCarNo = ivCarNo;
    this.ivDevIconBig = ivDevIconBig;
    this.tvDevSn = tvDevSn;
    this.tvDevType = tvDevType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindSecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindSecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params of the matching type. Attaching waits
    // for the explicit addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bind_sec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindSecBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_bind;
      // findChildViewById searches rootView's children and their descendants, never rootView
      // itself. It returns null when rootView is not a ViewGroup, so a bare View reports btn_bind
      // missing.
      RoundButton btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.et_car_no;
      EditText etCarNo = ViewBindings.findChildViewById(rootView, id);
      if (etCarNo == null) {
        break missingId;
      }

      id = R.id.iv_car_no;
      TextView ivCarNo = ViewBindings.findChildViewById(rootView, id);
      if (ivCarNo == null) {
        break missingId;
      }

      id = R.id.iv_dev_icon_big;
      ImageView ivDevIconBig = ViewBindings.findChildViewById(rootView, id);
      if (ivDevIconBig == null) {
        break missingId;
      }

      id = R.id.tv_dev_sn;
      TextView tvDevSn = ViewBindings.findChildViewById(rootView, id);
      if (tvDevSn == null) {
        break missingId;
      }

      id = R.id.tv_dev_type;
      TextView tvDevType = ViewBindings.findChildViewById(rootView, id);
      if (tvDevType == null) {
        break missingId;
      }

      // Even when every child was found, this cast throws ClassCastException if bind receives a
      // root that is not a LinearLayout.
      return new ActivityBindSecBinding((LinearLayout) rootView, btnBind, etCarNo, ivCarNo,
          ivDevIconBig, tvDevSn, tvDevType);
    }
    // getResourceName yields package:id/entry. If et_car_no is absent, the exception text ends in
    // id/et_car_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates R.layout.activity_bind_sec and wraps it in a typed holder whose root is a LinearLayout.
 * inflate passes the new root to bind, which looks up five required children by id (a RoundButton,
 * an EditText, an ImageView and two TextViews) and hands them to the private constructor. The
 * first child not found ends binding with a NullPointerException naming its resource.
 */
package cn.com.jalnenor.module_index.databinding;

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

import cn.com.jalnenor.module_index.R;

import com.selrivia.widget.RoundButton;

public final class ActivityBindSecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundButton btnBind;

  @NonNull
  public final EditText etCarNo;

  @NonNull
  public final ImageView ivDevIconBig;

  @NonNull
  public final TextView tvDevSn;

  @NonNull
  public final TextView tvDevType;

  private ActivityBindSecBinding(@NonNull LinearLayout rootView, @NonNull RoundButton btnBind,
      @NonNull EditText etCarNo, @NonNull ImageView ivDevIconBig, @NonNull TextView tvDevSn,
      @NonNull TextView tvDevType) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.etCarNo = etCarNo;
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
    View root = inflater.inflate(R.layout.activity_bind_sec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in a fixed order, btn_bind first and tv_dev_type last, and id is overwritten before
   * each one, so only the first absent view is reported even when several are missing.
   */
  @NonNull
  public static ActivityBindSecBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_bind;
      RoundButton btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.et_car_no;
      // The lookup result is cast to the declared type without a check, so a view of another class
      // at et_car_no throws ClassCastException rather than taking the missing-id path.
      EditText etCarNo = ViewBindings.findChildViewById(rootView, id);
      if (etCarNo == null) {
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

      return new ActivityBindSecBinding((LinearLayout) rootView, btnBind, etCarNo, ivDevIconBig,
          tvDevSn, tvDevType);
    }
    // Example: with btn_bind present and et_car_no absent, the break leaves id at R.id.et_car_no
    // and the message ends in id/et_car_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

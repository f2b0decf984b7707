/*
 * Binds the views of the aty_dev_detail layout to typed fields. The inflate overloads build the
 * view tree and delegate to bind, which resolves sixteen child ids in field order and builds the
 * binding only when all are present; otherwise it names the first missing id in a
 * NullPointerException. The root is not looked up by id but cast to ConstraintLayout. The private
 * constructor stores each view once in a final field.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class AtyDevDetailBinding implements ViewBinding {
  /**
   * Root of the layout, the same object bind received; getRoot returns it and no id lookup
   * produces it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Editable field; bind only locates it, so its text and input handling are set by the code that
   * holds the binding.
   */
  @NonNull
  public final EditText etDeviceName;

  @NonNull
  public final ImageView ivEdt;

  @NonNull
  public final LinearLayout llBackDevDtl;

  @NonNull
  public final LinearLayout llIcCdDevDtl;

  @NonNull
  public final LinearLayout llImEiDevDtl;

  @NonNull
  public final LinearLayout llNameDevDtl;

  @NonNull
  public final LinearLayout llTimeDevDtl;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvIccid;

  @NonNull
  public final TextView tvImei;

  @NonNull
  public final TextView tvTitleDevDtl;

  @NonNull
  public final TextView tvTitleDevSubmit;

  @NonNull
  public final View vDevDtl;

  @NonNull
  public final View vOneDevDtl;

  @NonNull
  public final View vThreeDevDtl;

  @NonNull
  public final View vTwoDevDtl;

  /**
   * Takes the root plus sixteen views and stores them unchanged. It is private so that every
   * instance comes from bind, where each argument has already been checked non-null in this same
   * order.
   */
  private AtyDevDetailBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etDeviceName,
      @NonNull ImageView ivEdt, @NonNull LinearLayout llBackDevDtl,
      @NonNull LinearLayout llIcCdDevDtl, @NonNull LinearLayout llImEiDevDtl,
      @NonNull LinearLayout llNameDevDtl, @NonNull LinearLayout llTimeDevDtl,
      @NonNull TextView tvCreateTime, @NonNull TextView tvIccid, @NonNull TextView tvImei,
      @NonNull TextView tvTitleDevDtl, @NonNull TextView tvTitleDevSubmit, @NonNull View vDevDtl,
      @NonNull View vOneDevDtl, @NonNull View vThreeDevDtl, @NonNull View vTwoDevDtl) {
    this.rootView = rootView;
    this.etDeviceName = etDeviceName;
    this.ivEdt = ivEdt;
    this.llBackDevDtl = llBackDevDtl;
    this.llIcCdDevDtl = llIcCdDevDtl;
    this.llImEiDevDtl = llImEiDevDtl;
    this.llNameDevDtl = llNameDevDtl;
    this.llTimeDevDtl = llTimeDevDtl;
    this.tvCreateTime = tvCreateTime;
    this.tvIccid = tvIccid;
    this.tvImei = tvImei;
    this.tvTitleDevDtl = tvTitleDevDtl;
    this.tvTitleDevSubmit = tvTitleDevSubmit;
    this.vDevDtl = vDevDtl;
    this.vOneDevDtl = vOneDevDtl;
    this.vThreeDevDtl = vThreeDevDtl;
    this.vTwoDevDtl = vTwoDevDtl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyDevDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyDevDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root that bind expects;
    // attaching, when asked, happens afterwards with addView.
    View root = inflater.inflate(R.layout.aty_dev_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyDevDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.et_device_name;
      // Only views below rootView are searched, and a view found under this id but of another
      // class throws ClassCastException at the assignment.
      EditText etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.iv_edt;
      ImageView ivEdt = ViewBindings.findChildViewById(rootView, id);
      if (ivEdt == null) {
        break missingId;
      }

      id = R.id.ll_back_dev_dtl;
      LinearLayout llBackDevDtl = ViewBindings.findChildViewById(rootView, id);
      if (llBackDevDtl == null) {
        break missingId;
      }

      id = R.id.ll_ic_cd_dev_dtl;
      LinearLayout llIcCdDevDtl = ViewBindings.findChildViewById(rootView, id);
      if (llIcCdDevDtl == null) {
        break missingId;
      }

      id = R.id.ll_im_ei_dev_dtl;
      LinearLayout llImEiDevDtl = ViewBindings.findChildViewById(rootView, id);
      if (llImEiDevDtl == null) {
        break missingId;
      }

      id = R.id.ll_name_dev_dtl;
      LinearLayout llNameDevDtl = ViewBindings.findChildViewById(rootView, id);
      if (llNameDevDtl == null) {
        break missingId;
      }

      id = R.id.ll_time_dev_dtl;
      LinearLayout llTimeDevDtl = ViewBindings.findChildViewById(rootView, id);
      if (llTimeDevDtl == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_iccid;
      TextView tvIccid = ViewBindings.findChildViewById(rootView, id);
      if (tvIccid == null) {
        break missingId;
      }

      id = R.id.tv_imei;
      TextView tvImei = ViewBindings.findChildViewById(rootView, id);
      if (tvImei == null) {
        break missingId;
      }

      id = R.id.tv_title_dev_dtl;
      TextView tvTitleDevDtl = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDevDtl == null) {
        break missingId;
      }

      id = R.id.tv_title_dev_submit;
      TextView tvTitleDevSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDevSubmit == null) {
        break missingId;
      }

      id = R.id.v_dev_dtl;
      View vDevDtl = ViewBindings.findChildViewById(rootView, id);
      if (vDevDtl == null) {
        break missingId;
      }

      id = R.id.v_one_dev_dtl;
      View vOneDevDtl = ViewBindings.findChildViewById(rootView, id);
      if (vOneDevDtl == null) {
        break missingId;
      }

      id = R.id.v_three_dev_dtl;
      View vThreeDevDtl = ViewBindings.findChildViewById(rootView, id);
      if (vThreeDevDtl == null) {
        break missingId;
      }

      id = R.id.v_two_dev_dtl;
      View vTwoDevDtl = ViewBindings.findChildViewById(rootView, id);
      if (vTwoDevDtl == null) {
        break missingId;
      }

      // The ConstraintLayout cast is applied only after all sixteen lookups have passed.
      return new AtyDevDetailBinding((ConstraintLayout) rootView, etDeviceName, ivEdt, llBackDevDtl,
          llIcCdDevDtl, llImEiDevDtl, llNameDevDtl, llTimeDevDtl, tvCreateTime, tvIccid, tvImei,
          tvTitleDevDtl, tvTitleDevSubmit, vDevDtl, vOneDevDtl, vThreeDevDtl, vTwoDevDtl);
    }
    // id still holds the id that failed, and getResourceName renders it as package:id/name for the
    // message, for example ending in id/iv_edt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

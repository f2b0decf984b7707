/*
 * Binds the views of the aty_dev_manage layout to typed fields. Both inflate overloads end in
 * bind, which resolves seven child ids in field order and constructs the binding only when every
 * one is found. Otherwise it throws a NullPointerException naming the first missing id. The root
 * is cast to ConstraintLayout and exposed through getRoot.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class AtyDevManageBinding implements ViewBinding {
  /**
   * Root of the layout; not looked up by id, only cast from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAddMng;

  @NonNull
  public final LinearLayout llBackMng;

  @NonNull
  public final RecyclerView recycleMng;

  /**
   * recycleMng and refreshMng are found separately by id; bind does not check how they are nested.
   */
  @NonNull
  public final SmartRefreshLayout refreshMng;

  @NonNull
  public final TabLayout tabMng;

  @NonNull
  public final TextView tvTitleMng;

  @NonNull
  public final View vMng;

  private AtyDevManageBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llAddMng,
      @NonNull LinearLayout llBackMng, @NonNull RecyclerView recycleMng,
      @NonNull SmartRefreshLayout refreshMng, @NonNull TabLayout tabMng,
      @NonNull TextView tvTitleMng, @NonNull View vMng) {
    this.rootView = rootView;
    this.llAddMng = llAddMng;
    this.llBackMng = llBackMng;
    this.recycleMng = recycleMng;
    this.refreshMng = refreshMng;
    this.tabMng = tabMng;
    this.tvTitleMng = tvTitleMng;
    this.vMng = vMng;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyDevManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyDevManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aty_dev_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyDevManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ll_add_mng;
      LinearLayout llAddMng = ViewBindings.findChildViewById(rootView, id);
      if (llAddMng == null) {
        break missingId;
      }

      id = R.id.ll_back_mng;
      LinearLayout llBackMng = ViewBindings.findChildViewById(rootView, id);
      if (llBackMng == null) {
        break missingId;
      }

      id = R.id.recycle_mng;
      RecyclerView recycleMng = ViewBindings.findChildViewById(rootView, id);
      if (recycleMng == null) {
        break missingId;
      }

      id = R.id.refresh_mng;
      SmartRefreshLayout refreshMng = ViewBindings.findChildViewById(rootView, id);
      if (refreshMng == null) {
        break missingId;
      }

      id = R.id.tab_mng;
      TabLayout tabMng = ViewBindings.findChildViewById(rootView, id);
      if (tabMng == null) {
        break missingId;
      }

      id = R.id.tv_title_mng;
      TextView tvTitleMng = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMng == null) {
        break missingId;
      }

      id = R.id.v_mng;
      View vMng = ViewBindings.findChildViewById(rootView, id);
      if (vMng == null) {
        break missingId;
      }

      return new AtyDevManageBinding((ConstraintLayout) rootView, llAddMng, llBackMng, recycleMng,
          refreshMng, tabMng, tvTitleMng, vMng);
    }
    // Turns the failing id into a package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

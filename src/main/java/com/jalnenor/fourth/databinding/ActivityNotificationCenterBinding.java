/*
 * Holds typed references to the views of the activity_notification_center layout so callers skip
 * repeated id lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * resolves every required child by id in a fixed order and passes them all to the private
 * constructor, and a direct bind call does the same for a view inflated elsewhere. Every reference
 * is final and set once. If any id is absent, bind stops at the first missing one and throws
 * instead of returning a partial object.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.fourth.R;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityNotificationCenterBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the given view to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is resolved once in bind under the matching id, e.g. cfFooter from
   * R.id.cf_footer, and is never reassigned. It stays tied to this one inflation of the layout,
   * and inflating again yields a separate binding with separate views.
   */
  @NonNull
  public final ClassicsFooter cfFooter;

  @NonNull
  public final ConstraintLayout clDelAll;

  @NonNull
  public final ConstraintLayout clNotifyTitle;

  @NonNull
  public final ConstraintLayout clTypeSelectDate;

  @NonNull
  public final ConstraintLayout clTypeSelectEvent;

  @NonNull
  public final ConstraintLayout clTypeSelectPlate;

  @NonNull
  public final ImageView ivAllChoose;

  @NonNull
  public final ImageView ivAllRead;

  @NonNull
  public final ImageView ivBtnDate;

  @NonNull
  public final ImageView ivBtnEvent;

  @NonNull
  public final ImageView ivBtnPlate;

  @NonNull
  public final ImageView ivDeleteBg;

  @NonNull
  public final ImageView ivDeleteBtn;

  @NonNull
  public final ImageView ivEmptyNotify;

  @NonNull
  public final ImageView ivNotifyBack;

  @NonNull
  public final ImageView ivNotifyDelete;

  @NonNull
  public final LinearLayout llNotifyEmpty;

  @NonNull
  public final SmartRefreshLayout pullNotifyList;

  @NonNull
  public final RecyclerView rvNotifyList;

  @NonNull
  public final StickyHeaderLayout stickyLayout;

  @NonNull
  public final TextView tvAllChoose;

  @NonNull
  public final TextView tvChooses;

  @NonNull
  public final TextView tvDateDesc;

  @NonNull
  public final TextView tvDeleteBtn;

  @NonNull
  public final TextView tvEmptyNotify;

  @NonNull
  public final TextView tvEventDesc;

  @NonNull
  public final TextView tvNotifyTitle;

  @NonNull
  public final TextView tvPlateDesc;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The argument order must match the call in bind: several adjacent parameters share a
   * type, so a swap would still compile.
   */
  private ActivityNotificationCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClassicsFooter cfFooter, @NonNull ConstraintLayout clDelAll,
      @NonNull ConstraintLayout clNotifyTitle, @NonNull ConstraintLayout clTypeSelectDate,
      @NonNull ConstraintLayout clTypeSelectEvent, @NonNull ConstraintLayout clTypeSelectPlate,
      @NonNull ImageView ivAllChoose, @NonNull ImageView ivAllRead, @NonNull ImageView ivBtnDate,
      @NonNull ImageView ivBtnEvent, @NonNull ImageView ivBtnPlate, @NonNull ImageView ivDeleteBg,
      @NonNull ImageView ivDeleteBtn, @NonNull ImageView ivEmptyNotify,
      @NonNull ImageView ivNotifyBack, @NonNull ImageView ivNotifyDelete,
      @NonNull LinearLayout llNotifyEmpty, @NonNull SmartRefreshLayout pullNotifyList,
      @NonNull RecyclerView rvNotifyList, @NonNull StickyHeaderLayout stickyLayout,
      @NonNull TextView tvAllChoose, @NonNull TextView tvChooses, @NonNull TextView tvDateDesc,
      @NonNull TextView tvDeleteBtn, @NonNull TextView tvEmptyNotify, @NonNull TextView tvEventDesc,
      @NonNull TextView tvNotifyTitle, @NonNull TextView tvPlateDesc) {
    this.rootView = rootView;
    this.cfFooter = cfFooter;
    this.clDelAll = clDelAll;
    this.clNotifyTitle = clNotifyTitle;
    this.clTypeSelectDate = clTypeSelectDate;
    this.clTypeSelectEvent = clTypeSelectEvent;
    this.clTypeSelectPlate = clTypeSelectPlate;
    this.ivAllChoose = ivAllChoose;
    this.ivAllRead = ivAllRead;
    this.ivBtnDate = ivBtnDate;
    this.ivBtnEvent = ivBtnEvent;
    this.ivBtnPlate = ivBtnPlate;
    this.ivDeleteBg = ivDeleteBg;
    this.ivDeleteBtn = ivDeleteBtn;
    this.ivEmptyNotify = ivEmptyNotify;
    this.ivNotifyBack = ivNotifyBack;
    this.ivNotifyDelete = ivNotifyDelete;
    this.llNotifyEmpty = llNotifyEmpty;
    this.pullNotifyList = pullNotifyList;
    this.rvNotifyList = rvNotifyList;
    this.stickyLayout = stickyLayout;
    this.tvAllChoose = tvAllChoose;
    this.tvChooses = tvChooses;
    this.tvDateDesc = tvDateDesc;
    this.tvDeleteBtn = tvDeleteBtn;
    this.tvEmptyNotify = tvEmptyNotify;
    this.tvEventDesc = tvEventDesc;
    this.tvNotifyTitle = tvNotifyTitle;
    this.tvPlateDesc = tvPlateDesc;
  }

  /**
   * Satisfies ViewBinding by returning the same root view that bind received, which a caller can
   * pass to setContentView or add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * layout_* attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, letting parent supply
   * layout params, then adds the root itself; this keeps the returned binding rooted at the layout
   * rather than at parent. When attachToParent is true, parent must be non-null because addView is
   * called on it.
   */
  @NonNull
  public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. Each lookup stores its id in id before
   * searching, so when a lookup returns null the break leaves id naming exactly that view.
   */
  @NonNull
  public static ActivityNotificationCenterBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block used as the single failure exit: any break skips the return at its end and
    // falls through to the exception below, and only when all 28 lookups succeed does control
    // reach the constructor call.
    missingId: {
      id = R.id.cf_footer;
      // findChildViewById searches beneath rootView and returns null when no view carries the id.
      // The result is assigned to the declared type, so a view of another class under this id
      // fails with a cast error rather than taking the missing-id path.
      ClassicsFooter cfFooter = ViewBindings.findChildViewById(rootView, id);
      if (cfFooter == null) {
        break missingId;
      }

      // Checks run in this order, so with several views absent the message names the earliest one;
      // e.g. if cl_del_all and tv_plate_desc are both missing, the error reports cl_del_all.
      id = R.id.cl_del_all;
      ConstraintLayout clDelAll = ViewBindings.findChildViewById(rootView, id);
      if (clDelAll == null) {
        break missingId;
      }

      id = R.id.cl_notify_title;
      ConstraintLayout clNotifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (clNotifyTitle == null) {
        break missingId;
      }

      id = R.id.cl_type_select_date;
      ConstraintLayout clTypeSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (clTypeSelectDate == null) {
        break missingId;
      }

      id = R.id.cl_type_select_event;
      ConstraintLayout clTypeSelectEvent = ViewBindings.findChildViewById(rootView, id);
      if (clTypeSelectEvent == null) {
        break missingId;
      }

      id = R.id.cl_type_select_plate;
      ConstraintLayout clTypeSelectPlate = ViewBindings.findChildViewById(rootView, id);
      if (clTypeSelectPlate == null) {
        break missingId;
      }

      id = R.id.iv_all_choose;
      ImageView ivAllChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivAllChoose == null) {
        break missingId;
      }

      id = R.id.iv_all_read;
      ImageView ivAllRead = ViewBindings.findChildViewById(rootView, id);
      if (ivAllRead == null) {
        break missingId;
      }

      id = R.id.iv_btn_date;
      ImageView ivBtnDate = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnDate == null) {
        break missingId;
      }

      id = R.id.iv_btn_event;
      ImageView ivBtnEvent = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnEvent == null) {
        break missingId;
      }

      id = R.id.iv_btn_plate;
      ImageView ivBtnPlate = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnPlate == null) {
        break missingId;
      }

      id = R.id.iv_delete_bg;
      ImageView ivDeleteBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteBg == null) {
        break missingId;
      }

      id = R.id.iv_delete_btn;
      ImageView ivDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteBtn == null) {
        break missingId;
      }

      id = R.id.iv_empty_notify;
      ImageView ivEmptyNotify = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyNotify == null) {
        break missingId;
      }

      id = R.id.iv_notify_back;
      ImageView ivNotifyBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifyBack == null) {
        break missingId;
      }

      id = R.id.iv_notify_delete;
      ImageView ivNotifyDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifyDelete == null) {
        break missingId;
      }

      id = R.id.ll_notify_empty;
      LinearLayout llNotifyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llNotifyEmpty == null) {
        break missingId;
      }

      id = R.id.pull_notify_list;
      SmartRefreshLayout pullNotifyList = ViewBindings.findChildViewById(rootView, id);
      if (pullNotifyList == null) {
        break missingId;
      }

      id = R.id.rv_notify_list;
      RecyclerView rvNotifyList = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifyList == null) {
        break missingId;
      }

      id = R.id.sticky_layout;
      StickyHeaderLayout stickyLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyLayout == null) {
        break missingId;
      }

      id = R.id.tv_all_choose;
      TextView tvAllChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvAllChoose == null) {
        break missingId;
      }

      id = R.id.tv_chooses;
      TextView tvChooses = ViewBindings.findChildViewById(rootView, id);
      if (tvChooses == null) {
        break missingId;
      }

      id = R.id.tv_date_desc;
      TextView tvDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDesc == null) {
        break missingId;
      }

      id = R.id.tv_delete_btn;
      TextView tvDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteBtn == null) {
        break missingId;
      }

      id = R.id.tv_empty_notify;
      TextView tvEmptyNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyNotify == null) {
        break missingId;
      }

      id = R.id.tv_event_desc;
      TextView tvEventDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDesc == null) {
        break missingId;
      }

      id = R.id.tv_notify_title;
      TextView tvNotifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyTitle == null) {
        break missingId;
      }

      id = R.id.tv_plate_desc;
      TextView tvPlateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateDesc == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast requires rootView itself to be a
      // ConstraintLayout, which none of the lookups above checks.
      return new ActivityNotificationCenterBinding((ConstraintLayout) rootView, cfFooter,
          clDelAll, clNotifyTitle, clTypeSelectDate, clTypeSelectEvent, clTypeSelectPlate,
          ivAllChoose, ivAllRead, ivBtnDate, ivBtnEvent, ivBtnPlate, ivDeleteBg, ivDeleteBtn,
          ivEmptyNotify, ivNotifyBack, ivNotifyDelete, llNotifyEmpty, pullNotifyList, rvNotifyList,
          stickyLayout, tvAllChoose, tvChooses, tvDateDesc, tvDeleteBtn, tvEmptyNotify,
          tvEventDesc, tvNotifyTitle, tvPlateDesc);
    }
    // id still holds the lookup that failed. getResourceName turns it into the package:type/entry
    // form, e.g. a name ending in id/cl_del_all, so the message points at the layout element to
    // restore.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never receives a binding with empty fields and
    // needs no null check on success.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

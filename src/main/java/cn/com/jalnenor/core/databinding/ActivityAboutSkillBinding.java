/*
 * Binds the about-skill settings layout to sixteen typed child references, including five
 * SettingBar rows, an ad-switch group with its texts and icon, and two RoundConstraintLayout
 * containers. inflate loads R.layout.activity_about_skill, attaches it to a parent only on
 * request, and then passes the root to bind. bind checks every required child in alphabetical
 * order of ID name and builds the binding only when all of them are present. If any child is
 * missing, it throws a NullPointerException naming that ID. Callers read the public final fields
 * and use getRoot for the top-level view. No other state is kept.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.widgets.SettingBar;
import cn.com.jalnenor.core.R;

import com.jalnenor.common_round.RoundConstraintLayout;

/**
 * Every public field is guaranteed non-null, because the only constructor is private and bind
 * reaches it only after sixteen successful lookups.
 */
public final class ActivityAboutSkillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingBar aboutClearCache;

  @NonNull
  public final SettingBar aboutInfoList;

  @NonNull
  public final SettingBar aboutPolicy;

  @NonNull
  public final SettingBar aboutProtocol;

  @NonNull
  public final SettingBar aboutShareInfo;

  @NonNull
  public final ConstraintLayout clAdSwitch;

  @NonNull
  public final ImageView ivAdRight;

  @NonNull
  public final RoundConstraintLayout modifyLogout;

  @NonNull
  public final LinearLayout personalUserBack;

  @NonNull
  public final RoundConstraintLayout rlInfoPolicy;

  @NonNull
  public final TextView tvAdDesc;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final TextView tvSwitchState;

  @NonNull
  public final TextView unregister;

  @NonNull
  public final RelativeLayout unregisterLa;

  @NonNull
  public final RelativeLayout userDetailsRel;

  /**
   * Parameter order must match the argument order in bind. Adjacent parameters of the same type,
   * such as the five SettingBars, would be silently swapped if the two lists drifted apart.
   */
  private ActivityAboutSkillBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingBar aboutClearCache, @NonNull SettingBar aboutInfoList,
      @NonNull SettingBar aboutPolicy, @NonNull SettingBar aboutProtocol,
      @NonNull SettingBar aboutShareInfo, @NonNull ConstraintLayout clAdSwitch,
      @NonNull ImageView ivAdRight, @NonNull RoundConstraintLayout modifyLogout,
      @NonNull LinearLayout personalUserBack, @NonNull RoundConstraintLayout rlInfoPolicy,
      @NonNull TextView tvAdDesc, @NonNull TextView tvAdTitle, @NonNull TextView tvSwitchState,
      @NonNull TextView unregister, @NonNull RelativeLayout unregisterLa,
      @NonNull RelativeLayout userDetailsRel) {
    this.rootView = rootView;
    this.aboutClearCache = aboutClearCache;
    this.aboutInfoList = aboutInfoList;
    this.aboutPolicy = aboutPolicy;
    this.aboutProtocol = aboutProtocol;
    this.aboutShareInfo = aboutShareInfo;
    this.clAdSwitch = clAdSwitch;
    this.ivAdRight = ivAdRight;
    this.modifyLogout = modifyLogout;
    this.personalUserBack = personalUserBack;
    this.rlInfoPolicy = rlInfoPolicy;
    this.tvAdDesc = tvAdDesc;
    this.tvAdTitle = tvAdTitle;
    this.tvSwitchState = tvSwitchState;
    this.unregister = unregister;
    this.unregisterLa = unregisterLa;
    this.userDetailsRel = userDetailsRel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutSkillBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the root has no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's root. parent only
    // supplies layout params, and attaching is done manually below.
    View root = inflater.inflate(R.layout.activity_about_skill, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, even though the parameter is @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutSkillBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it names the failing view. The order
    // is alphabetical, from about_clear_cache through user_details_rel. If tv_ad_desc and
    // unregister are both missing, tv_ad_desc is reported, since it is checked first.
    missingId: {
      id = R.id.about_clear_cache;
      // A view with this ID but a class other than SettingBar throws ClassCastException at this
      // assignment rather than being treated as missing.
      SettingBar aboutClearCache = ViewBindings.findChildViewById(rootView, id);
      if (aboutClearCache == null) {
        break missingId;
      }

      id = R.id.about_info_list;
      SettingBar aboutInfoList = ViewBindings.findChildViewById(rootView, id);
      if (aboutInfoList == null) {
        break missingId;
      }

      id = R.id.about_policy;
      SettingBar aboutPolicy = ViewBindings.findChildViewById(rootView, id);
      if (aboutPolicy == null) {
        break missingId;
      }

      id = R.id.about_protocol;
      SettingBar aboutProtocol = ViewBindings.findChildViewById(rootView, id);
      if (aboutProtocol == null) {
        break missingId;
      }

      id = R.id.about_share_info;
      SettingBar aboutShareInfo = ViewBindings.findChildViewById(rootView, id);
      if (aboutShareInfo == null) {
        break missingId;
      }

      id = R.id.cl_ad_switch;
      // This ConstraintLayout is a child found beneath the root. It is distinct from the root
      // ConstraintLayout that getRoot returns.
      ConstraintLayout clAdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clAdSwitch == null) {
        break missingId;
      }

      id = R.id.iv_ad_right;
      ImageView ivAdRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAdRight == null) {
        break missingId;
      }

      id = R.id.modify_logout;
      // RoundConstraintLayout is typed from its own widget package; the same ClassCastException
      // rule applies if the layout uses a different class for this ID.
      RoundConstraintLayout modifyLogout = ViewBindings.findChildViewById(rootView, id);
      if (modifyLogout == null) {
        break missingId;
      }

      id = R.id.personal_user_back;
      // personal_user_back and user_details_rel are looked up here exactly as in the other about
      // layouts, so each layout must declare them under these IDs.
      LinearLayout personalUserBack = ViewBindings.findChildViewById(rootView, id);
      if (personalUserBack == null) {
        break missingId;
      }

      id = R.id.rl_info_policy;
      RoundConstraintLayout rlInfoPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlInfoPolicy == null) {
        break missingId;
      }

      id = R.id.tv_ad_desc;
      TextView tvAdDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDesc == null) {
        break missingId;
      }

      id = R.id.tv_ad_title;
      TextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.tv_switch_state;
      TextView tvSwitchState = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchState == null) {
        break missingId;
      }

      id = R.id.unregister;
      TextView unregister = ViewBindings.findChildViewById(rootView, id);
      if (unregister == null) {
        break missingId;
      }

      id = R.id.unregister_la;
      RelativeLayout unregisterLa = ViewBindings.findChildViewById(rootView, id);
      if (unregisterLa == null) {
        break missingId;
      }

      id = R.id.user_details_rel;
      RelativeLayout userDetailsRel = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsRel == null) {
        break missingId;
      }

      // Reached only when all sixteen children exist. The root cast throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new ActivityAboutSkillBinding((ConstraintLayout) rootView, aboutClearCache,
          aboutInfoList, aboutPolicy, aboutProtocol, aboutShareInfo, clAdSwitch, ivAdRight,
          modifyLogout, personalUserBack, rlInfoPolicy, tvAdDesc, tvAdTitle, tvSwitchState,
          unregister, unregisterLa, userDetailsRel);
    }
    // getResourceName expands the stored ID to package:type/entry form. A missing unregister_la,
    // for example, yields a message ending in ":id/unregister_la".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

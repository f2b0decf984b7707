/*
 * Binds the fragment_me layout to typed view references, so that callers reach its views through
 * fields instead of repeated id lookups. Either inflate overload inflates the layout and hands its
 * root to bind. bind looks up each required id under that root in a fixed order and builds the
 * binding only when every lookup succeeds. A binding holds final references into one inflated
 * tree, so each new tree needs its own call to inflate or bind. A missing id ends binding with a
 * NullPointerException naming that id, and the root itself must be a ConstraintLayout.
 */
package cn.com.jalnenor.community.databinding;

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

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.widgets.SettingBar;

import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * Root of the inflated tree: the same object bind received, cast to ConstraintLayout, and
   * exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below refers to the view with the matching id in fragment_me. None can be
   * null once bind returns, because any absent id stops binding before the constructor runs.
   */
  @NonNull
  public final SettingBar btnAbout;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final ShapeableImageView ivUserIcon;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout meRelative;

  @NonNull
  public final LinearLayout meRelativeSub;

  @NonNull
  public final SettingBar report;

  @NonNull
  public final LinearLayout rlUser;

  @NonNull
  public final SettingBar sbFeedback;

  @NonNull
  public final SettingBar sbHelpService;

  @NonNull
  public final SettingBar sbSettingAgreement;

  @NonNull
  public final SettingBar sbSettingAlbum;

  @NonNull
  public final SettingBar sbSettingSkill;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final LinearLayout tvFans;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final LinearLayout tvFollow;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final ImageView tvGender;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, which has already found every view; the constructor
   * copies the references and does no lookups of its own.
   */
  private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull SettingBar btnAbout,
      @NonNull ImageView edit, @NonNull ShapeableImageView ivUserIcon, @NonNull View line,
      @NonNull RelativeLayout meRelative, @NonNull LinearLayout meRelativeSub,
      @NonNull SettingBar report, @NonNull LinearLayout rlUser, @NonNull SettingBar sbFeedback,
      @NonNull SettingBar sbHelpService, @NonNull SettingBar sbSettingAgreement,
      @NonNull SettingBar sbSettingAlbum, @NonNull SettingBar sbSettingSkill,
      @NonNull View statusBarView, @NonNull RelativeLayout titleBar, @NonNull LinearLayout tvFans,
      @NonNull TextView tvFansCount, @NonNull LinearLayout tvFollow, @NonNull TextView tvFollowCount,
      @NonNull ImageView tvGender, @NonNull TextView tvNickname, @NonNull View view) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.edit = edit;
    this.ivUserIcon = ivUserIcon;
    this.line = line;
    this.meRelative = meRelative;
    this.meRelativeSub = meRelativeSub;
    this.report = report;
    this.rlUser = rlUser;
    this.sbFeedback = sbFeedback;
    this.sbHelpService = sbHelpService;
    this.sbSettingAgreement = sbSettingAgreement;
    this.sbSettingAlbum = sbSettingAlbum;
    this.sbSettingSkill = sbSettingSkill;
    this.statusBarView = statusBarView;
    this.titleBar = titleBar;
    this.tvFans = tvFans;
    this.tvFansCount = tvFansCount;
    this.tvFollow = tvFollow;
    this.tvFollowCount = tvFollowCount;
    this.tvGender = tvGender;
    this.tvNickname = tvNickname;
    this.view = view;
  }

  /**
   * Typed as ConstraintLayout rather than plain View because bind cast the root to that type
   * before storing it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and false. The root gets no layout
   * parameters from a container and is not attached anywhere.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root itself, while a non-null parent
    // still supplies layout parameters for it. The inflater therefore returns the layout's own
    // root rather than the parent, and that is the view bind expects; attaching, when asked for,
    // happens just below.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Freshly inflated views go through the same lookups and checks as a view inflated elsewhere
    // and passed to bind directly.
    return bind(root);
  }

  /**
   * Accepts the root of any already inflated copy of fragment_me. Each id is searched among the
   * root's descendants with ViewBindings.findChildViewById, in the order the fields are declared,
   * and the first miss stops the search. For example, if btn_about is found but edit is not, id
   * still holds R.id.edit when the block is left, and the exception names edit.
   */
  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The block completes normally only through the return at its end. Any break skips the
    // constructor and falls through to the exception below.
    missingId: {
      id = R.id.btn_about;
      SettingBar btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ShapeableImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.me_relative;
      RelativeLayout meRelative = ViewBindings.findChildViewById(rootView, id);
      if (meRelative == null) {
        break missingId;
      }

      // The id me_relative_ feeds the field meRelativeSub, so the resource name and the field name
      // differ; search the layout for me_relative_ when changing this view.
      id = R.id.me_relative_;
      LinearLayout meRelativeSub = ViewBindings.findChildViewById(rootView, id);
      if (meRelativeSub == null) {
        break missingId;
      }

      id = R.id.report;
      SettingBar report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.rl_user;
      LinearLayout rlUser = ViewBindings.findChildViewById(rootView, id);
      if (rlUser == null) {
        break missingId;
      }

      id = R.id.sb_feedback;
      SettingBar sbFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sbFeedback == null) {
        break missingId;
      }

      id = R.id.sb_help_service;
      SettingBar sbHelpService = ViewBindings.findChildViewById(rootView, id);
      if (sbHelpService == null) {
        break missingId;
      }

      id = R.id.sb_setting_agreement;
      SettingBar sbSettingAgreement = ViewBindings.findChildViewById(rootView, id);
      if (sbSettingAgreement == null) {
        break missingId;
      }

      id = R.id.sb_setting_album;
      SettingBar sbSettingAlbum = ViewBindings.findChildViewById(rootView, id);
      if (sbSettingAlbum == null) {
        break missingId;
      }

      id = R.id.sb_setting_skill;
      SettingBar sbSettingSkill = ViewBindings.findChildViewById(rootView, id);
      if (sbSettingSkill == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      LinearLayout tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_fans_count;
      TextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      LinearLayout tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_follow_count;
      TextView tvFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowCount == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      ImageView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All lookups succeeded. The cast throws ClassCastException if the view passed to bind is
      // not a ConstraintLayout.
      return new FragmentMeBinding((ConstraintLayout) rootView, btnAbout, edit, ivUserIcon, line,
          meRelative, meRelativeSub, report, rlUser, sbFeedback, sbHelpService, sbSettingAgreement,
          sbSettingAlbum, sbSettingSkill, statusBarView, titleBar, tvFans, tvFansCount, tvFollow,
          tvFollowCount, tvGender, tvNickname, view);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException instead if the id has no name in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends in this same NullPointerException, so only the resource name in the
    // message tells which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

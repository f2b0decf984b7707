/*
 * Binds the about screen's layout to typed references so callers can use its seven child views
 * without looking them up themselves. Both inflate overloads load R.layout.activity_about and pass
 * the new root to bind. bind finds each required child by ID in a fixed order and calls the
 * private constructor only after every lookup succeeds. A binding therefore exists only when all
 * children were found and the root is a ConstraintLayout; otherwise bind throws before any object
 * is built.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.widgets.SettingBar;
import cn.com.jalnenor.core.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingBar aboutApp;

  @NonNull
  public final RelativeLayout aboutRel;

  @NonNull
  public final SettingBar aboutService;

  @NonNull
  public final SettingBar aboutVersion;

  @NonNull
  public final SettingBar aboutWx;

  @NonNull
  public final LinearLayout personalUserBack;

  @NonNull
  public final RelativeLayout userDetailsRel;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull SettingBar aboutApp,
      @NonNull RelativeLayout aboutRel, @NonNull SettingBar aboutService,
      @NonNull SettingBar aboutVersion, @NonNull SettingBar aboutWx,
      @NonNull LinearLayout personalUserBack, @NonNull RelativeLayout userDetailsRel) {
    this.rootView = rootView;
    this.aboutApp = aboutApp;
    this.aboutRel = aboutRel;
    this.aboutService = aboutService;
    this.aboutVersion = aboutVersion;
    this.aboutWx = aboutWx;
    this.personalUserBack = personalUserBack;
    this.userDetailsRel = userDetailsRel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so it returns the layout's own root rather than the parent,
    // and the addView below does the attaching. Passing true here would hand bind the parent to
    // search and cast.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that failed. Checks run in
    // alphabetical order of ID name. If both about_rel and about_wx are absent, id is
    // R.id.about_rel when the block exits, and only that ID is reported.
    missingId: {
      id = R.id.about_app;
      // The generic result is cast at this assignment, so a view that has this ID but is of
      // another class throws ClassCastException here instead of being reported as missing.
      SettingBar aboutApp = ViewBindings.findChildViewById(rootView, id);
      if (aboutApp == null) {
        break missingId;
      }

      id = R.id.about_rel;
      RelativeLayout aboutRel = ViewBindings.findChildViewById(rootView, id);
      if (aboutRel == null) {
        break missingId;
      }

      id = R.id.about_service;
      SettingBar aboutService = ViewBindings.findChildViewById(rootView, id);
      if (aboutService == null) {
        break missingId;
      }

      id = R.id.about_version;
      SettingBar aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.about_wx;
      SettingBar aboutWx = ViewBindings.findChildViewById(rootView, id);
      if (aboutWx == null) {
        break missingId;
      }

      id = R.id.personal_user_back;
      LinearLayout personalUserBack = ViewBindings.findChildViewById(rootView, id);
      if (personalUserBack == null) {
        break missingId;
      }

      id = R.id.user_details_rel;
      RelativeLayout userDetailsRel = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsRel == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. Any other root type
      // throws ClassCastException here, even after every child was found.
      return new ActivityAboutBinding((ConstraintLayout) rootView, aboutApp, aboutRel, aboutService,
          aboutVersion, aboutWx, personalUserBack, userDetailsRel);
    }
    // getResourceName returns the package:type/entry form, so a missing about_wx produces a
    // message ending in ":id/about_wx".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

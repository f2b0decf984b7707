/*
 * Binds the activity_take_photo layout, whose root is a RelativeLayout, to nine typed child-view
 * fields, including a RecyclerView and a ConsecutiveScrollerLayout from the consecutivescroller
 * library. Either inflate overload creates the tree and hands it to bind. bind resolves the
 * children one ID at a time and fails on the first one that is absent, so a binding object never
 * exists with a missing view.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

public final class ActivityTakePhotoBinding implements ViewBinding {
  /**
   * Private, with getRoot narrowing the ViewBinding return type to RelativeLayout so callers need
   * no cast.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView idBackImg;

  @NonNull
  public final FrameLayout mapFl;

  @NonNull
  public final RecyclerView recycTake;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final ImageView rightLiftImg;

  @NonNull
  public final ConsecutiveScrollerLayout smt;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  /**
   * Only bind calls this, after checking each view for null.
   */
  private ActivityTakePhotoBinding(@NonNull RelativeLayout root, @NonNull ImageView idBackImg,
      @NonNull FrameLayout mapFl, @NonNull RecyclerView recycTake, @NonNull ImageView rightImg,
      @NonNull ImageView rightLiftImg, @NonNull ConsecutiveScrollerLayout smt,
      @NonNull TextView textContent, @NonNull RelativeLayout titleRl, @NonNull TextView titleTv) {
    this.root = root;
    this.idBackImg = idBackImg;
    this.mapFl = mapFl;
    this.recycTake = recycTake;
    this.rightImg = rightImg;
    this.rightLiftImg = rightLiftImg;
    this.smt = smt;
    this.textContent = textContent;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Suited to content views set on an activity, since no container is supplied and the root's
   * layout_ attributes are not applied.
   */
  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is never forwarded to the inflater; when true, addView does the attaching after
   * inflation, and parent must then be non-null.
   */
  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the alphabetical order of the ID names, from id_back_img to title_tv. When
   * several views are absent, the one reported is the first in that order.
   */
  @NonNull
  public static ActivityTakePhotoBinding bind(@NonNull View rootView) {
    // The first view that cannot be found ends the lookup and is reported by its ID.
    int id;
    missingId: {
      id = R.id.id_back_img;
      ImageView idBackImg = ViewBindings.findChildViewById(rootView, id);
      if (idBackImg == null) {
        break missingId;
      }

      id = R.id.map_fl;
      FrameLayout mapFl = ViewBindings.findChildViewById(rootView, id);
      if (mapFl == null) {
        break missingId;
      }

      id = R.id.recyc_take;
      RecyclerView recycTake = ViewBindings.findChildViewById(rootView, id);
      if (recycTake == null) {
        break missingId;
      }

      id = R.id.right_img;
      ImageView rightImg = ViewBindings.findChildViewById(rootView, id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.right_lift_img;
      ImageView rightLiftImg = ViewBindings.findChildViewById(rootView, id);
      if (rightLiftImg == null) {
        break missingId;
      }

      // The local's type fixes the required class: a view with ID smt that is not a
      // ConsecutiveScrollerLayout throws ClassCastException here instead of breaking out.
      id = R.id.smt;
      ConsecutiveScrollerLayout smt = ViewBindings.findChildViewById(rootView, id);
      if (smt == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout is only safe after inflating this layout; binding any
      // other root type fails here.
      return new ActivityTakePhotoBinding((RelativeLayout) rootView, idBackImg, mapFl, recycTake,
          rightImg, rightLiftImg, smt, textContent, titleRl, titleTv);
    }
    // Reached only through a break, with id still holding the failing lookup's ID, which is turned
    // into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the live function panel layout to typed references, so callers can reach its eight cards,
 * their eight text-image labels, three guidelines and the root without searching for each view.
 * Both inflate methods create the layout and hand its root to bind. bind looks up every child by
 * id in a fixed order and either builds the binding or throws on the first id it cannot find. The
 * constructor only stores what bind found, so a binding holds no null references, and its final
 * fields stay tied to the views present when bind ran.
 */
package com.ld.wifi.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.wifi.dashcam.R;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;

public final class ViewLiveFunctionPanelBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvLiveAr;

  @NonNull
  public final CardView cvLiveFold;

  @NonNull
  public final CardView cvLiveGalley;

  @NonNull
  public final CardView cvLiveLocal;

  @NonNull
  public final CardView cvLiveMicV;

  @NonNull
  public final CardView cvLiveRecord;

  @NonNull
  public final CardView cvLiveSCamera;

  @NonNull
  public final CardView cvLiveSnap;

  @NonNull
  public final Guideline guidelinePanel25;

  @NonNull
  public final Guideline guidelinePanel50;

  @NonNull
  public final Guideline guidelinePanel75;

  @NonNull
  public final TextImageView tvLiveAr;

  @NonNull
  public final TextImageView tvLiveFold;

  @NonNull
  public final TextImageView tvLiveGalley;

  @NonNull
  public final TextImageView tvLiveLocal;

  @NonNull
  public final TextImageView tvLiveMicV;

  @NonNull
  public final TextImageView tvLiveRecord;

  @NonNull
  public final TextImageView tvLiveSCamera;

  @NonNull
  public final TextImageView tvLiveSnap;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Private, so instances come only from bind after every required view has been found; the
   * arguments are stored without further checks.
   */
  private ViewLiveFunctionPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvLiveAr, @NonNull CardView cvLiveFold, @NonNull CardView cvLiveGalley,
      @NonNull CardView cvLiveLocal, @NonNull CardView cvLiveMicV, @NonNull CardView cvLiveRecord,
      @NonNull CardView cvLiveSCamera, @NonNull CardView cvLiveSnap,
      @NonNull Guideline guidelinePanel25, @NonNull Guideline guidelinePanel50,
      @NonNull Guideline guidelinePanel75, @NonNull TextImageView tvLiveAr,
      @NonNull TextImageView tvLiveFold, @NonNull TextImageView tvLiveGalley,
      @NonNull TextImageView tvLiveLocal, @NonNull TextImageView tvLiveMicV,
      @NonNull TextImageView tvLiveRecord, @NonNull TextImageView tvLiveSCamera,
      @NonNull TextImageView tvLiveSnap, @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.cvLiveAr = cvLiveAr;
    this.cvLiveFold = cvLiveFold;
    this.cvLiveGalley = cvLiveGalley;
    this.cvLiveLocal = cvLiveLocal;
    this.cvLiveMicV = cvLiveMicV;
    this.cvLiveRecord = cvLiveRecord;
    this.cvLiveSCamera = cvLiveSCamera;
    this.cvLiveSnap = cvLiveSnap;
    this.guidelinePanel25 = guidelinePanel25;
    this.guidelinePanel50 = guidelinePanel50;
    this.guidelinePanel75 = guidelinePanel75;
    this.tvLiveAr = tvLiveAr;
    this.tvLiveFold = tvLiveFold;
    this.tvLiveGalley = tvLiveGalley;
    this.tvLiveLocal = tvLiveLocal;
    this.tvLiveMicV = tvLiveMicV;
    this.tvLiveRecord = tvLiveRecord;
    this.tvLiveSCamera = tvLiveSCamera;
    this.tvLiveSnap = tvLiveSnap;
    this.constraintLayout = constraintLayout;
  }

  /**
   * Returns the same ConstraintLayout object that the public constraintLayout field holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the inflater applies no layout params
   * from a container, and the caller must attach the root itself.
   */
  @NonNull
  public static ViewLiveFunctionPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the view is then
   * added with parent.addView. With a null parent and false, this behaves like the one-argument
   * inflate.
   */
  @NonNull
  public static ViewLiveFunctionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets the root pick up layout params
    // built for that parent, while the attach step stays under this method's control.
    View root = inflater.inflate(R.layout.view_live_function_panel, parent, false);
    if (attachToParent) {
      // Attached only after inflation has finished, and addView without an index puts the view at
      // the end of the parent's child list.
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so if a child is missing the exception comes
    // after the view may already be in parent.
    return bind(root);
  }

  /**
   * Works on any already inflated root of this layout. rootView must be a ConstraintLayout,
   * because both casts near the end throw ClassCastException otherwise.
   */
  @NonNull
  public static ViewLiveFunctionPanelBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in field order: cards first, then guidelines, then labels. If both cv_live_fold
    // and tv_live_snap were absent, the block would break at cv_live_fold, and only that name
    // would be reported.
    missingId: {
      id = R.id.cv_live_ar;
      CardView cvLiveAr = ViewBindings.findChildViewById(rootView, id);
      if (cvLiveAr == null) {
        break missingId;
      }

      id = R.id.cv_live_fold;
      CardView cvLiveFold = ViewBindings.findChildViewById(rootView, id);
      if (cvLiveFold == null) {
        break missingId;
      }

      id = R.id.cv_live_galley;
      CardView cvLiveGalley = ViewBindings.findChildViewById(rootView, id);
      if (cvLiveGalley == null) {
        break missingId;
      }

      id = R.id.cv_live_local;
      CardView cvLiveLocal = ViewBindings.findChildViewById(rootView, id);
      if (cvLiveLocal == null) {
        break missingId;
      }

      id = R.id.cv_live_mic_v;
      CardView cvLiveMicV = ViewBindings.findChildViewById(rootView, id);
      if (cvLiveMicV == null) {
        break missingId;
      }

      id = R.id.cv_live_record;
      CardView cvLiveRecord = ViewBindings.findChildViewById(rootView, id);
      if (cvLiveRecord == null) {
        break missingId;
      }

      id = R.id.cv_live_s_camera;
      CardView cvLiveSCamera = ViewBindings.findChildViewById(rootView, id);
      if (cvLiveSCamera == null) {
        break missingId;
      }

      id = R.id.cv_live_snap;
      CardView cvLiveSnap = ViewBindings.findChildViewById(rootView, id);
      if (cvLiveSnap == null) {
        break missingId;
      }

      // Guidelines are looked up like any other child, so a layout that lacks any of the three
      // also fails binding here.
      id = R.id.guideline_panel_25;
      Guideline guidelinePanel25 = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePanel25 == null) {
        break missingId;
      }

      id = R.id.guideline_panel_50;
      Guideline guidelinePanel50 = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePanel50 == null) {
        break missingId;
      }

      id = R.id.guideline_panel_75;
      Guideline guidelinePanel75 = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePanel75 == null) {
        break missingId;
      }

      id = R.id.tv_live_ar;
      TextImageView tvLiveAr = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveAr == null) {
        break missingId;
      }

      id = R.id.tv_live_fold;
      TextImageView tvLiveFold = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveFold == null) {
        break missingId;
      }

      id = R.id.tv_live_galley;
      TextImageView tvLiveGalley = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveGalley == null) {
        break missingId;
      }

      id = R.id.tv_live_local;
      TextImageView tvLiveLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveLocal == null) {
        break missingId;
      }

      id = R.id.tv_live_mic_v;
      TextImageView tvLiveMicV = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveMicV == null) {
        break missingId;
      }

      id = R.id.tv_live_record;
      TextImageView tvLiveRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveRecord == null) {
        break missingId;
      }

      id = R.id.tv_live_s_camera;
      TextImageView tvLiveSCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveSCamera == null) {
        break missingId;
      }

      id = R.id.tv_live_snap;
      TextImageView tvLiveSnap = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveSnap == null) {
        break missingId;
      }

      // Reaching this point means all nineteen lookups returned non-null. The root is cast twice,
      // once for the private rootView and once for the public constraintLayout field.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      return new ViewLiveFunctionPanelBinding((ConstraintLayout) rootView, cvLiveAr, cvLiveFold,
          cvLiveGalley, cvLiveLocal, cvLiveMicV, cvLiveRecord, cvLiveSCamera, cvLiveSnap,
          guidelinePanel25, guidelinePanel50, guidelinePanel75, tvLiveAr, tvLiveFold, tvLiveGalley,
          tvLiveLocal, tvLiveMicV, tvLiveRecord, tvLiveSCamera, tvLiveSnap, constraintLayout);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into a
    // package:type/entry name, so the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch only other exception types will not
    // intercept a layout that lacks one of these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

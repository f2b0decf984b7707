/*
 * Binds the feedback screen's nine child views to final fields, so screen code reaches them
 * without lookups. inflate creates the layout and calls bind, which finds each id among the root's
 * descendants in a fixed order. bind stops at the first missing view and throws with its resource
 * name; otherwise it builds the object with every view. All nine views are required, and the root
 * must be a LinearLayout.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

/**
 * Views of R.layout.activity_feedback: title bar with back button, the feedback type grid, the
 * text and contact fields with the character counter, the picture grid and the submit button.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View clTitleFb;

  @NonNull
  public final LinearLayout llBackFb;

  @NonNull
  public final NestedScrollView nsvFb;

  @NonNull
  public final RecyclerView recycleTypeFb;

  @NonNull
  public final AppCompatEditText etContentFb;

  /**
   * Counting typed characters is left to the caller; the binding only holds the view.
   */
  @NonNull
  public final TextView tvNumFb;

  @NonNull
  public final AppCompatEditText etTelFb;

  @NonNull
  public final RecyclerView rvPicFb;

  @NonNull
  public final TextView tvCommitFb;

  /**
   * Stores the references without checks; bind has already made sure that none is null.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull View clTitleFb,
      @NonNull LinearLayout llBackFb, @NonNull NestedScrollView nsvFb,
      @NonNull RecyclerView recycleTypeFb, @NonNull AppCompatEditText etContentFb,
      @NonNull TextView tvNumFb, @NonNull AppCompatEditText etTelFb,
      @NonNull RecyclerView rvPicFb, @NonNull TextView tvCommitFb) {
    this.rootView = rootView;
    this.clTitleFb = clTitleFb;
    this.llBackFb = llBackFb;
    this.nsvFb = nsvFb;
    this.recycleTypeFb = recycleTypeFb;
    this.etContentFb = etContentFb;
    this.tvNumFb = tvNumFb;
    this.etTelFb = etTelFb;
    this.rvPicFb = rvPicFb;
    this.tvCommitFb = tvCommitFb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the layout root and not the
    // parent; attaching happens below when asked.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error code with id still set to the
    // view not found; falling through to the return means all nine were found.
    missingId: {
      // The lookup order sets which id is reported: if both cl_title_fb and tv_commit_fb are
      // missing, the error names cl_title_fb.
      id = R.id.cl_title_fb;
      View clTitleFb = ViewBindings.findChildViewById(rootView, id);
      if (clTitleFb == null) {
        break missingId;
      }
      id = R.id.ll_back_fb;
      LinearLayout llBackFb = ViewBindings.findChildViewById(rootView, id);
      if (llBackFb == null) {
        break missingId;
      }
      id = R.id.nsv_fb;
      NestedScrollView nsvFb = ViewBindings.findChildViewById(rootView, id);
      if (nsvFb == null) {
        break missingId;
      }
      id = R.id.recycle_type_fb;
      RecyclerView recycleTypeFb = ViewBindings.findChildViewById(rootView, id);
      if (recycleTypeFb == null) {
        break missingId;
      }
      id = R.id.et_content_fb;
      AppCompatEditText etContentFb = ViewBindings.findChildViewById(rootView, id);
      if (etContentFb == null) {
        break missingId;
      }
      id = R.id.tv_num_fb;
      TextView tvNumFb = ViewBindings.findChildViewById(rootView, id);
      if (tvNumFb == null) {
        break missingId;
      }
      id = R.id.et_tel_fb;
      AppCompatEditText etTelFb = ViewBindings.findChildViewById(rootView, id);
      if (etTelFb == null) {
        break missingId;
      }
      id = R.id.rv_pic_fb;
      RecyclerView rvPicFb = ViewBindings.findChildViewById(rootView, id);
      if (rvPicFb == null) {
        break missingId;
      }
      id = R.id.tv_commit_fb;
      TextView tvCommitFb = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitFb == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityFeedbackBinding((LinearLayout) rootView, clTitleFb, llBackFb, nsvFb,
          recycleTypeFb, etContentFb, tvNumFb, etTelFb, rvPicFb, tvCommitFb);
    }
    // getResourceName turns the int id into the layout's resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the activity_post_photos layout in one object, with a typed, non-null field
 * for each required child so callers need no lookups of their own. Objects are built along one
 * path: either inflate overload builds the tree from R.layout.activity_post_photos and hands its
 * root to bind. bind finds the fifteen children by ID and passes them, with the root, to the
 * private constructor. A caller that already holds an inflated tree can call bind directly. Every
 * field is final and set once, so a binding stays tied to the single tree it was built from.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

/**
 * Implementing ViewBinding lets code written against that interface reach the root through getRoot
 * without knowing this layout's fields.
 */
public final class ActivityPostPhotosBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is typed as ConstraintLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fileRecycler;

  @NonNull
  public final ImageView fileVideoIcon;

  @NonNull
  public final RelativeLayout photosTitle;

  @NonNull
  public final LinearLayout postBack;

  @NonNull
  public final RelativeLayout postContentRel;

  @NonNull
  public final NestedScrollView postContentScroll;

  @NonNull
  public final EditText postContentTitle;

  @NonNull
  public final LinearLayout postDynamic;

  @NonNull
  public final AppCompatEditText postLocation;

  @NonNull
  public final RelativeLayout postLocationRelative;

  @NonNull
  public final TextView postToastShare;

  @NonNull
  public final TextView postType;

  @NonNull
  public final RelativeLayout postTypeRelative;

  @NonNull
  public final ImageView postWechat;

  @NonNull
  public final ImageView postWeibo;

  /**
   * Private so that every instance comes from bind, after all fifteen lookups have succeeded; the
   * constructor stores the references without checking them again.
   */
  private ActivityPostPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fileRecycler, @NonNull ImageView fileVideoIcon,
      @NonNull RelativeLayout photosTitle, @NonNull LinearLayout postBack,
      @NonNull RelativeLayout postContentRel, @NonNull NestedScrollView postContentScroll,
      @NonNull EditText postContentTitle, @NonNull LinearLayout postDynamic,
      @NonNull AppCompatEditText postLocation, @NonNull RelativeLayout postLocationRelative,
      @NonNull TextView postToastShare, @NonNull TextView postType,
      @NonNull RelativeLayout postTypeRelative, @NonNull ImageView postWechat,
      @NonNull ImageView postWeibo) {
    this.rootView = rootView;
    this.fileRecycler = fileRecycler;
    this.fileVideoIcon = fileVideoIcon;
    this.photosTitle = photosTitle;
    this.postBack = postBack;
    this.postContentRel = postContentRel;
    this.postContentScroll = postContentScroll;
    this.postContentTitle = postContentTitle;
    this.postDynamic = postDynamic;
    this.postLocation = postLocation;
    this.postLocationRelative = postLocationRelative;
    this.postToastShare = postToastShare;
    this.postType = postType;
    this.postTypeRelative = postTypeRelative;
    this.postWechat = postWechat;
    this.postWeibo = postWeibo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received, so it is the ancestor of every view held in
    // the public fields.
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container until something adds it to
   * one.
   */
  @NonNull
  public static ActivityPostPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so parent only serves to resolve the root's
    // layout attributes and attaching is a separate step; when attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_post_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first missing one; the root
   * must be a ConstraintLayout or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityPostPhotosBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it still holds the ID of the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; the block
    // itself always ends in a return, so the code after it runs only after a break.
    missingId: {
      id = R.id.file_recycler;
      // findChildViewById searches the views below rootView and returns null when nothing matches;
      // a view of another class under this ID would fail the assignment with a ClassCastException
      // instead.
      RecyclerView fileRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fileRecycler == null) {
        break missingId;
      }

      id = R.id.file_video_icon;
      ImageView fileVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileVideoIcon == null) {
        break missingId;
      }

      id = R.id.photos_title;
      RelativeLayout photosTitle = ViewBindings.findChildViewById(rootView, id);
      if (photosTitle == null) {
        break missingId;
      }

      id = R.id.post_back;
      LinearLayout postBack = ViewBindings.findChildViewById(rootView, id);
      if (postBack == null) {
        break missingId;
      }

      id = R.id.post_content_rel;
      RelativeLayout postContentRel = ViewBindings.findChildViewById(rootView, id);
      if (postContentRel == null) {
        break missingId;
      }

      id = R.id.post_content_scroll;
      NestedScrollView postContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (postContentScroll == null) {
        break missingId;
      }

      id = R.id.post_content_title;
      EditText postContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (postContentTitle == null) {
        break missingId;
      }

      id = R.id.post_dynamic;
      LinearLayout postDynamic = ViewBindings.findChildViewById(rootView, id);
      if (postDynamic == null) {
        break missingId;
      }

      id = R.id.post_location;
      AppCompatEditText postLocation = ViewBindings.findChildViewById(rootView, id);
      if (postLocation == null) {
        break missingId;
      }

      id = R.id.post_location_relative;
      RelativeLayout postLocationRelative = ViewBindings.findChildViewById(rootView, id);
      if (postLocationRelative == null) {
        break missingId;
      }

      id = R.id.post_toast_share;
      TextView postToastShare = ViewBindings.findChildViewById(rootView, id);
      if (postToastShare == null) {
        break missingId;
      }

      id = R.id.post_type;
      TextView postType = ViewBindings.findChildViewById(rootView, id);
      if (postType == null) {
        break missingId;
      }

      id = R.id.post_type_relative;
      RelativeLayout postTypeRelative = ViewBindings.findChildViewById(rootView, id);
      if (postTypeRelative == null) {
        break missingId;
      }

      id = R.id.post_wechat;
      ImageView postWechat = ViewBindings.findChildViewById(rootView, id);
      if (postWechat == null) {
        break missingId;
      }

      id = R.id.post_weibo;
      ImageView postWeibo = ViewBindings.findChildViewById(rootView, id);
      if (postWeibo == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null, which is what lets every field be
      // marked @NonNull.
      return new ActivityPostPhotosBinding((ConstraintLayout) rootView, fileRecycler,
          fileVideoIcon, photosTitle, postBack, postContentRel, postContentScroll,
          postContentTitle, postDynamic, postLocation, postLocationRelative, postToastShare,
          postType, postTypeRelative, postWechat, postWeibo);
    }
    // Converts the numeric ID into its resource name, in the form package:id/post_weibo, so the
    // message names the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

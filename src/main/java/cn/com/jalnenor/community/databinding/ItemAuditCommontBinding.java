/*
 * Holds typed references to the eight required child views of the item_audit_commont layout, which
 * has a RelativeLayout root. The inflate overloads build the tree and pass it to bind. bind
 * resolves each child in a fixed order and sets id before every lookup, so the first child not
 * found ends the search and its resource name goes into the thrown NullPointerException. The
 * holder's fields never change after construction; callers reach the views through them and the
 * root through getRoot.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class ItemAuditCommontBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentAudit;

  @NonNull
  public final ImageView contentAuditImg;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView noAudit;

  @NonNull
  public final RelativeLayout pRl;

  @NonNull
  public final TextView vLine;

  private ItemAuditCommontBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentAudit, @NonNull ImageView contentAuditImg, @NonNull TextView delete,
      @NonNull ImageView headImg, @NonNull TextView nickname, @NonNull TextView noAudit,
      @NonNull RelativeLayout pRl, @NonNull TextView vLine) {
    this.rootView = rootView;
    this.contentAudit = contentAudit;
    this.contentAuditImg = contentAuditImg;
    this.delete = delete;
    this.headImg = headImg;
    this.nickname = nickname;
    this.noAudit = noAudit;
    this.pRl = pRl;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuditCommontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuditCommontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams that match it. Attaching is left to
    // the next step, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.item_audit_commont, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuditCommontBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error below.
    int id;
    missingId: {
      // id is reassigned before each lookup. If this first child is absent, the error names
      // content_autid and no later child is checked.
      id = R.id.content_autid;
      TextView contentAudit = ViewBindings.findChildViewById(rootView, id);
      if (contentAudit == null) {
        break missingId;
      }

      id = R.id.content_autid_img;
      ImageView contentAuditImg = ViewBindings.findChildViewById(rootView, id);
      if (contentAuditImg == null) {
        break missingId;
      }

      id = R.id.delet;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.head_img;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.nikname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.no_audit;
      TextView noAudit = ViewBindings.findChildViewById(rootView, id);
      if (noAudit == null) {
        break missingId;
      }

      // pRl is a nested RelativeLayout found by ID among the root's descendants, so it is a
      // different view from the one held in rootView.
      id = R.id.p_rl;
      RelativeLayout pRl = ViewBindings.findChildViewById(rootView, id);
      if (pRl == null) {
        break missingId;
      }

      id = R.id.v_line;
      TextView vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Every child has been found by the time control reaches here. The cast of the root to
      // RelativeLayout throws ClassCastException if the layout's root is some other type.
      return new ItemAuditCommontBinding((RelativeLayout) rootView, contentAudit, contentAuditImg,
          delete, headImg, nickname, noAudit, pRl, vLine);
    }
    // id still holds the ID of the lookup that failed. For example, if only the last child is
    // absent, the message carries the full resource name of v_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

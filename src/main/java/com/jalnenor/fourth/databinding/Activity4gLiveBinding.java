/*
 * Gives typed access to the views of the activity_4g_live layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind. bind looks up each
 * required child by id in a fixed order, then either wraps all of them together with the root or
 * throws, naming the first id it could not find. Once built, the binding holds final references
 * and does no further lookups.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.fourth.R;

public final class Activity4gLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView iv4gRecord;

  @NonNull
  public final ImageView iv4gSnapshot;

  @NonNull
  public final ImageView iv4gVoice;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivVoiceDance;

  @NonNull
  public final RoundConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutVoice;

  private Activity4gLiveBinding(@NonNull ConstraintLayout root, @NonNull ImageView iv4gRecord,
      @NonNull ImageView iv4gSnapshot, @NonNull ImageView iv4gVoice, @NonNull ImageView ivVoice,
      @NonNull ImageView ivVoiceDance, @NonNull RoundConstraintLayout layoutBottom,
      @NonNull ConstraintLayout layoutVoice) {
    this.root = root;
    this.iv4gRecord = iv4gRecord;
    this.iv4gSnapshot = iv4gSnapshot;
    this.iv4gVoice = iv4gVoice;
    this.ivVoice = ivVoice;
    this.ivVoiceDance = ivVoiceDance;
    this.layoutBottom = layoutBottom;
    this.layoutVoice = layoutVoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static Activity4gLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent-derived layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity4gLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards only when asked, so the parent
    // serves only for layout parameters here; passing true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_4g_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity4gLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id holding
    // the first view that was missing, and later ids are not checked.
    missingId: {
      id = R.id.iv_4g_record;
      ImageView iv4gRecord = ViewBindings.findChildViewById(rootView, id);
      if (iv4gRecord == null) {
        break missingId;
      }

      id = R.id.iv_4g_snapshot;
      ImageView iv4gSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (iv4gSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_4g_voice;
      ImageView iv4gVoice = ViewBindings.findChildViewById(rootView, id);
      if (iv4gVoice == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_voice_dance;
      ImageView ivVoiceDance = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceDance == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      RoundConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_voice;
      ConstraintLayout layoutVoice = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoice == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of another type throws ClassCastException
      // here even when every child was found.
      return new Activity4gLiveBinding((ConstraintLayout) rootView, iv4gRecord, iv4gSnapshot,
          iv4gVoice, ivVoice, ivVoiceDance, layoutBottom, layoutVoice);
    }
    // Turns the numeric id into its resource name, so the message names the entry, for example
    // iv_voice, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

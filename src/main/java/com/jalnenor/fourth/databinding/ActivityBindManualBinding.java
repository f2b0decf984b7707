/*
 * Wraps the activity_bind_manual layout so callers reach its LinearLayout root, a RoundButton and
 * an EditText through typed fields. Both inflate overloads end in bind, which looks up each
 * required child and either builds the instance or throws, naming the first id it could not find.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundButton;
import com.jalnenor.fourth.R;

public final class ActivityBindManualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundButton btnNext;

  @NonNull
  public final EditText etSn;

  private ActivityBindManualBinding(@NonNull LinearLayout rootView, @NonNull RoundButton btnNext,
      @NonNull EditText etSn) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etSn = etSn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindManualBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have nothing to resolve against, and the
    // caller decides where the returned view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred to the explicit addView below. If attachToParent is true while
    // parent is null, that call throws NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.activity_bind_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindManualBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor and lands on the error path, with
    // id still holding the failed lookup. If only et_sn is absent, btn_next is found and
    // discarded, and the message names id/et_sn.
    missingId: {
      id = R.id.btn_next;
      RoundButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_sn;
      EditText etSn = ViewBindings.findChildViewById(rootView, id);
      if (etSn == null) {
        break missingId;
      }

      return new ActivityBindManualBinding((LinearLayout) rootView, btnNext, etSn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

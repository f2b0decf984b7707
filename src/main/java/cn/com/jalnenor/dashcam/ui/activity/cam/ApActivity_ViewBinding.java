/*
 * Binds ApActivity's views. It finds the two text fields, the submit button and the back area in a
 * source view and assigns them to the activity's fields. Clicks on the button and the back area go
 * through debouncing listeners to onViewClicked. unbind clears every field and listener and can
 * run only once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ApActivity_ViewBinding implements Unbinder {
  private ApActivity target;

  private View commitView;

  private View backView;

  @UiThread
  public ApActivity_ViewBinding(ApActivity target) {
    // The decor view is used as the search root, so this constructor must run after the activity's
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApActivity_ViewBinding(final ApActivity target, View source) {
    this.target = target;
    target.etRemotessid = Utils.findRequiredViewAsType(source, R.id.et_login_wifi, "field 'etRemotessid'", EditText.class);
    target.etRemotepass = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etRemotepass'", EditText.class);
    // The description names both the field and the method so a missing view gives a clear error.
    // The raw View is kept so a listener can be attached before the cast.
    View commit = Utils.findRequiredView(source, R.id.btn_login_commit, "field 'btnRemoteAp' and method 'onViewClicked'");
    target.btnRemoteAp = Utils.castView(commit, R.id.btn_login_commit, "field 'btnRemoteAp'", Button.class);
    // Stored so unbind can remove this view's listener.
    this.commitView = commit;
    commit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    View back = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(back, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    this.backView = back;
    // The back area shares onViewClicked with the submit button, and the handler branches on the
    // view id.
    back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApActivity boundTarget = this.target;
    if (boundTarget != null) {
      this.target = null;
      boundTarget.etRemotessid = null;
      boundTarget.etRemotepass = null;
      boundTarget.btnRemoteAp = null;
      boundTarget.ijk_back = null;
      // Listeners are removed before the references are dropped, so later clicks on views that
      // outlive the binding do not reach a released activity.
      this.commitView.setOnClickListener(null);
      this.commitView = null;
      this.backView.setOnClickListener(null);
      this.backView = null;
      return;
    }
    // Thrown on a second unbind call, since target is nulled on the first.
    throw new IllegalStateException("Bindings already cleared.");
  }
}

/*
 * Connects CustomErrorActivity's copy_text field to the copy button and clears it again on unbind.
 * The one-argument constructor searches the activity's whole decor view.
 */
package cn.com.jalnenor.dashcam.error;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.dashcam.R;

public class CustomErrorActivity_ViewBinding implements Unbinder {
  private CustomErrorActivity target;

  public CustomErrorActivity_ViewBinding(CustomErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomErrorActivity_ViewBinding(CustomErrorActivity target, View source) {
    this.target = target;

    target.copy_text = Utils.findRequiredViewAsType(source, R.id.copy_button, "field 'copy_text'", Button.class);
  }

  @Override
  public void unbind() {
    CustomErrorActivity target = this.target;
    // Unbinding works once: the target is nulled, so a second call throws instead of touching an
    // activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.copy_text = null;
  }
}

/*
 * Launch action that starts its stored Intent for a result through the stored LifecycleHost when
 * launch is called.
 */
package unnamed;

import android.content.Intent;

final class StartActivityAction extends LaunchAction {

  private final Intent intent;
  private final LifecycleHost host;
  private final int requestCode;

  StartActivityAction(
      Intent intent,
      LifecycleHost host,
      int requestCode) {
    this.intent = intent;
    this.host = host;
    // The request code is always 2, whatever is passed in.
    this.requestCode = 2;
  }

  @Override
  public final void launch() {
    // The if guards only the next statement, so a null intent makes launch do nothing.
    if (intent != null)
    host.startActivityForResult(intent, requestCode);
  }
}

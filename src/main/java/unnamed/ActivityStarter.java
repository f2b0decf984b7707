/*
 * Defers launching an activity for a result: perform() calls startActivityForResult on the held
 * activity with the stored intent and request code, and does nothing when the intent is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

final class ActivityStarter extends RedirectAction {
    private final Intent intent;
    private final Activity activity;
    private final int requestCode;

    ActivityStarter(Intent intent, Activity activity, int requestCode) {
        super();
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void perform() {
        Intent intent = this.intent;
        if (intent != null) {
            this.activity.startActivityForResult(intent, this.requestCode);
        }

    }
}

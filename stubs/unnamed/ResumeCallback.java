// Stand-in for the analytics SDK's page-resume hook (the SDK is not served by Maven Central):
// it records nothing.
package unnamed;

import android.content.Context;

public final class ResumeCallback {
    public static final ResumeCallback INSTANCE = new ResumeCallback();

    private ResumeCallback() {
    }

    public void onResume(Context context) {
    }
}

package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens route paths through ARouter.
 */
public class ArouterRouter {

    /** Opens the page registered for path. */
    public static void navigate(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    /** Opens the page registered for path, with bundle as its extras. */
    public static void navigate(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }

    /** Closes activity with the given enter/exit transition (0 = none). */
    public static void finishWithAnimation(Activity activity, int enterAnim, int exitAnim) {
        activity.finish();
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}

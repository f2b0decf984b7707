package unnamed;

import android.view.WindowManager;

import androidx.annotation.RequiresApi;

/**
 * Window attribute helpers.
 */
public class WindowHelper {

    /** Sets how the window is laid out around a display cutout (API 28 and later). */
    @RequiresApi(28)
    public static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }
}

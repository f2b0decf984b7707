package unnamed;

import android.content.Context;
import android.os.Vibrator;

import androidx.annotation.RequiresPermission;

import com.blankj.utilcode.util.e0;

/**
 * Vibration helpers
 */
public final class VibratorUtils {
    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private VibratorUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Vibrator Object
     */
    private static Vibrator vibrator;

    /**
     * Start vibration
     *
     * @param milliseconds Vibration time (ms)
     */
    @RequiresPermission(android.Manifest.permission.VIBRATE)
    public static void vibrate(final long milliseconds) {
        Vibrator vibrator = getVibrator();
        // Without a vibrator service the call does nothing.
        if (vibrator == null) return;
        vibrator.vibrate(milliseconds);
    }

    /**
     * Start vibration
     *
     * @param pattern  Vibration sequence, vibrate and pause alternately, starting with a vibration
     * @param isRepeat Index in the pattern at which to repeat, or -1 to play it once
     */
    @RequiresPermission(android.Manifest.permission.VIBRATE)
    public static void vibratePattern(final long[] pattern, final int isRepeat) {
        // A repeat index other than -1 keeps the pattern running until cancel() is called.
        Vibrator vibrator = getVibrator();
        if (vibrator == null) return;
        vibrator.vibrate(pattern, isRepeat);
    }

    /**
     * Cancel the vibration.
     */
    @RequiresPermission(android.Manifest.permission.VIBRATE)
    public static void cancel() {
        Vibrator vibrator = getVibrator();
        if (vibrator == null) return;
        vibrator.cancel();
    }

    /**
     * Caches the vibrator after the first non-null lookup; a null result is looked up again on the
     * next call.
     */
    private static Vibrator getVibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) e0.a().getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }
}

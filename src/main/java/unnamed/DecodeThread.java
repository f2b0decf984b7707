/*
 * Runs a decoder on its own thread. The constructor builds the hint table once, and run() creates
 * a DecodeHandler on this thread's Looper. getHandler() blocks the calling thread until that
 * handler exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.melvivel.zxinglib.ui.CaptureAty;
import com.google.zxing.DecodeHintType;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {

    private final CaptureAty activity;
    private Handler handler;
    private final CountDownLatch handlerLatch;
    private final Hashtable<DecodeHintType, Object> hints;

    public DecodeThread(CaptureAty activity, ResultPointListener resultPointListener) {
        this.activity = activity;
        handlerLatch = new CountDownLatch(1);
        hints = new Hashtable<>();
        Vector vector = new Vector();
        if (activity.config.isDecodeBarCode()) {
            vector.addAll(DecodeFormats.BAR_CODE_FORMATS);
        }
        // QR and the other formats are always allowed; bar codes are added only when the
        // activity's config asks for them.
        vector.addAll(DecodeFormats.QR_FORMATS);
        vector.addAll(DecodeFormats.OTHER_FORMATS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, vector);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointListener);
    }

    public Handler getHandler() {
        try {
            // Waits for run() to count the latch down; if interrupted, the wait ends early and
            // handler may still be null.
            handlerLatch.await();
        } catch (InterruptedException e) {
        }
        return handler;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        handlerLatch.countDown();
        Looper.loop();
    }
}

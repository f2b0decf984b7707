/*
 * BitmapProcessor2 that does nothing. prepare always returns false, and process and release leave
 * both bitmaps untouched.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public class NoOpBitmapHandler implements unnamed.BitmapProcessor2 {
    @Override
    public boolean prepare(Context context, Bitmap bitmap,
                     float scaleRatio) {
        return false;
    }

    @Override
    public void process(Bitmap input, Bitmap output) {
    }

    @Override
    public void release() {
    }
}

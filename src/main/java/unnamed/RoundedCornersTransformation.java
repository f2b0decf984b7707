/*
 * Glide transformation that redraws the incoming bitmap into a same-size ARGB_8888 bitmap with
 * rounded corners. The radius is given in dp and converted to pixels once. That pixel radius
 * drives the drawing, the disk cache key, equals and hashCode, so two instances with the same
 * radius count as the same transformation.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    private final String cacheKey = "com. bumptech.glide.transformations.FillSpace";
    private final byte[] keyBytes = cacheKey.getBytes(Key.CHARSET);
    private final float radius;

    public RoundedCornersTransformation(int radius) {
        // Converts dp to pixels with the system display density; for example, 8 at density 2.75
        // gives 22.0.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    private Bitmap roundBitmap(@NonNull BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) return null;
        // Takes a pooled bitmap matching the source size; outWidth and outHeight are not used, so
        // the output always matches the input size.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            return Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader fills the rounded rectangle with the source pixels, and anti-aliasing
        // smooths the curved corner edges.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(keyBytes);
        // The radius is truncated to int for the key bytes, so 22.0 and 22.7 px produce the same
        // key even though equals tells them apart.
        messageDigest.update(ByteBuffer.allocate(4).putInt((int) radius).array());
    }

    @Override
    public boolean equals(Object o) {
        // Only the pixel radius is compared; the cache key string is the same for every instance.
        return o instanceof RoundedCornersTransformation && radius == ((RoundedCornersTransformation) o).radius;
    }

    @Override
    public int hashCode() {
        // Combines a fixed seed with the float radius hash, in line with equals comparing radius
        // only.
        return Util.hashCode(-853012345, Util.hashCode(radius));
    }
}

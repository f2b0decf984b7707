/*
 * Glide bitmap transformation that rotates by a fixed number of degrees, ignoring the requested
 * output size and the bitmap pool.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.Rotate";
    private static final byte[] ID_BYTES = ID.getBytes(CacheKey.CHARSET);
    private final int degrees;

    public RotateTransformation(int degrees) {
        this.degrees = degrees;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // The cache key is the ID bytes followed by degrees as four big-endian bytes, so each
        // angle caches separately.
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.degrees).array());
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        return TransformationHelper.rotateImage(bitmap, this.degrees);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode depend only on degrees, matching the digest, so equal
        // transformations share cache entries.
        return (obj instanceof RotateTransformation) && this.degrees == ((RotateTransformation) obj).degrees;
    }

    @Override
    public int hashCode() {
        return HashUtils.combineHash(-950519196, HashUtils.hashOf(this.degrees));
    }
}

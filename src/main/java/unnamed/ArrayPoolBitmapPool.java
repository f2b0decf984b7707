/*
 * Adapts a BitmapPool and an optional ByteArrayPool to the StreamSource2.BitmapProvider interface,
 * so a decoder can borrow and return bitmaps and byte and int arrays. Bitmaps always go through
 * the bitmap pool. Arrays come from the array pool when one was given; otherwise they are freshly
 * allocated and simply dropped on release.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ArrayPoolBitmapPool implements StreamSource2.BitmapProvider {

    private final BitmapPool bitmapPool;
    @Nullable
    private final ByteArrayPool arrayPool;

    public ArrayPoolBitmapPool(BitmapPool bitmapPool) {
        this(bitmapPool, null);
    }

    /**
     * arrayPool may be null, and every array method checks it before touching the pool, falling
     * back to plain allocation.
     */
    public ArrayPoolBitmapPool(BitmapPool bitmapPool, @Nullable ByteArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @NonNull
    @Override
    public byte[] getByteArray(int size) {
        if (arrayPool == null) {
            return new byte[size];
        } else {
            return arrayPool.get(size, byte[].class);
        }
    }

    @NonNull
    @Override
    public Bitmap getBitmap(int width, int height, @NonNull Bitmap.Config config) {
        return bitmapPool.f(width, height, config);
    }

    @Override
    public void releaseBitmap(@NonNull Bitmap bitmap) {
        bitmapPool.put(bitmap);
    }

    @NonNull
    @Override
    public int[] getIntArray(int size) {
        if (arrayPool == null) {
            return new int[size];
        } else {
            return arrayPool.get(size, int[].class);
        }
    }

    @Override
    public void releaseByteArray(@NonNull byte[] bytes) {
        // Without an array pool there is nowhere to return the array, so it is left to the garbage
        // collector.
        if (arrayPool == null) {
            return;
        }
        this.arrayPool.put(bytes);
    }

    @Override
    public void releaseIntArray(@NonNull int[] ints) {
        if (arrayPool == null) {
            return;
        }
        this.arrayPool.put(ints);
    }
}

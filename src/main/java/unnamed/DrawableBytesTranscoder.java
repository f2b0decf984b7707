/*
 * Turns a drawable into bytes by choosing one of two injected converters. For a bitmap drawable,
 * its bitmap is wrapped together with the pool and handed to the bitmap converter. A GIF drawable
 * goes to the GIF converter as the same object. Any other drawable yields null. All three
 * collaborators are fixed at construction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * 字节转换器。从 GifDrawable 或者 BitmapDrawable 转换为 byte[] 。
 */
public final class DrawableBytesTranscoder implements ti8<Drawable, byte[]> {

    private final ti8<Bitmap, byte[]> bitmapTranscoder;
    private final ti8<GifDrawable, byte[]> gifTranscoder;
    private final ja0 bitmapPool;


    public DrawableBytesTranscoder(@NonNull ja0 bitmapPool,
            @NonNull ti8<Bitmap, byte[]> bitmapTranscoder,
            @NonNull ti8<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public ki8<byte[]> a(@NonNull ki8<Drawable> toTranscode,
            @NonNull bh7 options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            return bitmapTranscoder.a(
                    pa0.c(((BitmapDrawable) drawable).getBitmap(), bitmapPool),
                    options);

        } else if (drawable instanceof GifDrawable) {
            // The instanceof check just above guarantees the wrapped drawable is a GifDrawable, so
            // the unchecked reinterpretation cannot mismatch here.
            return gifTranscoder.a(castToGifResource(toTranscode), options);
        }
        return null;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    private static ki8<GifDrawable> castToGifResource(@NonNull ki8<Drawable> drawable) {
        // Java rejects a direct cast between the two parameterized types, so the cast goes through
        // the wildcard type first.
        return (ki8<GifDrawable>) (ki8<?>) drawable;
    }
}

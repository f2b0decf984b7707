/*
 * Adapts a held decoder to the ResourceDecoder interface, turning ByteBuffer input into Bitmap
 * resources. Both methods forward their arguments unchanged and add no checks of their own.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.nio.ByteBuffer;

public class WebpByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    private final com.bumptech.glide.integration.webp.decoder.a decoder;

    public WebpByteBufferBitmapDecoder(com.bumptech.glide.integration.webp.decoder.a decoder) {
        this.decoder = decoder;
    }


    @Nullable
    @Override
    public Resource<Bitmap> decode(@NonNull ByteBuffer buffer, int width, int height, @NonNull Options options) throws IOException {
        // May return null, as the annotation allows. The width, height and options are passed
        // through unchanged.
        return decoder.b(buffer, width, height, options);
    }

    @Override
    public boolean handles(@NonNull ByteBuffer buffer, @NonNull Options options) throws IOException {
        // Whether this decoder accepts the buffer is decided entirely by the held decoder.
        return decoder.d(buffer, options);
    }
}

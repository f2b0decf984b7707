/*
 * Decodes a ByteBuffer into a Bitmap resource through the platform ImageDecoder, available from
 * API 28, by wrapping the buffer as a source and passing it, with the target size and options, to
 * one ImageDecoderWrapper.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;

@RequiresApi(api = Build.VERSION_CODES.P)
public final class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    private final ImageDecoderWrapper decoder = new ImageDecoderWrapper();

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) throws IOException {
        // Accepts every buffer without inspecting it.
        return true;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull ByteBuffer source, int width,int height,@NonNull  Options options) throws IOException {
        ImageDecoder.Source src = ImageDecoder.createSource(source);
        return this.decoder.decode(src, width, height, options);
    }
}

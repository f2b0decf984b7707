/*
 * Glide DataRewinder for ByteBuffer data. a() sets the wrapped buffer's position to 0 and returns
 * that same buffer, so each reader starts from the beginning, and the limit stays as it is. b()
 * has nothing to release. Factory wraps each model buffer in a new instance.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;

public class ByteBufferFetcher implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }


    @Override
    public void b() {
        // Nothing to do.
    }

    @NonNull
    @Override
    public ByteBuffer a() {
        buffer.position(0);
        return buffer;
    }

    public static class Factory implements DataRewinder.Factory<ByteBuffer> {

        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer model) {
            return new ByteBufferFetcher(model);
        }


        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}

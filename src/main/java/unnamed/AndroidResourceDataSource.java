/*
 * Lets the ijk player read a video resource from memory. create copies everything the URI holds
 * into a byte array, and readAt and getSize then serve random reads from that array. close drops
 * the array, after which readAt returns -1 and getSize returns 0.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Feeds an android.resource:// video (a raw resource) to the ijk player from memory.
 */
public class AndroidResourceDataSource implements IMediaDataSource {
    private byte[] data;

    private AndroidResourceDataSource(byte[] data) {
        this.data = data;
    }

    /** Reads the whole resource; throws when it cannot be opened. */
    public static AndroidResourceDataSource create(Context context, Uri uri) throws IOException {
        AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
        // The resolver can return no descriptor, which is turned into an IOException.
        if (afd == null) {
            throw new IOException("cannot open " + uri);
        }
        try (InputStream in = afd.createInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new AndroidResourceDataSource(out.toByteArray());
        } finally {
            // The descriptor is closed even when reading fails, after the stream itself is closed.
            afd.close();
        }
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // A position at or past the end reports end of data with -1.
        if (data == null || position >= data.length) {
            return -1;
        }
        // With 100 bytes, position 90 and size 32, count is 10; position is below the length here,
        // so the int cast below keeps its value.
        int count = (int) Math.min(size, data.length - position);
        System.arraycopy(data, (int) position, buffer, offset, count);
        return count;
    }

    @Override
    public long getSize() {
        return data == null ? 0 : data.length;
    }

    @Override
    public void close() {
        data = null;
    }
}

/*
 * Reads one length-prefixed chunk. Outside code sets the header values (flags, payload size,
 * header size) before reading. readBox lets the overridable readContent consume the body, then
 * measures the bytes used from reader.available() before and after. It skips any unread rest of
 * the even-padded payload and rejects an overrun. The Companion packs four-character codes into
 * ints.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;

public class Box {

    @NonNull
    public static final Companion Companion = new Companion(null);
    public static final int HEADER_LENGTH = 8;
    private int flags;
    private int payloadSize;
    private int headerSize;

    public final int getFlags() {
        return flags;
    }

    public final int getHeaderSize() {
        return headerSize;
    }

    public final int getPayloadSize() {
        return payloadSize;
    }

    /**
     * Default reads nothing, so readBox then skips the whole padded payload.
     */
    public void readContent(@NonNull ChunkReader reader) throws IOException {
        Intrinsics.p(reader, "reader");
    }

    public final void readBox(@NonNull ChunkReader reader) throws IOException {
        Intrinsics.p(reader, "reader");
        int previousAvailable = reader.available();
        readContent(reader);
        int delta = previousAvailable - reader.available();
        // Payload is padded to an even length: payloadSize 7 expects 8 bytes, so consuming 5 skips
        // 3 and consuming 9 throws.
        if (delta > payloadSize + (payloadSize & 1)) {
            throw new IOException("Out of chunk area");
        } else if (delta < payloadSize + (payloadSize & 1)) {
            int gap = (payloadSize + (payloadSize & 1)) - delta;
            reader.skip(gap);
        }
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final void setHeaderSize(int headerSize) {
        this.headerSize = headerSize;
    }

    public final void setPayloadSize(int payloadSize) {
        this.payloadSize = payloadSize;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructor) {
            this();
        }

        private Companion() {
        }

        /** Packs a four-character code into an int, first character in the lowest byte. */
        public final int fourCcToInt(@NonNull String fourCC) {
            Intrinsics.p(fourCC, "fourCC");
            if (TextUtils.isEmpty(fourCC) || fourCC.length() != 4) {
                // For empty input or any length other than four, a fixed value is returned instead
                // of a packed code.
                return -1159790593;
            }
            int firstByte = 0 | (fourCC.charAt(0) & 255);
            // Each char keeps only its low 8 bits, so "ABCD" packs to 0x44434241.
            return (((fourCC.charAt(3) & 255) << 24) | firstByte | ((fourCC.charAt(2) & 255) << 16)) | ((fourCC.charAt(1) & 255) << 8);
        }
    }
}

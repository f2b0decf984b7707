/*
 * Turns the bytes of a buffer into a Metadata holding exactly one EventMessage. That message is
 * built from two strings, two longs and a byte range, all read in turn from an al7 reader wrapped
 * around the buffer's backing array and limit.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EmsgMetadataDecoder extends u89 {
    @Override
    protected Metadata b(bd6 metadataSource, ByteBuffer inputBuffer) {
        byte[] data = inputBuffer.array();
        int length = inputBuffer.limit();
        Metadata.Entry[] entries = {decodeEventMessage(new al7(data, length))};
        return new Metadata(entries);
    }

    public EventMessage decodeEventMessage(al7 dataReader) {
        String schemeIdUri = an.g(dataReader.A());
        String value = an.g(dataReader.A());
        long durationMs = dataReader.z();
        long id = dataReader.z();
        // copyOfRange gives the EventMessage its own array, so later changes to the reader's
        // backing data do not alter the decoded message.
        byte[] copyOfRange = Arrays.copyOfRange(dataReader.d(), dataReader.e(), dataReader.f());
        return new EventMessage(schemeIdUri, value, durationMs, id, copyOfRange);
    }
}

/*
 * Turns AAC access units carried in RTP packets into samples on a TrackOutput. The constructor
 * fixes the header bit widths from a mode value in the payload format. appendData must run before
 * writeSample, whose null check fails otherwise. seek and sampleMetadata set the timing bases that
 * writeSample uses to timestamp each access unit.
 */
package unnamed;

final class RtpAacPayloadReader implements FrameWriter {
    private static final String hbrModeValue = "";
    private static final String fmtpModeKey = "";
    private final int auHeaderSize;
    private final BitArrayReader bitArray;
    private final int indexLength;
    private final int clockRate;
    private final com.google.android.exoplayer2.source.rtsp.h payloadFormat;
    private final int sizeLength;
    private TrackOutput trackOutput;
    private long firstTimestamp;
    private long timeBaseUs;
    private static final String lbrModeValue = "";
    public RtpAacPayloadReader(com.google.android.exoplayer2.source.rtsp.h payloadFormat) {
        this.payloadFormat = payloadFormat;
        this.bitArray = new BitArrayReader();
        this.clockRate = payloadFormat.b;
        String mode = NullChecks.checkNotNull(payloadFormat.d.get(""));
        int sizeLength;
        int indexLength;
        // One mode gives a 13-bit size plus a 3-bit index per header and the other a 6-bit size
        // plus a 2-bit index; any other value throws UnsupportedOperationException.
        if (com.google.common.base.a.a(mode, "")) {
            sizeLength = 13;
            indexLength = 3;
        } else if (com.google.common.base.a.a(mode, "")) {
            sizeLength = 6;
            indexLength = 2;
        } else {
            throw new UnsupportedOperationException("");
        }
        this.sizeLength = sizeLength;
        this.indexLength = indexLength;
        // Header width in bits: 16 for the 13/3 layout, 8 for the 6/2 layout.
        this.auHeaderSize = sizeLength + indexLength;
    }

    private static void outputSample(TrackOutput trackOutput, long betweenFrameTimeUs, int lengthBytes) {
        trackOutput.e(betweenFrameTimeUs, 1, lengthBytes, 0, null);
    }

    /**
     * Scales the RTP tick difference by 1000000 over clockRate and adds it to baseTimeUs; for
     * example, a difference of 48000 at clockRate 48000 gives baseTimeUs plus 1000000.
     */
    private static long scaleTimestamp(long baseTimeUs, long timestamp, long baseTimestamp, int clockRate) {
        return baseTimeUs + MediaUtil.scaleLargeValue(timestamp - baseTimestamp, 1000000L, clockRate);
    }

    @Override
    public void sampleMetadata(long firstTimestampUs, int firstTimestampRtp) {
        this.firstTimestamp = firstTimestampUs;
    }

    @Override
    public void writeSample(DataReader allData, long timing, int timecode, boolean markerBit) {
        NullChecks.checkNotNull(this.trackOutput);
        int auHeadersLengthBits = allData.readUnsignedShort();
        // The leading 16 bits give the total header length in bits, so 48 with 16-bit headers
        // means three access units.
        int auHeadersCount = auHeadersLengthBits / this.auHeaderSize;
        long auTimestamp = scaleTimestamp(this.timeBaseUs, timing, this.firstTimestamp, this.clockRate);
        this.bitArray.reset(allData);
        int auSize;
        // With one header the rest of the packet is written as payload, and outputSample runs only
        // when markerBit is set, using the size read from the header.
        if (auHeadersCount == 1) {
            auSize = this.bitArray.readBits(this.sizeLength);
            this.bitArray.skipBits(this.indexLength);
            this.trackOutput.d(allData, allData.bytesLeft());
            if (markerBit) {
                outputSample(this.trackOutput, auTimestamp, auSize);
            }
        } else {
            // Skips the header section rounded up to whole bytes, for example 48 bits to 6 bytes
            // or 20 bits to 3.
            allData.skipBytes((auHeadersLengthBits + 7) / 8);
            for (int i = 0;
                 i < auHeadersCount;
                 i++) {
                auSize = this.bitArray.readBits(this.sizeLength);
                this.bitArray.skipBits(this.indexLength);
                this.trackOutput.d(allData, auSize);
                outputSample(this.trackOutput, auTimestamp, auSize);
                auTimestamp += MediaUtil.scaleLargeValue(auHeadersCount, 1000000L, this.clockRate);
            }
        }
    }

    @Override
    public void appendData(TrackOutputProvider output, int trackId) {
        this.trackOutput = output.track(trackId, 1);
        this.trackOutput.b(this.payloadFormat.c);
    }

    @Override
    public void seek(long lastTimestampUs, long firstTimestampUs) {
        // The first argument becomes the RTP base and the second the microsecond base, both used
        // by scaleTimestamp.
        this.firstTimestamp = lastTimestampUs;
        this.timeBaseUs = firstTimestampUs;
    }
}

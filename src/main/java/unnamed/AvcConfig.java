/*
 * Parses an AVC decoder configuration record into its parameter-set NAL units, the NAL
 * length-field size and, from the first sequence parameter set, the frame size, pixel aspect ratio
 * and codecs string. parse reads the record in order through DataReader, calling readNalUnit for
 * each length-prefixed unit, then hands the collected list to the private constructor. Array
 * overruns while reading come out as a malformed-container ParserException.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;

import java.util.ArrayList;
import java.util.List;

public final class AvcConfig {

    public static AvcConfig parse(DataReader data) throws ParserException {
        try {
            // Skips the four header bytes that come before the length-size byte.
            data.skipBytes(4);
            // Only the low two bits hold the size minus one, so 0xFF yields 3 + 1 = 4 and the
            // result is always 1 to 4.
            int nalUnitLengthFieldLength = (data.readUnsignedByte() & 0x03) + 1;
            // A three-byte length field is rejected, and this IllegalStateException is not caught
            // below, so it leaves parse without being wrapped.
            if (nalUnitLengthFieldLength == 3) {
                throw new IllegalStateException();
            }
            List<byte[]> initializationData = new ArrayList<>();
            // Only the low five bits count the SPS units, so 0xE1 gives 1; the PPS count below
            // uses the whole byte.
            int numSequenceParameterSets = data.readUnsignedByte() & 0x1F;
            for (int j = 0; j < numSequenceParameterSets; j++) {
                initializationData.add(readNalUnit(data));
            }
            int numPictureParameterSets = data.readUnsignedByte();
            for (int j = 0; j < numPictureParameterSets; j++) {
                initializationData.add(readNalUnit(data));
            }
            // These defaults are returned unchanged when the record has no SPS: width and height
            // -1, ratio 1.0 and null codecs.
            int width = -1;
            int height = -1;
            float pixelWidthHeightRatio = 1.0f;
            String codecs = null;
            if (numSequenceParameterSets > 0) {
                // SPS units are added before PPS units, so index 0 is the first SPS, and only that
                // one is parsed.
                byte[] sps = initializationData.get(0);
                NalParser.SpsInfo spsData =
                        NalParser.parseSps(initializationData.get(0), nalUnitLengthFieldLength, sps.length);
                width = spsData.width;
                height = spsData.height;
                pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                codecs = CodecDataUtil.buildCodecString(spsData.profileIdc, spsData.constraintsFlags, spsData.levelIdc);
            }
            return new AvcConfig(initializationData, nalUnitLengthFieldLength, width, height,
                    pixelWidthHeightRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParserException.createForMalformedContainer("Error parsing AVC config", e);
        }
    }


    /**
     * List of byte arrays corresponding to SPS/PPS NAL units sorted by their initialization order.
     */
    public final List<byte[]> nalUnits;

    /**
     * The length of the NAL unit length field in the bitstream's container.
     */
    public final int nalUnitLengthFieldLength;

    /**
     * The width of the decoded frames.
     */
    public final int width;

    /**
     * The height of the decoded frames.
     */
    public final int height;

    /**
     * The final pixel aspect ratio.
     */
    public final float pixelAspectRatio;

    /**
     * The codecs string representing the video format.
     */
    @Nullable
    public final String codecs;

    private AvcConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength, int width,
                      int height, float pixelAspectRatio, @Nullable String codecs) {
        // The list passed in is kept as the field, not copied.
        this.nalUnits = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.pixelAspectRatio = pixelAspectRatio;
        this.codecs = codecs;
    }

    /**
     * Reads a 16-bit unsigned length, notes where the payload starts, then skips it so the reader
     * sits on the next length field; the unit is built from the backing array at that offset.
     */
    private static byte[] readNalUnit(DataReader data) {
        int length = data.readUnsignedShort();
        int offset = data.getPosition();
        data.skipBytes(length);
        return CodecDataUtil.buildNalUnit(data.getData(), offset, length);
    }

}

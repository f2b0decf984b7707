package unnamed;

import cn.com.jalnenor.ui.xpopup.enums.ImageType;

import java.io.IOException;
import java.io.InputStream;

/**
 * Detects the image format from the leading bytes. The stream is consumed as it is read and never
 * reset.
 */
public class ImageTypeDetector {
    private static final int GIF_SIGNATURE = 4671814;
    private static final int PNG_SIGNATURE = -1991225785;
    static final int JPEG_SIGNATURE = 65496;
    private static final int RIFF_SIGNATURE = 1380533830;
    private static final int WEBP_SIGNATURE = 1464156752;
    private static final int VP8_PREFIX = 1448097792;
    private static final int HIGH_24_MASK = -256;
    private static final int BYTE_MASK = 255;
    private static final int VP8X_TYPE = 88;
    private static final int VP8L_TYPE = 76;
    private static final int VP8X_ALPHA_FLAG = 16;
    private static final int VP8L_ALPHA_FLAG = 8;

    static ImageType getImageType(InputStream is) throws IOException {


        ImageHeaderStream stream = new StreamImageHeaderReader(is);
        int firstTwoBytes = stream.readUnsignedShort();


        if (firstTwoBytes == JPEG_SIGNATURE) {
            return ImageType.JPEG;
        } else {
            // Joins the two shorts big-endian, e.g. bytes 12 34 56 78 give 0x12345678.
            int firstFourBytes = firstTwoBytes << 16 & HIGH_24_MASK
                    | stream.readUnsignedShort() & '\uffff';

            if (firstFourBytes == PNG_SIGNATURE) {
                // After 4 bytes read and 21 skipped, the next byte is at file offset 25, the PNG
                // color type. Values of 3 or more map to PNG_A.
                stream.skip(21L);
                int isAlphaByte = stream.readByte();
                return isAlphaByte >= 3 ? ImageType.PNG_A : ImageType.PNG;
            } else if (firstFourBytes >> 8 != GIF_SIGNATURE) {
                if (firstFourBytes != RIFF_SIGNATURE) {
                    return ImageType.UNKNOWN;
                } else {
                    // Skips the 4-byte RIFF size field that precedes the form type.
                    stream.skip(4L);
                    int secondFourBytes = stream.readUnsignedShort() << 16 & HIGH_24_MASK
                            | stream.readUnsignedShort() & '\uffff';
                    if (secondFourBytes != WEBP_SIGNATURE) {
                        return ImageType.UNKNOWN;
                    } else {
                        int thirdFourBytes = stream.readUnsignedShort() << 16 & HIGH_24_MASK
                                | stream.readUnsignedShort() & '\uffff';
                        // The top three bytes must match the prefix; the low byte selects the
                        // variant.
                        if ((thirdFourBytes & HIGH_24_MASK) != VP8_PREFIX) {
                            return ImageType.UNKNOWN;
                        } else {
                            int vp8Type = thirdFourBytes & BYTE_MASK;
                            if (vp8Type == VP8X_TYPE) {
                                // Skips the chunk size, then reads the byte that holds the alpha
                                // flag.
                                stream.skip(4L);
                                boolean hasAlpha = (stream.readByte() & VP8X_ALPHA_FLAG) != 0;
                                return hasAlpha ? ImageType.WEBP_A : ImageType.WEBP;
                            } else if (vp8Type == VP8L_TYPE) {
                                stream.skip(4L);
                                boolean hasAlpha = (stream.readByte() & VP8L_ALPHA_FLAG) != 0;
                                return hasAlpha ? ImageType.WEBP_A : ImageType.WEBP;
                            } else {
                                return ImageType.WEBP;
                            }
                        }
                    }
                }
            } else {
                return ImageType.GIF;
            }
        }
    }

    private interface ImageHeaderStream {
        int readUnsignedShort() throws IOException;

        short readUnsignedByte() throws IOException;

        int readByte() throws IOException;

        int read(byte[] buffer, int byteCount) throws IOException;

        long skip(long byteCount) throws IOException;
    }

    private static final class StreamImageHeaderReader implements ImageHeaderStream {
        private final InputStream stream;

        StreamImageHeaderReader(InputStream is) {
            this.stream = is;
        }

        @Override
        public int readUnsignedShort() throws IOException {
            // Big-endian, e.g. bytes 0x01 0x02 give 258. At end of stream the -1 from read() is
            // masked into 0xFF bits.
            return this.stream.read() << 8 & '\uff00' | this.stream.read() & 255;
        }

        @Override
        public short readUnsignedByte() throws IOException {
            return (short)(this.stream.read() & 255);
        }

        @Override
        public int readByte() throws IOException {
            return this.stream.read();
        }

        @Override
        public int read(byte[] buffer, int byteCount) throws IOException {
            int toRead;
            int read;
            // Loops until byteCount bytes are read or the stream ends, and returns the number
            // actually read.
            for(toRead = byteCount; toRead > 0; toRead -= read) {
                read = this.stream.read(buffer, byteCount - toRead, toRead);
                if (read == -1) {
                    break;
                }
            }

            return byteCount - toRead;
        }

        @Override
        public long skip(long byteCount) throws IOException {
            // A negative count skips nothing.
            if (byteCount < 0L) {
                return 0L;
            } else {
                long toSkip;
                long skipped;
                for(toSkip = byteCount; toSkip > 0L; toSkip -= skipped) {
                    skipped = this.stream.skip(toSkip);
                    if (skipped <= 0L) {
                        // skip() made no progress; read one byte to detect the end of the stream
                        if (this.stream.read() == -1) {
                            break;
                        }

                        skipped = 1L;
                    }
                }

                // Fewer bytes than requested are skipped only when the stream ends.
                return byteCount - toSkip;
            }
        }
    }
}

/*
 * Classifies an image stream as JPEG, PNG, GIF or WebP, with _A variants where the header allows,
 * by reading only the leading bytes. getImageType wraps the stream in a StreamImageHeaderReader,
 * which reads big-endian 16-bit values and single bytes and skips forward, then compares those
 * values against the magic constants in order. The stream position advances past every byte read
 * and nothing resets it.
 */
package unnamed;

import com.jalnenor.common_xpopup.enums.ImageType;

import java.io.IOException;
import java.io.InputStream;

public class ImageTypeDetector2 {
   private static final int GIF_MAGIC = 4671814;
   private static final int PNG_MAGIC = -1991225785;
   static final int JPEG_MAGIC = 65496;
   private static final int RIFF_MAGIC = 1380533830;
   private static final int WEBP_MAGIC = 1464156752;
   private static final int VP8_CHUNK_MAGIC = 1448097792;
   private static final int HIGH_BYTE_MASK = -256;
   private static final int LOW_BYTE_MASK = 255;
   private static final int VP8X_CHUNK = 88;
   private static final int VP8L_CHUNK = 76;
   private static final int VP8X_ALPHA_FLAG = 16;
   private static final int VP8L_ALPHA_FLAG = 8;

   static ImageType getImageType(InputStream is) throws IOException {
      ImageTypeDetector2.ImageHeaderReader reader = new ImageTypeDetector2.StreamImageHeaderReader(is);
      int magicNumber = reader.readUInt16();
      // Two bytes decide JPEG; for the other types a second pair is read and joined with the first
      // into a 32-bit value, so bytes 0x12 0x34 0x56 0x78 give 0x12345678.
      if (magicNumber == 65496) {
         return ImageType.JPEG;
      } else {
         int peek = reader.readUInt16();
         magicNumber = magicNumber << 16 & -65536 | peek & '\uffff';
         if (magicNumber == -1991225785) {
            // After the 4 bytes already read, skipping 21 puts the next byte at offset 25; a value
            // of 3 or more selects PNG_A, and end of stream (-1) selects PNG.
            reader.skip(21L);
            return reader.readByte() >= 3 ? ImageType.PNG_A : ImageType.PNG;
         } else if (magicNumber >> 8 == 4671814) {
            return ImageType.GIF;
         } else if (magicNumber != 1380533830) {
            return ImageType.UNKNOWN;
         } else {
            // Bytes 4 to 7 are skipped; offset 8 must hold the WEBP constant and offset 12 the
            // chunk tag, whose top three bytes must match VP8_CHUNK_MAGIC and whose last byte
            // picks the variant.
            reader.skip(4L);
            int magicNumberRiff = reader.readUInt16() << 16 & -65536 | reader.readUInt16() & '\uffff';
            if (magicNumberRiff != 1464156752) {
               return ImageType.UNKNOWN;
            } else {
               magicNumber = reader.readUInt16() << 16 & -65536 | reader.readUInt16() & '\uffff';
               if ((magicNumber & -256) != 1448097792) {
                  return ImageType.UNKNOWN;
               } else {
                  magicNumber &= 255;
                  if (magicNumber == 88) {
                     reader.skip(4L);
                     // The flag byte sits at offset 20; at end of stream readByte gives -1, whose
                     // bits include 16 and 8, so a truncated header reports WEBP_A.
                     return (reader.readByte() & 16) != 0 ? ImageType.WEBP_A : ImageType.WEBP;
                  } else if (magicNumber == 76) {
                     reader.skip(4L);
                     return (reader.readByte() & 8) != 0 ? ImageType.WEBP_A : ImageType.WEBP;
                  } else {
                     return ImageType.WEBP;
                  }
               }
            }
         }
      }
   }

   private static final class StreamImageHeaderReader implements ImageTypeDetector2.ImageHeaderReader {
      private final InputStream stream;

      StreamImageHeaderReader(InputStream is) {
         this.stream = is;
      }

      @Override
      public int readUInt16() throws IOException {
         // At end of stream both reads return -1, which the masks turn into 0xFFFF rather than an
         // error.
         return this.stream.read() << 8 & '\uff00' | this.stream.read() & 255;
      }

      @Override
      public short readUInt8() throws IOException {
         return (short)(this.stream.read() & 255);
      }

      @Override
      public int readByte() throws IOException {
         return this.stream.read();
      }

      @Override
      public int read(byte[] buffer, int byteCount) throws IOException {
         int toRead = byteCount;

         while(toRead > 0) {
            // Fills from the start of the buffer and stops early at end of stream; the return is
            // the count actually read.
            int read = this.stream.read(buffer, byteCount - toRead, toRead);
            if (read == -1) {
               break;
            }

            toRead -= read;
         }

         return byteCount - toRead;
      }

      @Override
      public long skip(long totalBytesToSkip) throws IOException {
         if (totalBytesToSkip < 0L) {
            return 0L;
         } else {
            long toSkip = totalBytesToSkip;

            while(toSkip > 0L) {
               long skipped = this.stream.skip(toSkip);
               // When skip makes no progress, one byte is read to tell end of stream from a
               // stalled skip; the return is the number of bytes actually passed.
               if (skipped <= 0L) {
                  if (this.stream.read() == -1) {
                     break;
                  }

                  skipped = 1L;
               }

               toSkip -= skipped;
            }

            return totalBytesToSkip - toSkip;
         }
      }
   }

   private interface ImageHeaderReader {
      int readUInt16() throws IOException;

      short readUInt8() throws IOException;

      int readByte() throws IOException;

      int read(byte[] buffer, int byteCount) throws IOException;

      long skip(long byteCount) throws IOException;
   }
}

/*
 * Converts between bytes and standard Base64 text with "=" padding, and can add a newline every 76
 * output characters. encode packs each 3-byte group into 24 bits and emits four alphabet
 * characters. decode reads four sextets at a time through readSextet, rebuilds the 24 bits and
 * writes only the bytes whose following sextet was present.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

public class Base64Codec implements ByteStringCodec {

   private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
         .toCharArray();
   /**
    * Holds each character's alphabet index plus one, so 0 marks a character outside the alphabet;
    * the size 0x7b reaches 'z', the highest alphabet character.
    */
   private static final int[] DECODE_TABLE = new int[0x7b];
   static {
      for (int i = 0; i < ALPHABET.length; i++) {
         DECODE_TABLE[ALPHABET[i]] = i + 1;
      }
   }

   private final boolean lineBreaks;

   public Base64Codec() {
      this(false);
   }

   public Base64Codec(boolean lineBreaks) {
      this.lineBreaks = lineBreaks;
   }

   /**
    * Skips characters that have no table entry, such as the newlines that encode inserts, and
    * returns -1 at the end of input or on "=".
    */
   private int readSextet(Reader is) throws IOException {
      int b;
      do {
         b = is.read();
         if (b == -1) {
            return -1;
         }
         int sextet = DECODE_TABLE[b];
         if (sextet != 0) {
            return sextet - 1;
         }
      } while (b != '=');

      return -1;
   }

   int encodedLength(byte[] bytes) {
      // Gives four characters for each started 3-byte group, plus one for each full 76 characters
      // when lineBreaks is set; 4 bytes make 2 groups, so 8.
      int result = (bytes.length / 3 + (bytes.length % 3 == 0 ? 0 : 1)) * 4;
      return lineBreaks ? (result + result / 76) : result;
   }

   @Override
   public byte[] decode(String buf) {
      try {
         ByteArrayOutputStream rawbuf = new ByteArrayOutputStream();
         StringReader is = new StringReader(buf);

         for (int i = 0; i < buf.length(); i += 4) {
            int[] sextets = {readSextet(is), readSextet(is), readSextet(is), readSextet(is)};

            // A missing sextet is -1 and masks to 63, but its bits never reach the output: "TQ=="
            // gives 19, 16, -1, -1, so only the first byte, 0x4d, is written.
            int n = (sextets[0] & 0x3f) << 18 | (sextets[1] & 0x3f) << 12 | (sextets[2] & 0x3f) << 6
                  | (sextets[3] & 0x3f);

            // a byte is written only when the sextet after it was present
            for (int j = 0; j < 3; j++) {
               if (sextets[j + 1] >= 0) {
                  rawbuf.write((n >> (2 - j) * 8) & 0xff);
               }
            }
         }
         return rawbuf.toByteArray();
      } catch (IOException e) {
         throw new Error(e + ": " + e.getMessage());
      }
   }

   @Override
   public String encode(byte[] bytes) {
      StringBuffer buf = new StringBuffer(encodedLength(bytes));

      int col = 0;
      for (int i = 0; i < bytes.length; i += 3) {
         int n = Math.min(3, bytes.length - i);
         int sum = (bytes[i] & 0xff) << 16
               | (n <= 1 ? 0 : bytes[i + 1] & 0xff) << 8
               | (n <= 2 ? 0 : bytes[i + 2] & 0xff);

         boolean padding1 = n <= 1;
         boolean padding2 = n <= 2;

         buf.append(ALPHABET[(sum >> 18) & 0x3f]);
         buf.append(ALPHABET[(sum >> 12) & 0x3f]);
         buf.append(padding1 ? '=' : ALPHABET[(sum >> 6) & 0x3f]);
         buf.append(padding2 ? '=' : ALPHABET[(sum >> 0) & 0x3f]);

         if (lineBreaks) {
            col += 4;
            // The column check puts a newline after every 19th group except the last, so the text
            // never ends with a newline.
            if (col % 76 == 0 && i + 3 < bytes.length) {
               buf.append('\n');
            }
         }
      }

      return buf.toString();
   }
}

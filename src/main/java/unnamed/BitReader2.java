/*
 * Reads unsigned values of 1 to 32 bits, most significant bit first, from a byte array. A cursor
 * made of a byte index and a bit index tracks the position. readBits finishes the current partial
 * byte, takes whole bytes, then takes the high bits of one more byte.
 */
package unnamed;

public final class BitReader2 {
   private int byteOffset;
   /**
    * Bits already used from data[byteOffset], counted from its high end. It stays in 0..7 because
    * reaching 8 moves on to the next byte.
    */
   private int bitOffset;
   private final byte[] data;

   public BitReader2(byte[] bytes) {
      this.data = bytes;
   }

   public int bitsAvailable() {
      return (this.data.length - this.byteOffset) * 8 - this.bitOffset;
   }

   public int getBitOffset() {
      return this.bitOffset;
   }

   public int getByteOffset() {
      return this.byteOffset;
   }

   public int readBits(int i) {
      // Counts outside 1..32, or above the bits left, are rejected with the count as the message.
      // A 32-bit read fills the int, so a leading 1 bit makes the result negative.
      if (i >= 1 && i <= 32 && i <= this.bitsAvailable()) {
         int result = 0;
         // finish the partially read byte first
         if (this.bitOffset > 0) {
            int bitsLeftInByte = 8 - this.bitOffset;
            int bitsToReadWide = Math.min(i, bitsLeftInByte);
            int remainingBitsAfter = bitsLeftInByte - bitsToReadWide;
            byte[] bytes = this.data;
            int readByteIndex = this.byteOffset;
            // This masks the next bits below the used ones. With bitOffset 3 and i = 2, the mask
            // is (0xFF >> 6) << 3 = 0x18, and the shift right by 3 then yields those two bits.
            int maskValue = ('\u00ff' >> (8 - bitsToReadWide)) << remainingBitsAfter;
            byte byteValue = bytes[readByteIndex];
            int extracted = byteValue & maskValue;
            int value = extracted >> remainingBitsAfter;
            result = value;
            i -= bitsToReadWide;
            this.bitOffset += bitsToReadWide;
            if (this.bitOffset == 8) {
               this.bitOffset = 0;
               this.byteOffset = readByteIndex + 1;
            }
         }
         if (i > 0) {
            int partialValue;
            for(partialValue = result; i >= 8; i -= 8) {
               byte[] bytes2 = this.data;
               int readByteIndex2 = this.byteOffset;
               partialValue <<= 8;
               byte nextByteValue = bytes2[readByteIndex2];
               // Masking with 255 keeps a negative byte from sign-extending over the bits already
               // gathered.
               int nextByteUnsigned = nextByteValue & 255;
               partialValue |= nextByteUnsigned;
               this.byteOffset = readByteIndex2 + 1;
            }
            int remainingBits = partialValue;
            if (i > 0) {
               int bitsToRead2Wide = 8 - i;
               // bitOffset is 0 at this point, so the top i bits are taken. For example, i = 3
               // gives mask 0xE0 and a shift right by 5, and the cursor stays on this byte.
               int maskValue = ('\u00ff' >> bitsToRead2Wide) << bitsToRead2Wide;
               byte[] bytes3 = this.data;
               int byteValueOffset = this.byteOffset;
               byte byteValue2 = bytes3[byteValueOffset];
               int extracted2 = byteValue2 & maskValue;
               int keptBits = extracted2 >> bitsToRead2Wide;
               partialValue <<= i;
               partialValue |= keptBits;
               remainingBits = partialValue;
               this.bitOffset += i;
            }
            result = remainingBits;
         }

         return result;
      } else {
         String message = String.valueOf(i);
         throw new IllegalArgumentException(message);
      }
   }
}

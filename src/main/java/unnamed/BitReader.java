package unnamed;

/**
 * Reads data bit by bit from a provided byte array.
 */
public final class BitReader {

    private byte[] data;
    private int limit;

    private int bytePos;
    private int bitPos;

    /**
     * Creates a new instance with the provided {@code data}.
     */
    public BitReader(byte[] data, int byteOffset, int length) {
        reset(data, byteOffset, length);
    }

    private void checkInvariants() {
        // A position equal to limit is allowed only on a byte boundary, meaning every byte has
        // been consumed; anything past that fails.
        Preconditions.checkArgument(bytePos >= 0 && (bytePos < limit || (bytePos == limit && bitPos == 0)));
    }

    private int readExpGolombCode() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros++;
        }
        // The code number is 2^zeros - 1 plus the zeros-wide suffix. For example, bits 00101 have
        // 2 zeros, so 3 + 0b01 = 4.
        int codeNum = (1 << leadingZeros) - 1;
        codeNum += leadingZeros > 0 ? readBits(leadingZeros) : 0;
        return codeNum;
    }

    /**
     * A 0x03 byte preceded by two 0x00 bytes is stepped over when moving between bytes. It is
     * never returned as data.
     */
    private boolean isEmulationPreventionByte(int position) {
        return 2 <= position && position < limit
                && data[position] == (byte) 0x03
                && data[position - 2] == (byte) 0x00
                && data[position - 1] == (byte) 0x00;
    }

    /**
     * Returns if there are enough bits available to read the provided amount from the current position.
     */
    public boolean canReadBits(int numBits) {
        int tempByteOffset = bytePos + (numBits / 8);
        int tempBitOffset = bitPos + numBits - (8 * (numBits / 8));
        if (tempBitOffset > 7) {
            tempByteOffset++;
            tempBitOffset -= 8;
        }
        boolean result = true;
        // Each such byte found within the span pushes the end one byte further.
        for (int i = bytePos + 1; i <= tempByteOffset && tempByteOffset < limit; i++) {
            if (isEmulationPreventionByte(i)) {
                tempByteOffset++;
                i += 2;
            }
        }
        // The read fits if it ends before limit, or exactly at limit on bit 0.
        if (tempByteOffset >= limit && (tempByteOffset > limit || tempBitOffset != 0)) {
            result = false;
        }
        return result;
    }

    /**
     * Returns if there are enough remaining bits available to read one golomb exponential code.
     */
    public boolean canReadExpGolomb() {
        int oldByteOffset = bytePos;
        int oldBitOffset = bitPos;
        int zeros = 0;
        // The scan moves the position and is undone below. From the original position a code needs
        // zeros + 1 + zeros bits.
        while (bytePos < limit && !readBit()) {
            zeros++;
        }
        boolean limitExceeded = bytePos == limit;
        bytePos = oldByteOffset;
        bitPos = oldBitOffset;
        return !limitExceeded && canReadBits(zeros * 2 + 1);
    }

    /**
     * Reads a single bit and returns if it is set.
     */
    public boolean readBit() {
        // There is no bounds check here, so call canReadBits first.
        boolean returnValue = (data[bytePos] & (0x80 >> bitPos)) != 0;
        advanceBit();
        return returnValue;
    }

    /**
     * Reads {@code numBits} into the lowest bits of an {@code int}.
     *
     * @param numBits The number of bits to read.
     * @return The read value, maximum 32 bits.
     */
    public int readBits(int numBits) {
        int returnValue = 0;

        // bitPos goes past 8 on purpose. For example, with bitPos 6 and numBits 5 it becomes 11:
        // the first byte is shifted left by 3, then the next byte is shifted right by 5.
        bitPos += numBits;
        // This uses > 8, not >= 8, so the last byte touched is still read below.
        while (bitPos > 8) {
            bitPos -= 8;
            returnValue |= (data[bytePos] & 0xFF) << bitPos;
            bytePos += isEmulationPreventionByte(bytePos + 1) ? 2 : 1;
        }
        returnValue |= (data[bytePos] & 0xFF) >> (8 - bitPos);
        // Keeps the low numBits bits, for 1 to 32.
        returnValue &= 0xFFFFFFFF >>> (32 - numBits);
        // Ending exactly on a byte boundary moves to the next byte, skipping a prevention byte.
        if (bitPos == 8) {
            bitPos = 0;
            bytePos += isEmulationPreventionByte(bytePos + 1) ? 2 : 1;
        }
        checkInvariants();
        return returnValue;
    }

    /**
     * Reads an signed exponential golomb code at the current position and updates the position.
     */
    public int readSignedExpGolomb() {
        int codeNum = readExpGolombCode();
        // Odd code numbers map to positive values and even ones to negative: 0→0, 1→1, 2→-1, 3→2,
        // 4→-2.
        return ((codeNum % 2 == 0) ? -1 : 1) * ((codeNum + 1) / 2);
    }

    /**
     * Reads an unsigned exponential golomb code at the current position and updates the position.
     */
    public int readUnsignedExpGolomb() {
        return readExpGolombCode();
    }

    /**
     * Resets the data and positions of this {@link BitReader},
     * equivalent to call {@link #BitReader(byte[], int, int)} with the new data.
     */
    public void reset(byte[] data, int byteOffset, int length) {
        this.data = data;
        bytePos = byteOffset;
        limit = length;
        bitPos = 0;
        checkInvariants();
    }

    /**
     * Moves the position to the next bit and updates the byte position if necessary.
     */
    public void advanceBit() {
        bitPos++;
        if (bitPos == 8) {
            bitPos = 0;
            bytePos += isEmulationPreventionByte(bytePos + 1) ? 2 : 1;
        }
        checkInvariants();
    }

    /**
     * Skips forward {@code n} bits and updates the position.
     */
    public void skipBits(int n) {
        int oldByteOffset = bytePos;
        bytePos += n / 8;
        bitPos += n - 8 * (n / 8);
        if (bitPos > 7) {
            bytePos++;
            bitPos -= 8;
        }
        // Each prevention byte crossed adds one byte to the skip.
        for (int i = oldByteOffset + 1; i <= bytePos; i++) {
            if (isEmulationPreventionByte(i)) {
                bytePos++;
                i += 2;
            }
        }

        checkInvariants();
    }
}

/*
 * Presents a rectangular window of a grey-level byte buffer, one byte per pixel stored row by row
 * with stride dataWidth, as a luminance source. Every read adds top and left to turn window
 * coordinates into buffer offsets, so rows, the matrix and nested crops all read the one shared
 * array. The constructor may first mirror the window's rows in place, and renderThumbnail halves
 * the window into opaque colour ints.
 */
package unnamed;

public final class CroppedLuminanceSource extends LuminanceSource {
    private static final int SCALE_FACTOR = 2;
    private final byte[] data;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    public CroppedLuminanceSource(byte[] pixels, int dataWidth, int dataHeight, int left, int top, int width, int height, boolean reverseHorizontal) {
        super(width, height);
        // The right edge left+width must not pass dataWidth, nor the bottom top+height pass
        // dataHeight; 10 columns at left 95 in a 100-wide buffer reach 105 and throw.
        if (left + width <= dataWidth && top + height <= dataHeight) {
            this.data = pixels;
            this.dataWidth = dataWidth;
            this.dataHeight = dataHeight;
            this.left = left;
            this.top = top;
            if (reverseHorizontal) {
                reverseRows(width, height);
            }
        } else {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
    }

    /**
     * Mirrors the rows inside the caller's array itself, so the caller and any later source over
     * that array see them flipped. Each row swaps width/2 pairs from both ends inward; width 5
     * swaps 0↔4 and 1↔3 and leaves 2.
     */
    private void reverseRows(int width, int height) {
        byte[] currentRow = data;
        int offset = (top * dataWidth) + left;
        for (int i = 0; i < height; i++) {
            int middle = offset + (width / 2);
            int rowEnd = offset + width - 1;
            for (int x = offset; x < middle; x++) {
                byte temp = currentRow[x];
                currentRow[x] = currentRow[rowEnd];
                currentRow[rowEnd] = temp;
                rowEnd--;
            }
            offset += dataWidth;
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // With dataWidth 100, top 10 and left 5, window row 2 starts at 12*100+5 = 1205.
        int offset = ((y + top) * dataWidth) + left;
        System.arraycopy(data, offset, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        // By the constructor check a window this large must start at 0,0, so the buffer itself is
        // returned uncopied.
        if (width == dataWidth && height == dataHeight) {
            return data;
        }
        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = (top * dataWidth) + left;
        // Full-width rows are contiguous, so one copy of width*height bytes suffices.
        if (width == dataWidth) {
            System.arraycopy(data, inputOffset, matrix, 0, area);
            return matrix;
        }
        int y = 0;
        int outputOffset = 0;
        while (y < height) {
            System.arraycopy(data, inputOffset, matrix, outputOffset, width);
            inputOffset += dataWidth;
            y++;
            outputOffset += width;
        }
        return matrix;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        // Offsets are relative to this window; passing false keeps rows from being mirrored a
        // second time.
        return new CroppedLuminanceSource(data, dataWidth, dataHeight, this.left + left, this.top + top, width, height, false);
    }

    public int getThumbnailHeight() {
        return getHeight() / 2;
    }

    public int getThumbnailWidth() {
        return getWidth() / 2;
    }

    public int[] renderThumbnail() {
        int width = getWidth() / 2;
        int height = getHeight() / 2;
        int[] pixels = new int[width * height];
        byte[] row = data;
        int sourceOffset = (top * dataWidth) + left;
        int i = 0;
        while (i < height) {
            int offset = i * width;
            int j = 0;
            while (j < width) {
                // Grey value copied into the red, green and blue channels, fully opaque.
                pixels[offset + j] = ((row[(j * 2) + sourceOffset] & 255) * 65793) | 0xFF000000;
                j++;
            }
            i++;
            // Steps two buffer rows per thumbnail row while j*2 takes every second column, so a
            // 5-by-5 window yields 2-by-2 and loses its last row and column.
            sourceOffset += dataWidth * 2;
        }
        return pixels;
    }
}

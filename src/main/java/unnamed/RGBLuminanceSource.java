/*
 * Turns packed RGB pixels into one luminance byte per pixel and serves rows or the whole grid from
 * a crop window over that data. Crops share the same array and only move the window. getRow and
 * getMatrix therefore convert window coordinates to offsets in full rows of dataWidth.
 */
package unnamed;

public final class RGBLuminanceSource extends LuminanceSource
{
    private final byte[] luminances;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    /**
     * pixels must hold at least width*height entries in row-major order; alpha bits are ignored.
     */
    public RGBLuminanceSource(int width, int height, int[] pixels)
    {
        super(width, height);

        this.dataWidth = width;
        this.dataHeight = height;
        this.left = 0;
        this.top = 0;
        int size = width * height;
        this.luminances = new byte[size];
        for(int i = 0; i < size; ++i) {
            int pixel = pixels[i];
            // red plus twice the green
            int redAndGreen = ((pixel & 16711680) >> 16) + ((65280 & pixel) >> 7);

            int blue = pixel & 255;

            // For example, pixel 0xFF8040 gives red 255, twice green 256 and blue 64, so
            // (255+256+64)/4 = 143. The largest possible result, 255, fits an unsigned byte.
            this.luminances[i] = (byte)((redAndGreen + blue) / 4);
        }
    }

    private RGBLuminanceSource(byte[] luminances, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        if(width + left > dataWidth || height + top > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }

        this.luminances = luminances;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height)
    {
        // Offsets are relative to the current window, so crop(10,5,..) followed by crop(2,3,..)
        // reads from left 12, top 8.
        return new RGBLuminanceSource(this.luminances, this.dataWidth, this.dataHeight, this.left + left, this.top + top, width, height);
    }

    @Override
    public byte[] getMatrix()
    {
        int width = this.getWidth();
        int height = this.getHeight();
        if(width == this.dataWidth && height == this.dataHeight) {
            return this.luminances;
        }

        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = this.top * this.dataWidth + this.left;
        // A window as wide as the data passed the constructor check only with left 0, so its rows
        // are contiguous and one copy suffices.
        if(width == this.dataWidth) {
            System.arraycopy(this.luminances, inputOffset, matrix, 0, area);
            return matrix;
        }

        int y = 0;
        while(y < height) {
            System.arraycopy(this.luminances, inputOffset, matrix, y * width, width);
            inputOffset += this.dataWidth;
            ++y;
        }

        return matrix;
    }

    @Override
    public byte[] getRow(int y, byte[] row)
    {
        if(y < 0 || y >= this.getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }

        int width = this.getWidth();
        // A caller buffer at least width long is reused, and its bytes past width stay as they
        // were.
        if(row == null || row.length < width) {
            row = new byte[width];
        }

        // For example, top 2, left 3, dataWidth 10 and y = 1 give offset 3*10+3 = 33.
        int offset = (this.top + y) * this.dataWidth + this.left;
        System.arraycopy(this.luminances, offset, row, 0, width);
        return row;
    }

    @Override
    public boolean isCropSupported()
    {
        return true;
    }
}

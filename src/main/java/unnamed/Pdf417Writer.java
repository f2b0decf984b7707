/*
 * Encodes text as a PDF-417 barcode into a q90 matrix. Hints, when given, adjust compaction,
 * dimensions, margin, error correction level, character set and automatic ECI, and unspecified
 * ones keep the defaults below. encodeToMatrix then builds the barcode, rotates it by 90 degrees
 * if its orientation disagrees with the requested box, and picks the largest whole scale that
 * fits. buildQuietZoneMatrix finally copies it into a matrix bordered by the margin.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.Compaction;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * PDF-417格式条形码写入类
 */
public final class Pdf417Writer implements BarcodeWriter {

    /**
     * Quiet-zone width added on each side when no MARGIN hint is given.
     */
    private static final int DEFAULT_MARGIN = 30;
    private static final int DEFAULT_ERROR_CORRECTION = 2;

    @Override
    public q90 encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public q90 encode(String contents, BarcodeFormat format,
                      int width, int height,
                      Map<EncodeHintType,?> hints) throws WriterException {

        // Rejects any other format before any work is done.
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        Pdf417Encoder encoder = new Pdf417Encoder();

        int margin = DEFAULT_MARGIN;
        int errorCorrectionLevel = DEFAULT_ERROR_CORRECTION;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                // Values go through toString before parsing, so a Boolean and the string "true"
                // both work. Any other text gives false.
                encoder.setCompact(Boolean.parseBoolean(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                // The text must exactly match a Compaction constant name, or valueOf throws
                // IllegalArgumentException.
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                // This value must be a jb2, or the cast throws ClassCastException. Its values are
                // passed in the order a, c, b, d.
                jb2 dimensions = (jb2) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                encoder.setDimensions(dimensions.a(),
                        dimensions.c(),
                        dimensions.b(),
                        dimensions.d());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // Non-numeric text throws NumberFormatException.
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                Charset encoding = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
                encoder.setEncoding(encoding);
            }
            if (hints.containsKey(EncodeHintType.PDF417_AUTO_ECI)) {
                  boolean autoECI = Boolean.parseBoolean(hints.get(EncodeHintType.PDF417_AUTO_ECI).toString());
                  // Checked last, so every other hint is already applied before this early return.
                  // When the hint is absent, automatic ECI is off.
                  return encodeToMatrix(encoder, contents, errorCorrectionLevel, width, height, margin, autoECI);
            }
        }

        return encodeToMatrix(encoder, contents, errorCorrectionLevel, width, height, margin, false);
    }

    private static q90 encodeToMatrix(Pdf417Encoder encoder, String msg,
                                      int errorCorrectionLevel,
                                      int width,
                                      int height,
                                      int margin,
                                      boolean autoECI) throws WriterException {
        encoder.generateBarcode(msg, errorCorrectionLevel, autoECI);
        // Unscaled version, used only to measure its shape and as the fallback when no larger
        // scale fits.
        byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
        boolean rotated = false;
        // Rotates when the requested box is taller than wide but the matrix is not taller than
        // wide, or the reverse. A square request counts as not taller, so a tall matrix is turned.
        if ((height > width) != (originalScale[0].length < originalScale.length)) {
            originalScale = rotate90(originalScale);
            rotated = true;
        }

        // Integer division. For example, a 100-column by 40-row matrix in a 400 by 200 box gives
        // scaleX 4 and scaleY 5.
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;

        // The smaller factor keeps both sides inside the box, which is 4 in that example.
        int scale = Math.min(scaleX, scaleY);

        // At scale 0 or 1 the unscaled matrix is used, so a box smaller than the barcode yields
        // output larger than requested.
        if (scale > 1) {
            // Built again from the encoder at the chosen factor, keeping the 1 to 4 ratio of the
            // first call (4 and 16 in the example). It must be rotated again, because the earlier
            // rotation applied only to the unscaled copy.
            byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
            if (rotated) {
                scaledMatrix = rotate90(scaledMatrix);
            }
            return buildQuietZoneMatrix(scaledMatrix, margin);
        }

        return buildQuietZoneMatrix(originalScale, margin);
    }

    private static byte[][] rotate90(byte[][] input) {
        // Swaps the dimensions. A 2-row by 3-column input becomes 3 rows by 2 columns. The input
        // must have at least one row.
        byte[][] output = new byte[input[0].length][input.length];
        for (int i = 0; i < input.length; i++) {
            // Input row i becomes output column (rows minus 1 minus i), which turns the matrix
            // clockwise. For example, input[0][2] lands at output[2][1].
            int iOutput = output[0].length - i - 1;
            for (int j = 0; j < input[0].length; j++) {
                output[j][iOutput] = input[i][j];
            }
        }
        return output;
    }

    private static q90 buildQuietZoneMatrix(byte[][] input, int margin) {
        // The first argument is the column count plus two margins, the second the row count plus
        // two margins.
        q90 matrix = new q90(margin * 2 + input[0].length, margin * 2 + input.length);
        matrix.b();
        // Starts margin plus one below j() and steps down one per input row, so input rows are
        // written in reverse y order.
        int y = matrix.j() - margin - 1;
        for (byte[] anInput : input) {
            for (int x = 0; x < input[0].length; x++) {
                if (anInput[x] == 1) {
                    matrix.u(x + margin, y);
                }
            }
            y--;
        }
        return matrix;
    }

}

/*
 * Encodes a string as an Aztec barcode and scales it into a bit matrix of at least the requested
 * size. The hint-taking encode reads optional charset, error-correction percentage and layer
 * hints, defaulting to 33 and 0. encodeAztec then rejects formats other than AZTEC and builds the
 * symbol with AztecEncoder. toScaledMatrix enlarges every module by one whole-number factor and
 * centers the result.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import java.nio.charset.Charset;
import java.util.Map;

public final class AztecWriter implements BarcodeWriter {
    private static BitMatrix encodeAztec(String contents, BarcodeFormat format, int width, int height, Charset charset, int eccPercent, int layers) {
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }
        return toScaledMatrix(AztecEncoder.encode(contents, eccPercent, layers, charset), width, height);
    }

    private static BitMatrix toScaledMatrix(AztecCode code, int width, int height) {
        BitMatrix input = code.getMatrix();
        if (input == null) {
            // A symbol without a matrix cannot be scaled, so this fails fast instead of throwing a
            // NullPointerException below.
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // Requested sizes smaller than the symbol are raised to its size, which keeps multiple at
        // least 1. For a 15x15 symbol into 100x80: multiple = min(6, 5) = 5, so the image is
        // 75x75, leftPadding = (100-75)/2 = 12 and topPadding = (80-75)/2 = 2.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        int inputY = 0;
        int outputY = topPadding;
        while (inputY < inputHeight) {
            int inputX = 0;
            int outputX = leftPadding;
            while (inputX < inputWidth) {
                if (input.get(inputX, inputY)) {
                    // Each dark module becomes a multiple-by-multiple square; light modules stay
                    // unset.
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
                inputX++;
                outputX += multiple;
            }
            inputY++;
            outputY += multiple;
        }
        return output;
    }

    @Override // BarcodeWriter
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> map) {
        int ecingLevel = 33;
        int layers = 0;
        Charset charset = null;
        if (map != null) {
            EncodeHintType charsetKey = EncodeHintType.CHARACTER_SET;
            if (map.containsKey(charsetKey)) {
                // Hint values go through toString, so either a String or a number works; an
                // unknown charset name or non-numeric text throws here.
                charset = Charset.forName(map.get(charsetKey).toString());
            }
            EncodeHintType encodingKey = EncodeHintType.ERROR_CORRECTION;
            if (map.containsKey(encodingKey)) {
                ecingLevel = Integer.parseInt(map.get(encodingKey).toString());
            }
            EncodeHintType layerKey = EncodeHintType.AZTEC_LAYERS;
            if (map.containsKey(layerKey)) {
                layers = Integer.parseInt(map.get(layerKey).toString());
            }
        }
        return encodeAztec(contents, format, width, height, charset, ecingLevel, layers);
    }

    @Override // BarcodeWriter
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        // Null hints make the other overload use its defaults.
        return encode(contents, format, width, height, null);
    }
}

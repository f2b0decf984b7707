package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Map;

/**
 * Encodes text as a barcode in the requested format. Width and height are preferences. The
 * four-argument form uses default settings instead of hints. Encoding failures surface as
 * WriterException.
 */
public interface BarcodeWriter {

    /**
     * encode a barcode using the given hints
     *
     * @param contents           The contents to encode in the barcode
     * @param format             The barcode format to generate
     * @param width              The preferred width in pixels
     * @param height             The preferred height in pixels
     * @param hints              Additional parameters to supply to the encoder
     */
    q90 encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints) throws WriterException;

    /**
     * Encode a barcode using the default settings.
     *
     * @param contents The contents to encode in the barcode
     * @param format   The barcode format to generate
     * @param width    The preferred width in pixels
     * @param height   The preferred height in pixels
     * @return the encoded matrix
     */
    q90 encode(String contents, BarcodeFormat format, int width, int height) throws WriterException;

}

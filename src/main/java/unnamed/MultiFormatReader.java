/*
 * Decodes a binary bitmap by trying format-specific readers in turn and returning the first
 * result. buildReaders picks and orders the readers from the hint map and stores both as shared
 * state; decodeInternal then walks them, with a second pass when ALSO_INVERTED is hinted. decode()
 * always rebuilds from the given hints, while decodeWithDefaults reuses readers already built.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatReader implements Reader2 {
    /**
     * Typed empty array passed to toArray so that the list comes back as Reader2[].
     */
    private static final Reader2[] EMPTY_READERS = new Reader2[0];
    private Map<DecodeHintType, ?> hints;
    private Reader2[] readers;

    /**
     * Returns the first reader's result; a ReaderException just moves on to the next reader. If
     * all fail and the hints hold ALSO_INVERTED, it calls b().d() on the bitmap and tries every
     * reader again. No readers, or no success, ends in NotFoundException.
     */
    private Result3 decodeInternal(BinaryBitmap bitmap) throws NotFoundException {
        Reader2[] readers = this.readers;
        if (readers != null) {
            int length = readers.length;
            int invertedIndex = 0;
            int index = 0;
            while (index < length) {
                Reader2 reader = readers[index];
                // An interrupt stops the loop before the next reader runs and is reported as not
                // found.
                if (Thread.currentThread().isInterrupted()) {
                    throw NotFoundException.getNotFoundInstance();
                }
                try {
                    return reader.decode(bitmap, this.hints);
                } catch (ReaderException e) {
                    index++;
                }
            }
            Map<DecodeHintType, ?> hints = this.hints;
            if (hints != null && hints.containsKey(DecodeHintType.ALSO_INVERTED)) {
                bitmap.b().d();
                Reader2[] readers1 = this.readers;
                int length1 = readers1.length;
                while (invertedIndex < length1) {
                    Reader2 reader = readers1[invertedIndex];
                    if (Thread.currentThread().isInterrupted()) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                    try {
                        return reader.decode(bitmap, this.hints);
                    } catch (ReaderException e) {
                        invertedIndex++;
                    }
                }
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Builds readers with no hints only on the first call; later calls keep whatever hints and
     * readers an earlier buildReaders set.
     */
    public Result3 decodeWithDefaults(BinaryBitmap bitmap) throws NotFoundException {
        if (readers == null) {
            buildReaders(null);
        }
        return decodeInternal(bitmap);
    }

    @Override
    public Result3 decode(BinaryBitmap bitmap, Map<DecodeHintType, ?> map) throws NotFoundException {
        // Replaces the stored hints and readers on each call, so later decodeWithDefaults calls
        // use these hints.
        buildReaders(map);
        return decodeInternal(bitmap);
    }

    @Override
    public Result3 decode(BinaryBitmap bitmap) throws NotFoundException {
        buildReaders(null);
        return decodeInternal(bitmap);
    }

    /**
     * With a POSSIBLE_FORMATS collection, it adds only the readers for the requested formats. The
     * barcode reader comes first if any one-dimensional format is listed, then QR, Data Matrix,
     * Aztec, PDF417 and MaxiCode. If that yields nothing, or there is no format list, all six are
     * used. For example, {QR_CODE, EAN_13} without TRY_HARDER gives [barcode, QR]; with TRY_HARDER
     * it gives [QR, barcode].
     */
    public void buildReaders(Map<DecodeHintType, ?> map) {
        hints = map;
        boolean tryHarder = map != null && map.containsKey(DecodeHintType.TRY_HARDER);

        Collection formats = map == null ? null : (Collection) map.get(DecodeHintType.POSSIBLE_FORMATS);
        Collection list = new ArrayList<>();

        if (formats != null) {
            boolean multiformatEligible = formats.contains(BarcodeFormat.UPC_A) || formats.contains(BarcodeFormat.UPC_E) || formats.contains(BarcodeFormat.EAN_13) || formats.contains(BarcodeFormat.EAN_8) || formats.contains(BarcodeFormat.CODABAR) || formats.contains(BarcodeFormat.CODE_39) || formats.contains(BarcodeFormat.CODE_93) || formats.contains(BarcodeFormat.CODE_128) || formats.contains(BarcodeFormat.ITF) || formats.contains(BarcodeFormat.RSS_14) || formats.contains(BarcodeFormat.RSS_EXPANDED);

            // the barcode reader goes first, or last when trying harder
            if (multiformatEligible && !tryHarder) {
                list.add(new MultiFormatBarcodeReader(map));
            }
            if (formats.contains(BarcodeFormat.QR_CODE)) {
                list.add(new QrCodeReader());
            }
            if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
                list.add(new DataMatrixReader());
            }
            if (formats.contains(BarcodeFormat.AZTEC)) {
                list.add(new AztecReader());
            }
            if (formats.contains(BarcodeFormat.PDF_417)) {
                list.add(new PDF417Reader());
            }
            if (formats.contains(BarcodeFormat.MAXICODE)) {
                list.add(new MaxiCodeReader());
            }
            if (multiformatEligible && tryHarder) {
                list.add(new MultiFormatBarcodeReader(map));
            }
        }

        if (list.isEmpty()) {
            if (!tryHarder) {
                list.add(new MultiFormatBarcodeReader(map));
            }
            list.add(new QrCodeReader());
            list.add(new DataMatrixReader());
            list.add(new AztecReader());
            list.add(new PDF417Reader());
            list.add(new MaxiCodeReader());
            if (tryHarder) {
                list.add(new MultiFormatBarcodeReader(map));
            }
        }

        readers = (Reader2[]) list.toArray(EMPTY_READERS);
    }

    @Override
    public void reset() {
        Reader2[] readers = this.readers;
        if (readers != null) {
            for (Reader2 reader : readers) {
                reader.reset();
            }
        }
    }
}

/*
 * Finds every QR code in one binary image. MultiFinderPatternFinder collects candidate
 * finder-pattern sets, and each set is turned into a result through the inherited
 * processFinderPatternInfo. A candidate that throws ReaderException is skipped on its own, so one
 * unreadable code does not hide the others.
 */
package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.multi.qrcode.detector.MultiFinderPatternFinder;
import com.google.zxing.qrcode.detector.Detector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Detects one or more QR Codes in an image.
 */
public final class MultiQrDetector extends Detector {

    /**
     * Shared zero-length array, returned when nothing is found and passed to toArray as the type
     * hint, which then allocates a right-sized array.
     */
    private static final QrCodeResult[] EMPTY_RESULTS = new QrCodeResult[0];

    public MultiQrDetector(BitMatrix image) {
        super(image);
    }

    public QrCodeResult[] detectMulti(Map<DecodeHintType,?> hints) throws NotFoundException {
        BitMatrix image = getImage();
        ResultPointListener resultPointCallback =
                hints == null ? null : (ResultPointListener) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        MultiFinderPatternFinder finder = new MultiFinderPatternFinder(image, resultPointCallback);
        FinderPatternInfo[] infoArray = finder.findMulti(hints);
        // NotFoundException is thrown only when no candidates exist; if candidates exist but all
        // fail, an empty array is returned instead.
        if (infoArray.length == 0) {
            throw NotFoundException.getNotFoundInstance();
        }

        List<QrCodeResult> result = new ArrayList<>();
        for (FinderPatternInfo info : infoArray) {
            try {
                result.add(processFinderPatternInfo(info));
            } catch (ReaderException e) {
                // ignore
            }
        }
        if (result.isEmpty()) {
            return EMPTY_RESULTS;
        } else {
            return result.toArray(EMPTY_RESULTS);
        }
    }

}

/*
 * Wraps another Reader2 and searches an image in pieces. It tries the top-left, top-right,
 * bottom-left and bottom-right quarters, then a centred half-size region, and returns the first
 * success. Points found in a crop are shifted by that crop's origin so they refer to the full
 * image. Only NotFoundException moves the search on; other exceptions, and a NotFoundException
 * from the centre, reach the caller.
 */
package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

public final class QuadrantDecoder implements Reader2 {
    private final Reader2 delegate;
	
    public QuadrantDecoder(Reader2 delegate) {
        this.delegate = delegate;
    }
	
    /**
     * Replaces each non-null point with a shifted copy in the same array; a null array is left
     * alone.
     */
    private static void offsetPoints(Point2D[] points, int offsetX, int offsetY) {
        if (points != null) {
            for (int i = 0; i < points.length; ++i) {
				Point2D point = points[i];
				if (point != null) {
					points[i] = new Point2D(point.getX() + offsetX, point.getY() + offsetY);
				}
			}
		}
	}
	
	@Override
	public Result3 decodeWithHints(q80 image, Map<DecodeHintType, ?> hints) 
		throws NotFoundException, ChecksumException, FormatException {
		// Odd sizes drop the last row or column from the quarters, so a 101x75 image gives 50x37
		// quarters.
		final int width = image.e();
		final int height = image.d();
		final int halfWidth = width / 2;
        final int halfHeight = height / 2;
        try { //top left
			return delegate.decodeWithHints(image.a(0, 0, halfWidth, halfHeight), hints);
		} catch(NotFoundException e) { //top right
            try {
				Result3 result = delegate.decodeWithHints(image.a(halfWidth, 0, halfWidth, halfHeight), hints);
				offsetPoints(result.getResultPoints(), halfWidth, 0);
				return result;
			} catch(NotFoundException e2) { //bottom left
				try {
					Result3 result = delegate.decodeWithHints(image.a(0, halfHeight, halfWidth, halfHeight), hints);
					offsetPoints(result.getResultPoints(), 0, halfHeight);
					return result;
				} catch(NotFoundException e3) { //bottom right
				try {
					Result3 result = delegate.decodeWithHints(image.a(halfWidth, halfHeight, halfWidth, halfHeight), hints);
					offsetPoints(result.getResultPoints(), halfWidth, halfHeight);
					return result;
					} catch(NotFoundException e4) { //middle / center
					// The centre region starts a quarter in on each axis, so for 800x600 it spans
					// x 200..600 and y 150..450.
					int quarterWidth = halfWidth / 2;
                    int quarterHeight = halfHeight / 2;
					q80 center = image.a(quarterWidth, quarterHeight, halfWidth, halfHeight);
					Result3 result = delegate.decodeWithHints(center, hints);
					offsetPoints(result.getResultPoints(), quarterWidth,  quarterHeight);
					return result;
					}
				}
			}
		}
	}
	
	@Override
	public Result3 decode(q80 image) throws NotFoundException, ChecksumException, FormatException {
		// Passes null hints, which the delegate then receives for every region.
		return decodeWithHints(image, null /* hints */);
	}
	
	@Override
	public void reset() { delegate.reset(); }
}

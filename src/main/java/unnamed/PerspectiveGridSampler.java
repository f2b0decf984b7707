/*
 * Samples a dimensionX by dimensionY grid from an image's bit matrix through a perspective
 * transform, producing a new matrix with one bit per grid cell. The second overload builds the
 * transform from two sets of four corner points and delegates to the first. Rows are handled one
 * at a time: cell centers are transformed into image coordinates, adjusted by GridSampler, then
 * looked up.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public final class PerspectiveGridSampler extends GridSampler {
    @Override
    public BitMatrix sampleGrid(BitMatrix bitMatrix, int dimensionX, int dimensionY, PerspectiveTransform perspectiveTransform) throws NotFoundException {
        // A zero or negative size leaves nothing to sample and is reported as not found.
        if (dimensionX <= 0 || dimensionY <= 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        BitMatrix sampled = new BitMatrix(dimensionX, dimensionY);
        // Holds the x,y pairs for one row and is reused for every row.
        int i3 = dimensionX * 2;
        float[] points = new float[i3];
        for (int i4 = 0; i4 < dimensionY; i4++) {
            int length = points.length;
            float f = i4 + 0.5f;
            for (int i5 = 0; i5 < length; i5 += 2) {
                // Cell centers: for i5 = 6 the cell is column 3, giving x 3.5; y is the row index
                // plus 0.5.
                points[i5] = (i5 / 2) + 0.5f;
                points[i5 + 1] = f;
            }
            perspectiveTransform.transformPoints(points);
            // Adjusts the transformed points against the image bounds before any lookup.
            GridSampler.checkAndNudgePoints(bitMatrix, points);
            try {
                for (int i6 = 0; i6 < length; i6 += 2) {
                    if (bitMatrix.get((int) points[i6], (int) points[i6 + 1])) {
                        sampled.set(i6 / 2, i4);
                    }
                }
            } catch (ArrayIndexOutOfBoundsException unused) {
                throw NotFoundException.getNotFoundInstance();
            }
        }
        return sampled;
    }

    @Override
    public BitMatrix sampleGrid(BitMatrix bitMatrix, int dimensionX, int dimensionY, float f, float f2, float f3, float f4, float f5, float f6, float f7, float f8, float f9, float f10, float f11, float f12, float f13, float f14, float f15, float f16) throws NotFoundException {
        // The first eight floats and the last eight are the two four-corner quadrilaterals that
        // the transform maps onto each other.
        return sampleGrid(bitMatrix, dimensionX, dimensionY, PerspectiveTransform.quadrilateralToQuadrilateral(f, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13, f14, f15, f16));
    }
}

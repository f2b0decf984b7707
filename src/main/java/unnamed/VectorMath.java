/*
 * Declares vector helpers over double arrays: a dot product, the index of the maximum, and
 * creating a vector of a given size.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface VectorMath {
    double dotProduct(double[] a, double[] b);

    int argMax(double[] x);

    double[] createVector(int size);
}

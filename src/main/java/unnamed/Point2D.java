package unnamed;

/**
 * Immutable 2D point with float coordinates.
 */

public class Point2D {
    private final float x;
    private final float y;

    public Point2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Compute orientation of triplet (p, q, r).
     * @return z component of the cross product of (r - q) and (p - q).
     */
    private static float orientation(Point2D p, Point2D q, Point2D r) {
        float qx = q.x;
        float qy = q.y;
        // Positive, negative or zero (collinear). For example, p=(0,0), q=(1,0), r=(1,1) gives 0*0
        // - 1*(-1) = 1.
        return (r.x - qx) * (p.y - qy) - (r.y - qy) * (p.x - qx);
    }

    /**
     * Compute distance between two points.
     */
    public static float distance(Point2D p1, Point2D p2) {
        return MathUtils2.distance(p1.x, p1.y, p2.x, p2.y);
    }

    /**
     * Reorders the three points in place: the point opposite the longest edge
     * is put at index 1, and the two ends of that edge are arranged so that
     * (vertices[0], vertices[1], vertices[2]) does not have a negative orientation.
     *
     * @param vertices array of exactly 3 Point2D instances (not null)
     */
    public static void orderTriangleVertices(Point2D[] vertices) {
        // Only indices 0 to 2 are read and written; a shorter array throws.
        final Point2D a = vertices[0];
        final Point2D b = vertices[1];
        final Point2D c = vertices[2];

        float distBC = distance(b, c);
        float distAB = distance(a, b);
        float distAC = distance(a, c);

        Point2D apex;
        Point2D baseLeft;
        Point2D baseRight;

        // The >= tests settle ties toward the earlier branch, so with all edges equal a stays the
        // apex.
        if (distBC >= distAB && distBC >= distAC) {
            apex = a;
            baseLeft = b;
            baseRight = c;
        } else if (distAC >= distBC && distAC >= distAB) {
            apex = b;
            baseLeft = a;
            baseRight = c;
        } else {
            apex = c;
            baseLeft = a;
            baseRight = b;
        }

        // Only a strictly negative result swaps, so collinear points keep their base order.
        if (orientation(baseLeft, apex, baseRight) < 0) {
            // swap baseLeft and baseRight to get positive orientation
            Point2D tmp = baseLeft;
            baseLeft = baseRight;
            baseRight = tmp;
        }

        vertices[0] = baseLeft;
        vertices[1] = apex;
        vertices[2] = baseRight;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Point2D)) return false;
        Point2D other = (Point2D) o;
        return this.x == other.x && this.y == other.y;
    }

    @Override
    public final int hashCode() {
        // Adding 0.0f maps -0.0f to 0.0f, matching equals, which treats the two zeros as equal.
        return 31 * Float.floatToIntBits(this.x + 0.0f) + Float.floatToIntBits(this.y + 0.0f);
    }

    @Override
    public final String toString() {
        return "(" + this.x + "," + this.y + ")";
    }
}

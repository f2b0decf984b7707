/*
 * Holds a q90, a list of tj8 arrays kept by reference, and an int that the two-argument
 * constructor sets to 0.
 */
package unnamed;

import java.util.List;

public final class yi7 {

    private final q90 a;
    private final List<tj8[]> b;
    private final int c;

    public yi7(q90 a, List<tj8[]> b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public q90 a() {
        return a;
    }

    public List<tj8[]> b() {
        return b;
    }

    public int c() {
        return c;
    }

    public yi7(q90 a, List<tj8[]> b) {
        this(a, b, 0);
    }
}

/*
 * Holds a fixed int range from start to end with a flag that records whether it is inclusive; of
 * creates spans with the flag true and ofExclusive with it false.
 */
package unnamed;

import androidx.annotation.RequiresApi;

@RequiresApi(21)
class Span {
    final int start;
    final int end;
    final boolean inclusive;

    private Span(int start, int end, boolean inclusive) {
        this.start = start;
        this.end = end;
        this.inclusive = inclusive;
    }

    static Span of(int start, int end) {
        return new Span(start, end, true);
    }

    static Span ofExclusive(int start, int end) {
        return new Span(start, end, false);
    }
}
